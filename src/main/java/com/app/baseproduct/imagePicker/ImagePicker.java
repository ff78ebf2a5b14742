package com.app.baseproduct.imagePicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.baseproduct.R;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker's shared state: its mode, the select limit, the images picked so far and the loader
 * that draws thumbnails. ImageGridActivity and its adapters read it; callers get the picked images
 * back as an activity result.
 */
public class ImagePicker {
    /** Extra with the images a screen starts with (ArrayList of ImageItem). */
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    /** Extra with the page the preview opens on. */
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** Result extra with the picked images (ArrayList of ImageItem). */
    public static final String EXTRA_RESULT_DATA = "data";
    /** Result code the picker returns with the picked images. */
    public static final int RESULT_CODE_DATA = 1005;
    /** Request codes the grid adapter uses for the camera permission and the camera. */
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    public static final int REQUEST_CODE_TAKE = 1001;

    private static ImagePicker instance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean showCamera = true;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private Uri takeImageUri;
    private final ImageLoader imageLoader = new GlideImageLoader();

    /** Draws one image into a view. mode 0 is a quick half-size load while the grid scrolls. */
    public interface ImageLoader {
        void displayImage(Activity activity, String path, ImageView imageView, int width, int height, int mode);
    }

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** The picked images; the list object stays the same for the whole run. */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (item == null) return;
        if (isAdd) {
            if (!selectedImages.contains(item)) selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    /**
     * Opens the camera; the photo is written to a new media store entry, read back by
     * {@link #takenImage(Context)} once the camera returns under requestCode.
     */
    public void takePicture(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            takeImageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            takeImageUri = null;
        }
        if (takeImageUri == null) {
            Toast.makeText(activity, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The photo the camera just took, or null when there is none. */
    public ImageItem takenImage(Context context) {
        if (takeImageUri == null) return null;
        ImageItem item = null;
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = context.getContentResolver().query(takeImageUri, columns, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                item = new ImageItem(c.getString(0), 0);
                item.name = c.getString(1);
            }
        } catch (RuntimeException ignored) {
        }
        takeImageUri = null;
        return item;
    }

    /** Thumbnails through Glide: local paths as files, anything else as a URL. */
    private static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height, int mode) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || path == null) return;
            DrawableRequestBuilder<?> request = path.startsWith("http")
                    ? Glide.with(activity).load(path) : Glide.with(activity).load(new File(path));
            request = request.override(width, height).centerCrop().placeholder(R.mipmap.ip_default_image);
            if (mode == 0) request = request.sizeMultiplier(0.5f);
            request.into(imageView);
        }
    }
}
