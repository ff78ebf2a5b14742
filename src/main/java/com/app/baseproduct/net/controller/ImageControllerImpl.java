/*
 * Loads pictures into ImageViews, or as Bitmaps, through a Picasso instance built on the runtime
 * context or, when that is unset, the app context. Each ImageView method first runs check, which
 * stops on an empty address by showing the fail drawable and reporting false. It then builds a
 * RequestCreator with load, adds any resize or transformation, and hands it to show, which applies
 * the cache policy, the placeholder and the callback. Asynchronous Bitmap loads share the static
 * TARGETS set. getInstance(0) returns one shared controller, while any other drawable id yields a
 * new one.
 */
package com.app.baseproduct.net.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.picasso.RoundCornerTransformation;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * IImageController over Picasso. Addresses are full URLs or, where the call says so, local file
 * paths. The drawable given to getInstance(failID) shows while loading and when a load fails.
 * Callbacks get true when the picture is shown and false when it failed.
 */
public class ImageControllerImpl implements IImageController {
    /**
     * Made lazily by getInstance() under the class lock; its failID is always 0, so it sets no
     * placeholder or error drawable of its own.
     */
    private static ImageControllerImpl instance;
    /** Targets in flight; Picasso holds targets weakly, so they are kept here until answered. */
    private static final Set<Target> TARGETS = Collections.synchronizedSet(new HashSet<Target>());

    /**
     * Drawable used as placeholder and error image by the methods that take no drawable argument;
     * 0 means none.
     */
    private final int failID;

    private ImageControllerImpl(int failID) {
        this.failID = failID;
    }

    public static synchronized ImageControllerImpl getInstance() {
        if (instance == null) {
            instance = new ImageControllerImpl(0);
        }
        return instance;
    }

    /**
     * Non-zero ids are not cached: calling getInstance with the same drawable id twice gives two
     * controllers, each holding that id; only 0 returns the shared one.
     */
    public static ImageControllerImpl getInstance(int failID) {
        return failID == 0 ? getInstance() : new ImageControllerImpl(failID);
    }

    private static Picasso picasso() {
        Context context = RuntimeData.getInstance().getContext();
        // Falls back to BaseUtils.getAppContext() while RuntimeData holds no context yet.
        return Picasso.with(context != null ? context : BaseUtils.getAppContext());
    }

    private static RequestCreator load(boolean isLocal, String path) {
        // Local paths go through File so Picasso reads from disk; anything else is passed to
        // Picasso as a URI string.
        return isLocal ? picasso().load(new File(path)) : picasso().load(path);
    }

    private void show(RequestCreator request, ImageView imageView, boolean cache, int fail, final RequestDataCallback<Boolean> callback) {
        // Without cache, the picture is neither read from nor stored in Picasso's memory cache,
        // and the HTTP cache is skipped, so a changed picture at the same URL shows fresh.
        if (!cache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE);
        }
        // A value of 0 keeps Picasso's defaults: no placeholder and no error image.
        if (fail != 0) {
            request.placeholder(fail).error(fail);
        }
        // A null callback passes null to Picasso, so nothing is reported; otherwise Picasso's
        // success and error become true and false.
        request.into(imageView, callback == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                callback.dataCallback(true);
            }

