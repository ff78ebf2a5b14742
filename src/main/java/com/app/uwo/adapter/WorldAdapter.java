/*
 * Binds a list of PublishListB posts to RecyclerView rows showing the author, location, text,
 * time, a looping video, a horizontal image strip, a like count and a follow or delete control.
 * Callers feed rows through setData, which appends or, after setClearOnUpdate(true), replaces.
 * They receive taps through the OnClickListener, which must be set before any row is tapped. A
 * like tap stores that row's icon and count views in currentFabulousView and currentCountView, and
 * the caller then calls addLike or removeLike with the same position to update the post and that
 * stored count view. releaseVideos stops playback through the static Jzvd player state.
 */
package com.app.uwo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImagePreviewActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;
import com.app.baseproduct.net.model.protocol.bean.UserJoinB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JZDataSource;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.WorldVideoCustomView;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class WorldAdapter extends RecyclerView.Adapter<WorldAdapter.ViewHolder> {

    public static final String LIST_TAG = "ListNormalAdapter22";
    /**
     * Set by the like tap handler to the tapped row's views and null until the first like tap;
     * addLike skips its count and liker updates while currentCountView is still null.
     */
    public ImageView currentFabulousView;
    public TextView currentCountView;
    private Context context;
    /**
     * When true, setData replaces the list instead of appending, and onBindViewHolder may
     * auto-start the video in the first two rows.
     */
    private boolean clearOnSet;
    private ImagePresenter imagePresenter;
    private List<PublishListB> items;
    /**
     * Root view of the most recently created ViewHolder, written in its constructor; releaseVideos
     * looks only at this one view.
     */
    private View currentView;
    private WorldPhotoAdapter photoAdapter;
    /**
     * Starts true and is cleared when row 0 with a video is bound in clear mode; nothing shown
     * sets it back to true, so row 1 auto-starts only while row 0 has not started a video.
     */
    private boolean autoPlay =true;
    private OnClickListener listener;

    public WorldAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        imagePresenter = new ImagePresenter(R.drawable.img_dft);
    }

    /**
     * Removes by adapter position and redraws every row, so the positions captured by click
     * listeners are rebuilt on the next bind.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Marks the post at position as liked; the caller is expected to call this after a like tap
     * with the same position, because the count view used is the one that tap stored.
     */
    public void addLike(int position) {
        items.get(position).setIs_p(1);
        if (currentCountView != null) {
            currentCountView.setVisibility(View.VISIBLE);
            // Above 99 the label is capped and z_num is left unchanged; otherwise the shown value
            // and z_num both go up by one, e.g. z_num 5 shows +6 and becomes 6.
            if (items.get(position).getZ_num()>99){
                currentCountView.setText("+99");
            }else {
                currentCountView.setText("+" + (items.get(position).getZ_num() + 1));
                items.get(position).setZ_num(items.get(position).getZ_num() + 1);
            }


            // Appends an entry for the signed-in user, built from the stored id and the current
            // user's icon, sex and VIP code, to the post's photo list, creating that list first if
            // it is null.
            UserJoinB userJoinB = new UserJoinB();
            userJoinB.setId(String.valueOf(SPManager.getInstance().getInt("id")));
            userJoinB.setS_icon(UserController.getInstance().getCurrentLocalUser().getU_icon());
            userJoinB.setU_sex(UserController.getInstance().getCurrentLocalUser().getU_sex());
            userJoinB.setVip_code(UserController.getInstance().getVipCode());
            if (BaseUtils.isNull(items.get(position).getPhotoList())) {
                items.get(position).setPhotoList(new ArrayList<>());
            }
            items.get(position).getPhotoList().add(userJoinB);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_world_list, parent, false));
    }

    public void setClearOnUpdate(boolean clear) {
        clearOnSet = clear;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PublishListB> newsBeans) {
        if (clearOnSet) {
            items.clear();
        }
        items.addAll(newsBeans);
        notifyDataSetChanged();
    }

    /**
     * Marks the post at position as not liked and updates the count view stored by the last like
     * tap, which must be non-null when this runs.
     */
    public void removeLike(int position) {
        items.get(position).setIs_p(0);
        // A z_num of 0 or 1 drops to zero, hides the count and empties the whole liker list. From
        // 2 upward it goes down by one, e.g. 5 shows +4 and becomes 4, and only entries whose id
        // matches the signed-in user's id are removed.
        if (items.get(position).getZ_num()<2){
            currentCountView.setVisibility(View.GONE);
            items.get(position).setZ_num(0);
            if (!BaseUtils.isEmptyList(items.get(position).getPhotoList())){
                items.get(position).getPhotoList().clear();
            }
        }else {
            currentCountView.setText("+" + (items.get(position).getZ_num() - 1));
            items.get(position).setZ_num(items.get(position).getZ_num() - 1);
            if (!BaseUtils.isEmptyList(items.get(position).getPhotoList())){
                // Removing through the iterator lets entries be dropped while the list is being
                // walked without a ConcurrentModificationException.
                Iterator<UserJoinB> iterator = items.get(position).getPhotoList().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getId().equals(String.valueOf(SPManager.getInstance().getInt("id")))) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Jzvd.releaseAllVideos is static and releases every player, not only the one in currentView;
     * the lookup only decides whether to call it, and nothing happens before any holder exists.
     */
    public void releaseVideos() {
        if (currentView != null) {
            WorldVideoCustomView player = currentView.findViewById(R.id.videoplayer);
            if (player != null) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    /**
     * Fills the row from the post at position and attaches click listeners that capture this item
     * and this position.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PublishListB item = items.get(position);
        if (!BaseUtils.isEmptyString(item.getU_nick())) {
            holder.nameView.setText(item.getU_nick());
        } else {
            holder.nameView.setText("");
        }
        if (!BaseUtils.isEmptyString(item.getS_icon())) {
            // With an s_icon, u_sex 0 picks the women default as the fallback image and any other
            // value the men default; with no s_icon the avatar is left untouched.
            if (item.getU_sex() == 0) {
                imagePresenter.displayImage(true, item.getS_icon(), holder.avatarView, R.drawable.avatar_default_squar_women);
            } else {
                imagePresenter.displayImage(true, item.getS_icon(), holder.avatarView, R.drawable.avatar_default_squar_man);
            }

        }
        if (!BaseUtils.isEmptyString(item.getVip_code())){
            AddVipImgUtils.setHeaderBorder(holder.vipIcon,item.getVip_code());
        }else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        if (!BaseUtils.isEmptyString(item.getCity())) {
            String city = item.getCity();

            // Anchor type 2 gets a per-user code from SPManager, keyed on the numeric u_id and
            // shown as a km value in brackets; other posts append the formatted distance only when
            // it is non-zero.
            if (item.getAnchor_type()==2){
                city = city + "(" + SPManager.getInstance().getOrCreateRandomCode(Integer.valueOf(item.getU_id())) + "km)";
            }else {
                if (item.getDistance()!=0){
                    city = city + CommonUtils.formatDistance(item.getDistance());
                }
            }
            holder.locationView.setText(city);
        } else {
            holder.locationView.setText("");
        }

        if (!BaseUtils.isEmptyString(item.getContent())) {
            holder.contentView.setText(CommonUtils.urlDecode(item.getContent()));
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setText("");
            holder.contentView.setVisibility(View.GONE);
        }
        if (!BaseUtils.isEmptyString(item.getP_num())) {
            holder.commentView.setText("评论：" + item.getP_num());
        } else {
            holder.commentView.setText("");
        }
        if (item.getIs_p() == 0) {
            holder.fabulousIcon.setImageResource(R.drawable.ic_world_fabulous_normal);
        } else {
            holder.fabulousIcon.setImageResource(R.drawable.ic_world_fabulous_highlighted);
        }
        if (!BaseUtils.isEmptyString(item.getS_time())) {
            // s_time must be a numeric string or Integer.valueOf throws; it is turned into a
            // timestamp string and then into a friendly relative time.
            holder.timeView.setText(TimeUtil.formatFriendlyTime(TimeUtil.formatTimestamp(Integer.valueOf(
                    item.getS_time()), "")));
        } else {
            holder.timeView.setText("");
        }
        // setup the videoView
        if (!BaseUtils.isEmptyString(item.getVideo_url())) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.VISIBLE);
            // The stream goes through the application's proxy, and its URL is the image base plus
            // video_url, the video suffix and a videoId parameter that repeats video_url.
            String proxyUrl = BaseApplication.getInstance().getProxy(context).getProxyUrl(APIDefineConst.currentImageUrl + item.getVideo_url() + APIDefineConst.currentVideoMoreUrl+ "&videoId="+item.getVideo_url());
            // The player is set up again only when it has no source or a different URL, so
            // rebinding the same post keeps the current playback instead of restarting it; the
            // thumbnail is loaded only during that setup.
            if (BaseUtils.isNull(holder.videoView.jzDataSource) || BaseUtils.isNull(holder.videoView.jzDataSource.getCurrentUrl()) || !holder.videoView.jzDataSource.getCurrentUrl().equals(proxyUrl)) {
                JZDataSource mUri = new JZDataSource(proxyUrl);
                mUri.looping = true;
                holder.videoView.setUp(mUri, 0);
                holder.videoView.setScreenNormal();
                imagePresenter.displayImageWithPlaceholder(APIDefineConst.currentImageUrl + item.getVideo_url() + APIDefineConst.currentVideoImageUrl, holder.videoView.thumbImageView, R.drawable.shape_black_round10);
            }
            // Auto-play happens only in clear mode: row 0 always starts and clears autoPlay, and
            // row 1 starts only while autoPlay is still true, e.g. a first post without a video
            // lets the second post's video start.
            if (clearOnSet) {
                if (position == 0) {
                    autoPlay = false;
                    holder.videoView.startVideo();
                }else if (position == 1) {
                    if (autoPlay) {
                        holder.videoView.startVideo();
                    }
                }
            }
        } else {
            holder.videoView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
        }
        // setup the followView
        if (Integer.valueOf(item.getU_id())==SPManager.getInstance().getInt("id")){
            holder.followLayout.setVisibility(View.VISIBLE);
            holder.followIcon.setImageResource(R.drawable.ic_world_delete);
        }else {
            if (item.getIs_f()!=0&& (UserController.getInstance().getSex()!=item.getU_sex()) ){
                holder.followLayout.setVisibility(View.VISIBLE);
                holder.followIcon.setImageResource(R.drawable.ic_world_plus);
            }else {
                holder.followLayout.setVisibility(View.GONE);
            }
        }
        //是否被评选为精华帖
        if (item.getRefinement()==1){
            holder.qualityIcon.setVisibility(View.VISIBLE);
        }else {
            holder.qualityIcon.setVisibility(View.GONE);
        }

        // commentCountView shows z_num capped at +99 and is hidden when z_num is zero or below.
        if (item.getZ_num()>0){
            holder.commentCountView.setVisibility(View.VISIBLE);
            if (item.getZ_num()>99){
                holder.commentCountView.setText("+99");
            }else {
                holder.commentCountView.setText("+"+item.getZ_num());
            }
        }else {
            holder.commentCountView.setVisibility(View.GONE);
        }
        holder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same own-post test chooses between delete, which passes the bound position,
                // and follow, which is sent only for a u_id above zero.
                if (Integer.valueOf(item.getU_id())==SPManager.getInstance().getInt("id")){
                    listener.onDeleteClick(item.getId(),position);
                }else {
                    if (Integer.valueOf(item.getU_id())>0){
                        listener.onFollowClick(item.getU_id());
                    }
                }
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(item);
            }
        });
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseUtils.isEmptyString(item.getU_id())) {
                    listener.onAvatarClick(item.getU_id());
                }
            }
        });
        holder.fabulousIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When BaseUtils.isDoubleClick reports a repeated tap, nothing is stored and no
                // callback is sent.
                if (BaseUtils.isDoubleClick()) {
                    return;
                }
                // The views of the tapped row are stored for addLike and removeLike. is_p 1 means
                // the post is already liked, so the tap takes the like back (isLike false).
                currentFabulousView = holder.fabulousIcon;
                currentCountView=holder.commentCountView;
                if (item.getIs_p() == 1) {
                    listener.onLikeClick(position, item.getId(), false);
                } else {
                    listener.onLikeClick(position, item.getId(),true);
                }
            }
        });
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick(item);
            }
        });
        // A new horizontal LinearLayoutManager is created on every bind for the image strip.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.picList.setLayoutManager(manager);
        if (!BaseUtils.isEmptyString(item.getImg_url())) {
            holder.picLayout.setVisibility(View.VISIBLE);
            final ArrayList<ImageItem> imageItems = new ArrayList<>();
            // img_url is a comma-separated list: spaces are stripped and blank entries skipped,
            // but each ImageItem keeps its index from the split, e.g. "a, ,b" gives items 0 and 2,
            // each prefixed with the image base URL.
            List<String> urlList = Arrays.asList(item.getImg_url().replace(" ", "").split(","));
            for (int i = 0; i < urlList.size(); i++) {
                if (!BaseUtils.isEmptyString(urlList.get(i))) {
                    imageItems.add(new ImageItem(APIDefineConst.currentImageUrl + urlList.get(i), i));
                }
            }
            //判断是否需要显示icon
            if (imageItems.size() > 3) {
                holder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                holder.moreIcon.setVisibility(View.GONE);
            }
            // photoAdapter is replaced on every bind that has images, so the field holds the strip
            // of the last such row.
            photoAdapter = new WorldPhotoAdapter(context, imageItems, 0);
            holder.picList.setAdapter(photoAdapter);
            photoAdapter.setItemClickListener(new WorldPhotoAdapter.OnIteMClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra("extra_image_items", imageItems);
                    intent.putExtra("selected_image_position", position);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.picLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView never hands a
     * holder made for one position to another, and every position gets its own holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnClickListener{
        void onClick(PublishListB publishListB);
        void onLikeClick(int position, String id,boolean isLike);
        void onFollowClick(String u_id);
        void onShareClick(PublishListB item);
        void onAvatarClick(String u_id);
        /**
         * position is the adapter position captured when the row was last bound.
         */
        void onDeleteClick(String id, int position);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView locationView;
        RelativeLayout followLayout;
        ImageView followIcon;
        CircleImageView avatarView;
        TextView contentView;
        RelativeLayout commentLayout;
        TextView commentView;
        public ImageView fabulousIcon;
        TextView commentCountView;

        ImageView shareIcon;
        TextView timeView;
        RecyclerView picList;
        LinearLayout itemLayout;
        RelativeLayout picLayout;
        public WorldVideoCustomView videoView;
        ImageView moreIcon;
        ImageView vipIcon;
        CardView cardView;
        ImageView qualityIcon;

        ViewHolder(View view) {
            super(view);
            // Each new holder overwrites currentView, so only the most recently created row is
            // kept.
            currentView = view;
            nameView = (TextView) view.findViewById(R.id.tv_name);
            locationView = (TextView) view.findViewById(R.id.tv_location);
            followLayout = (RelativeLayout) view.findViewById(R.id.rl_follow);
            followIcon = (ImageView) view.findViewById(R.id.iv_follow);
            avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            commentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
            commentView = (TextView) view.findViewById(R.id.tv_comment);
            fabulousIcon = (ImageView) view.findViewById(R.id.iv_fabulous);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            picList = (RecyclerView) view.findViewById(R.id.recy_pic);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_world);
            picLayout = (RelativeLayout) view.findViewById(R.id.rl_pic);
            videoView = (WorldVideoCustomView) view.findViewById(R.id.videoplayer);
            moreIcon = (ImageView) view.findViewById(R.id.iv_right);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip_code);
            cardView = view.findViewById(R.id.item_world_cardview);
            qualityIcon = view.findViewById(R.id.iv_quality_article);

            commentCountView = view.findViewById(R.id.tv_z_num);
            shareIcon = view.findViewById(R.id.iv_share);

        }
    }
}
