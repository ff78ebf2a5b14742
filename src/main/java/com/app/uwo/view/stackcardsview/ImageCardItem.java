/*
 * Builds one stacked card for a user from a UserSimpleB bean, filling name, city, price, age, VIP
 * badge, first tag, online status and an avatar or video preview. A TXVodPlayer comes from the
 * caller. getView records the card's video surface and preview image in fields, so getView must
 * run before startVideo or removeVideo. startVideo plays the user's video into that surface and
 * keeps the preview visible until the player reports the handled event. pauseVideo and removeVideo
 * pause or stop the same player.
 */
package com.app.uwo.view.stackcardsview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.Util;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageCardItem extends BaseCardItem {

    private final static String TAG = "ImageCardItem";
    private Context context;
    private ImagePresenter imagePresenter;
    private UserSimpleB userSimpleB;
    private String label;
    /**
     * Set by each getView call and read by startVideo; the event listener hides this image.
     */
    private ImageView previewImage;
    private TXCloudVideoView controll_surfaceView;
    private TXVodPlayer mVodPlayer;

    /**
     * The player is not created or owned here; pauseVideo, removeVideo and startVideo act on
     * whatever player the caller supplied.
     */
    public ImageCardItem(Context context, UserSimpleB userSimpleB, String label, TXVodPlayer mVodPlayer) {
        super(context);
        this.context = context;
        this.userSimpleB = userSimpleB;
        this.label = label;
        imagePresenter = new ImagePresenter(R.drawable.img_dft);
        this.mVodPlayer = mVodPlayer;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(View contentView, ViewGroup parent) {
        // A new view is inflated on every call and contentView is ignored, so nothing is reused;
        // the holder is attached as the view's tag.
        View view = View.inflate(mContext, R.layout.item_imagecard, null);
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        holder.controll_surfaceView = view.findViewById(R.id.controll_surfaceView);
        holder.imageView = view.findViewById(R.id.image);
        holder.iv_sliding_type = view.findViewById(R.id.iv_sliding_type);
        holder.iv_sliding_type.setAlpha(0f);
        holder.cv_img_card = view.findViewById(R.id.cv_img_card);
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.tv_city = view.findViewById(R.id.tv_city);
        holder.ll_sex_age = view.findViewById(R.id.ll_sex_age);
        holder.iv_sex = view.findViewById(R.id.iv_sex);
        holder.tv_constellation = view.findViewById(R.id.tv_constellation);
        holder.tv_interst = view.findViewById(R.id.tv_interst);
        holder.tv_age = view.findViewById(R.id.tv_age);
        holder.tv_price = view.findViewById(R.id.tv_price);
        holder.view_chat_oval = view.findViewById(R.id.view_chat_oval);
        holder.tv_status = view.findViewById(R.id.tv_status);
        holder.iv_vip = view.findViewById(R.id.iv_vip);
        holder.fl_imgcard = view.findViewById(R.id.fl_imgcard);
        // Overwriting these fields means the most recently built view is the one startVideo and
        // removeVideo act on.
        controll_surfaceView = holder.controll_surfaceView;
        previewImage = holder.imageView;
        // With an empty nickname the name keeps whatever text the layout gives it.
        if (!BaseUtils.isEmptyString(userSimpleB.getU_nick())) {
            holder.tv_name.setText(userSimpleB.getU_nick());
            holder.tv_name.setSelected(true);
        }
        holder.tv_city.setVisibility(View.VISIBLE);
        // When UserController reports sex 1, the city line shows RuntimeData's location name
        // instead of the card user's city.
        if (UserController.getInstance().getSex() == 1) {
            holder.tv_city.setText(RuntimeData.getInstance().getLocationName());
        } else {
            holder.tv_city.setText(userSimpleB.getU_city());
        }
        if (!BaseUtils.isEmptyString(userSimpleB.getU_occupation())) {
            holder.tv_constellation.setVisibility(View.VISIBLE);
            holder.tv_constellation.setText(userSimpleB.getU_occupation());
        }
        // Price is hidden for an empty value or "0"; a value of "5" shows "5UB/分钟".
        if (!BaseUtils.isEmptyString(userSimpleB.getU_b_num()) && !userSimpleB.getU_b_num().equals("0")) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(userSimpleB.getU_b_num() + "UB/分钟");
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }


        if (!BaseUtils.isEmptyString(userSimpleB.getU_bir())) {
            // An empty birthday clears the age text rather than showing a computed value.
            int age = TimeUtil.calculateAge(userSimpleB.getU_bir());
            holder.tv_age.setText("" + age);
        } else {
            holder.tv_age.setText("");
        }

        // Only codes "1" to "4" pick a badge; any other code, or none, hides it.
        if (!BaseUtils.isEmptyString(userSimpleB.getVip_code())) {
            if (userSimpleB.getVip_code().equals("1")) {
                holder.iv_vip.setImageResource(R.drawable.ic_v1);
            } else if (userSimpleB.getVip_code().equals("2")) {
                holder.iv_vip.setImageResource(R.drawable.ic_v2);
            } else if (userSimpleB.getVip_code().equals("3")) {
                holder.iv_vip.setImageResource(R.drawable.ic_v3);
            } else if (userSimpleB.getVip_code().equals("4")) {
                holder.iv_vip.setImageResource(R.drawable.ic_v4);
            } else {
                holder.iv_vip.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }

        if (!BaseUtils.isEmptyString(userSimpleB.getS_tag())) {
            //去掉 空格
            String replace = userSimpleB.getS_tag().replace(" ", "");
            List<String> list = new ArrayList();
            List<String> lists = Arrays.asList(replace.split(","));
            // A tag made only of commas splits to an empty list, so this check is what stops
            // lists.get(0) from failing; the label then keeps its layout state.
            if (lists.size() > 0) {
                holder.tv_interst.setVisibility(View.VISIBLE);
                holder.tv_interst.setText(lists.get(0));
            }
        } else {
            holder.tv_interst.setVisibility(View.GONE);
        }

        // Status 1 shows online in green, 2 shows busy, and every other value falls back to active
        // in orange.
        if (userSimpleB.getIs_live() == 1) {
            holder.view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_gree);
            holder.tv_status.setText("在线");
        } else if (userSimpleB.getIs_live() == 2) {
            holder.view_chat_oval.setBackgroundResource(R.drawable.shape_sloid_fd1e58);
            holder.tv_status.setText("忙碌");
        } else {
            holder.view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_orange);
            holder.tv_status.setText("活跃");
        }

        // The placeholder is the male avatar unless u_sex is 0.
        int defaultAvatarResId = R.drawable.avatar_default_man;
        if (userSimpleB.getU_sex() == 0) {
            defaultAvatarResId = R.drawable.avatar_default_women;
        }


        // Without a video the surface is hidden and the image shows the icon, or is hidden when
        // there is no icon.
        if (TextUtils.isEmpty(userSimpleB.getU_video())) {
            controll_surfaceView.setVisibility(View.GONE);
            if (!BaseUtils.isEmptyString(userSimpleB.getU_icon())) {
                holder.imageView.setVisibility(View.VISIBLE);
                imagePresenter.displayImage(true, userSimpleB.getU_icon(), holder.imageView, defaultAvatarResId);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // The preview URL is the video path with currentVideoImageUrl appended.
            imagePresenter.displayImageCachedWithPlaceholder(userSimpleB.getU_video() + APIDefineConst.currentVideoImageUrl, holder.imageView, defaultAvatarResId);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cv_img_card.getLayoutParams();
            // The card is sized from the screen, cast down: on a 1080x1920 screen it becomes 961
            // by 1324 pixels. The cast requires cv_img_card to sit in a RelativeLayout.
            lp.width = (int) (0.89 * Util.getScreenWidth(context));
            lp.height = (int) (0.69 * Util.getScreenHeight(context));
            holder.cv_img_card.setLayoutParams(lp);
            holder.controll_surfaceView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public UserSimpleB getdate() {
        return userSimpleB;
    }


    @Override
    public void pauseVideo() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }


    @Override
    public void removeVideo() {
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true);
            controll_surfaceView.onDestroy();
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startVideo() {
        if (!BaseUtils.isEmptyString(userSimpleB.getU_video())) {
            if (!BaseUtils.isNull(controll_surfaceView)) {
                // Setting the listener replaces any earlier one on this player, so only the card
                // that started last receives its events.
                mVodPlayer.setVodListener(new ITXVodPlayListener() {
                    @Override
                    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                        // player event 2004: hide the preview image
                        if (event == 2004) {
                            previewImage.setVisibility(View.GONE);
                        }
                        // Mute is reapplied on every player event: always muted while the home
                        // card is hidden, otherwise muted exactly when UserController reports
                        // living.
                        if (RuntimeData.getInstance().isHomeCardHide()) {
                            player.setMute(true);
                        } else {
                            player.setMute(UserController.getInstance().isLiving());
                        }
                    }

                    @Override
                    public void onNetStatus(TXVodPlayer player, Bundle param) {

                    }
                });
                // The preview is shown again before playback, here with a black rounded
                // placeholder, and only the listener above hides it.
                previewImage.setVisibility(View.VISIBLE);
                imagePresenter.displayImageCachedWithPlaceholder(userSimpleB.getU_video() + APIDefineConst.currentVideoImageUrl, previewImage, R.drawable.shape_black_round10);
                // Playback starts only if the player is idle and the home card is visible; the URL
                // is currentImageUrl followed by the video path. An already playing player is left
                // alone and is not rebound to this surface.
                if (!mVodPlayer.isPlaying() && !RuntimeData.getInstance().isHomeCardHide()) {
                    mVodPlayer.setPlayerView(controll_surfaceView);
                    mVodPlayer.startPlay(APIDefineConst.currentImageUrl + userSimpleB.getU_video());
                } else if (RuntimeData.getInstance().isHomeCardHide()) {
                    mVodPlayer.pause();
                }

            }
        }
    }


    /**
     * Holds the views looked up in getView; it is stored as the view's tag so code holding the
     * view can reach the public ones.
     */
    public static class ViewHolder {
        private CardView cv_img_card;
        public ImageView imageView;
        private ImageView iv_sex, iv_vip;
        private TextView tv_name, tv_city, tv_constellation, tv_interst, tv_age, tv_price, tv_status;
        private View pgb, view_chat_oval;
        public LinearLayout ll_sex_age;
        public ImageView iv_sliding_type;
        public TXCloudVideoView controll_surfaceView;
        private RelativeLayout fl_imgcard;
    }
}
