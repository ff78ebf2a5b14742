package com.app.baseproduct.net.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.baseproduct.picasso.RoundCornerTransformation;

/**
 * A single image-loading contract, so callers do not depend on the loader used underneath.
 */
public interface IImageController {

    /**
     * 异步加载图片
     *
     * @param imageurl      图片路径
     * @param imageview     显示ImageView对象
     * @param isneddcathce  是否需要缓存
     * @param fialDrawable  失败时默认
     * @param imageViewFrom ImageView图片来源回掉
     */
    public void displayImage(String imageurl,
                             ImageView imageview, boolean isneddcathce, int fialDrawable,
                             RequestDataCallback<Boolean> imageViewFrom);

    /**
     * 异步加载图片
     *
     * @param imageurl      图片路径
     * @param imageview     显示ImageView对象
     * @param isneddcathce  是否需要缓存
     * @param imageViewFrom ImageView图片来源回掉
     */
    public void displayImage(String imageurl, ImageView imageview,
                             boolean isneddcathce, RequestDataCallback<Boolean> imageViewFrom);

    /**
     * 异步加载图片
     *
     * @param imageurl     图片路径
     * @param imageview    显示ImageView对象
     * @param isneddcathce 是否需要缓存
     */
    public void displayImage(String imageurl, ImageView imageview,
                            boolean isneddcathce);

    /**
     * path is a local file path, not a URL, unlike displayImage.
     */
    void displayLocalImage(String path, ImageView imageview);


    /**
     * 异步加载图片
     *
     * @param imageurl     图片路径
     * @param imageview    显示ImageView对象
     * @param width        宽度
     * @param height       高度
     * @param imageFrom    图片来源回调接口
     */
    public void displayImageCompress(String imageurl,
                                     ImageView imageview, int width, int height,
                                     RequestDataCallback<Boolean> imageFrom);

    /**
     * 异步加载图片
     *
     * @param isLocal      是否是本地路径
     * @param imageurl     图片路径
     * @param imageview    显示ImageView对象
     * @param isneddcathce 是否需要缓存
     * @param fialDrawable 失败时默认
     */
    public void displayImage(boolean isLocal, String imageurl,
                             ImageView imageview, boolean isneddcathce, int fialDrawable,
                             RequestDataCallback<Boolean> imageViewFrom);


    /**
     * 需要圆形图片的回调
     *
     * @param imageurl      图片路径
     * @param imageview     显示ImageView对象
     * @param fialDrawable  失败时默认
     * @param imageViewFrom ImageView图片来源回掉
     */
    public void displayImageCircle(final String imageurl, final ImageView imageview,
                                   final int fialDrawable,
                                   final RequestDataCallback<Boolean> imageViewFrom);

    /**
     * This is the local-file form of displayImageCircle and takes no fallback drawable.
     */
    public void displayLocalImageCircle(final String path, final ImageView imageview);

    /**
     * 加载图片到Bitmap
     *
     * @param imagePath
     */
    public void loadBitmap(final String imagePath, final RequestDataCallback<Bitmap> imageFrom);

    /**
     * Unlike the callback overload, this returns the Bitmap directly, so it may block the calling
     * thread.
     */
    public Bitmap loadBitmap(final String imagePath);

    /**
     * radiu sets the blur strength; the allowed range depends on the implementation.
     */
    public Bitmap blur(Context context, Bitmap image, int radiu);


    /**
     * conrtype picks which corners are rounded by radiu; fial is the drawable shown on failure and
     * dataimpl reports the result.
     */
    public void displayImageRoundCorner(
            final String imageurl,
            ImageView imageview,
            int radiu,
            RoundCornerTransformation.CornerType conrtype,
            int fial,
            RequestDataCallback<Boolean> dataimpl);
}