            @Override
            public void onError() {
                callback.dataCallback(false);
            }
        });
    }

    /** False (and the fail drawable shown) when there is nothing to load. */
    private boolean check(String path, ImageView imageView, int fail, RequestDataCallback<Boolean> callback) {
        if (!TextUtils.isEmpty(path)) {
            return true;
        }
        // For a null or empty path, the view is changed only when both it and a drawable exist;
        // the callback still gets false at once, before any load is started.
        if (imageView != null && fail != 0) {
            imageView.setImageResource(fail);
        }
        if (callback != null) {
            callback.dataCallback(false);
        }
        return false;
    }

    @Override
    public void displayImage(String imageurl, ImageView imageview, boolean isneddcathce, int fialDrawable, RequestDataCallback<Boolean> imageViewFrom) {
        displayImage(false, imageurl, imageview, isneddcathce, fialDrawable, imageViewFrom);
    }

    @Override
    public void displayImage(String imageurl, ImageView imageview, boolean isneddcathce, RequestDataCallback<Boolean> imageViewFrom) {
        // Overloads without a drawable argument use this controller's failID.
        displayImage(false, imageurl, imageview, isneddcathce, failID, imageViewFrom);
    }

    @Override
    public void displayImage(String imageurl, ImageView imageview, boolean isneddcathce) {
        displayImage(false, imageurl, imageview, isneddcathce, failID, null);
    }

    @Override
    public void displayLocalImage(String path, ImageView imageview) {
        // Local pictures always use the cache.
        displayImage(true, path, imageview, true, failID, null);
    }

    @Override
    public void displayImageCompress(String imageurl, ImageView imageview, int width, int height, RequestDataCallback<Boolean> imageFrom) {
        if (check(imageurl, imageview, failID, imageFrom)) {
            // Resizes to exactly width by height and crops the centre: for example, a 400x300
            // picture shown at 100x100 keeps its middle 300x300, scaled down. Caching is always on
            // here.
            show(load(false, imageurl).resize(width, height).centerCrop(), imageview, true, failID, imageFrom);
        }
    }

    @Override
    public void displayImage(boolean isLocal, String imageurl, ImageView imageview, boolean isneddcathce, int fialDrawable, RequestDataCallback<Boolean> imageViewFrom) {
        if (check(imageurl, imageview, fialDrawable, imageViewFrom)) {
            show(load(isLocal, imageurl), imageview, isneddcathce, fialDrawable, imageViewFrom);
        }
    }

    /** The third argument is taken as the drawable for failures; 0 keeps this controller's. */
    @Override
    public void displayImageCircle(String imageurl, ImageView imageview, int fialDrawable, RequestDataCallback<Boolean> imageViewFrom) {
        int fail = fialDrawable != 0 ? fialDrawable : failID;
        if (check(imageurl, imageview, fail, imageViewFrom)) {
            show(load(false, imageurl).transform(new CircleTransformation()), imageview, true, fail, imageViewFrom);
        }
    }

    @Override
    public void displayLocalImageCircle(String path, ImageView imageview) {
        // No callback is passed, so a failure shows only as the fail drawable.
        if (check(path, imageview, failID, null)) {
            show(load(true, path).transform(new CircleTransformation()), imageview, true, failID, null);
        }
    }

    @Override
    public void loadBitmap(String imagePath, final RequestDataCallback<Bitmap> imageFrom) {
        // An empty path answers null at once and starts no load.
        if (TextUtils.isEmpty(imagePath)) {
            if (imageFrom != null) {
                imageFrom.dataCallback(null);
            }
            return;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removing the target in both outcomes drops the strong reference taken below.
                TARGETS.remove(this);
                if (imageFrom != null) {
                    imageFrom.dataCallback(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                TARGETS.remove(this);
                if (imageFrom != null) {
                    imageFrom.dataCallback(null);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Added before into, so the set keeps the target reachable while Picasso holds only a weak
        // reference to it.
        TARGETS.add(target);
        picasso().load(imagePath).into(target);
    }

    /** Blocking load; null on failure or when called on the main thread. */
    @Override
    public Bitmap loadBitmap(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        try {
            // get() blocks until the bitmap is decoded; no placeholder or transformation applies
            // here.
            return picasso().load(imagePath).get();
        } catch (Exception e) {
            MLog.w("ImageController", "loadBitmap " + imagePath + ": " + e);
            return null;
        }
    }

    /** A blurred copy of image; the image itself when blurring is not possible here. */
    @Override
    public Bitmap blur(Context context, Bitmap image, int radiu) {
        try {
            // The radius is clamped to 1..25: 40 becomes 25 and 0 becomes 1. Any Throwable from
            // blurring, errors included, gives back the original bitmap.
            return BaseUtils.blurBitmap(context, image, Math.max(1, Math.min(25, radiu)));
        } catch (Throwable e) {
            MLog.w("ImageController", "blur: " + e);
            return image;
        }
    }

    @Override
    public void displayImageRoundCorner(String imageurl, ImageView imageview, int radiu, RoundCornerTransformation.CornerType conrtype, int fial, RequestDataCallback<Boolean> dataimpl) {
        // A drawable of 0 falls back to failID, as in displayImageCircle.
        int fail = fial != 0 ? fial : failID;
        if (check(imageurl, imageview, fail, dataimpl)) {
            show(load(false, imageurl).transform(new RoundCornerTransformation(radiu, conrtype)), imageview, true, fail, dataimpl);
        }
    }

    /** Crops a picture to a centred circle. */
    private static class CircleTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Takes the centre square with side min(width, height): a 300x200 picture gives size
            // 200 and offsets (50, 0), and corners of radius 100 then round it into a circle.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            Bitmap result = new RoundCornerTransformation(size / 2, RoundCornerTransformation.CornerType.ALL).transform(square);
            // Picasso expects the source to be recycled when a transformation returns a different
            // bitmap; when the crop is the source itself, it is left alone.
            if (square != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // A constant key, so Picasso's cache treats every circle crop of one address as the
            // same entry.
            return "circle";
        }
    }
}
