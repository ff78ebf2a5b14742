package com.app.baseproduct.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes pictures with the camera app, picks them from the album and crops them with the system
 * cropper. Results come back to the activity under GET_IMAGE_BY_CAMERA (5001),
 * GET_IMAGE_FROM_PHONE (5002) and CROP_IMAGE (5003); resultImage then names the picture's file.
 */
public class RxPhotoTool {
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    public static final int CROP_IMAGE = 5003;

    /** File Uri the camera writes to. */
    public static Uri cameraImageUri;
    /** File Uri of the latest picture: the camera's, the album's copy or the cropped one. */
    public static Uri resultImage;

    /**
     * resultImage is set before launch, so on GET_IMAGE_BY_CAMERA it already names the file the
     * camera was told to write.
     */
    public static void openCamera(Activity activity) {
        File file = newImageFile(activity, "camera");
        cameraImageUri = Uri.fromFile(file);
        resultImage = cameraImageUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        start(activity, intent, GET_IMAGE_BY_CAMERA);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType keeps both values, since setType alone would clear the content Uri set
        // above.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, GET_IMAGE_FROM_PHONE);
    }

    /** Square crop of the picture at uri, written to a new file that resultImage names. */
    public static void cropImage(Activity activity, Uri uri) {
        resultImage = Uri.fromFile(newImageFile(activity, "crop"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the cropper read the source Uri and write the output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        // The crop comes back through the output file, not as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, resultImage);
        intent.putExtra("outputFormat", "JPEG");
        start(activity, intent, CROP_IMAGE);
    }

    /**
     * The file behind uri: a file Uri's own path, a media item's stored file when readable, else a
     * copy of its content in the app's picture folder. resultImage is set to it. Null when unreadable.
     */
    public static File uriToFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            // The stored path can be missing or unreadable to the app. In that case the content is
            // copied instead.
            String path = queryData(context, uri);
            if (path != null && new File(path).canRead()) {
                file = new File(path);
            } else {
                file = newImageFile(context, "album");
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        return null;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    // read gives -1 at the end of the stream, which stops the copy.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException | SecurityException e) {
                    MLog.w("RxPhotoTool", "copy " + uri + ": " + e);
                    return null;
                }
            }
        }
        // resultImage changes only when a file is found. A null return leaves it as it was.
        resultImage = Uri.fromFile(file);
        return file;
    }

    private static String queryData(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure, such as a provider without that column, counts as no path.
            MLog.w("RxPhotoTool", "query " + uri + ": " + e);
        }
        return null;
    }

    private static File newImageFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Used when external storage is unavailable.
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // The prefix and the millisecond time keep camera, crop and album files apart.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The camera and cropper are handed file Uris; allow that for this process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, no result comes back. Only a warning is logged.
            MLog.w("RxPhotoTool", "no app for " + intent.getAction());
        }
    }
}
