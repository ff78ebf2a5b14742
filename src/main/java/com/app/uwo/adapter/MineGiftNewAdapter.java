/*
 * Shows a list of sent or received gifts as cards from item_mine_gift. Each card shows the gift
 * image, built from the server home URL plus the item's image path, and the gift count after a "×"
 * sign. Spacer views appear only before the first card and after the last, so the row is padded at
 * its outer ends and has no gaps between inner cards.
 */
package com.app.uwo.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.MineSendOrReceiveGiftBean;
import com.app.uwo.R;
import com.app.uwo.databinding.ItemMineGiftBinding;
import com.app.uwo.presenter.ImagePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineGiftNewAdapter extends BaseQuickAdapter<MineSendOrReceiveGiftBean, BaseViewHolder> {
    /**
     * Built with 0, and each display call passes its own placeholder, img_dft.
     */
    private ImagePresenter imagePresenter;

    public MineGiftNewAdapter(@Nullable List<MineSendOrReceiveGiftBean> data) {
        super(R.layout.item_mine_gift, data);
        imagePresenter = new ImagePresenter(0);
    }


    @Override
    protected void convert(BaseViewHolder helper, MineSendOrReceiveGiftBean item) {
        ItemMineGiftBinding binding = DataBindingUtil.bind(helper.itemView);
        imagePresenter.displayImageCachedWithPlaceholder(APIDefineConst.currentServerUrlHome + item.getImage(),binding.itemImage,R.drawable.img_dft);
        binding.tvCount.setText("×" + item.getGift_num());
        if (helper.getAdapterPosition() == 0) {
            binding.viewLeft.setVisibility(View.VISIBLE);
        } else {
            binding.viewLeft.setVisibility(View.GONE);
        }
        // mData is the list held by BaseQuickAdapter; with a single gift, position 0 is both first
        // and last, so both spacers show.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            binding.viewRight.setVisibility(View.VISIBLE);
        } else {
            binding.viewRight.setVisibility(View.GONE);
        }
    }
}
