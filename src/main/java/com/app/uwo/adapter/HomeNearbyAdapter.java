/*
 * Fills each row of a nearby-users list built on BaseQuickAdapter. It binds one HomeAuthorUserB to
 * the row through data binding, then sets the avatar, age, distance, remark and first tag by hand.
 * Taps on the live and chat buttons are not handled here; they are registered as child clicks, so
 * the owner of the adapter receives them.
 */
package com.app.uwo.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.databinding.ItemHomeNearbyBinding;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeNearbyAdapter extends BaseQuickAdapter<HomeAuthorUserB, BaseViewHolder> {

    private ImagePresenter imagePresenter;

    public HomeNearbyAdapter(@Nullable List<HomeAuthorUserB> data) {
        super(R.layout.item_home_nearby, data);

        imagePresenter = new ImagePresenter(R.drawable.avatar_default_round);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeAuthorUserB item) {

        ItemHomeNearbyBinding mBinding = DataBindingUtil.bind(helper.itemView);
        mBinding.setAuthor(item);

        imagePresenter.displayImage(false, item.getS_icon(), mBinding.avatar, R.drawable.avatar_default_round);

        // Age comes from TimeUtil.getAge on the birthday turned into a string, with 岁 appended, so
        // a result of 25 shows as "25岁".
        mBinding.tvFirst.setText(TimeUtil.getAge(item.getU_bir() + "") + "岁");

        // Rows with anchor_type 2 show the value getOrCreateRandomCode returns for the anchor id,
        // followed by "km", instead of the formatted distance from the item.
        if (item.getAnchor_type() == 2) {
            mBinding.tvSecond.setText(SPManager.getInstance().getOrCreateRandomCode(item.getAnchor_id()) + "km");
        } else {
            mBinding.tvSecond.setText(CommonUtils.formatDistanceNoBrackets(item.getDistance()));
        }
        mBinding.tvFifth.setVisibility(TextUtils.isEmpty(item.getU_remark()) ? View.GONE : View.VISIBLE);
        mBinding.tvFifth.setText(CommonUtils.urlDecode(item.getU_remark()));
        if (TextUtils.isEmpty(item.getU_s_tag())) {
            mBinding.tvSixth.setVisibility(View.GONE);
        } else {
            mBinding.tvSixth.setVisibility(View.VISIBLE);
            // Only the first comma-separated tag is shown, so "music,travel" shows "music".
            mBinding.tvSixth.setText(item.getU_s_tag().split(",")[0]);
        }

        // Clicks on btnLive and btnChat are routed to the adapter's item-child click listener, not
        // handled in this class.
        helper.addOnClickListener(R.id.btnLive, R.id.btnChat);

    }
}
