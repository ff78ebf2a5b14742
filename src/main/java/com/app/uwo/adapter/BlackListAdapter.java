/*
 * Adapter for the blocked users, built from FriendsListP pages and shown in the follow-row layout.
 * updateFollows fills the list, and removeFollow drops a row. Each bound row's remove button
 * passes the row's p_id and position to BlackListPresenter.cancelFollow; a tap on the row passes
 * the p_id to the item listener.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.FriendsListP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.BlackListPresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocked users, in the follow list's row layout: a tap opens the user, the button unblocks
 * (through the presenter, which reports the row position back for removeFollow).
 */
public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.Holder> {
    private BlackListPresenter presenter;
    private List<FriendB> users;
    private OnClickListener onItemClickListener;
    private Context context;
    private ImagePresenter imagePresenter;

    public BlackListAdapter(Context c, BlackListPresenter presenter) {
        this.context = c;
        this.presenter = presenter;
        // Starts empty, so a page can be appended before anything else is loaded.
        users = new ArrayList<>();
        imagePresenter = new ImagePresenter(0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView typeView;
        private CircleImageView avatar;
        private TextView nameView;
        private ImageView vipCodeView;

        public Holder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_type);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            vipCodeView = itemView.findViewById(R.id.iv_vip_code);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false));
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** A refresh (the presenter is loading page 1) replaces the rows; a later page is appended. */
    public void updateFollows(FriendsListP p) {
        // With a null presenter the rows are never cleared, so every page is appended.
        if (presenter != null && presenter.getLoading()) {
            users.clear();
        }
        // A page with a null list adds no rows but still triggers a redraw.
        if (p.getList() != null) {
            users.addAll(p.getList());
        }
        notifyDataSetChanged();
    }

    public void removeFollow(int pos) {
        // A position outside the list, such as one captured before the list shrank, is ignored.
        if (pos >= 0 && pos < users.size()) {
            users.remove(pos);
            // notifyDataSetChanged rebinds every row, so the position each remove button captured
            // is current again after a removal.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final FriendB model = users.get(position);
        // Holders are reused, so the name and avatar are reset first; a row with no join data ends
        // up blank with the default avatar.
        holder.nameView.setText("");
        holder.avatar.setImageResource(R.drawable.avatar_default_round);
        if (!BaseUtils.isNull(model.getJoin())) {
            if (!BaseUtils.isEmptyString(model.getJoin().getS_icon())) {
                imagePresenter.displayImage(true, model.getJoin().getS_icon(), holder.avatar, R.drawable.avatar_default_round);
            }
            if (!BaseUtils.isEmptyString(model.getJoin().getU_nick())) {
                holder.nameView.setText(model.getJoin().getU_nick());
            }
            AddVipImgUtils.setHeaderBorder(holder.vipCodeView, model.getJoin().getVip_code());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The same p_id identifies the user for opening the profile and for
                    // unblocking.
                    onItemClickListener.onClick(model.getP_id());
                }
            }
        });
        // The label is set on each bind, in place of whatever text the shared follow layout holds.
        holder.typeView.setText("移除");
        holder.typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    // position is the one captured at bind time; it stays valid only because every
                    // change to the list rebinds all rows.
                    presenter.cancelFollow(model.getP_id(), position);
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(String uid);
    }
}
