/*
 * Runs the Mine tab. initView finds the views and makes this fragment the click listener of seven
 * rows, and onClick sends each tap on by the row's id. reloadData fires five presenter requests
 * whenever the tab becomes visible. Each result comes back through an IMineView callback that
 * fills one part of the screen, so the parts update in whatever order the replies arrive. Anchor
 * signing takes two steps: the tap fetches the sign conditions, and a dialog showing them calls
 * signInAsAnchor only when confirmed.
 */
package com.app.uwo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.PublishMyListP;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.SignConditionP;
import com.app.baseproduct.net.model.protocol.bean.MineSendOrReceiveGiftBean;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.activity.OtherWorldActivity;
import com.app.uwo.activity.RankingActivity;
import com.app.uwo.activity.SettingActivity;
import com.app.uwo.activity.WalletActivity;
import com.app.uwo.adapter.MineGiftNewAdapter;
import com.app.uwo.iview.IMineView;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.MinePresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的：资料、余额、认证状态、收到的礼物、动态，以及设置、钱包、排行榜等入口。
 */
public class MineFragment extends BaseFragment implements IMineView, View.OnClickListener {

    private MinePresenter presenter;
    /**
     * One image presenter, reused for each avatar load.
     */
    private ImagePresenter imagePresenter = new ImagePresenter(0);
    private ImageView ivAvatar;
    private TextView tvNick, tvId, tvBalance, tvRealName, tvWorldCount, tvAppointmentCount;
    /**
     * The adapter holds this same list, so giftListSuccess changes it in place and then notifies
     * the adapter.
     */
    private List<MineSendOrReceiveGiftBean> gifts = new ArrayList<>();
    private MineGiftNewAdapter giftAdapter;

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MinePresenter(this);
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initView() {
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        tvWorldCount = (TextView) findViewById(R.id.tv_world_count);
        tvAppointmentCount = (TextView) findViewById(R.id.tv_appointment_count);
        RecyclerView rvGift = (RecyclerView) findViewById(R.id.rv_gift);
        rvGift.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new MineGiftNewAdapter(gifts);
        rvGift.setAdapter(giftAdapter);
        // Each id must exist in fragment_mine, or findViewById returns null here; onClick tells
        // the rows apart by the same ids.
        int[] rows = {R.id.ll_wallet, R.id.ll_ranking, R.id.ll_my_world, R.id.ll_real_name, R.id.ll_appointment,
                R.id.ll_anchor_sign, R.id.ll_setting};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Also on the way back from Settings, Wallet and the rest, so their changes show. */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume when the activity resumes, so it loads nothing
        // then; onHiddenChanged loads once the tab is shown.
        if (!isHidden()) {
            reloadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wallet) {
            startActivity(new Intent(mActivity, WalletActivity.class));
        } else if (id == R.id.ll_ranking) {
            startActivity(new Intent(mActivity, RankingActivity.class));
        } else if (id == R.id.ll_my_world) {
            // My posts: the user's world page given the signed-in user ("我的世界", own posts deletable);
            // MyWorldActivity is a placeholder that loads nothing.
            startActivity(new Intent(mActivity, OtherWorldActivity.class).putExtra("param", UserController.getInstance().getCurrentLocalUser()));
        } else if (id == R.id.ll_real_name) {
            // The real-name row only routes on; the status text comes from realNameAuthSuccess.
            ControllerFactory.getCurrentFunctionRouterImpl().gotoAuth();
        } else if (id == R.id.ll_appointment) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoAppointment(mActivity);
        } else if (id == R.id.ll_anchor_sign) {
            // The dialog needs the conditions first, so this tap only asks for them, and
            // signConditionSuccess shows the dialog.
            presenter.loadSignCondition();
        } else if (id == R.id.ll_setting) {
            startActivity(new Intent(mActivity, SettingActivity.class));
        }
    }

    @Override
    public void reloadData() {
        presenter.loadUserProfile();
        presenter.loadRealNameStatus();
        presenter.loadUserWords();
        presenter.loadAppointmentCount();
        // The gifts are asked for by the id stored under "id", sent as a string, so 25 becomes
        // "25".
        presenter.loadNewUserGifts(String.valueOf(SPManager.getInstance().getInt("id")));
    }

    @Override
    public void userInfoSuccess(UserSimpleB user) {
        tvNick.setText(user.getU_nick());
        tvId.setText(getString(R.string.lbl_user_id, user.getId()));
        // A missing balance shows as zero instead of failing.
        BigDecimal balance = user.getU_num() == null ? BigDecimal.ZERO : user.getU_num();
        // ROUND_DOWN cuts the value off at two decimals and never rounds up: 12.349 becomes
        // "12.34", and 7 becomes "7.00" before BaseUtils.stripTrailingZeros gets it.
        tvBalance.setText(getString(R.string.lbl_balance_ub, BaseUtils.stripTrailingZeros(balance.setScale(2, BigDecimal.ROUND_DOWN).toString())));
        // The round default avatar is what the presenter is given for this view when the icon is
        // missing or loading.
        imagePresenter.displayImage(false, user.getU_icon(), ivAvatar, R.drawable.avatar_default_round);
    }

    /**
     * e_state: empty not submitted, "0" under review, "2" rejected, anything else verified (the
     * same reading as the router's authentication check).
     */
    @Override
    public void realNameAuthSuccess(RealNameAuthP realNameAuthP) {
        // With no record in the list, the row stays at not submitted; a state of "1", for example,
        // falls to the last branch and shows verified.
        int text = R.string.lbl_auth_none;
        if (!BaseUtils.isEmptyList(realNameAuthP.getList())) {
            String state = realNameAuthP.getList().get(0).getE_state();
            if (BaseUtils.isEmptyString(state)) {
                text = R.string.lbl_auth_none;
            } else if (state.equals("0")) {
                text = R.string.lbl_auth_review;
            } else if (state.equals("2")) {
                text = R.string.lbl_auth_failed;
            } else {
                text = R.string.lbl_auth_done;
            }
        }
        tvRealName.setText(text);
    }

    @Override
    public void signConditionSuccess(SignConditionP signConditionP) {
        // Without a condition entry, no dialog opens and the tap has no visible effect.
        if (BaseUtils.isEmptyList(signConditionP.getList())) {
            return;
        }
        UDialogManager.getInstance().showIdentitySignDialog(mActivity, signConditionP.getList().get(0), new UDialogManager.EventListener() {
            @Override
            public void sureListener() {
                // Only confirming signs the user up; cancelling, or the custom action, does
                // nothing.
                presenter.signInAsAnchor();
            }

            @Override
            public void cancleListener() {
            }

            @Override
            public void customListener(Object object) {
            }
        });
    }

    @Override
    public void giftListSuccess(List<MineSendOrReceiveGiftBean> giftList) {
        // The old gifts are cleared first, so a null reply shows an empty row and not stale gifts.
        gifts.clear();
        if (giftList != null) {
            gifts.addAll(giftList);
        }
        giftAdapter.notifyDataSetChanged();
    }

    /** The presenter asks for one post (page 1, one a page): the row shows the latest one. */
    @Override
    public void worldDataSuccess(PublishMyListP publishMyListP) {
        boolean none = publishMyListP == null || BaseUtils.isEmptyList(publishMyListP.getList());
        // The post text is URL-decoded before it is shown, and the row is blank when there is no
        // post.
        tvWorldCount.setText(none ? "" : CommonUtils.urlDecode(publishMyListP.getList().get(0).getContent()));
    }

    @Override
    public void countSuccess(int count) {
        // Shows the appointment count exactly as the presenter returns it.
        tvAppointmentCount.setText(String.valueOf(count));
    }

    @Override
    public void setUnreadCount(int count) {
    }

    @Override
    public void tokenSuccess(String msg) {
    }

    @Override
    public void showError() {
        // An error reported to this view sets the real-name row to the not-submitted text; the
        // other rows keep what they already show.
        tvRealName.setText(R.string.lbl_auth_none);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void setGenderSuccess(int position) {
    }

    @Override
    public void refreshSuccess() {
        // After a refresh succeeds, only the profile is fetched again; the other rows keep their
        // last values until the next reloadData.
        presenter.loadUserProfile();
    }
}
