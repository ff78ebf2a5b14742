/*
 * Lists official system messages, each with title, ticker text, formatted time and a background
 * set by its e_state. updateNews replaces the list while the presenter reports loading and appends
 * otherwise. Tapping a message whose state is not 1 switches its background, sets state 1 in
 * memory and calls listener.onClick. Tapping a message already in state 1 calls listener.onClicked
 * instead.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.SysyemMsgP;
import com.app.baseproduct.net.model.protocol.bean.SysyemMsgB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.OfficialNewsPresenter;
import com.app.uwo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class OfficialNewsAdapter extends RecyclerView.Adapter<OfficialNewsAdapter.Holder> {
    private List<SysyemMsgB> news;
    private Context context;
    private OfficialNewsPresenter presenter;
    private OnClickListener listener;

    public OfficialNewsAdapter(Context context, OfficialNewsPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        news = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_official_news, viewGroup, false);
        return new Holder(view);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void updateNews(SysyemMsgP data) {
        if (presenter.isLoading()) {
            news.clear();
        }
        news.addAll(data.getList());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SysyemMsgB msg = this.news.get(position);
        // State 1 gets the same background that the click handler applies after a first tap, so
        // tapped rows and state-1 rows look the same.
        if (msg.getE_state() == 1) {
            holder.container.setBackgroundResource(R.drawable.shape_news_system_bg);
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_news_system_bg_normal);
        }
        // Empty fields are set to "" explicitly so a recycled holder does not keep the previous
        // message's text.
        if (!BaseUtils.isEmptyString(msg.getTitle())) {
            holder.titleText.setText(msg.getTitle());
        } else {
            holder.titleText.setText("");
        }
        if (!BaseUtils.isEmptyString(msg.getTicker())) {
            holder.contentText.setText(msg.getTicker());
        } else {
            holder.contentText.setText("");
        }

        if (!BaseUtils.isEmptyString(msg.getS_time())) {
            // s_time must be an integer string; it is widened to long before
            // TimeUtil.formatChatDateTime formats it.
            holder.timeText.setText(TimeUtil.formatChatDateTime(Integer.valueOf(msg.getS_time()).longValue()));
        } else {
            holder.timeText.setText("");
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is checked at click time, so after a first tap sets state 1, the next
                // tap on the same row takes the onClicked branch.
                if (msg.getE_state() == 1) {
                    listener.onClicked(msg);
                } else {
                    holder.container.setBackgroundResource(R.drawable.shape_news_system_bg);
                    // The bean is changed in place, so later binds of this row keep the state-1
                    // background.
                    msg.setE_state(1);
                    listener.onClick(msg);
                }
            }
        });
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView contentText;
        RelativeLayout container;

        public Holder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_official_news);
        }
    }

    public interface OnClickListener {

        void onClicked(SysyemMsgB msgB);

        void onClick(SysyemMsgB msgB);
    }
}
