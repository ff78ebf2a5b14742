/*
 * Ranking screen with two pages: a ViewPager holds two CharmFragment instances, which differ only
 * in their "p_type" argument, "0" or "1". Two header labels select the pages. checkPage keeps the
 * label highlighting and the hint icon in step with the current page, and it is called both from
 * page swipes and from label taps. The hint icon is shown only on the first page and opens the
 * rank hint dialog.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.fragment.CharmFragment;

public class RankingActivity extends UBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_charm_list;
    private TextView tv_heroism_list;
    private ViewPager viewPager;
    private ImageView iv_rank_hint;
    /**
     * Both fragments are created on demand by MyPagerAdapter and cached here, so each page has a
     * single instance.
     */
    private CharmFragment heroismFragment;
    private CharmFragment charmFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_ranking);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                checkPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The screen starts on the first page, with its header styling applied directly.
        checkPage(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_charm_list.setOnClickListener(this);
        tv_heroism_list.setOnClickListener(this);
        iv_rank_hint.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_charm_list = (TextView) findViewById(R.id.tv_charm_list);
        tv_heroism_list = (TextView) findViewById(R.id.tv_heroism_list);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_rank_hint = (ImageView) findViewById(R.id.iv_rank_hint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_charm_list:
                // checkPage is called directly rather than left to onPageSelected, which does not
                // fire when the tapped page is already the current one.
                checkPage(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_heroism_list:
                checkPage(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_rank_hint:
                UDialogManager.getInstance().showRankHintDialog(this);
                break;
            default:
                break;
        }
    }

    /**
     * Positions other than 0 and 1 change nothing.
     */
    private void checkPage(int position) {
        switch (position) {
            case 0:
                tv_charm_list.setBackgroundResource(R.drawable.shape_rangking_top_bg_1);
                tv_heroism_list.setBackgroundResource(R.color.transparent);
                showView(iv_rank_hint);
                break;
            case 1:
                tv_heroism_list.setBackgroundResource(R.drawable.shape_rangking_top_bg_2);
                tv_charm_list.setBackgroundResource(R.color.transparent);
                hideView(iv_rank_hint);
                break;
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            // The page count is fixed at two, matching the two header labels.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets p_type "0", and any other position gets the second fragment with
            // p_type "1". Each fragment is built only once, on first request, and then reused.
            if (position == 0) {
                if (charmFragment == null) {
                    charmFragment = new CharmFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("p_type","0");
                    charmFragment.setArguments(bundle);
                }
                return charmFragment;
            }
            if (heroismFragment == null) {
                heroismFragment = new CharmFragment();
                Bundle bundle = new Bundle();
                bundle.putString("p_type","1");
                heroismFragment.setArguments(bundle);
            }
            return heroismFragment;
        }
    }
}
