/*
 * Shows a strip of friend avatars in square cells, each one eighth of the screen width, with a VIP
 * border. onBindViewHolder reads each friend's join data for the icon and VIP code. It also
 * connects the avatar tap to the registered OnClickListener, passing the friend's p_id and
 * position. The adapter keeps a reference to the list passed to the constructor, so changes the
 * caller makes to that list show up after a notify call.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;

public class ChatTopMenuAdapter extends RecyclerView.Adapter<ChatTopMenuAdapter.RecyclerHolder> {
    private Context context;
    /**
     * This is the caller's list, not a copy; getItemCount reads its size on every call.
     */
    private ArrayList<FriendB> friends;
    private OnClickListener onItemClickListener;
    private ImagePresenter imagePresenter;

    public ChatTopMenuAdapter(Context context, ArrayList<FriendB> list) {
        this.context = context;
        this.friends = list;
        imagePresenter = new ImagePresenter(0);
    }


    @Override
    public int getItemCount() {
        return friends.size();
    }

    public OnClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public ChatTopMenuAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerHolder holder;
        // The view is inflated without a parent, so its layout parameters are set explicitly
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_top_menu, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height both become one eighth of the display width. On a screen 1080 pixels
        // wide, each cell is 135 by 135 pixels.
        layoutParams.height = layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 8;
        view.setLayoutParams(layoutParams);
        holder = new RecyclerHolder(view);
        // Stores the most recently created holder as the parent's tag, replacing any earlier one.
        parent.setTag(holder);
        return holder;
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        final FriendB model = friends.get(position);
        // Rows without join data show the default avatar and get no click handler.
        if (!BaseUtils.isNull(model.getJoin())) {
            if (!BaseUtils.isEmptyString(model.getJoin().getS_icon()))
                imagePresenter.displayImage(true, model.getJoin().getS_icon(), holder.avatar, R.drawable.avatar_default_round);
            AddVipImgUtils.setHeaderBorder(holder.vipCodeView, model.getJoin().getVip_code());
            // The click reports the position captured at bind time. The listener is called without
            // a null check, so setOnItemClickListener must be called before the first tap.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClick(model.getP_id(), position);
                }
            });
        } else {
            holder.avatar.setImageResource(R.drawable.avatar_default_round);
            holder.avatar.setOnClickListener(null);
        }
    }

    /**
     * Looks up the cell's views once, when the holder is created. topMenuLayout and rootView can
     * be reached from outside the adapter.
     */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        public RelativeLayout topMenuLayout;
        CircleImageView avatar;
        ImageView vipCodeView;
        private View rootView;

        public RecyclerHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.topMenuLayout = rootView.findViewById(R.id.fl_chat_top_menu);
            this.avatar = rootView.findViewById(R.id.iv_item_avatar);
            this.vipCodeView = rootView.findViewById(R.id.iv_vip_code);
        }

        public View getRootView() {
            return rootView;
        }
    }

    /**
     * Receives the tapped friend's p_id and its adapter position.
     */
    public interface OnClickListener {
        void onClick(String pId, int position);
    }
}
