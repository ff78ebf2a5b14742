// Stand-in for RxFFmpeg (FFmpeg for Android): not served by any registry here, and its native ffmpeg
// can't be loaded on the JVM. A command is carried out with plain Java where it can: the input (-i)
// is copied to the output (the last argument); a missing input ends in onError.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RxFFmpegInvoke {

    /** Progress and end of one command. */
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is ignored here; the library uses it to turn ffmpeg's native logging on or off.
     */
    public RxFFmpegInvoke setDebug(boolean debug) {
        return this;
    }

    /** Runs the command on the calling thread, reporting to the listener there; 0 on success. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        String error = execute(command);
        if (listener == null) {
            return error == null ? 0 : 1;
        }
        if (error != null) {
            listener.onError(error);
            return 1;
        }
        listener.onProgress(100, 0);
        listener.onFinish();
        return 0;
    }

    /** Carries out the command; null when done, else the error text. */
    private String execute(String[] command) {
        if (command == null || command.length == 0) {
            return "empty command";
        }
        String input = null;
        for (int i = 0; i < command.length - 1; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        String output = command[command.length - 1];
        if (input == null) {
            return "no input file (-i) in command";
        }
        File in = new File(input);
        if (!in.isFile()) {
            return input + ": No such file or directory";
        }
        File out = new File(output);
        if (out.getAbsoluteFile().equals(in.getAbsoluteFile())) {
            return "output file is the same as the input";
        }
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // The input is only copied, so no codec, filter or other option in the command takes
        // effect.
        byte[] buf = new byte[64 * 1024];
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            return output + ": " + e.getMessage();
        }
        return null;
    }
}
