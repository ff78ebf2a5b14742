package com.app.baseproduct.imagePicker.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.Utils;
import com.app.baseproduct.imagePicker.adapter.ImagePageAdapter;
import com.app.baseproduct.imagePicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Full-screen preview of the images it is started with (extra
 * {@link ImagePicker#EXTRA_IMAGE_ITEMS}), opened on page
 * {@link ImagePicker#EXTRA_SELECTED_IMAGE_POSITION}; swipe between them, zoom, tap to close. The
 * top line shows the page as "n/total".
 */
public class ImagePreviewActivity extends Activity {
    private ImagePageAdapter adapter;
    private TextView indicator;
    private ArrayList<ImageItem> images;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        if (position < 0 || position >= images.size()) position = 0;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int pad = Utils.dp2px(this, 12);
        indicator.setPadding(pad, pad + Utils.getStatusBarHeight(this), pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        adapter = new ImagePageAdapter(this, images);
        adapter.setPhotoViewClickListener(this::finish);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setCurrentItem(position);
        showPage(position);
    }

    private void showPage(int position) {
        indicator.setText((position + 1) + "/" + images.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.clearCache();
    }
}
