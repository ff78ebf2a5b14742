/*
 * Starts the camera or the album picker through the view and records the outstanding request in
 * pending. On the matching result it turns the written file or the returned Uri into a path. When
 * a crop class is set, a found path goes to that activity as a further request, and the crop
 * activity's answer is what the callback gets. Otherwise the path is delivered directly. Call
 * setCallBack before opening either source; without a callback, results are dropped.
 */
package com.app.baseproduct.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.baseproduct.IView.IActivityResult;
import com.app.baseproduct.IView.ICameraPresenterView;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.utils.RxPhotoTool;

import java.io.File;

/**
 * Gets a picture from the camera or the album for a screen, optionally through a crop screen, and
 * hands its file path to the callback (null when the user cancels). A crop screen is an activity
 * that gets the path as extra "path" and returns the cropped file's path the same way.
 */
public class CameraPresenter extends Presenter implements IActivityResult {
    public static final String EXTRA_PATH = "path";
    /**
     * The three codes are distinct so that onActivityResult can tell the camera, album and crop
     * steps apart.
     */
    private static final int REQUEST_CAMERA = 6001;
    private static final int REQUEST_ALBUM = 6002;
    private static final int REQUEST_CROP = 6003;

    private final Context context;
    private final ICameraPresenterView view;
    private RequestDataCallback<String> callBack;
    private Class<?> crop;
    private File cameraFile;
    /** The request awaiting its result; 0 when none, so a result delivered twice is used once. */
    private int pending;

    public CameraPresenter(Context context, ICameraPresenterView view) {
        this.context = context;
        this.view = view;
    }

    public void setCallBack(RequestDataCallback<String> callBack, Class<?> crop) {
        this.callBack = callBack;
        this.crop = crop;
    }

    public void openCamera() {
        // This uses the app's pictures folder, or internal files when external storage is missing.
        // The timestamp keeps each shot's name distinct.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to cameraFile instead of returning the picture in the result Intent,
        // so data is never read for camera results.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        start(intent, REQUEST_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    public void cancel() {
        // Clearing pending first makes any later result for the open request be ignored.
        pending = 0;
        deliver(null);
    }

    private void start(Intent intent, int requestCode) {
        // pending holds a single code, so starting a new request drops interest in any earlier
        // one.
        pending = requestCode;
        view.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other codes, or results that arrive when nothing is outstanding, are
        // ignored.
        if (requestCode != pending || pending == 0) {
            return;
        }
        // pending is cleared before any delivery so a repeated result is used only once; the crop
        // step sets it again through start.
        pending = 0;
        if (resultCode != Activity.RESULT_OK) {
            deliver(null);
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // A camera result counts only if the camera app actually wrote the file.
            path = cameraFile != null && cameraFile.exists() ? cameraFile.getAbsolutePath() : null;
        } else if (requestCode == REQUEST_ALBUM) {
            // uriToFile resolves a content Uri to its stored file, or to a copy of it.
            File file = data == null ? null : RxPhotoTool.uriToFile(context, data.getData());
            path = file == null ? null : file.getAbsolutePath();
        } else if (requestCode == REQUEST_CROP) {
            // Crop answers are delivered as they are and never sent to crop again, which ends the
            // chain.
            path = data == null ? null : data.getStringExtra(EXTRA_PATH);
            deliver(path);
            return;
        }
        // For example, an album pick with crop set becomes path, then the crop activity under
        // REQUEST_CROP, then that activity's returned path is delivered.
        if (path != null && crop != null) {
            Intent intent = new Intent(context, crop);
            intent.putExtra(EXTRA_PATH, path);
            start(intent, REQUEST_CROP);
            return;
        }
        deliver(path);
    }

    private void deliver(String path) {
        if (callBack != null) {
            callBack.dataCallback(path);
        }
    }
}
