/*
 * Renders user cards sized relative to the screen. Each card shows either a looping video or a
 * still avatar, plus name, city, constellation, age, price per minute, VIP badge, first interest
 * tag and online status. Binding stores the most recently bound holder's video view in a field,
 * and playVideo uses that field to start playback through the application's caching proxy. A user
 * with a video at position 0 starts playing as soon as it is bound; other positions play only when
 * a caller invokes playVideo. Card taps send the user's int id to the registered OnClickListener.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.Util;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JZDataSource;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.HomeVideoCustomView;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.MyViewHolder> {

    private Context context;
    private List<UserSimpleB> users;
    private OnClickListener onItemClickListener;
    /**
     * The video view of the holder bound most recently, overwritten on every bind. playVideo plays
     * into this view whichever card pos refers to.
     */
    private HomeVideoCustomView videoView;
    private ImagePresenter imagePresenter;

    public HomeCardAdapter(Context cxt, List<UserSimpleB> datas) {
        this.context = cxt;
        this.users = datas;
        imagePresenter = new ImagePresenter(0);
    }

    /**
     * Looks up every card view once, when the holder is created. The public fields (video view,
     * sliding-type image, avatar, sex and age layout) can be reached from outside the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public HomeVideoCustomView videoView;
        public ImageView slidingTypeView;
        public CircleImageView avatar;
        private CardView imageCard;
        private TextView nameView;
        private TextView cityView;
        private ImageView sexView;
        private TextView constellationView;
        private TextView interestView;
        private TextView ageView;
        public LinearLayout sexAgeLayout;
        private TextView priceView;
        private View chatStatusOval;
        private TextView statusView;
        private ImageView vipView;

        MyViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.controll_surfaceView);
            avatar = itemView.findViewById(R.id.image);
            avatar.setCornerRadius(9, 9);
            slidingTypeView = itemView.findViewById(R.id.iv_sliding_type);
            // The sliding-type image starts fully transparent.
            slidingTypeView.setAlpha(0.0f);
            imageCard = itemView.findViewById(R.id.cv_img_card);
            nameView = itemView.findViewById(R.id.tv_name);
            cityView = itemView.findViewById(R.id.tv_city);
            sexAgeLayout = itemView.findViewById(R.id.ll_sex_age);
            sexView = itemView.findViewById(R.id.iv_sex);
            constellationView = itemView.findViewById(R.id.tv_constellation);
            interestView = itemView.findViewById(R.id.tv_interst);
            ageView = itemView.findViewById(R.id.tv_age);
            priceView = itemView.findViewById(R.id.tv_price);
            chatStatusOval = itemView.findViewById(R.id.view_chat_oval);
            statusView = itemView.findViewById(R.id.tv_status);
            vipView = itemView.findViewById(R.id.iv_vip);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public OnClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_home_card, parent, false));
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * pos must be a valid index into users. The video address is currentImageUrl + video +
     * currentVideoMoreUrl + "&videoId=" + video, passed through the proxy. For a video "v1", that
     * is currentImageUrl + "v1" + currentVideoMoreUrl + "&videoId=v1".
     */
    public void playVideo(int pos) {
        if (users.size() > 0 && !BaseUtils.isEmptyString(users.get(pos).getU_video())) {
            if (BaseUtils.isNull(videoView))
                return;
            BaseApplication.getInstance();
            String proxyUrl = BaseApplication.getProxy(context).getProxyUrl(APIDefineConst.currentImageUrl + users.get(pos).getU_video() + APIDefineConst.currentVideoMoreUrl
                    + "&videoId=" + users.get(pos).getU_video());
            JZDataSource jzDataSource = new JZDataSource(proxyUrl);
            // Looping makes the clip restart from the beginning when it ends.
            jzDataSource.looping = true;
            videoView.setUp(jzDataSource, 1);
            videoView.setScreenNormal();
            // The player's fullscreen button, progress bars and time labels are hidden, so the
            // card shows only the picture.
            videoView.fullscreenButton.setVisibility(View.INVISIBLE);
            videoView.progressBar.setVisibility(View.INVISIBLE);
            videoView.currentTimeTextView.setVisibility(View.INVISIBLE);
            videoView.totalTimeTextView.setVisibility(View.INVISIBLE);
            videoView.bottomProgressBar.setVisibility(View.INVISIBLE);
            if (!BaseUtils.isNull(videoView)) {
                // Playback starts only when the player's state field is 0; in any other state the
                // player is left as it is.
                if (videoView.state == 0) {
                    videoView.startVideo();
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int pos) {
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Each card is 89% of the screen width and 69% of its height, truncated to whole pixels: a
        // 1080 by 1920 screen gives a 961 by 1324 pixel card.
        lp.width = (int) (Util.getScreenWidth(context) * 0.89);
        lp.height = (int) (Util.getScreenHeight(context) * 0.69);
        holder.itemView.setLayoutParams(lp);
        final UserSimpleB model = users.get(pos);
        // This is set before the video branch below, so playVideo(0) at position 0 plays into this
        // holder's own view.
        videoView = holder.videoView;
        if (!BaseUtils.isEmptyString(model.getU_nick())) {
            holder.nameView.setText(model.getU_nick());
            holder.nameView.setSelected(true);
        }
        // City and constellation are shown when present and hidden when empty.
        if (!BaseUtils.isEmptyString(model.getU_city())) {
            holder.cityView.setVisibility(View.VISIBLE);
            holder.cityView.setText(model.getU_city());
        } else {
            holder.cityView.setVisibility(View.GONE);
        }
        if (!BaseUtils.isEmptyString(model.getU_xz())) {
            holder.constellationView.setVisibility(View.VISIBLE);
            holder.constellationView.setText(model.getU_xz());
        } else {
            holder.constellationView.setVisibility(View.GONE);
        }
        // The price shows unless it is empty or "0": "30" becomes "30UB/分钟".
        if (!BaseUtils.isEmptyString(model.getU_b_num()) && !model.getU_b_num().equals("0")) {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(model.getU_b_num() + "UB/分钟");
        } else {
            holder.priceView.setVisibility(View.GONE);
        }
        if (!BaseUtils.isEmptyString(model.getU_bir())) {
            // TimeUtil works out the age from the birthday string. An empty birthday leaves the
            // label blank.
            holder.ageView.setText(TimeUtil.calculateAge(model.getU_bir()) + "");
        } else {
            holder.ageView.setText("");
        }
        // Vip codes "1" to "4" each pick a badge image; any other code hides it.
        if (!BaseUtils.isEmptyString(model.getVip_code())) {
            holder.vipView.setVisibility(View.VISIBLE);
            if (model.getVip_code().equals("1")) {
                holder.vipView.setImageResource(R.drawable.ic_home_card_right_1);
            } else if (model.getVip_code().equals("2")) {
                holder.vipView.setImageResource(R.drawable.ic_home_card_right_2);

            } else if (model.getVip_code().equals("3")) {
                holder.vipView.setImageResource(R.drawable.ic_home_card_right_3);

            } else if (model.getVip_code().equals("4")) {
                holder.vipView.setImageResource(R.drawable.ic_home_card_right_4);
            } else {
                holder.vipView.setVisibility(View.GONE);

            }
        } else {
            holder.vipView.setVisibility(View.GONE);

        }
        if (!BaseUtils.isEmptyString(model.getS_tag())) {
            // Spaces are removed and the first comma-separated tag is shown: " music, travel"
            // becomes "music,travel" and shows "music".
            String interests = model.getS_tag().replace(" ", "");
            List<String> tags = new ArrayList<>();
            tags = Arrays.asList(interests.split(","));
            if (tags.size() > 0) {
                holder.interestView.setVisibility(View.VISIBLE);
                holder.interestView.setText(tags.get(0) + "");
            }
        } else {
            holder.interestView.setVisibility(View.GONE);
        }
        // is_live 0 gets a green oval and "在线"; any other value gets a red oval and "忙碌".
        if (model.getIs_live() == 0) {
            holder.chatStatusOval.setBackgroundResource(R.drawable.shape_chat_oval_gree);

            holder.statusView.setText("在线");
        } else {
            holder.chatStatusOval.setBackgroundResource(R.drawable.shape_chat_oval_red);
            holder.statusView.setText("忙碌");
        }
        // A card with a video hides the avatar. Without a video, the avatar shows only when an
        // icon exists, so a card can show neither.
        if (!TextUtils.isEmpty(model.getU_video())) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            //判断是否是第一个视频播放
            if (pos == 0) {
                playVideo(0);
            }
        } else {
            holder.videoView.setVisibility(View.GONE);
            if (!BaseUtils.isEmptyString(model.getU_icon())) {
                holder.avatar.setVisibility(View.VISIBLE);
                imagePresenter.displayImage(true, model.getU_icon(), holder.avatar, R.drawable.img_dft);
            } else {
                holder.avatar.setVisibility(View.GONE);
            }
        }
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before cards are tapped.
                onItemClickListener.onClick(model.getId());
            }
        });
    }

    /**
     * Receives the tapped user's id from UserSimpleB.getId().
     */
    public interface OnClickListener {
        void onClick(int pId);
    }
}
