package com.app.uwo.view.audio;

/**
 * A recorded voice clip: its length in seconds, its file and whether it has been played.
 */
public class Record {
    private int second;
    private String path;
    private boolean played;

    public void setSecond(int second) {
        this.second = second;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
