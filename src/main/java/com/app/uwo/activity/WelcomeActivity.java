/*
 * Shows a three-page swipeable guide and asks for agreement to the user terms until it is given.
 * The screen is left when a drag ends without the pager settling onto a page. Leaving first
 * records the app version code, then checks seven runtime permissions. With all of them granted it
 * starts location updates and opens MainActivity; otherwise it opens PermissionActivity. Any push
 * payload that came with the launching intent is forwarded to whichever screen opens next.
 * initView must run before initData, because initData sets the adapter on the pager that initView
 * looks up.
 */
package com.app.uwo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.utils.LocationUtil;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.Util;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends UBaseActivity {

    private ViewPager view_pager;
    /**
     * Payload from the launching intent's pushBundle extra; it stays null when absent, and only a
     * non-null value is forwarded.
     */
    private Bundle pushBundle;
    /**
     * Indicator dots filled by initSmallZero; the list is created in initData, so that method must
     * run afterwards.
     */
    private List<ImageView> listSmallZero;
    /**
     * Set false when a drag starts and true once the pager settles or goes idle; reaching idle
     * while it is still false means the drag moved to no page.
     */
    private boolean mIsScrolled;
    /**
     * The three guide views are built once in initData and shared with the adapter, which adds and
     * removes these same instances.
     */
    private List<View> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("pushBundle")) {
            pushBundle = intent.getBundleExtra("pushBundle");
        }
    }

    private void initLoction() {
        LocationUtil util = new LocationUtil();
        util.startLocationUpdates(this);
    }

    /**
     * 判断要跳转的栏目
     */
    private void requestCameraPerm() {
        // The version code is saved before any branching, so it is stored whichever screen opens
        // next.
        final int version = Util.getVersionCode(BaseApplication.getInstance());
        SPManager.getInstance().setVersionCode(version);
        // Below API 23 permissions are granted at install time, so older devices go straight to
        // the main screen.
        if (Build.VERSION.SDK_INT > 22) {
            int recidoPermsissionCheck = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            int permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
            int permissionLocalCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionlocationCheck = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int readCheck = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int permissionStorageCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int storageCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // All seven must be granted; one missing permission sends the user to
            // PermissionActivity instead.
            if (recidoPermsissionCheck == PackageManager.PERMISSION_GRANTED
                    && permissionCheck == PackageManager.PERMISSION_GRANTED
                    && permissionLocalCheck == PackageManager.PERMISSION_GRANTED
                    && permissionlocationCheck == PackageManager.PERMISSION_GRANTED
                    && readCheck == PackageManager.PERMISSION_GRANTED
                    && permissionStorageCheck == PackageManager.PERMISSION_GRANTED
                    && storageCheck == PackageManager.PERMISSION_GRANTED) {
                jumpToMain();
            } else {
                final Intent intent = new Intent(WelcomeActivity.this, PermissionActivity.class);
                if (pushBundle != null) {
                    intent.putExtra("pushBundle", pushBundle);
                }
                startActivity(intent);
                // finish takes the guide off the back stack, so Back does not return to it.
                finish();
            }
        } else {
            jumpToMain();
        }
    }

    private void jumpToMain() {
        // Location updates start only on this route to MainActivity, not when permissions are
        // still missing.
        initLoction();
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        if (pushBundle != null) {
            intent.putExtra("pushBundle", pushBundle);
        }
        startActivity(intent);
        // Closing here means Back from MainActivity does not show the guide again.
        finish();
    }

    @Override
    protected void initView() {
        view_pager = (ViewPager) this.findViewById(R.id.view_pager);
        // The agreement dialog shows on every visit until SPManager reports agreement.
        if (!SPManager.getInstance().isAgree()) {
            UOperationAlertDialog.showUserAgreementDialog(mContext);
        }
    }

    /**
     * Creates one dot per guide page, the first in the selected style and the other two in the
     * normal style, and appends them to listSmallZero, which initData must already have created.
     */
    private void initSmallZero() {
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.img_point_presss);
            } else {
                imageView.setBackgroundResource(R.drawable.img_point_normal);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(18, 18);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(layoutParams);
            layoutParams1.leftMargin = 10;
            layoutParams1.rightMargin = 10;
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            listSmallZero.add(imageView);
        }
    }

    @Override
    protected void initData() {
        listSmallZero = new ArrayList<>();
        list = new ArrayList<>();
        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.drawable.img_leader1);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        list.add(imageView1);
        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.drawable.img_leader2);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        list.add(imageView2);
        ImageView imageView3 = new ImageView(this);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView3.setImageResource(R.drawable.img_leader3);
        list.add(imageView3);
        view_pager.setAdapter(new WePagerAdapter());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A normal swipe goes dragging (false), then settling (true), then idle, which
                // does nothing. A drag past the first or last page has nowhere to scroll, so the
                // pager goes from dragging (false) straight to idle and requestCameraPerm runs.
                // Idle then sets the flag to true, so a later idle without a new drag does not
                // trigger it again.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mIsScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mIsScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (!mIsScrolled) {
                            requestCameraPerm();
                        }
                        mIsScrolled = true;
                        break;
                }
            }
        });
    }

    /**
     * Serves the prebuilt views from list; instantiateItem returns the view itself as the page
     * key, which is why isViewFromObject compares by identity.
     */
    class WePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }

        /**
         * Adds the same instance each time a page appears. destroyItem removes it first, so a view
         * is never attached twice.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }
    }
}
