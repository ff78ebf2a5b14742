/*
 * Wraps an IImageController, picked by type from ControllerFactory at construction, behind many
 * display methods that differ only in the arguments they fix. Most public methods funnel into a
 * few private helpers. On an empty or null url these stop early and hand the callback null.
 * Otherwise they forward the url, target view, cache flag, placeholder and callback to the
 * controller. Compressed, local, bitmap and blur calls go straight to the controller. The
 * presenter has no view, its init does nothing, and release() drops the controller.
 */
package com.app.uwo.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.IImageController;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.picasso.RoundCornerTransformation;
import com.app.baseproduct.presenter.Presenter;

public class ImagePresenter extends Presenter {
    /**
     * Set once in the constructor and cleared by release(); after that, only the placeholder and
     * full helpers check it for null before use.
     */
    private IImageController imageController = null;

    @Override
    public IView getView() {
        return null;
    }

    @Override
    public void init(Context context) {
    }

    public ImagePresenter(int imageControllerType) {
        imageController = ControllerFactory.getImageController(imageControllerType);
    }

    @Override
    public void release() {
        imageController = null;
    }

    public void displayImage(boolean isLocal, String path, ImageView imageView, int strResID) {
        // Asks for cache use and passes strResID as the placeholder, with no callback.
        this.displayImageInternalFull(isLocal, path, imageView, true, strResID, null);
    }

    /**
     * Cached and uncached variants differ only in the useCache flag passed to
     * displayImageInternal.
     */
    public void displayImageCached(String url, ImageView iv) {
        displayImageInternal(url, iv, true, null);
    }

    public void displayImageUncached(String url, ImageView iv) {
        displayImageInternal(url, iv, false, null);
    }

    public void displayImageCachedWithPlaceholder(String url, ImageView iv, int placeholder) {
        displayImageInternalWithPlaceholder(url, iv, true, placeholder, null);
    }

    public void displayImageCachedWithPlaceholderCallback(String url, ImageView iv, int placeholder, RequestDataCallback<Boolean> callback) {
        displayImageInternalWithPlaceholder(url, iv, true, placeholder, callback);
    }

    public void displayImageCachedWithCallback(String url, ImageView iv, RequestDataCallback<Boolean> callback) {
        displayImageInternal(url, iv, true, callback);
    }

    public void displayImageUncachedWithCallback(String url, ImageView iv, RequestDataCallback<Boolean> callback) {
        displayImageInternal(url, iv, false, callback);
    }

    /**
     * No empty-url check here; url, width and height go to the controller as given.
     */
    public void displayImageCompressed(String url, ImageView iv, int w, int h) {
        imageController.displayImageCompress(url, iv, w, h, null);
    }

    public void displayImageCompressedWithCallback(String url, ImageView iv, int w, int h, RequestDataCallback<Boolean> callback) {
        imageController.displayImageCompress(url, iv, w, h, callback);
    }

    /**
     * 加载本地图片
     */
    public void displayLocalImage(String url, ImageView iv) {
        imageController.displayLocalImage(url, iv);
    }

    public void displayLocalCircleImage(String url, ImageView iv) {
        // Same as displayLocalImage but through the controller's circle variant.
        imageController.displayLocalImageCircle(url, iv);
    }

    public void displayImageWithPlaceholder(String url, ImageView iv, int placeholder) {
        displayImageInternalWithPlaceholder(url, iv, false, placeholder, null);
    }

    public void displayImageWithPlaceholderCallback(String url, ImageView iv, int placeholder, RequestDataCallback<Boolean> callback) {
        displayImageInternalWithPlaceholder(url, iv, false, placeholder, callback);
    }

    /**
     * TextUtils.isEmpty is true for null and for an empty string, so either ends here with
     * callback.dataCallback(null) instead of a true or false result, and the controller is not
     * called.
     */
    private void displayImageInternal(String url, ImageView iv, boolean useCache, RequestDataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }

        imageController.displayImage(url, iv, useCache, callback);
    }

    private void displayImageInternalWithPlaceholder(String url, ImageView iv, boolean useCache, int placeholder, RequestDataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }

        // When release() has run, nothing is displayed and the callback is not called.
        if (imageController != null) {
            imageController.displayImage(url, iv, useCache, placeholder, callback);
        }
    }

    /**
     * The only path that passes isLocal on to the controller, reached through displayImage.
     */
    private void displayImageInternalFull(boolean isLocal, String url, ImageView iv, boolean useCache, int placeholder, RequestDataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }

        if (imageController != null) {
            imageController.displayImage(isLocal, url, iv, useCache, placeholder, callback);
        }
    }

    /**
     * Returns whatever the controller returns, with no url check; the async form below guards the
     * empty url.
     */
    public Bitmap loadBitmap(String url) {
        return imageController.loadBitmap(url);
    }

    public void loadBitmapAsync(String url, RequestDataCallback<Bitmap> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }
        imageController.loadBitmap(url, callback);
    }

    /**
     * Lets the caller set the placeholder; displayRoundCornerImage and its callback form pass 0
     * instead.
     */
    public void displayRoundCornerImageWithRadius(String url, ImageView iv, int radius, RoundCornerTransformation.CornerType type, int placeholderimage, RequestDataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }
        imageController.displayImageRoundCorner(url, iv, radius, type, placeholderimage, callback);
    }

    public void displayRoundCornerImage(String url, ImageView iv, int radius, RoundCornerTransformation.CornerType type) {
        displayRoundCornerImageWithCallback(url, iv, radius, type, null);
    }


    public void displayRoundCornerImageWithCallback(String url, ImageView iv, int radius, RoundCornerTransformation.CornerType type, RequestDataCallback<Boolean> callback) {
        // Returns early only when the url is empty and a callback was given; an empty url with no
        // callback, as from displayRoundCornerImage, still reaches the controller.
        if (TextUtils.isEmpty(url) && callback != null) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }
        imageController.displayImageRoundCorner(url, iv, radius, type, 0, callback);
    }

    public void displayCircleImageWithRadius(String url, ImageView iv, int radius, RequestDataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }
        // radius is forwarded as given; the plain circle methods below pass 0.
        imageController.displayImageCircle(url, iv, radius, callback);
    }

    public void displayCircleImage(String url, ImageView iv) {
        displayCircleImageWithCallback(url, iv, null);
    }

    public void displayCircleImageWithCallback(String url, ImageView iv, RequestDataCallback<Boolean> callback) {
        // As with the round-corner form, an empty url with a null callback, as from
        // displayCircleImage, is forwarded to the controller.
        if (TextUtils.isEmpty(url) && callback != null) {
            if (callback != null) {
                callback.dataCallback(null);
            }
            return;
        }
        imageController.displayImageCircle(url, iv, 0, callback);
    }

    /**
     * Blurs the given bitmap through the controller and returns its result; context is passed
     * along for it.
     */
    public Bitmap blurBitmap(final Context context, Bitmap image, int blurRadius) {
        return imageController.blur(context, image, blurRadius);
    } 
}
