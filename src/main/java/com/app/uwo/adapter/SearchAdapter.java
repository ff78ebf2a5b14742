/*
 * Shows search results as a RecyclerView of user cards with avatar, age, distance, remark, first
 * tag, name, occupation and friendship purpose. setUsers replaces the whole list and clearUsers
 * empties it, and each is followed by a full redraw. Each card reports taps on itself, its chat
 * button and its live button through OnClickListener, which must be set before the list is shown.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.UserJoinB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.SearchPresenter;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {
    Context context;
    /**
     * Set by every Holder constructor, so it holds the item view of the most recently created
     * holder.
     */
    private View rootView;
    private OnClickListener listener;
    private SearchPresenter presenter;
    private List<UserJoinB> users;
    private ImagePresenter imagePresenter;
    public SearchAdapter(Context context, SearchPresenter presenter) {
        this.context = context;
        this.presenter=presenter;
        this.users=new ArrayList<>();
        imagePresenter=new ImagePresenter(0);
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
    /**
     * The list is cleared and refilled from the argument rather than kept by reference, so later
     * changes to the caller's list do not reach the adapter.
     */
    public void setUsers(List<UserJoinB >user){
        this.users.clear();
        this.users.addAll(user);
        notifyDataSetChanged();
    }
    /**
     * Redraws only when there was something to remove.
     */
    public void clearUsers(){
        if (!BaseUtils.isEmptyList(users)){
            users.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UserJoinB user = users.get(position);
        // u_sex 0 picks the women placeholder and any other value picks the men's.
        if (user.getU_sex()==0){//女显示0，男显示1
            imagePresenter.displayImage(true,user.getS_icon(),holder.avatar,R.drawable.avatar_default_squar_women);
        }else{
            imagePresenter.displayImage(true,user.getS_icon(),holder.avatar,R.drawable.avatar_default_squar_man);
        }
        // An empty icon loads nothing, so the placeholder is set here for a recycled row.
        if (BaseUtils.isEmptyString(user.getS_icon())) {
            holder.avatar.setImageResource(user.getU_sex()==0?R.drawable.avatar_default_squar_women:R.drawable.avatar_default_squar_man);
        }
        // u_bir is turned into a string for calculateAge, and 岁 is appended to the result.
        holder.ageText.setText(TimeUtil.calculateAge(user.getU_bir()+"")+"岁");
        holder.distanceText.setText(CommonUtils.formatDistance(user.getDistance()));
        // Visibility is decided by the raw remark, while the text shown is URL-decoded.
        holder.remarkText.setVisibility(TextUtils.isEmpty(user.getU_remark())?View.GONE:View.VISIBLE);
        holder.remarkText.setText(CommonUtils.urlDecode(user.getU_remark()));
        if (user.getU_s_tag()==null || "".equals(user.getU_s_tag())){
            holder.tagText.setVisibility(View.GONE);
        }else{
            holder.tagText.setVisibility(View.VISIBLE);
            // Only the first comma-separated tag is shown, so "music,travel" shows music.
            holder.tagText.setText(user.getU_s_tag().split(",")[0]);
        }
        holder.nameText.setText(user.getU_nick());
        // Occupation and friendship purpose are hidden when null or empty, and their text is set
        // only when they are shown.
        if (user.getU_occupation()==null || "".equals(user.getU_occupation())){
            holder.occupationText.setVisibility(View.GONE);
        }else{
            holder.occupationText.setText(user.getU_occupation());
            holder.occupationText.setVisibility(View.VISIBLE);
        }
        if (user.getMake_friends_purpose()==null || user.getMake_friends_purpose().length()==0){
            holder.makeFriendText.setVisibility(View.GONE);
        }else{
            holder.makeFriendText.setVisibility(View.VISIBLE);
            holder.makeFriendText.setText(user.getMake_friends_purpose());
        }
        // Listeners are bound again on each bind so a recycled card always reports the user it now
        // shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(user);
            }
        });
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChatClick(user);
            }
        });
        holder.liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLiveClick(user);
            }
        });
    }

    /**
     * Finds each card view once, so binding does no lookups.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView ageText,distanceText,remarkText,tagText,nameText,occupationText,makeFriendText;
        CircleImageView avatar;
        LinearLayout distanceLayout,itemLayout;
        ImageView chatButton,liveButton;

        public Holder(final View itemView) {
            super(itemView);
            rootView = itemView;
            ageText=(TextView)itemView.findViewById(R.id.tvAges);
            avatar=(CircleImageView)itemView.findViewById(R.id.ivHeader);
            distanceText=(TextView)itemView.findViewById(R.id.tvDistance);
            remarkText=(TextView)itemView.findViewById(R.id.tvRemark);
            tagText=(TextView)itemView.findViewById(R.id.tvStag);
            nameText=(TextView)itemView.findViewById(R.id.tv_name);
            occupationText=(TextView)itemView.findViewById(R.id.tvOccupation);
            makeFriendText=(TextView)itemView.findViewById(R.id.tvMakeFriend);
            itemLayout=(LinearLayout)itemView.findViewById(R.id.ll_item);
            chatButton=(ImageView)itemView.findViewById(R.id.btnChat);
            liveButton=(ImageView)itemView.findViewById(R.id.btnLive);
            distanceLayout=(LinearLayout)itemView.findViewById(R.id.ll_distance);
        }
    }
    /**
     * One callback per tap target; each receives the UserJoinB bound to the tapped card.
     */
    public interface OnClickListener{
        public void onItemClick(UserJoinB user);
        public void onChatClick(UserJoinB user);
        public void onLiveClick(UserJoinB user);
    }
}
