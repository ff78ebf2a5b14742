package com.app.uwo.view.videoselect;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Queries the device's videos from MediaStore.Video, newest first, leaving out ones without a
 * length.
 */
public class VideoCursorLoader {

    /**
     * VideoSelectAdapter reads the DATA and DURATION columns by name, so both must stay in the
     * projection.
     */
    static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED
    };

    /** The cursor over the videos (columns of PROJECTION), or null when the query fails. */
    public Cursor load(Context context) {
        // May return null, which the loader passes on unchanged.
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Video.Media.DURATION + " > ?", new String[]{"0"},
                MediaStore.Video.Media.DATE_ADDED + " DESC");
    }
}
