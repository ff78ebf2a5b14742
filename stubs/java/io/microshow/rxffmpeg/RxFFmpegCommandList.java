// Stand-in for RxFFmpeg (FFmpeg for Android): not served by any registry here, and its native ffmpeg
// can't be loaded on the JVM. A command is carried out with plain Java where it can: the input (-i)
// is copied to the output (the last argument); a missing input ends in onError.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

/** Builds a command: "ffmpeg -y" then the appended arguments. */
public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        super();
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
