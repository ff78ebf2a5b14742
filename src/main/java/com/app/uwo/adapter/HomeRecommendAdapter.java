/*
 * Fills the recommended-authors grid. Each row binds the HomeAuthorUserB to the layout and shows a
 * cover image, age, VIP badge and the current location name. The cover is the user's icon when
 * there is no video. When there is a video, it is an image URL built from the video URL plus a
 * suffix from APIDefineConst.
 */
package com.app.uwo.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.uwo.R;
import com.app.uwo.databinding.ItemHomeRecommendAuthorBinding;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeAuthorUserB, BaseViewHolder> {

    private ImagePresenter imagePresenter;

    public HomeRecommendAdapter(@Nullable List<HomeAuthorUserB> data) {
        super(R.layout.item_home_recommend_author, data);

        // The presenter's default is a colour resource, R.color.color_black_alpha8, rather than a
        // drawable.
        imagePresenter = new ImagePresenter(R.color.color_black_alpha8);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeAuthorUserB item) {
        ItemHomeRecommendAuthorBinding mBinding = DataBindingUtil.bind(helper.itemView);
        mBinding.setUser(item);
        // 加载视频封面
        if (TextUtils.isEmpty(item.getU_video())) {
            mBinding.image.setVisibility(View.VISIBLE);
            mBinding.txVideoView.setVisibility(View.GONE);
            imagePresenter.displayImage(false, item.getS_icon(), mBinding.image, R.drawable.avatar_default_women);
        } else {
            mBinding.image.setVisibility(View.VISIBLE);
            mBinding.txVideoView.setVisibility(View.GONE);
            // The cover URL is the video URL with APIDefineConst.currentVideoImageUrl appended.
            imagePresenter.displayImage(false, item.getU_video() + APIDefineConst.currentVideoImageUrl, mBinding.image, R.drawable.avatar_default_women);
        }

        // Age is shown only when the birthday is not the empty string; MessageFormat places the
        // getAge result in front of 岁.
        if (!"".equals(item.getU_bir())) {
            mBinding.tvAges.setText(MessageFormat.format("{0}岁", TimeUtil.getAge(String.valueOf(item.getU_bir()))));
        } else {
            mBinding.tvAges.setVisibility(View.GONE);
        }

        // 加载VIP图标
        mBinding.ivVip.setVisibility(View.VISIBLE);
        // vip_code 1 to 4 picks the matching ic_v badge; any other value hides the badge. Because
        // the badge is made visible just above, a reused row from a VIP user is reset correctly.
        if (item.getVip_code() == 1) {
            mBinding.ivVip.setImageResource(R.drawable.ic_v1);
        } else if (item.getVip_code() == 2) {
            mBinding.ivVip.setImageResource(R.drawable.ic_v2);
        } else if (item.getVip_code() == 3) {
            mBinding.ivVip.setImageResource(R.drawable.ic_v3);
        } else if (item.getVip_code() == 4) {
            mBinding.ivVip.setImageResource(R.drawable.ic_v4);
        } else {
            mBinding.ivVip.setVisibility(View.GONE);
        }

        // 加载位置
        mBinding.tvLocation.setVisibility(View.VISIBLE);
        // Every row shows the same text, RuntimeData's current location name, not a per-user
        // value.
        mBinding.tvLocation.setText(RuntimeData.getInstance().getLocationName());
    }
}
