package com.app.uwo.view.videoselect;

/**
 * Hears from a video trimmer view: trimming started, trimming done (the trimmed file's path), or
 * the user gave up.
 */
public interface VideoTrimListener {
    void onStartTrim();

    /**
     * VideoTrimmerView calls this only with the path of a file that exists.
     */
    void onFinishTrim(String url);

    void onCancel();
}
