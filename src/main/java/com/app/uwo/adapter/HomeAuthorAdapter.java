/*
 * Shows author avatars from UserSimpleB items. convert loads each user's icon with a placeholder
 * chosen by the user's sex.
 */
package com.app.uwo.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.uwo.R;
import com.app.uwo.databinding.ItemHomeAuthorBinding;
import com.app.uwo.presenter.ImagePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeAuthorAdapter  extends BaseQuickAdapter<UserSimpleB, BaseViewHolder> {
    private ImagePresenter imagePresenter;
    public HomeAuthorAdapter( @Nullable List<UserSimpleB> data) {
        super(R.layout.item_home_author, data);
        imagePresenter=new ImagePresenter(0);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserSimpleB item) {
        ItemHomeAuthorBinding bind = DataBindingUtil.bind(helper.itemView);
        int header_image = R.drawable.avatar_default_women;
        // Sex 0 uses the women placeholder and any other value the man placeholder.
        if (item.getU_sex() == 0) {
            header_image = R.drawable.avatar_default_women;
        } else {
            header_image = R.drawable.avatar_default_man;
        }
        imagePresenter.displayImage(true, item.getU_icon(), bind.ivHeader, header_image);


    }
}
