/*
 * Hosts the home tabs in a pager that cannot be swiped and passes hide and show on to the card and
 * recommend pages. initView picks the layout from the stored id and the user's sex. With id 0 or
 * sex 1 it builds three pages (card, recommend, nearby) and shows the tab bar; otherwise it builds
 * only the card page, reached through the tabMyBoy button. Tab presses go through
 * tabClickListener, which moves the selection and the pager. Pressing the card tab while it is
 * already showing reloads the cards instead.
 */
package com.app.uwo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.activity.SearchActivity;
import com.app.uwo.activity.base.BaseFragment;
import com.app.uwo.adapter.MyPagerAdapter;
import com.app.uwo.databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private FragmentHomeBinding binding;

    private List<Fragment> fragments = new ArrayList<>();
    private HomeCardFragment cardFragment;
    private HomeRecommendFragment recommendFragment;
    private HomeNearbyFragment11 nearbyFragment;
    private MyPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseTabs();
        } else {
            resumeTabs();
        }
    }

    @Override
    protected void initView() {
        binding.btnLogin.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.tabMyBoy.setOnClickListener(this);
        binding.tabCard.setOnClickListener(tabClickListener);
        binding.tabRecommend.setOnClickListener(tabClickListener);
        binding.tabNearBy.setOnClickListener(tabClickListener);

        int id = SPManager.getInstance().getId();
        // Id 0 is the case the nearby page treats as not logged in; only those users also see the
        // login button.
        if (id == 0 || (id > 0 && UserController.getInstance().getSex() == 1)) {
            binding.layoutTabs.setVisibility(View.VISIBLE);
            binding.tabMyBoy.setVisibility(View.GONE);
            cardFragment = new HomeCardFragment();
            recommendFragment = new HomeRecommendFragment();
            nearbyFragment = new HomeNearbyFragment11();
            fragments.add(cardFragment);
            fragments.add(recommendFragment);
            fragments.add(nearbyFragment);

            if (id == 0) {
                binding.btnLogin.setVisibility(View.VISIBLE);
            }
        } else {
            binding.layoutTabs.setVisibility(View.GONE);
            binding.tabMyBoy.setVisibility(View.VISIBLE);
            cardFragment = new HomeCardFragment();
            fragments.add(cardFragment);
        }
        // Both branches end here, so the pager setup is the same for one page or three.
        binding.vpMain.setNoScroll(true);
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        binding.vpMain.setAdapter(pagerAdapter);
        // Asks the pager to keep every page, so pauseTabs and resumeTabs still reach pages that
        // are off screen.
        binding.vpMain.setOffscreenPageLimit(fragments.size());
        // Selects the recommend tab at start. tabClickListener is a field initializer, so it is
        // already set when initView runs, even though it is declared below.
        tabClickListener.onClick(binding.tabRecommend);
    }

    /**
     * Clears the selection on all three tabs before selecting the pressed one. Pressing the card
     * tab while page 0 is showing calls resetCards to reload from the first page; otherwise it
     * switches page. The indices 0, 1 and 2 follow the order in which initView added the pages.
     */
    private View.OnClickListener tabClickListener = view -> {
        binding.tabCard.setSelected(false);
        binding.tabRecommend.setSelected(false);
        binding.tabNearBy.setSelected(false);
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.tabCard:
                if (binding.vpMain.getCurrentItem() == 0) {
                    cardFragment.resetCards();
                } else {
                    binding.vpMain.setCurrentItem(0);
                }
                break;
            case R.id.tabRecommend:
                binding.vpMain.setCurrentItem(1);
                break;
            case R.id.tabNearBy:
                binding.vpMain.setCurrentItem(2);
                break;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In the single-page layout this button takes the card tab's role and reloads the
            // cards.
            case R.id.tabMyBoy:
                if (cardFragment != null) {
                    cardFragment.resetCards();
                }
                break;
            case R.id.btnLogin:
                ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                break;
            case R.id.btnSearch:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * The null checks are needed because recommendFragment exists only in the three-page layout.
     * The nearby page is not paused or resumed here.
     */
    public void pauseTabs() {
        if (cardFragment != null) {
            cardFragment.pauseCards();
        }
        if (recommendFragment != null) {
            recommendFragment.pauseRecommend();
        }
    }

    public void resumeTabs() {
        if (cardFragment != null) {
            cardFragment.resumeCards();
        }
        if (recommendFragment != null) {
            recommendFragment.resumeRecommend();
        }
    }

    private void showInstallData(String appData) {
        if (TextUtils.isEmpty(appData)) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("OpenInstall");
        dialog.setMessage("这是App安装时获取的数据\n" + appData);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog d = dialog.create();
        d.setCanceledOnTouchOutside(false);
        d.show();
    }
}
