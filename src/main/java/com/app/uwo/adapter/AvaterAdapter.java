/*
 * Adapter for a RecyclerView row of circular avatars built from UserJoinB entries. setData swaps
 * in a copy of the list and redraws every item. Each bind loads the user's icon, or a placeholder
 * chosen by sex, and a tap passes the user's id to the listener if one is set.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.net.model.protocol.bean.UserJoinB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of avatars of the users who liked a world post; a tap hands the user's id to the
 * listener.
 */
public class AvaterAdapter extends RecyclerView.Adapter<AvaterAdapter.Holder> {
    private Context context;
    /**
     * Starts empty, so the count is 0 until setData is called.
     */
    private List<UserJoinB> users = new ArrayList<>();
    private OnClickListener listener;
    private ImagePresenter imagePresenter;

    public AvaterAdapter(Context context) {
        this.context = context;
        imagePresenter = new ImagePresenter(0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;

        public Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    /** Shows these users in place of the ones shown before. */
    public void setData(List<UserJoinB> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; list
        // must not be null.
        users = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_avater, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UserJoinB user = users.get(position);
        // A u_sex of 0 picks the women placeholder, and any other value picks the man one.
        int placeholder = user.getU_sex() == 0 ? R.drawable.avatar_default_women : R.drawable.avatar_default_man;
        if (!BaseUtils.isEmptyString(user.getS_icon())) {
            imagePresenter.displayImage(true, user.getS_icon(), holder.avatar, placeholder);
        } else {
            // Setting the placeholder directly also clears the image a recycled holder still
            // shows.
            holder.avatar.setImageResource(placeholder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is read at tap time, so setListener also works for items that are
                // already bound.
                if (listener != null) {
                    listener.onClick(user.getId());
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(String u_id);
    }
}
