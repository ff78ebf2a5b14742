/*
 * Binds a list of MlListB rows to item_charm_day views, one row per entry. setData swaps in a copy
 * of a page and redraws every row, clearData empties the list, and updateFollowState sets one
 * row's follow flag and redraws that row alone. onBindViewHolder uses sexType twice for each row:
 * once to pick the avatar placeholder and once to choose which number the value column shows. The
 * avatar tap listener is read only when a tap happens, so it can be set before or after the rows
 * are bound.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.MlListB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.CharmDayPresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking board below its header. The header shows first place, so the rows are ranked
 * from 2. Board "0" (women) ranks by charm (u_mlz, "魅力"), any other board by UB spent (u_ub). A
 * tap on the avatar hands the user's id to the listener.
 */
public class CharmDayAdapter extends RecyclerView.Adapter<CharmDayAdapter.Holder> {
    private Context context;
    /**
     * Compared with "0" through "0".equals, so a null or any other value picks the men's
     * placeholder and the u_ub column.
     */
    private String sexType;
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private List<MlListB> items = new ArrayList<>();
    private OnCharmClickListener onCharmClickListener;
    private ImagePresenter imagePresenter;

    public CharmDayAdapter(Context context, String sexType, CharmDayPresenter presenter) {
        this.context = context;
        this.sexType = sexType;
        imagePresenter = new ImagePresenter(0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView rankView;
        private CircleImageView avatar;
        private ImageView vipCodeView;
        private TextView nameView;
        private TextView valueView;

        public Holder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
            avatar = itemView.findViewById(R.id.iv_avatar);
            vipCodeView = itemView.findViewById(R.id.iv_vip_code);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }
    }

    /** Shows this page of the board in place of the rows shown before. */
    public void setData(List<MlListB> list) {
        // Copies the list, so later changes to the caller's list do not reach the rows without
        // another setData. A null list throws from the ArrayList constructor.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Marks the row's user as followed. */
    public void updateFollowState(int position) {
        // Positions outside the list are ignored rather than throwing. A valid position changes
        // only the bean and redraws only that row.
        if (position >= 0 && position < items.size()) {
            items.get(position).setIs_f(1);
            notifyItemChanged(position);
        }
    }

    public void setOnCharmClickListener(OnCharmClickListener onCharmClickListener) {
        this.onCharmClickListener = onCharmClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_charm_day, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MlListB item = items.get(position);
        // The rank is the list position plus 4, so position 0 shows "4" and position 5 shows "9".
        holder.rankView.setText(String.valueOf(position + 4));
        // When BaseUtils.isEmptyString reports the nick as empty, the row shows an empty name
        // instead of the raw value.
        holder.nameView.setText(BaseUtils.isEmptyString(item.getU_nick()) ? "" : item.getU_nick());
        // The same placeholder is used both while a remote icon loads and when the row has no
        // icon.
        int placeholder = "0".equals(sexType) ? R.drawable.avatar_default_women : R.drawable.avatar_default_man;
        if (!BaseUtils.isEmptyString(item.getS_icon())) {
            imagePresenter.displayImage(true, item.getS_icon(), holder.avatar, placeholder);
        } else {
            holder.avatar.setImageResource(placeholder);
        }
        if ("0".equals(sexType)) {
            // For example, formatCount's output for u_mlz is followed by the 魅力 suffix, while the
            // other board shows formatCount(u_ub) with no suffix.
            holder.valueView.setText(CommonUtils.formatCount(item.getU_mlz()) + "魅力");
        } else {
            holder.valueView.setText(CommonUtils.formatCount(item.getU_ub()));
        }
        AddVipImgUtils.setHeaderBorder(holder.vipCodeView, item.getVip_code());
        // A new listener is made on every bind and captures this row's item, so a recycled view
        // reports the user it now shows.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCharmClickListener != null) {
                    onCharmClickListener.onClickHead(item.getId());
                }
            }
        });
    }

    public interface OnCharmClickListener {
        void onClickHead(String userId);
    }
}
