/*
 * Binds gift entries into a list, showing each gift's image, price and title. The image path on
 * each item is relative and gets the current home server URL as a prefix.
 */
package com.app.uwo.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;

import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;
import com.app.uwo.R;
import com.app.uwo.databinding.ItemGiftBinding;
import com.app.uwo.presenter.ImagePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GiftPopNewAdapter extends BaseQuickAdapter<LiveGiftInfoB, BaseViewHolder> {
    private ImagePresenter imagePresenter = new ImagePresenter(0);

    public GiftPopNewAdapter(@Nullable List<LiveGiftInfoB> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGiftInfoB item) {
        ItemGiftBinding bind = DataBindingUtil.bind(helper.itemView);
        // An image path "g.png" loads from currentServerUrlHome + "g.png", with img_dft as the
        // placeholder.
        imagePresenter.displayImageCachedWithPlaceholder(APIDefineConst.currentServerUrlHome + item.getImage(),
                bind.imgGiftUrl, R.drawable.img_dft);
        // The amount gets a "UB" suffix, so 10 shows as "10UB".
        bind.txtAmount.setText(item.getUb() + "UB");
        bind.txtGiftName.setText(item.getTitle());

    }
}
