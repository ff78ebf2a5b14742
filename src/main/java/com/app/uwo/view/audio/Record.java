package com.app.uwo.view.audio;

/**
 * A recorded voice clip; its length, file and played state are set on it but not read back.
 */
public class Record {
    /**
     * Each setter keeps nothing; the values passed are dropped.
     */
    public void setSecond(int second) {
    }

    public void setPath(String path) {
    }

    public void setPlayed(boolean played) {
    }
}
