/*
 * Hosts three ranking tabs for one board type, each a CharmDayFragment, inside a ViewPager with a
 * MagicIndicator tab strip. onAfterCreate reads "p_type", binds the views and then builds the
 * pages, so pageType and both views must exist before setupPages runs. Each tab receives the same
 * "p_type" and its own "t_type". setupIndicator links the tab titles to the pager so that taps and
 * swipes stay in step.
 */
package com.app.uwo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.presenter.Presenter;
import com.app.uwo.R;
import com.app.uwo.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CharmFragment extends BaseFragment {


    private MagicIndicator indicator;
    private ViewPager viewPager;
    private List<Fragment> pages;
    private List<String> titles;
    /**
     * Read from the "p_type" argument and passed unchanged to every child tab. "0" selects ranking
     * types "1", "2" and "3"; any other value selects "5", "6" and "4".
     */
    private String pageType;


    @Override
    protected Presenter getPresenter() {
        // Returns no presenter; each child tab creates its own in its getPresenter.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charm, container, false);
        setRootView(view);
        return view;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("p_type");
        }

        // Order matters: setupPages uses the viewPager and indicator from bindViews and the
        // pageType read above. A missing "p_type" makes setupPages throw on pageType.equals.
        bindViews();
        prepareData();
        setupPages();

    }

    private void bindViews() {
        indicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void prepareData() {
    }

    private void setupPages() {
        // The titles are added in the same order as the pages, so title i labels page i.
        titles = new ArrayList<>();
        titles.add("周榜");
        titles.add("月榜");
        titles.add("总榜");

        pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CharmDayFragment fragment = new CharmDayFragment();
            Bundle bundle = new Bundle();
            // Example: with pageType "1", index 0 gets t_type "5", index 1 gets "6" and index 2
            // gets "4". Only t_type "1" and "5" start loading in CharmDayFragment.onAfterCreate.
            if (pageType.equals("0")) {
                if (i == 0) {
                    bundle.putString("t_type", "1");
                    bundle.putString("p_type", pageType);
                } else if (i == 1) {
                    bundle.putString("t_type", "2");
                    bundle.putString("p_type", pageType);
                } else if (i == 2) {
                    bundle.putString("t_type", "3");
                    bundle.putString("p_type", pageType);
                }
            } else {
                if (i == 0) {
                    bundle.putString("t_type", "5");
                    bundle.putString("p_type", pageType);
                } else if (i == 1) {
                    bundle.putString("t_type", "6");
                    bundle.putString("p_type", pageType);
                } else if (i == 2) {
                    bundle.putString("t_type", "4");
                    bundle.putString("p_type", pageType);
                }
            }
            fragment.setArguments(bundle);
            pages.add(fragment);

        }
        // getChildFragmentManager is used because the pages are fragments nested inside this one.
        FragmentPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        // A limit equal to the page count (3) keeps all three pages' views created while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        setupIndicator();
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows titles, so titles and pages must be the same size.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment. FragmentPagerAdapter calls this only when it holds no
            // fragment for that position yet.
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while titles is still unset.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 10 dp width set below rather than at
                // the title's width. The accelerate and decelerate interpolators shape how its
                // start and end edges move during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.white));


                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView transitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                transitionPagerTitleView.setText(titles.get(index));
                transitionPagerTitleView.setNormalColor(Color.parseColor("#FE9500"));
                transitionPagerTitleView.setTextSize(14);
                transitionPagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                transitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return transitionPagerTitleView;
            }

        });
        indicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator,
        // which moves the line and recolours the titles on a swipe.
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> views;
        private Context context;

        public MyViewPagerAdapter(List<View> views, Context context) {
            this.views = views;
            this.context = context;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }


}
