package com.app.baseproduct.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving pictures to the phone's album.
 */
public class ImageUtils {
    /** The account name that the follow screen copies; its QR code is what saveImageToAlbum saves. */
    private static final String FOLLOW_ACCOUNT = "优喔";

    /**
     * Writes bitmap as a PNG into the public Pictures folder and tells the media scanner, so it
     * shows in the album. Returns the file, or null when it could not be written.
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "uwo");
        if (!dir.exists() && !dir.mkdirs()) {
            MLog.w("ImageUtils", "cannot create " + dir);
            return null;
        }
        // Named by the time in milliseconds, so each save gets a new file.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            MLog.w("ImageUtils", "save " + file + ": " + e);
            return null;
        }
        // Without this scan the file does not show in the album until the system scans media
        // again.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * Saves the QR code of the official account's name to the album, for the user to scan or search
     * in WeChat.
     */
    public static File saveImageToAlbum(Context context) {
        // Builds a 600x600 code with a one-module margin and the default charset and correction
        // level. A failed encode gives null, and then this method returns null too.
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(FOLLOW_ACCOUNT, 600, 600, null, null, "1",
                Color.BLACK, Color.WHITE, null, 0f, null);
        return saveImageToGallery(context, qr);
    }
}
