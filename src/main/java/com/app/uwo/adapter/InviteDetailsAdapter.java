/*
 * Lists invited users. setData takes pages of InvitationInfoB from an InvitationInfoP and clears
 * the list first when InviteDetailsPresenter reports a refresh. Each row shows the nickname and
 * the recharge credited to the parent, with a " UB" suffix. Tapping a row passes the invitation's
 * id to the OnClickListener set through setOnClickListener.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.InvitationInfoP;
import com.app.baseproduct.net.model.protocol.bean.InvitationInfoB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.presenter.InviteDetailsPresenter;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InviteDetailsAdapter extends RecyclerView.Adapter<InviteDetailsAdapter.Holder> {

    private List<InvitationInfoB> invitations;
    Context context;
    private InviteDetailsPresenter inviteDetailsPresenter;
    private OnClickListener onClickListener;
    private ImagePresenter imagePresenter;

    public InviteDetailsAdapter(Context context, InviteDetailsPresenter inviteDetailsPresenter) {
        this.context = context;
        this.inviteDetailsPresenter = inviteDetailsPresenter;
        invitations = new ArrayList<>();
        imagePresenter = new ImagePresenter(0);
    }

    @Override
    public int getItemCount() {
        return invitations.size();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_invite_details, parent, false));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Refresh state is read from the presenter at call time; otherwise the page is appended. All
     * rows are redrawn either way.
     */
    public void setData(InvitationInfoP invitationInfo) {
        if (inviteDetailsPresenter.isRefreshing()) {
            invitations.clear();
        }
        invitations.addAll(invitationInfo.getList());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InvitationInfoB invitationInfoB = invitations.get(position);
        // An empty nickname is written as "" rather than skipped, so a reused holder does not keep
        // a previous name.
        if (!BaseUtils.isEmpty(invitationInfoB.getU_nick())) {
            holder.nameText.setText(invitationInfoB.getU_nick());
        } else {
            holder.nameText.setText("");
        }

        // The value is concatenated as is, so 30 shows "30 UB".
        holder.rechargeText.setText(invitationInfoB.getRecharge_to_parent() + " UB");

        // onClickListener is read when the row is tapped, not when it is bound, so it can be set
        // after binding but must be set before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(invitationInfoB.getId());
            }
        });
    }

    /**
     * Receives the id of the tapped invitation entry.
     */
    public interface OnClickListener {
        void onClick(String id);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView rechargeText;
        private TextView nameText;
        private CircleImageView avatar;

        public Holder(View itemView) {
            super(itemView);
            rechargeText = (TextView) itemView.findViewById(R.id.tv_recharge);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
