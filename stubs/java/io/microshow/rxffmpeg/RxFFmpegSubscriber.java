// Stand-in for RxFFmpeg (FFmpeg for Android): not served by any registry here, and its native ffmpeg
// can't be loaded on the JVM. A command is carried out with plain Java where it can: the input (-i)
// is copied to the output (the last argument); a missing input ends in onError.
package io.microshow.rxffmpeg;

/** Hears one command's progress and end; dispose() stops further calls. */
public abstract class RxFFmpegSubscriber {

    private volatile boolean disposed;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
