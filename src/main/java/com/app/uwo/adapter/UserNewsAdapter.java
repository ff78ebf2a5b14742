/*
 * Binds WorldMsgP messages to item_user_news rows in a RecyclerView, each row showing avatar,
 * nickname, message text, a live button and a hello button. The adapter owns its own list: setData
 * copies the given items in, addItem puts one at the top and removeItem drops one by index, and
 * each of them rebinds every row with notifyDataSetChanged. Button taps go to the OnClickListener
 * from setListener. It is called with no null check, so it has to be set before any row can be
 * tapped.
 */
package com.app.uwo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.WorldMsgP;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserNewsAdapter extends RecyclerView.Adapter<UserNewsAdapter.Holder> {

    Context context;
    private List<WorldMsgP> msgs;
    private ImagePresenter imagePresenter;
    private OnClickListener listener;

    public UserNewsAdapter(Context context) {
        this.context=context;
        msgs = new ArrayList<>();
        imagePresenter = new ImagePresenter(0);
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_user_news, parent, false));
    }

    public void setData(List<WorldMsgP> list){
        this.msgs.clear();
        msgs.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(WorldMsgP msg){
        // Index 0 puts the new message first. The full rebind that follows also refreshes the
        // positions captured by each row's click handlers.
        msgs.add(0,msg);
        notifyDataSetChanged();
    }

    public void removeItem(int i){
        msgs.remove(i);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changing it alters what the adapter shows
     * without triggering any refresh.
     */
    public List<WorldMsgP> getData(){
        return this.msgs;
    }

    @Override
    public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") final int position) {
        final  WorldMsgP msg =msgs.get(position);

        // The avatar, name and text are only set when present. Otherwise they are reset so a
        // recycled holder does not keep the values from an earlier message.
        if(!BaseUtils.isEmptyString(msg.getU_icon())) {
            imagePresenter.displayImage(true, msg.getU_icon(),
                    holder.avatar, R.drawable.avatar_default_round);

        }else{
            holder.avatar.setImageResource(R.drawable.avatar_default_round);
        }
        if(!BaseUtils.isEmptyString(msg.getU_nick())){
            holder.name.setText(msg.getU_nick());
        }else{
            holder.name.setText("");
        }
        if(!BaseUtils.isEmptyString(msg.getMsg())){
            holder.text.setText(msg.getMsg());
        }else{
            holder.text.setText("");
        }

        // isBtn picks one of two hello backgrounds, and when it is true the hello tap below is
        // ignored.
        if(msg.isBtn()){
            holder.helloButton.setBackgroundResource(R.drawable.ic_user_news_2);
        }else{
            holder.helloButton.setBackgroundResource(R.drawable.ic_user_news_1);
        }

        holder.liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLiveClick(msg.getUser_id());
            }
        });

        holder.helloButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read from the message at tap time, so a message marked after binding
                // stops reacting even before its row is rebound. The position passed on is the one
                // captured at the last bind.
                if(!msg.isBtn()) {
                    listener.onHelloClick(position);
                }
            }
        });
    }

    public class Holder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView name, text;
        private ImageView liveButton;//直播
        private ImageView helloButton;//喊话

        public Holder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            text = (TextView) itemView.findViewById(R.id.tv_text);
            liveButton = (ImageView) itemView.findViewById(R.id.iv_live);
            helloButton = (ImageView) itemView.findViewById(R.id.iv_hello);
        }
    }


    /**
     * Callbacks for the row buttons: hello receives the adapter position, and live receives the
     * message's user id.
     */
    public interface OnClickListener{
        void onHelloClick(int position);

        void onLiveClick(String userId);
    }

}
