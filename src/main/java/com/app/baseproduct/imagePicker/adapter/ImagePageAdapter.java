/*
 * Builds full-screen preview pages for a list of images and picks the view by path. Remote GIFs
 * play in a GIF view, other remote images are downloaded to a file and shown in a subsampling zoom
 * view, and local paths go to a PhotoView through Glide. Loaded GIFs and downloaded files are
 * cached in sparse arrays keyed by each item's own position value, so revisiting a page reuses
 * them until clearCache runs. Taps on every page type are routed to one PhotoViewClickListener.
 * Because getItemPosition reports every page as gone, notifyDataSetChanged rebuilds all pages.
 */
package com.app.baseproduct.imagePicker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.baseproduct.R;
import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.Utils;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.utils.GifLoadThread;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoView;

public class ImagePageAdapter extends PagerAdapter {

    private ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * Keyed by ImageItem.getPosition() rather than the pager index.
     */
    private SparseArray<GifDrawable> gifCache = new SparseArray<>();
    private SparseArray<File> fileCache = new SparseArray<>();
    private Activity activity;
    private int screenWidth;
    private int screenHeight;
    private ImagePicker imagePicker;
    public PhotoViewClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        // Holds the caller's list itself, so getCount follows that list.
        this.items = images;
        DisplayMetrics dm = Utils.getScreenMetrics(activity);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imagePicker = ImagePicker.getInstance();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view, so cached GIFs and files stay for when the page returns.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        View view = LayoutInflater.from(activity).inflate(R.layout.ip_image_view, container, false);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.phto_view);
        final GifImageView gifView = (GifImageView) view.findViewById(R.id.imgView_gif);
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.image_view);
        final ImageItem item = items.get(position);
        // All three views start hidden, and only the one matching the path type is then shown.
        photoView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // Any path beginning with http, https included, counts as remote. The .gif test is
        // case-sensitive, so a .GIF path goes to the still-image branch.
        if (item.getPath().startsWith("http")) {
            if (item.getPath().endsWith(".gif")) {
                gifView.setVisibility(View.VISIBLE);
                if (gifCache.get(item.getPosition()) == null) {
                    GifLoadThread gifLoadThread = new GifLoadThread(item.getPath(), new GifLoadThread.GifLoadListener() {
                        @Override
                        public void onGifLoaded(GifDrawable gif) {
                            // Only successful loads are cached, so a failed GIF is fetched again
                            // the next time the page is built.
                            if (gif != null) {
                                gifCache.put(item.getPosition(), gif);
                                gifView.setImageDrawable(gif);
                            }
                        }
                    });
                    gifLoadThread.execute("");
                } else {
                    GifDrawable gifDrawable = gifCache.get(item.getPosition());
                    if (gifDrawable != null) gifView.setImageDrawable(gifDrawable);
                }
                // The GIF tap goes to the shared tapListener and is set at once, even before
                // loading ends.
                gifView.setOnClickListener(tapListener);

            } else {
                imageView.setVisibility(View.VISIBLE);
                // A cached file is shown straight away. Otherwise Glide downloads the original to
                // disk, and the callback both caches and shows it.
                if (fileCache.get(item.getPosition()) == null) {
                    Glide.with(activity)
                            .load(item.getPath())
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                    fileCache.put(item.getPosition(), resource);
                                    // This view's tap handler is attached inside
                                    // displayLargeImage, so taps work only once an image is shown.
                                    displayLargeImage(imageView, resource);
                                }
                            });
                } else {
                    File file = fileCache.get(item.getPosition());
                    if (file != null) displayLargeImage(imageView, file);
                }
            }
        } else {
            photoView.setVisibility(View.VISIBLE);
            attachTapListener(photoView);
            // Local images show the placeholder, then a tenth-size thumbnail, then the full image.
            Glide.with(activity)
                    .load(item.getPath())
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ip_default_image)
                    .into(photoView);
        }

        container.addView(view);
        return view;
    }

    public void setItems(ArrayList<ImageItem> images) {
        // Does not notify; the caller must call notifyDataSetChanged for the pager to rebuild its
        // pages.
        this.items = images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page on each data change, so new items take
        // effect.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void attachTapListener(PhotoView view) {
        view.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps reach the listener only after the double-tap window has passed, and
                // double taps are consumed with no action here.
                if (clickListener != null) clickListener.onPhotoClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    private void displayLargeImage(final SubsamplingScaleImageView view, File file) {
        // Maximum zoom is two above the computed scale, so a scale of 0.5 allows zooming to 2.5.
        // The view opens at that scale, centred on point (0,0), with no rotation.
        float scale = computeScale(file.getAbsolutePath());
        view.setMaxScale(scale + 2.0f);
        view.setImage(ImageSource.uri(file.getAbsolutePath()),
                new ImageViewState(scale, new PointF(0, 0), 0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) clickListener.onPhotoClick();
            }
        });
    }

    public void clearCache() {
        // Dropping cached entries makes the next page build fetch them again.
        if (gifCache != null) gifCache.clear();
        if (fileCache != null) fileCache.clear();
    }

    public interface PhotoViewClickListener {
        void onPhotoClick();
    }

    private View.OnClickListener tapListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onPhotoClick();
        }
    };

    public float computeScale(String path) {
        // Decodes the whole file only to read its size. The screen size comes from the default
        // display, not the stored screen fields.
        Bitmap op = BitmapFactory.decodeFile(path);
        WindowManager wm = (WindowManager) activity
                .getWindowManager();
        int vWidth = wm.getDefaultDisplay().getWidth();
        int vHeight = wm.getDefaultDisplay().getHeight();
        int picWidth = op.getWidth();
        int picHeight = op.getHeight();

        float defaultScaleXY = 1.0f;

        // Each branch that sets a value uses screen width over picture width, fitting the image to
        // the screen's width. A 2160 px wide picture on a 1080 px display gives 0.5, and a 540 px
        // one gives 2.0.
        if (picWidth > vWidth && picHeight > vHeight) {
            defaultScaleXY = (vWidth * 1.0f) / picWidth;
        } else if (picWidth < vWidth && picHeight < vHeight) {
            defaultScaleXY = (vWidth * 1.0f) / picWidth;
        } else {
            if (picWidth <= vWidth && picHeight > vHeight) {
                defaultScaleXY = (vWidth * 1.0f) / picWidth;
            } else if (picWidth > vWidth && picHeight <= vHeight) {
                defaultScaleXY = (vWidth * 1.0f) / picWidth;
            }
        }
        // Stays 1.0 only when neither side exceeds the screen and at least one side equals it
        // exactly. For example, width 540 with height equal to the screen's gives 1.0 rather than
        // 2.0.
        return defaultScaleXY;
    }
}
