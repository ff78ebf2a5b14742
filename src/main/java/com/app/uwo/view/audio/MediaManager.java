package com.app.uwo.view.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time (a file path or a URL) with a shared MediaPlayer.
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;

    /**
     * Plays the clip from the start, stopping whatever played before; the listener hears when it
     * ends. A clip that can't be opened ends at once.
     */
    public static synchronized void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener, Context context) {
        // Releasing first keeps at most one player alive, so a new clip always stops the old one.
        release();
        mediaPlayer = new MediaPlayer();
        // Kept in a local because release() in the catch nulls the field, and the listener still
        // needs the player.
        final MediaPlayer player = mediaPlayer;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                // Returning false makes the player call the completion listener, so a clip that
                // fails while playing also ends for the caller.
                return false;
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            // Freed before the listener runs, so the listener may start another clip at once.
            release();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    }

    /** Stops playing and frees the player. */
    public static synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
