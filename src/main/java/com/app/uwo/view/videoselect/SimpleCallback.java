package com.app.uwo.view.videoselect;

/**
 * Receives the result of a load.
 */
public interface SimpleCallback {
    /**
     * VideoLoadManager calls it on the main thread with a Cursor or null.
     */
    void success(Object data);
}
