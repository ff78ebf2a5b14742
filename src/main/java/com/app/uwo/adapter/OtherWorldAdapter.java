/*
 * Shows one other user's world posts in a RecyclerView, where each row combines that user's name,
 * avatar and VIP mark with the post's own text, video, images, quality mark and time. Pages arrive
 * through addItems, which wipes the list first while the presenter reports a refresh. removeItem
 * drops a row after the presenter deletes a post. Taps on a row or avatar go out through
 * onOtherWorldListener, while delete and add-friend taps go to the presenter, so setListener must
 * be called before rows are shown. Each holder sets up its video once per URL, and the first rows
 * may auto-play during a refresh.
 */
package com.app.uwo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImagePreviewActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JZDataSource;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.OtherWorldPresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.WorldVideoCustomView;
import com.app.uwo.widget.CircleImageView;
import com.app.uwo.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:其他用户-世界界面-adapter
 */

public class OtherWorldAdapter extends RecyclerView.Adapter<OtherWorldAdapter.Holder> {
    private Context context;
    private List<PublishListB> items;
    private OtherWorldPresenter presenter;
    private OtherWorldAdapter.onOtherWorldListener listener;
    private ImagePresenter imagePresenter;
    /**
     * The single user whose name, avatar and VIP mark appear on every row; it may be null, in
     * which case the name is blanked and the VIP icon hidden.
     */
    private UserSimpleB user;
    /**
     * Starts true and is only ever set to false, once a refresh binds a video at position 0; from
     * then on the video at position 1 no longer auto-plays.
     */
    private boolean videoAutoPlay = true;

