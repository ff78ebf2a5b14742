/*
 * Lists bill entries for an income or spending history. setData receives pages of BillListB from a
 * BillListP. Each row shows the other party's avatar and VIP badge, a signed amount, a formatted
 * time and a label for the bill type. Whether a page replaces or extends the list depends on
 * IncomeDetailsPresenter.isRefreshing at the moment setData runs, so the presenter must report
 * refreshing before the first page of a reload arrives. The flowType given to the constructor
 * fixes the sign for every row.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.BillListP;
import com.app.baseproduct.net.model.protocol.bean.BillListB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.IncomeDetailsPresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailsAdapter extends RecyclerView.Adapter<IncomeDetailsAdapter.Holder> {

    private List<BillListB> bills;
    Context context;
    private IncomeDetailsPresenter incomeDetailsPresenter;
    private ImagePresenter imagePresenter;
    /**
     * 0 means income and prefixes amounts with "+"; any other value prefixes "-".
     */
    private int flowType;

    public IncomeDetailsAdapter(Context context, int flowType, IncomeDetailsPresenter incomeDetailsPresenter) {
        this.context = context;
        this.flowType = flowType;
        this.incomeDetailsPresenter = incomeDetailsPresenter;
        imagePresenter = new ImagePresenter(0);
        bills = new ArrayList<>();
    }

    /**
     * Clears the list first when the presenter reports a refresh, otherwise appends the page, then
     * redraws every row.
     */
    public void setData(BillListP billList) {
        if (incomeDetailsPresenter.isRefreshing()) {
            bills.clear();
        }
        bills.addAll(billList.getList());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_income_details, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BillListB billListB = bills.get(position);
        // The join object carries the other party; without it, neither the avatar nor the VIP
        // badge is touched.
        if (!BaseUtils.isNull(billListB.getJoin())) {
            if (!BaseUtils.isEmpty(billListB.getJoin().getS_icon())) {
                imagePresenter.displayImage(true, billListB.getJoin().getS_icon(), holder.avatar, R.drawable.avatar_default_round);
            }
            AddVipImgUtils.setVipBadge(holder.vipIcon, billListB.getJoin().getVip_code());
        }
        if (!BaseUtils.isEmpty(billListB.getU_num())) {
            // For u_num "50", flowType 0 shows "+50" and flowType 1 shows "-50".
            if (flowType == 0) {//收入
                holder.amountText.setText("+" + billListB.getU_num());
            } else {//支出
                holder.amountText.setText("-" + billListB.getU_num());
            }
        }
        if (!BaseUtils.isEmpty(billListB.getS_time())) {
            // s_time is parsed as an int and widened to long before formatting. It must be a
            // decimal integer string within int range, otherwise Integer.valueOf throws
            // NumberFormatException.
            holder.timeText.setText(TimeUtil.formatTime(Integer.valueOf(billListB.getS_time()).longValue()));
        }
        // u_t codes 0 to 9 map to Chinese labels, and codes 1 and 6 both show 充值. Any other code
        // sets no text.
        if (!BaseUtils.isEmpty(billListB.getU_t())) {
            if ("0".equals(billListB.getU_t())) {
                holder.typeText.setText("签到");
            } else if ("1".equals(billListB.getU_t())) {
                holder.typeText.setText("充值");
            } else if ("2".equals(billListB.getU_t())) {
                holder.typeText.setText("消息花费");
            } else if ("3".equals(billListB.getU_t())) {
                holder.typeText.setText("完善资料");
            }else if ("4".equals(billListB.getU_t())) {
                holder.typeText.setText("视频聊天");
            }else if ("5".equals(billListB.getU_t())) {
                holder.typeText.setText("礼物");
            }else if ("6".equals(billListB.getU_t())) {
                holder.typeText.setText("充值");
            }
            else if ("7".equals(billListB.getU_t())) {
                holder.typeText.setText("提现");
            }
            else if ("8".equals(billListB.getU_t())) {
                holder.typeText.setText("分享的提成");
            }
            else if ("9".equals(billListB.getU_t())) {
                holder.typeText.setText("预约消费");
            }
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView amountText;
        private TextView typeText;
        private CircleImageView avatar;
        private ImageView vipIcon;

        public Holder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_ub);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip_code);
        }
    }
}
