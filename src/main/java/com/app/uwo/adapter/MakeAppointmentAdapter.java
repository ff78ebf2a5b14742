/*
 * Lists appointments. setData takes pages of AppointmentListB and clears the list first when
 * MakeAppointmentPresenter.isLoading is true. Each row shows the avatar, nickname, VIP badge and a
 * status label. The label depends on s_state, on whether the appointment was free, and on the
 * current user's identity from UserController. Row taps pass the entry's u_id to the
 * OnClickListener.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AppointmentListP;
import com.app.baseproduct.net.model.protocol.bean.AppointmentListB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.MakeAppointmentPresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MakeAppointmentAdapter extends RecyclerView.Adapter<MakeAppointmentAdapter.Holder> {

    private List<AppointmentListB> appointments;
    Context context;
    private MakeAppointmentPresenter appointmentPresenter;
    private OnClickListener onClickListener;
    private ImagePresenter imagePresenter;

    public MakeAppointmentAdapter(Context context, MakeAppointmentPresenter makeAppointmentPresenter) {
        this.context = context;
        this.appointmentPresenter = makeAppointmentPresenter;
        appointments = new ArrayList<>();
        imagePresenter = new ImagePresenter(0);
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_make_appointment, parent, false));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Here the presenter's isLoading flag, not a refresh flag, decides between replacing and
     * appending. All rows are redrawn afterwards.
     */
    public void setData(AppointmentListP appointmentList) {
        if (appointmentPresenter.isLoading()) {
            appointments.clear();
        }
        appointments.addAll(appointmentList.getList());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppointmentListB appointmentListB = appointments.get(position);
        if (!BaseUtils.isEmpty(appointmentListB.getS_icon())) {
            imagePresenter.displayImage(true, appointmentListB.getS_icon(), holder.avatar, R.drawable.avatar_default_round);
        }

        if (!BaseUtils.isEmpty(appointmentListB.getU_nick())) {
            holder.nameText.setText(appointmentListB.getU_nick());
        }

        // Called on every bind whatever the vip_code, so AddVipImgUtils decides the badge for each
        // value.
        AddVipImgUtils.setVipBadge(holder.vipIcon,appointmentListB.getVip_code());

        // 标签
        if (appointmentListB.getS_state() == 1) {
            holder.statusText.setText("已回电");
        } else if (appointmentListB.getS_state() == 2) {
            if(appointmentListB.getIs_free()==0) {
                // Identity is compared with "1" as a string, so UserController must return a
                // non-null identity here.
                if (UserController.getInstance().getIdentity().equals("1")) {
                    holder.statusText.setText("预约失败");
                }else{
                    holder.statusText.setText("预约失败\n已返还U币");
                }
            }else{
                holder.statusText.setText("预约失败");
            }
        } else {
            holder.statusText.setText("预约中");
            // Only the pending state sets a text colour; the other states set none.
            holder.statusText.setTextColor(Color.parseColor("#FFFE9500"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's u_id to the listener.
                onClickListener.onClick(appointmentListB.getU_id());
            }
        });
    }

    /**
     * Receives the u_id of the tapped entry.
     */
    public interface OnClickListener {
        void onClick(String id);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView statusText;
        private TextView nameText;
        private CircleImageView avatar;
        private ImageView vipIcon;

        public Holder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.tv_type);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip_code);
        }
    }
}
