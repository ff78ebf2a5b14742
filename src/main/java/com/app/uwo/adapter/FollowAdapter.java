/*
 * Lists followed users with an avatar, nickname, VIP border and an unfollow button. updateFollows
 * either replaces or extends the list, depending on FollowPresenter.isLoading(). The unfollow
 * button calls back into that presenter with the user's p_id and row position, and removeFollow
 * drops a row by index. Tapping the row itself sends the p_id to the registered OnClickListener.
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
import com.app.uwo.presenter.FollowPresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.Holder> {
    private FollowPresenter followPresenter;
    /**
     * The adapter creates this list itself. updateFollows fills it and removeFollow removes
     * entries from it.
     */
    private List<FriendB> follows;
    private OnClickListener onItemClickListener;
    Context context;
    private ImagePresenter imagePresenter;

    public FollowAdapter(Context c, FollowPresenter followPresenter) {
        this.context = c;
        this.followPresenter = followPresenter;
        follows = new ArrayList<>();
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
        return follows.size();
    }

    public OnClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false));
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateFollows(FriendsListP p) {
        // When the presenter reports loading, the old rows are discarded and p's list replaces
        // them. Otherwise p's entries are added after the existing ones.
        if (followPresenter.isLoading()) {
            follows.clear();
        }
        follows.addAll(p.getList());
        notifyDataSetChanged();
    }

    public void removeFollow(int pos) {
        // The index must be a current row. notifyDataSetChanged rebinds every row, so the
        // positions captured by the unfollow handlers stay correct after a removal.
        follows.remove(pos);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final FriendB model = follows.get(position);
        if (!BaseUtils.isNull(model.getJoin())) {
            if (!BaseUtils.isEmptyString(model.getJoin().getS_icon())) {
                imagePresenter.displayImage(true, model.getJoin().getS_icon(), holder.avatar, R.drawable.avatar_default_round);
            }
            if (!BaseUtils.isEmptyString(model.getJoin().getU_nick())) {
                holder.nameView.setText(model.getJoin().getU_nick() + "");
            }
            AddVipImgUtils.setHeaderBorder(holder.vipCodeView, model.getJoin().getVip_code());

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so one must be set before rows are
                // tapped.
                onItemClickListener.onClick(model.getP_id());
            }
        });
        holder.typeView.setText("取关");
        holder.typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound position, which removeFollow can later use to drop this row.
                followPresenter.cancelFollow(model.getP_id(), position);
            }
        });

    }

    public interface OnClickListener {
        void onClick(String pId);
    }
}