    public OtherWorldAdapter(Context context, OtherWorldPresenter mPresenter, UserSimpleB user) {
        this.context = context;
        this.presenter = mPresenter;
        this.user = user;
        this.items = new ArrayList<>();
        imagePresenter = new ImagePresenter(0);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public OtherWorldAdapter.onOtherWorldListener getListener() {
        return listener;
    }


    @Override
    public OtherWorldAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_other_world, parent, false));
    }

    public void setListener(OtherWorldAdapter.onOtherWorldListener listener) {
        this.listener = listener;
    }

    /**
     * During a refresh the new page replaces the current rows; otherwise it is appended, so paging
     * depends on the presenter's refreshing flag being right when the page arrives.
     */
    public void addItems(List<PublishListB> items) {
        if (presenter.isRefreshing()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, which also renews the position each row's delete
     * handler captured before the shift.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public interface onOtherWorldListener {
        void onClick(PublishListB item);

        void onClickHeader(String uid);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(OtherWorldAdapter.Holder holder, @SuppressLint("RecyclerView") final int position) {

        final PublishListB publishItem = items.get(position);
        // Name, avatar and VIP mark are read from the adapter's user, not from the post, so they
        // are the same on every row.
        if (BaseUtils.isNull(user) || BaseUtils.isEmptyString(user.getU_nick())) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(user.getU_nick());
        }
        if (!BaseUtils.isNull(user) && !BaseUtils.isEmptyString(user.getU_icon())) {
            imagePresenter.displayImage(true, user.getU_icon(), holder.avatar, R.drawable.avatar_default_round);
        }

        //显示VIP标识
        if (BaseUtils.isNull(user) || BaseUtils.isEmptyString(user.getVip_code())) {
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            AddVipImgUtils.setHeaderBorder(holder.vipIcon, user.getVip_code());
        }
        //位置
        holder.locationText.setText(RuntimeData.getInstance().getLocationName());
        //自己的动态显示删除按钮
        if (Integer.valueOf(publishItem.getU_id()) == SPManager.getInstance().getInt("id")) {
            holder.followLayout.setVisibility(View.VISIBLE);
            holder.followIcon.setImageResource(R.drawable.ic_world_delete);
        } else {
            holder.followLayout.setVisibility(View.GONE);
        }
        //加载文本内容
        if (!BaseUtils.isEmptyString(publishItem.getContent())) {
            // Content is stored URL-encoded and is decoded before display; empty content hides the
            // view and clears any text left in a recycled holder.
            holder.contentText.setText(CommonUtils.urlDecode(publishItem.getContent()));
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setText("");
            holder.contentText.setVisibility(View.GONE);
        }
        //加载视频
        if (!BaseUtils.isEmptyString(publishItem.getVideo_url())) {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.VISIBLE);
            // The player is set up again whenever the holder has no data source or was last set up
            // for a different video.
            if (BaseUtils.isNull(holder.videoPlayer.jzDataSource)
                    || !publishItem.getVideo_url().equals(holder.videoPlayer.getTag(R.id.videoplayer_world))) {
                // The tag records which video URL this player was set up for, and the check above
                // reads it on the next bind.
                holder.videoPlayer.setTag(R.id.videoplayer_world, publishItem.getVideo_url());
                // The playable address joins the image base URL, the video path, a video suffix
                // and a videoId parameter, then goes through the application's proxy before it is
                // handed to the player.
                String proxyUrl = BaseApplication.getInstance().getProxy(context).getProxyUrl(APIDefineConst.currentImageUrl + publishItem
                        .getVideo_url() + APIDefineConst.currentVideoMoreUrl + "&videoId=" + publishItem
                        .getVideo_url());
                JZDataSource jzDataSource = new JZDataSource(proxyUrl);
                // Looping makes the clip start over by itself when it ends.
                jzDataSource.looping = true;
                holder.videoPlayer.setUp(jzDataSource, 0);
                holder.videoPlayer.setScreenNormal();
                holder.videoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);
                // The thumbnail uses the same base and path with a different suffix and shows
                // img_dft until it loads.
                imagePresenter.displayImageWithPlaceholder(APIDefineConst.currentImageUrl + publishItem.getVideo_url() +
                        APIDefineConst.currentVideoImageUrl, holder.videoPlayer.thumbImageView, R.drawable.img_dft);
            }
            // Auto-play happens only while the presenter is refreshing, and only at positions 0
            // and 1. Example: if post 0 has a video, it plays and clears videoAutoPlay, so post 1
            // stays paused; if post 0 has no video, this branch never runs for it and post 1's
            // video plays.
            if (presenter.isRefreshing()) {
                if (position == 0) {//第一条 自动播放
                    videoAutoPlay = false;
                    holder.videoPlayer.startVideo();
                } else if (position == 1) {//第二条 自动播放
                    if (videoAutoPlay) {
                        holder.videoPlayer.startVideo();
                    }
                }
            }
        } else {
            holder.videoPlayer.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
        }
        //是否是精选动态
        if (publishItem.getRefinement() == 1) {
            holder.qualityIcon.setVisibility(View.VISIBLE);
        } else {
            holder.qualityIcon.setVisibility(View.GONE);
        }
        //加载图片
        if (!BaseUtils.isEmptyString(publishItem.getImg_url())) {
            holder.gridPic.setVisibility(View.VISIBLE);
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            // Spaces are stripped and the string is split on commas; empty pieces are skipped but
            // i still counts them, so "a.jpg,,b.jpg" gives two items built with 0 and 2.
            List<String> strings = Arrays.asList(publishItem.getImg_url().replace(" ", "").split(","));
            for (int i = 0; i < strings.size(); i++) {
                if (!BaseUtils.isEmptyString(strings.get(i))) {
                    ImageItem image = new ImageItem(APIDefineConst.currentImageUrl + strings.get(i), i);
                    imageItems.add(image);
                }
            }
            // A fresh photo adapter is created on every bind, so the grid always shows this post's
            // images.
            WriteWorldPhotoAdapter adapter = new WriteWorldPhotoAdapter(context, imageItems, 0);
            holder.gridPic.setAdapter(adapter);
            holder.gridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    // The preview receives the full list and the tapped grid position, which is an
                    // index into imageItems, not the i used to build each item.
                    intent.putExtra("extra_image_items", imageItems);
                    intent.putExtra("selected_image_position", position);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.gridPic.setVisibility(View.GONE);
        }
        //加载时间
        if (!BaseUtils.isEmptyString(publishItem.getS_time())) {
            // s_time is parsed as an int, widened to long, formatted with an empty pattern and
            // then turned into a relative time, so it must be a decimal number that fits in an
            // int.
            holder.timeText.setText(TimeUtil.formatRelativeTime(TimeUtil.formatTimestamp(Integer.valueOf(publishItem
                    .getS_time()).longValue(), "")));
        }
        //点击条目
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handlers are replaced on every bind so each one refers to the post currently in
                // the holder; a listener must already be set.
                listener.onClick(publishItem);
            }
        });
        //删除自己的动态，否则加好友
        holder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ownership is checked again at tap time: own posts are deleted by id, with the
                // bound position passed along, while other users are added as friends only once
                // checkProfileComplete passes.
                if (Integer.valueOf(publishItem.getU_id()) == SPManager.getInstance().getInt("id")) {
                    presenter.deleteWord(publishItem.getId(), position);
                } else {
                    if (BaseUtils.checkProfileComplete(context))
                        presenter.addFriend(publishItem.getU_id());
                }
            }
        });
        //点击头像
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickHeader(publishItem.getU_id());
            }
        });
    }

    /**
     * Looks up every view of item_other_world once per holder; videoPlayer's tag and data source
     * carry the per-holder video state that onBindViewHolder reads.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView timeText, contentText;
        NoScrollGridView gridPic;
        public WorldVideoCustomView videoPlayer;
        CardView cardView;
        private TextView nameText, locationText;
        private RelativeLayout followLayout;
        private ImageView followIcon, vipIcon, qualityIcon;
        private CircleImageView avatar;

        public Holder(View itemView) {
            super(itemView);
            gridPic = (NoScrollGridView) itemView.findViewById(R.id.gridview_pic);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            videoPlayer = (WorldVideoCustomView) itemView.findViewById(R.id.videoplayer_world);
            cardView = (CardView) itemView.findViewById(R.id.item_world_cardview);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);//位置
            followLayout = (RelativeLayout) itemView.findViewById(R.id.rl_follow);
            followIcon = (ImageView) itemView.findViewById(R.id.iv_follow);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip_code);
            qualityIcon = (ImageView) itemView.findViewById(R.id.iv_quality_article);
        }
    }
}
