/*
 * Binds locally stored chat conversations into a swipe-menu list, newest first. updateMessages
 * sorts the incoming list by its numeric date and hands it to BaseQuickAdapter, whose convert
 * callback fills each row from one ChatMessageDbBean. Each row has two tap targets: the row body
 * goes to the item click listener, and the swipe menu's right button removes the row and its
 * stored record through ChatMessageLocalUtils.
 */
package com.app.uwo.adapter;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.uwo.R;
import com.app.uwo.databinding.SwipeMenuItemBinding;
import com.app.uwo.db.dbbean.ChatMessageDbBean;
import com.app.uwo.db.dbbean.ChatMessageLocalUtils;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.SpanStringUtils;
import com.app.uwo.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class ChatMessageAdapter extends BaseQuickAdapter<ChatMessageDbBean, BaseViewHolder> {
    /**
     * One image loader, created in the constructor and used for every row.
     */
    private ImagePresenter imagePresenter;

    public ChatMessageAdapter() {
        super(R.layout.swipe_menu_item);
        imagePresenter = new ImagePresenter(0);
    }

    /**
     * 以 发送消息的最新时间进行排列
     */
    private void sortByTime(final List<ChatMessageDbBean> list) {
        // The comparator subtracts date1 from date2, so larger dates sort first: dates "100" and
        // "250" give 250 - 100 = 150, which puts the "250" row before the "100" row. Each date
        // must parse as an int, or Integer.valueOf throws NumberFormatException and the sort
        // stops.
        Collections.sort(list, (data1, data2) -> {
            String date1 = data1.getDate();
            String date2 = data2.getDate();
            long dataLong1 = Integer.valueOf(date2);
            long dataLong2 = Integer.valueOf(date1);
            return (int) (dataLong1 - dataLong2);
        });
    }


    /**
     * Null clears the current rows and redraws. Any other list is sorted in place, which also
     * reorders the caller's list, and then becomes the adapter's data.
     */
    public void updateMessages(List<ChatMessageDbBean> list) {
        if (list == null) {
            mData.clear();
            notifyDataSetChanged();
            return;
        }
        sortByTime(list);
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageDbBean item) {
        // Rows are recycled, so each branch below sets its view, which clears values left over
        // from an earlier message.
        final SwipeMenuItemBinding mbind = DataBindingUtil.bind(helper.itemView);
        if (!TextUtils.isEmpty(item.getIcon())) {
            // Sex 0 gets the women placeholder and any other value the man placeholder. An empty
            // icon shows the round default and loads nothing.
            if (item.getSex() == 0)
                imagePresenter.displayImage(true, item.getIcon(), mbind.ivItemAvatar, R.drawable.avatar_default_squar_women);
            else {
                imagePresenter.displayImage(true, item.getIcon(), mbind.ivItemAvatar, R.drawable.avatar_default_squar_man);
            }
        } else {
            mbind.ivItemAvatar.setImageResource(R.drawable.avatar_default_round);
        }
        AddVipImgUtils.setHeaderBorder(mbind.ivVipCode, item.getVip());
        if (!TextUtils.isEmpty(item.getUserName())) {
            mbind.tvNameInteraction.setText(item.getUserName());
        } else {
            mbind.tvNameInteraction.setText("");
        }

        if (!TextUtils.isEmpty(item.getDate())) {
            // The date string is parsed as an int, and TimeUtil formats it for the row's time
            // label.
            mbind.tvTimeInteraction.setText(TimeUtil.formatChatDateTime(Integer.valueOf(item.getDate())));
        } else {
            mbind.tvTimeInteraction.setText("");
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            // The content is URL-decoded before its emotion codes are turned into inline images.
            mbind.tvContentInteraction.setText(SpanStringUtils.buildEmotionText(1,
                    mContext, mbind.tvContentInteraction, CommonUtils.urlDecode(item.getContent())));
        } else {
            mbind.tvContentInteraction.setText("");
        }
        // The badge shows only for a positive unread count, so zero or a negative count hides it.
        if (item.getUnreadMessage() > 0) {
            mbind.tvCount.setVisibility(View.VISIBLE);
            mbind.tvCount.setText(item.getUnreadMessage() + "");
        } else {
            mbind.tvCount.setVisibility(View.GONE);
        }

        // Taps that BaseUtils.isDoubleClick reports as repeated are dropped. The position sent to
        // the listener subtracts the header rows so that it indexes the data list.
        mbind.rlItem.setOnClickListener(view -> {
            if (BaseUtils.isDoubleClick()) return;
            if (getOnItemClickListener() != null)
                getOnItemClickListener().onItemClick(ChatMessageAdapter.this, helper.itemView,
                        helper.getAdapterPosition() - getHeaderLayoutCount());
        });
        mbind.llRightMenu.setOnClickListener(view -> {
            if (BaseUtils.isDoubleClick()) return;
            mbind.swipeMenu.quickClose();
            // The row is dropped from the adapter list first. The stored record is then looked up
            // by RName and deleted if it exists.
            mData.remove(helper.getAdapterPosition() - getHeaderLayoutCount());
            ChatMessageDbBean messageDbBean = ChatMessageLocalUtils.getInstance().findByRName(item.getRName());
            if (!BaseUtils.isNull(messageDbBean)) {
                ChatMessageLocalUtils.getInstance().deleteMessage(messageDbBean);
            }
            notifyDataSetChanged();
        });
        // Sends avatar taps to BaseQuickAdapter's child click listener.
        helper.addOnClickListener(R.id.iv_item_avatar);

    }
}
