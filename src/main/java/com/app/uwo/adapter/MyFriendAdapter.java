/*
 * Lists the user's friends with avatar, nickname and VIP border, and forwards taps on the chat,
 * video and avatar views to a listener set by the host. updateFriends adds a page of FriendsListP
 * results. When the presenter reports loading, it first clears the list, so a reload replaces rows
 * while later pages are appended. Binding reads each friend's joined user record; rows without one
 * still get their click handlers.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.FriendsListP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.MyFriendPresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendAdapter extends RecyclerView.Adapter<MyFriendAdapter.ViewHolder> {
    private Context context;
    /**
     * Changed only by updateFriends and clearFriends, and each change is followed by a full
     * refresh.
     */
    private List<FriendB> friends;
    private MyFriendPresenter presenter;
    /**
     * The click handlers call this directly, so setListener must run before any row can be tapped.
     */
    private OnClickListener listener;
    private ImagePresenter imagePresenter;

    public MyFriendAdapter(Context context, MyFriendPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        friends = new ArrayList<>();
        imagePresenter = new ImagePresenter(R.drawable.avatar_default_round);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public MyFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_friend_list, viewGroup, false);
        return new MyFriendAdapter.ViewHolder(view);
    }

    /**
     * The presenter's isLoading flag chooses replace or append: while true, old friends are
     * dropped before the new page goes in; otherwise the page is added after them.
     */
    public void updateFriends(FriendsListP data) {
        if (presenter.isLoading()) {
            friends.clear();
        }
        friends.addAll(data.getList());
        notifyDataSetChanged();
    }

    public void clearFriends(){
        friends.clear();
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FriendB friend = this.friends.get(position);
        // Avatar, nickname and border come from the joined user. When that record is null, or its
        // icon or nickname is empty, those views keep what a recycled holder last showed.
        if (!BaseUtils.isNull(friend.getJoin())) {
            //加载头像
            if (!BaseUtils.isEmptyString(friend.getJoin().getS_icon())) {
                imagePresenter.displayImage(true, friend.getJoin().getS_icon(), holder.avatar, R.drawable.avatar_default_round);
            }
            //加载昵称
            if (!BaseUtils.isEmptyString(friend.getJoin().getU_nick())) {
                holder.nameText.setText(friend.getJoin().getU_nick());
            }
            AddVipImgUtils.setHeaderBorder(holder.vipCodeImage, friend.getJoin().getVip_code());
        }
        holder.privateChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list and the position captured at bind time are passed along, so the
                // listener can use neighbouring friends. The position is not refreshed if rows
                // shift without a rebind.
                listener.onClickItemChat(friend, friends, position);
            }
        });
        holder.videoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickItemVideo(friend);
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar taps report the joined user's id and do nothing when there is no joined
                // record.
                if (!BaseUtils.isNull(friend.getJoin())) {
                    listener.onClickHead(friend.getJoin().getId());
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private CircleImageView avatar;
        private TextView nameText;
        private TextView privateChatText;
        private TextView videoText;
        private ImageView vipCodeImage;

        ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_my_friend);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_item_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            privateChatText = (TextView) itemView.findViewById(R.id.tv_private_chat);
            videoText = (TextView) itemView.findViewById(R.id.tv_video);
            vipCodeImage = (ImageView) itemView.findViewById(R.id.iv_vip_code);
        }
    }

    /**
     * Callbacks for the three tappable parts of a friend row.
     */
    public interface OnClickListener {
        void onClickItemChat(FriendB friend, List<FriendB> data, int pos);

        void onClickItemVideo(FriendB friend);

        void onClickHead(String id);
    }
}
