/*
 * Banner image loader that treats each banner item as a WordBannerBean. It loads the item's
 * thumbnail URL into the view with all corners rounded by 20 dp, using one ImagePresenter held for
 * the loader's lifetime.
 */
package com.app.uwo.util;

import android.content.Context;
import android.widget.ImageView;

import com.app.baseproduct.net.model.WordBannerBean;
import com.app.baseproduct.picasso.RoundCornerTransformation;
import com.app.baseproduct.utils.DisplayUtil;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.youth.banner.loader.ImageLoader;

/**
 *
 * Banner 的 imageloader
 */
public class BannerImageLoader extends ImageLoader {

    private ImagePresenter presenter=new ImagePresenter(R.drawable.shape_btn_normal);
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast throws ClassCastException if the banner was given items of any other type.
        WordBannerBean bean = (WordBannerBean) path;
        presenter.displayRoundCornerImage(bean.getThumb_url(),imageView,
                DisplayUtil.dpToPx(context, 20.0F), RoundCornerTransformation.CornerType.ALL);
    }
}
