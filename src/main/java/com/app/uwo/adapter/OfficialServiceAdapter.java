/*
 * Shows a customer service chat as bubbles: messages whose u_id matches the stored user id go on
 * the right, all others on the left. A message of type "1" is an image; any other type is text,
 * rendered through SpanStringUtils for emotion markup. addMessage and addMessages share firstTime
 * and lastTime to decide which messages show a time stamp, so the order in which single messages
 * and pages arrive changes which stamps appear. Left-side images load from the server home URL
 * plus the message path, and any non-empty image opens a preview when tapped.
 */
package com.app.uwo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.UserKfB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.SpanStringUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class OfficialServiceAdapter extends RecyclerView.Adapter<OfficialServiceAdapter.ViewHolder> {
    private List<UserKfB> messages;
    private Context context;
    /**
     * Reference time in milliseconds that incoming messages are compared with. addMessage sets it
     * only when the list is empty; addMessages moves it to each message that gets a stamp.
     * Clearing the list does not reset it.
     */
    private long firstTime;
    /**
     * Written alongside firstTime; the shown code reads it only in addMessages, to check whether
     * it is still below 1.
     */
    private long lastTime;
    private ImagePresenter imagePresenter;
    private OnClickListener listener;
    private int pendingIndex;

    public OfficialServiceAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
        imagePresenter = new ImagePresenter(R.drawable.avatar_default_round);
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Orders oldest first by parsing add_time on both sides of every comparison, so each message's
     * add_time must be parseable by TimeUtil.parseDateTime.
     */
    private void sortMessagesByTime(List<UserKfB> list) {
        Collections.sort(list, new Comparator<UserKfB>() {
            @Override
            public int compare(UserKfB lhs, UserKfB rhs) {
                Date date1 = TimeUtil.parseDateTime(lhs.getAdd_time());
                Date date2 = TimeUtil.parseDateTime(rhs.getAdd_time());
                if (date1.after(date2)) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    private void sortByTimeDescending(List<UserKfB> list) {
        Collections.sort(list, new Comparator<UserKfB>() {
            @Override
            public int compare(UserKfB o1, UserKfB o2) {
                Date date = TimeUtil.parseDateTime(o1.getAdd_time());
                Date date2 = TimeUtil.parseDateTime(o2.getAdd_time());
                if (date2.after(date)) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Right-side binding: type "1" shows only the image view, and every other type, including
     * unknown ones, is shown as text. All other content views are hidden each time because holders
     * are recycled across message types.
     */
    private void bindSelfMessage(ViewHolder holder, int position, UserKfB msg, String type) {
        holder.setLeftSide(false);
        switch (type) {
            case "1":
                //图片
                holder.rightGiftImage.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightMsgText.setVisibility(View.GONE);
                holder.rightVoice.setVisibility(View.GONE);
                holder.rightNotes.setVisibility(View.GONE);
                bindImage(holder.rightImage, msg, false);
                break;
            default:
                holder.rightGiftImage.setVisibility(View.GONE);
                holder.rightNotes.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.GONE);
                holder.rightMsgText.setVisibility(View.VISIBLE);
                holder.rightVoice.setVisibility(View.GONE);
                if (!BaseUtils.isNull(holder.rightMsgText) && !BaseUtils.isEmptyString(msg.getMsg())) {
                    holder.rightMsgText.setText(SpanStringUtils.buildEmotionText(1, context, holder.leftMsgText, msg.getMsg()));
                }
                break;
        }
    }

    /**
     * On an empty list the message sets both times and always gets a stamp. Otherwise it is
     * stamped when TimeUtil reports it at least an hour from firstTime. Because firstTime is not
     * moved here, first at T and then T+2h and T+3h: both later messages are stamped.
     */
    public void addMessage(UserKfB message) {
        if (this.messages.size() > 0) {
            if (TimeUtil.isAtLeastOneHourApart(TimeUtil.parseDateTimeMillis(message.getAdd_time()), firstTime)) {
                lastTime = TimeUtil.parseDateTimeMillis(message.getAdd_time());
                message.setShowTime(true);
            }
        } else {
            firstTime = TimeUtil.parseDateTimeMillis(message.getAdd_time());
            lastTime = TimeUtil.parseDateTimeMillis(message.getAdd_time());
            message.setShowTime(true);
        }
        // Each single addition triggers a full refresh, not a range insert.
        this.messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Only the list is cleared; firstTime and lastTime keep their values, so the next additions
     * are still measured against the old reference time.
     */
    public void clearMessages(){
        messages.clear();
        notifyDataSetChanged();
    }
    /**
     * Sorts the incoming page oldest first in place, then walks it. In a page of two or more, a
     * message is stamped when it is at least an hour from firstTime, and firstTime then moves to
     * it. Example on a fresh adapter, where firstTime starts at 0: 10:00 is stamped, 10:20 is not,
     * and 11:30 is stamped. A page of exactly one message is always stamped and resets both times.
     * The page is appended after existing rows, not merged into their order.
     */
    public void addMessages(List<UserKfB> messages) {
        sortMessagesByTime(messages);
        for (int i = 0; i < messages.size(); i++) {
            if (messages.size() > 1) {
                if (TimeUtil.isAtLeastOneHourApart(firstTime, TimeUtil.parseDateTimeMillis(messages.get(i).getAdd_time()))) {
                    // A value below 1 means lastTime was never set, so it takes the first stamped
                    // time and later stamps in this loop leave it alone.
                    if (lastTime < 1) {
                        lastTime = TimeUtil.parseDateTimeMillis(messages.get(i).getAdd_time());
                    }
                    firstTime = TimeUtil.parseDateTimeMillis(messages.get(i).getAdd_time());
                    messages.get(i).setShowTime(true);
                }
            } else {
                lastTime = TimeUtil.parseDateTimeMillis(messages.get(i).getAdd_time());
                firstTime = TimeUtil.parseDateTimeMillis(messages.get(i).getAdd_time());
                messages.get(i).setShowTime(true);
            }

        }
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserKfB message = this.messages.get(position);
        // The logged-in id is stored as an int under "id" in SPManager and compared as text with
        // u_id, so id 42 matches "42". A null u_id throws here.
        if (message.getU_id().equals(String.valueOf(SPManager.getInstance().getInt("id")))) {
            if (message.isShowTime()) {
                holder.rightTimeText.setVisibility(View.VISIBLE);
                // The stamp shows the raw add_time string, not a reformatted time.
                if (!BaseUtils.isEmptyString(message.getAdd_time())) {
                    holder.rightTimeText.setText(message.getAdd_time());
                }
            } else {
                holder.rightTimeText.setVisibility(View.GONE);
            }
            bindSelfMessage(holder, position, message, getMessageType(position));
        } else {
            if (message.isShowTime()) {
                holder.leftTimeText.setVisibility(View.VISIBLE);
                if (!BaseUtils.isEmptyString(message.getAdd_time())) {
                    holder.leftTimeText.setText(message.getAdd_time());
                }
            } else {
                holder.leftTimeText.setVisibility(View.GONE);
            }
            bindOtherMessage(holder, position, message, getMessageType(position));
        }
    }

    private String getMessageType(int position) {
        return messages.get(position).getType();
    }

    /**
     * Mirrors bindSelfMessage for the left side; image messages here load with the server home URL
     * prefix.
     */
    private void bindOtherMessage(ViewHolder holder, int position, UserKfB message, String type) {
        holder.setLeftSide(true);
        final UserKfB msg = message;
        switch (type) {
            case "1":
                //图片
                holder.leftGiftImage.setVisibility(View.GONE);
                holder.leftNotes.setVisibility(View.GONE);
                holder.leftMsgText.setVisibility(View.GONE);
                holder.leftVoice.setVisibility(View.GONE);
                holder.leftImage.setVisibility(View.VISIBLE);
                bindImage(holder.leftImage, msg, true);
                break;
            default:
                holder.leftGiftImage.setVisibility(View.GONE);
                holder.leftNotes.setVisibility(View.GONE);
                holder.leftMsgText.setVisibility(View.VISIBLE);
                holder.leftVoice.setVisibility(View.GONE);
                holder.leftImage.setVisibility(View.GONE);
                if (!BaseUtils.isNull(holder.leftMsgText) && !BaseUtils.isEmptyString(msg.getMsg())) {
                    holder.leftMsgText.setText(SpanStringUtils.buildEmotionText(1, context, holder.leftMsgText, msg.getMsg()));
                }
                break;
        }
    }

    /**
     * The message text holds the image path, and nothing happens when it is empty. With
     * isServerImage, both display and preview prepend the server home URL. Otherwise display uses
     * the path as given, while the preview prepends currentImageUrl.
     */
    private void bindImage(CircleImageView imageView, final UserKfB message, final boolean isServerImage) {
        if (!BaseUtils.isEmptyString(message.getMsg())) {
            imagePresenter.displayImage(false, isServerImage ? APIDefineConst.currentServerUrlHome + message.getMsg() : message.getMsg(), imageView, R.drawable.img_dft);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageItem> contents = new ArrayList<>();
                    ImageItem item = new ImageItem();
                    item.setPath(isServerImage ? APIDefineConst.currentServerUrlHome + message.getMsg() : APIDefineConst.currentImageUrl + message.getMsg());
                    contents.add(item);
                    // The context is cast to Activity to open the preview, so the adapter must be
                    // built with an Activity.
                    BaseUtils.openImagePreview((Activity) context, contents);
                }
            });
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Every row inflates both a left and a right bubble. setLeftSide shows one side and hides the
     * other, then the binders pick which content view inside that side is visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View leftLayout;
        private View rightLayout;
        private TextView leftTimeText;
        private TextView rightTimeText;
        private TextView leftMsgText;
        private TextView rightMsgText;
        private CircleImageView leftImage;
        private CircleImageView rightImage;
        private View leftVoice;
        private View rightVoice;
        private LinearLayout leftNotes;
        private LinearLayout rightNotes;
        private TextView deductText;//扣费文字
        private ImageView leftGiftImage;
        private ImageView rightGiftImage;

        ViewHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.rl_chat_left);
            rightLayout = itemView.findViewById(R.id.rl_chat_right);
            leftTimeText = (TextView) itemView.findViewById(R.id.txt_chat_lasttime);
            rightTimeText = (TextView) itemView.findViewById(R.id.txt_chat_lasttime2);
            leftMsgText = (TextView) itemView.findViewById(R.id.txt_chat_lastmsg);
            rightMsgText = (TextView) itemView.findViewById(R.id.txt_chat_lastmsg2);
            leftImage = (CircleImageView) itemView.findViewById(R.id.img_chat_img);
            rightImage = (CircleImageView) itemView.findViewById(R.id.img_chat_img2);
            // Image bubbles get fixed corner rounding once, when the holder is created.
            leftImage.setRoundRadius(10, 10);
            rightImage.setRoundRadius(10, 10);
            leftVoice = itemView.findViewById(R.id.rl_voice);
            rightVoice = itemView.findViewById(R.id.rl_voice2);
            leftNotes = (LinearLayout) itemView.findViewById(R.id.ll_video_notes);
            rightNotes = (LinearLayout) itemView.findViewById(R.id.ll_video_notes2);
            deductText = (TextView) itemView.findViewById(R.id.tv_deduct_ub);
            leftGiftImage = (ImageView) itemView.findViewById(R.id.img_chat_img_gift);
            rightGiftImage = (ImageView) itemView.findViewById(R.id.img_chat_img_gift2);
        }

        public void setLeftSide(boolean leftSide) {
            if (leftSide) {
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);
            } else {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
            }
        }
    }


}
