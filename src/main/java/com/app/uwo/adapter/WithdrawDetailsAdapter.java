/*
 * Fills item_withdraw_details rows with withdrawal records, each showing amount, time and a review
 * state. Pages arrive through updateList, which uses the WithdrawDetailsPresenter's refreshing
 * flag to choose between replacing the list and appending to it, so that flag has to be set before
 * a page is handed over. Each bind clears any text field whose value is empty, so recycled rows
 * don't keep old text.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.WithdrawListP;
import com.app.baseproduct.net.model.protocol.bean.WithdrawListB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.WithdrawDetailsPresenter;
import com.app.uwo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des:提现记录
 */
public class WithdrawDetailsAdapter extends RecyclerView.Adapter<WithdrawDetailsAdapter.Holder> {
    Context context;
    private List<WithdrawListB> items;
    private WithdrawDetailsPresenter presenter;

    public WithdrawDetailsAdapter(Context context, WithdrawDetailsPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        items = new ArrayList<>();
    }

    public void updateList(WithdrawListP p){
        // A refresh replaces the list; otherwise the page is appended. For example, 20 rows plus a
        // second page of 20 gives 40.
        if(presenter.isRefreshing()) {
            items.clear();
        }
        items.addAll(p.getList());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_withdraw_details, parent, false));
    }


    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final WithdrawListB item = items.get(position);

        if(!BaseUtils.isEmptyString(item.getU_num())) {
            holder.money.setText(item.getU_num());
        }else{
            holder.money.setText("");
        }

        if(!BaseUtils.isEmptyString(item.getS_time())) {
            // s_time is parsed with Integer.valueOf, so it must be a decimal number in int range,
            // and other text throws NumberFormatException during binding. The int is widened to
            // long before formatting.
            holder.time.setText(TimeUtil.formatChatDateTime(Integer.valueOf(item.getS_time()).longValue()));
        }else{
            holder.time.setText("");
        }

        if(!BaseUtils.isEmptyString(item.getS_state())) {

            // States "0" to "3" each set their own label. "2" also uses a darker colour than the
            // grey of the others, and any other value sets neither text nor colour.
            if (("0").equals(item.getS_state())) {
                holder.status.setText("未审核");
                holder.status.setTextColor(Color.parseColor("#FF8E8E93"));
            }else if(("1").equals(item.getS_state())){
                holder.status.setText("审核中");
                holder.status.setTextColor(Color.parseColor("#FF8E8E93"));
            }else if(("2").equals(item.getS_state())){
                holder.status.setText("提现成功");
                holder.status.setTextColor(Color.parseColor("#FF434345"));
            }else if(("3").equals(item.getS_state())){
                holder.status.setText("提现失败");
                holder.status.setTextColor(Color.parseColor("#FF8E8E93"));
            }
        }else{
            holder.status.setText("");
        }

    }


    public class Holder extends RecyclerView.ViewHolder {

        private TextView money;
        private TextView time;
        private TextView status;

        public Holder(View view) {
            super(view);
            money = (TextView) itemView.findViewById(R.id.tv_money);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            status = (TextView) itemView.findViewById(R.id.tv_withdraw_status);
        }
    }
}
