/*
 * A hand-written RecyclerView adapter for the nearby-users list that keeps its own item list and
 * inflates item_home_nearby11 rows. For each HomeAuthorUserB it fills the avatar, age, distance,
 * remark, tag, name, occupation, friendship purpose and live state. New pages arrive through
 * setItems, which replaces or appends depending on the flag set earlier with setRefresh. Row taps
 * and the chat and live buttons all go to one OnClickListener, which the owner must set before
 * rows are tapped. Each ViewHolder records its item view in rootView, and releaseVideos later
 * checks that view before stopping playback.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.WorldVideoCustomView;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeNearbyAdapter11 extends RecyclerView.Adapter<HomeNearbyAdapter11.ViewHolder> {

    public static final String TAG = "ListNormalAdapter22";
    private OnClickListener onClickListener;
    private ImagePresenter imagePresenter;
    private List<HomeAuthorUserB> items;
    /**
     * Holds the item view of the most recently created ViewHolder, not of any particular position;
     * each ViewHolder constructor overwrites it.
     */
    private View rootView;
    public ImageView iconImage;
    public TextView titleText;
    private Context context;
    private WorldPhotoAdapter worldPhotoAdapter;
    /**
     * When true, the next setItems call replaces the list; when false, it appends.
     */
    private boolean refresh;
    private boolean firstLoad = true;

    public HomeNearbyAdapter11(Context context) {
        this.context = context;
        items = new ArrayList<>();
        imagePresenter = new ImagePresenter(R.drawable.img_dft);
    }

    /**
     * Looks for a WorldVideoCustomView with id videoplayer in the last created row. Only if one is
     * found does it call the static Jzvd.releaseAllVideos, rather than acting on the found view.
     * Does nothing when no row has been created yet.
     */
    public void releaseVideos() {
        if (rootView != null) {
            WorldVideoCustomView videoView = (WorldVideoCustomView) rootView.findViewById(R.id.videoplayer);
            if (videoView != null) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_nearby11, parent, false);
        return new ViewHolder(view);
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Call setRefresh first. With refresh true the list is cleared and the new list becomes the
     * whole content; otherwise it is appended as the next page. Either way every row is redrawn.
     */
    public void setItems(List<HomeAuthorUserB> list) {
        if (refresh) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so position must be within 0..size-1; the whole list is then redrawn
     * rather than only the removed row.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final HomeAuthorUserB author = items.get(position);
        // u_sex 0 picks the women's square placeholder; any other value picks the men's.
        if (author.getU_sex() == 0) {
            imagePresenter.displayImage(true, author.getS_icon(), holder.avatar, R.drawable.avatar_default_squar_women);
        } else {
            imagePresenter.displayImage(true, author.getS_icon(), holder.avatar, R.drawable.avatar_default_squar_man);
        }
        holder.agesText.setText(TimeUtil.getAge(author.getU_bir() + "") + "岁"); // 年龄
        // Distance is never read from the item here; it always shows getOrCreateRandomCode for the
        // anchor id followed by km.
        holder.distanceText.setText(SPManager.getInstance().getOrCreateRandomCode(author.getAnchor_id()) + "km"); // 距离
        holder.remarkText.setVisibility(TextUtils.isEmpty(author.getU_remark()) ? View.GONE : View.VISIBLE);
        holder.remarkText.setText(CommonUtils.urlDecode(author.getU_remark()));// 描述
        if (author.getU_s_tag() == null || "".equals(author.getU_s_tag())) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
            // Only the first comma-separated tag is shown, e.g. "a,b" shows "a".
            holder.tagText.setText(author.getU_s_tag().split(",")[0]); // 个性标签
        }

        holder.nameText.setText(author.getU_nick()); //昵称

        //职业
        if (author.getU_occupation() == null || "".equals(author.getU_occupation())) {
            holder.occupationText.setVisibility(View.GONE);
        } else {
            holder.occupationText.setText(author.getU_occupation());
            holder.occupationText.setVisibility(View.VISIBLE);
        }
        //交友目的
        if (author.getMake_friends_purpose() == null || author.getMake_friends_purpose().length() == 0) {
            holder.makeFriendText.setVisibility(View.GONE);
        } else {
            holder.makeFriendText.setVisibility(View.VISIBLE);
            holder.makeFriendText.setText(author.getMake_friends_purpose());
        }

        // Each bind sets fresh listeners that capture this row's author, so a reused holder
        // reports the item it currently shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onItemClick(author);
            }
        });

        //聊天
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onChatClick(author);
            }
        });

        //直播
        holder.liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onLiveClick(author);
            }
        });

        // Live states 1, 2 and 3 choose the button background; any other value leaves the
        // background the holder already had.
        if (author.getIs_live() == 1) {
            holder.liveButton.setBackgroundResource(R.drawable.icon_im_video_1);
        } else if (author.getIs_live() == 2) {
            holder.liveButton.setBackgroundResource(R.drawable.icon_im_video_2);
        } else if (author.getIs_live() == 3) {
            holder.liveButton.setBackgroundResource(R.drawable.icon_im_video);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Each callback receives the bound HomeAuthorUserB: onItemClick for the row, onChatClick and
     * onLiveClick for the two buttons.
     */
    public interface OnClickListener {
        void onLiveClick(HomeAuthorUserB item);

        void onItemClick(HomeAuthorUserB item);

        void onChatClick(HomeAuthorUserB item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView agesText;
        CircleImageView avatar;
        TextView distanceText;
        TextView remarkText;
        TextView tagText;
        TextView nameText;
        TextView occupationText;
        TextView makeFriendText;
        LinearLayout itemLayout;
        ImageView chatButton;
        ImageView liveButton;
        LinearLayout distanceLayout;

        /**
         * Looks up every child view once and also stores itemView in the adapter's rootView, so
         * releaseVideos searches the latest row.
         */
        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            agesText = (TextView) itemView.findViewById(R.id.tvAges);
            avatar = (CircleImageView) itemView.findViewById(R.id.ivHeader);
            distanceText = (TextView) itemView.findViewById(R.id.tvDistance);
            remarkText = (TextView) itemView.findViewById(R.id.tvRemark);
            tagText = (TextView) itemView.findViewById(R.id.tvStag);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            occupationText = (TextView) itemView.findViewById(R.id.tvOccupation);
            makeFriendText = (TextView) itemView.findViewById(R.id.tvMakeFriend);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            chatButton = (ImageView) itemView.findViewById(R.id.btnChat);
            liveButton = (ImageView) itemView.findViewById(R.id.btnLive);
            distanceLayout = (LinearLayout) itemView.findViewById(R.id.ll_distance);
        }
    }
}
