/*
 * Shows the user's wallet balance, income and spending totals, VIP benefit counts and VIP expiry
 * date, plus VIP and withdraw entries. Balance figures come asynchronously from
 * WalletPresenter.loadBalance into dataSuccess. The VIP label, rules section and withdraw button
 * come synchronously from the locally cached user. onRestart reloads the balance, so figures are
 * fresh after returning from the pay, withdraw or details screens.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.bean.UserBalanceB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebPayActivity;
import com.app.uwo.activity.with_draw.view.WithdrawActivity;
import com.app.uwo.iview.IWalletView;
import com.app.uwo.presenter.WalletPresenter;
import com.app.uwo.util.TimeUtil;

import java.math.BigDecimal;

public class WalletActivity extends UBaseActivity implements View.OnClickListener, IWalletView {

    private ImageView iv_back;
    private TextView tv_ub, tv_income_details, tv_expenditure_details, tv_withdraw, tv_pay, tv_name, tv_vip_hint,
            tv_video_count, tv_appraise_count, tv_msg_count, tv_time;
    private LinearLayout ll_vip_rul, ll_vip_sex;
    private WalletPresenter presenter;

    @Override
    public void dataSuccess(UserBalanceP userBalanceP) {
        // A null response or empty list leaves the current texts unchanged; otherwise only the
        // first element is used.
        if (BaseUtils.isNull(userBalanceP) || BaseUtils.isEmptyList(userBalanceP.getList())) {
            return;
        }

        // The balance is cut, not rounded, to two decimals before trailing zeros are stripped; for
        // example 12.349 becomes 12.34.
        tv_ub.setText(BaseUtils.stripTrailingZeros(userBalanceP.getList().get(0).getU_num().setScale(2, BigDecimal.ROUND_DOWN).toString()));
        // longValue drops any fractional part before the count is formatted.
        tv_income_details.setText(CommonUtils.formatCountRounded(userBalanceP.getList().get(0).getUser_income_ub().longValue()));
        tv_expenditure_details.setText(CommonUtils.formatCountRounded(userBalanceP.getList().get(0).getUser_pay_ub().longValue()));
        // The count is turned into a string first, because TextView.setText with an int would
        // treat it as a string resource id.
        tv_video_count.setText("" + userBalanceP.getList().get(0).getVip_conversation());
        tv_appraise_count.setText("" + userBalanceP.getList().get(0).getVip_appointment());
        tv_msg_count.setText("" + userBalanceP.getList().get(0).getFree_times());
        // getVip_e_time is in seconds, 0 for no VIP; times 1000 gives milliseconds for formatting.
        if (userBalanceP.getList().get(0).getVip_e_time() != 0) {
            tv_time.setText(TimeUtil.formatMillis(userBalanceP.getList().get(0).getVip_e_time() * 1000L, "yyyy-MM-dd"));
        }

    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new WalletPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initData() {
        // The balance request finishes later in dataSuccess, while everything below reads the
        // cached local user right away.
        presenter.loadBalance();
        UserSimpleB userSimpleB = UserController.getInstance().getCurrentLocalUser();
        if (!BaseUtils.isNull(userSimpleB)) {
            // hidden when u_sex is 0
            ll_vip_rul.setVisibility(userSimpleB.getU_sex() == 0 ? View.GONE : View.VISIBLE);

            //会员vip
            if (!BaseUtils.isEmptyString(userSimpleB.getVip_code())) {
                showView(ll_vip_sex);
                // Codes "1" to "4" map to four VIP labels. Any other code hides the section again;
                // for example, "5" shows it above and hides it here.
                if (userSimpleB.getVip_code().equals("1"))
                    tv_vip_hint.setText("超级月度VIP");
                else if (userSimpleB.getVip_code().equals("2"))
                    tv_vip_hint.setText("尊贵季度VIP");
                else if (userSimpleB.getVip_code().equals("3"))
                    tv_vip_hint.setText("豪华半年度VIP");
                else if (userSimpleB.getVip_code().equals("4"))
                    tv_vip_hint.setText("至尊年度VIP");
                else
                    hideView(ll_vip_sex);
            } else {
                hideView(ll_vip_sex);
            }

            // The withdraw button appears only when u_identity is exactly "1"; the empty check
            // comes first, so the comparison runs only on a non-empty value.
            if (!BaseUtils.isEmptyString(userSimpleB.getU_identity()) && userSimpleB.getU_identity().equals("1"))
                showView(tv_withdraw);
            else
                hideView(tv_withdraw);
        } else {
            // With no local user, the VIP, rules and withdraw views all stay hidden.
            hideView(ll_vip_sex);
            hideView(ll_vip_rul);
            hideView(tv_withdraw);
        }
    }

    @Override
    protected void initListener() {
        // These views are looked up in initView, so initView has to run before this method.
        tv_withdraw.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_income_details.setOnClickListener(this);
        tv_expenditure_details.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_income_details = findViewById(R.id.tv_income_details);
        tv_expenditure_details = findViewById(R.id.tv_expenditure_details);
        tv_withdraw = findViewById(R.id.tv_withdraw);
        tv_ub = findViewById(R.id.tv_ub);
        tv_name = findViewById(R.id.tv_name);
        tv_vip_hint = (TextView) findViewById(R.id.tv_vip_hint);
        tv_video_count = (TextView) findViewById(R.id.tv_video_count);
        tv_appraise_count = (TextView) findViewById(R.id.tv_appraise_count);
        tv_msg_count = (TextView) findViewById(R.id.tv_msg_count);
        ll_vip_rul = (LinearLayout) findViewById(R.id.ll_vip_rul);
        ll_vip_sex = (LinearLayout) findViewById(R.id.ll_vip_sex);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_time = (TextView) findViewById(R.id.tv_time);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //提现
            case R.id.tv_withdraw:
                startActivity(new Intent(WalletActivity.this, WithdrawActivity.class));
                break;
            //充值
            case R.id.tv_pay:
                WebPayActivity.startAction(mContext);
                break;
            //收支明细: 0 收入, 1 支出
            case R.id.tv_income_details:
            case R.id.tv_expenditure_details:
                // One branch serves both detail buttons; for example, tapping expenditure passes
                // 1.
                IncomeDetailsActivity.startAction(this, view.getId() == R.id.tv_income_details ? 0 : 1);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        setContentView(R.layout.activity_wallet);
        super.onCreate(arg0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the balance whenever the screen comes back into view.
        presenter.loadBalance();
    }
}
