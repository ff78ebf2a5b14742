/*
 * Shows comments newest first in a RecyclerView: setData appends, or replaces after
 * setClearOnUpdate(true), and then re-sorts the whole list by s_time in descending order. Each row
 * shows a VIP border, avatar, decoded text, nickname and time, plus a delete icon on every row
 * when the constructor flag is set or only on the signed-in user's comments when it is not. Taps
 * on delete and avatar go to the OnClickListener, which must be set before they happen.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.CommentB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorldDetailsCommentAdapter extends RecyclerView.Adapter<WorldDetailsCommentAdapter.ViewHolder> {

    private List<CommentB> comments;
    private Context context;
    private boolean clearOnSet;
    private OnClickListener listener;
    private boolean showDelete=false;
    private ImagePresenter presenter;

    public WorldDetailsCommentAdapter(Context context,boolean showDelete) {
        this.context = context;
        this.comments = new ArrayList<>();
        this.showDelete=showDelete;
        presenter = new ImagePresenter(R.drawable.img_dft);
    }

    /**
     * Drops the comment at position and redraws every row; the remaining comments stay in sorted
     * order.
     */
    public void removeItem(int position) {
        comments.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setClearOnUpdate(boolean clear) {
        clearOnSet = clear;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }
    /**
     * Sorts in place by s_time read as integers, larger first: with times 100 and 200,
     * compare(100, 200) returns 200 - 100 = 100, so 200 comes first. Every s_time must be a
     * numeric string or Integer.valueOf throws.
     */
    private void sortByTime(List<CommentB> messageList) {
        Collections.sort(messageList,new Comparator<CommentB>() {
            @Override
            public int compare(CommentB msg1, CommentB msg2) {
                return (int) (Integer.valueOf(msg2.getS_time())-Integer.valueOf(msg1.getS_time()));
            }
        });
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CommentB> commentBs) {
        if (clearOnSet) {
            comments.clear();
        }

        // Because the whole list is sorted after appending, a later page can mix in among earlier
        // rows by time instead of staying at the end.
        comments.addAll(commentBs);
        sortByTime(comments);
        notifyDataSetChanged();
    }

    /**
     * position is ignored and every row is rebound.
     */
    public void refresh(int position) {

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommentB comment = comments.get(position);
        // Fields that are empty are reset, so a row rebound to another comment after the list
        // changes does not keep the text or avatar from an earlier comment.
        if (!BaseUtils.isNull(comment.getVip_code())){
            AddVipImgUtils.setHeaderBorder(holder.vipIcon,comment.getVip_code());
        } else {
            holder.vipIcon.setImageDrawable(null);
        }
        if (!BaseUtils.isEmptyString(comment.getS_icon())) {
            presenter.displayImage(true, comment.getS_icon(), holder.avatarView, R.drawable.avatar_default_round);
        } else {
            holder.avatarView.setImageResource(R.drawable.avatar_default_round);
        }
        if (!BaseUtils.isEmptyString(comment.getCon())) {
            holder.contentView.setText(CommonUtils.urlDecode(comment.getCon()));
        } else {
            holder.contentView.setText("");
        }
        if (!BaseUtils.isEmptyString(comment.getU_nick())) {
            holder.nameView.setText(comment.getU_nick());
        } else {
            holder.nameView.setText("");
        }
        if (!BaseUtils.isEmptyString(comment.getS_time())) {
            holder.timeView.setText(TimeUtil.formatChatDateTime(TimeUtil.formatTimestamp(Integer.valueOf(
                    comment.getS_time()), "")));
        } else {
            holder.timeView.setText("");
        }
        if (showDelete){
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }else {
            // u_id must be a numeric string; it is compared as an int with the id stored under
            // "id".
            if (Integer.valueOf(comment.getU_id()) == SPManager.getInstance().getInt("id")) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at this bind; after removeItem the full redraw
                // rebinds these listeners with updated positions.
                listener.onClickDel(comment.getId(), position);
            }
        });
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickHeard(comment.getU_id());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }
    public interface OnClickListener {
        void onClickDel(String id, int postion);
        void onClickHeard(String u_id);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        ImageView deleteIcon;
        ImageView vipIcon;
        ViewHolder(View view) {
            super(view);
            nameView=(TextView) view.findViewById(R.id.tv_name);
            avatarView=(CircleImageView) view.findViewById(R.id.iv_avatar);
            timeView=(TextView) view.findViewById(R.id.tv_time);
            contentView=(TextView) view.findViewById(R.id.tv_content);
            deleteIcon=(ImageView) view.findViewById(R.id.iv_delete);
            vipIcon=(ImageView) view.findViewById(R.id.iv_vip_code);
        }
    }
}
