/*
 * Shows the user's withdrawable income and bound Alipay account, and sends a withdrawal
 * application, each through an IAcounServiceApi call keyed by the stored user id. initView wires
 * the clicks and shows the no-account hint; initData and onRestart load the balance and the
 * account. The fields balance and account are the shared state: network callbacks fill them, while
 * the all button and submit read them to fill in the amount and to check it before sending.
 */
package com.app.uwo.activity.with_draw.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.bean.AlipayStateB;
import com.app.baseproduct.net.model.protocol.bean.UserBalanceB;
import com.app.baseproduct.net.myretrofit.ApiManager;
import com.app.baseproduct.net.myretrofit.BaseResponseBean;
import com.app.baseproduct.net.myretrofit.MyRetrofitNoToastCallBack;
import com.app.baseproduct.net.myretrofit.MyRetrofitToastCallBack;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.activity.CretaWithdrawActivity;
import com.app.uwo.activity.WithdrawDetailsActivity;
import com.app.uwo.databinding.ActivityWithdrawBinding;
import com.app.uwo.service_api.IAcounServiceApi;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 提现: the withdrawable income, the bound Alipay account and the withdrawal application, through
 * the account service (IAcounServiceApi). Binding an account is CretaWithdrawActivity's; the
 * records are WithdrawDetailsActivity's. Both reload here on return.
 */
public class WithdrawActivity extends UBaseActivity implements View.OnClickListener {

    private ActivityWithdrawBinding binding;
    private IAcounServiceApi api;
    /** Withdrawable income; null until loaded. */
    private BigDecimal balance;
    /** The bound account; null while none is bound. */
    private AlipayStateB account;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding must exist before super.onCreate, which calls initView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // loadBalance, loadAccount and submit all use api, so none of them may run before this
        // line.
        api = ApiManager.getApiManger().getAPIService(IAcounServiceApi.class);
        binding.tvTips.setText(R.string.tips_withdraw_rules);
        binding.ivBack.setOnClickListener(this);
        binding.tvDetails.setOnClickListener(this);
        binding.tvAll.setOnClickListener(this);
        binding.tvBindAccount.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        // account is still null here, so this puts up the no-account hint until loadAccount
        // answers.
        showAccount();
    }

    @Override
    protected void initData() {
        loadBalance();
        loadAccount();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadBalance();
        loadAccount();
    }

    private void loadBalance() {
        // There is no failure handling here, so balance keeps its last value, or stays null on the
        // first load; a null balance disables the all button and the upper-limit check in submit.
        api.getUserBalance(SPManager.getInstance().getId()).enqueue(new MyRetrofitNoToastCallBack<BaseResponseBean<UserBalanceB>>() {
            @Override
            public void onSuccessful(Call<BaseResponseBean<UserBalanceB>> call, Response<BaseResponseBean<UserBalanceB>> response) {
                UserBalanceB b = response.body().getData();
                if (b != null && b.getUser_income_ub() != null) {
                    // Truncated to 2 decimals, trailing zeros dropped, as the wallet shows amounts.
                    balance = b.getUser_income_ub().setScale(2, BigDecimal.ROUND_DOWN);
                    binding.tvBalance.setText(BaseUtils.stripTrailingZeros(balance.toPlainString()));
                }
            }
        });
    }

    private void loadAccount() {
        api.getAlipayState("getAlipayState", SPManager.getInstance().getId()).enqueue(new MyRetrofitNoToastCallBack<BaseResponseBean<AlipayStateB>>() {
            @Override
            public void onSuccessful(Call<BaseResponseBean<AlipayStateB>> call, Response<BaseResponseBean<AlipayStateB>> response) {
                // The data may be null; showAccount treats that the same as an unbound account.
                account = response.body().getData();
                showAccount();
            }

            @Override
            protected void onFail(Call<BaseResponseBean<AlipayStateB>> call, Throwable t, Response<BaseResponseBean<AlipayStateB>> response) {
                // An answer with an error code means no account is bound: that is shown, not
                // reported as a failure.
                if (response == null || response.body() == null) {
                    // A call with no response body at all is passed on to the base callback.
                    super.onFail(call, t, response);
                    return;
                }
                account = null;
                showAccount();
            }
        });
    }

    /**
     * An account whose Alipay account is empty is reset to null, so submit's single null check
     * covers both an unbound account and an empty one.
     */
    private void showAccount() {
        if (account != null && !TextUtils.isEmpty(account.getAlipay_account())) {
            binding.tvAccount.setText(getString(R.string.fmt_withdraw_account, account.getAlipay_account(), account.getReal_name()));
        } else {
            account = null;
            binding.tvAccount.setText(R.string.tips_no_alipay_account);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvDetails:
                startActivity(new Intent(this, WithdrawDetailsActivity.class));
                break;
            case R.id.tvBindAccount:
                startActivity(new Intent(this, CretaWithdrawActivity.class));
                break;
            case R.id.tvAll:
                // The field gets exactly the truncated balance, so that amount passes the
                // upper-limit check in submit.
                if (balance != null) {
                    binding.etAmount.setText(BaseUtils.stripTrailingZeros(balance.toPlainString()));
                }
                break;
            case R.id.tvSubmit:
                // Taps that BaseUtils.isDoubleClick flags are dropped, so submit runs only for the
                // other taps.
                if (!BaseUtils.isDoubleClick()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        BigDecimal amount;
        try {
            // Empty or non-numeric text such as "" or "abc" throws NumberFormatException, and it
            // gets the same message as a zero amount.
            amount = new BigDecimal(binding.etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = null;
        }
        // A zero or negative amount, such as "0" or "-5", is refused before any other check.
        if (amount == null || amount.signum() <= 0) {
            showToast(R.string.tips_enter_amount);
            return;
        }
        // compareTo ignores scale, so "10.50" against a balance of 10.5 passes, while 12.35
        // against 12.34 is refused. With no balance loaded, this check is skipped.
        if (balance != null && amount.compareTo(balance) > 0) {
            showToast(R.string.tips_amount_too_large);
            return;
        }
        // This comes after the amount checks, so a bad amount is reported before a missing
        // account.
        if (account == null) {
            showToast(R.string.tips_bind_account_first);
            return;
        }
        // Each outcome calls requestDataFinish, which balances this call.
        startRequestData();
        // toPlainString sends the amount without an exponent: an entry of "1e2" goes out as "100".
        api.applyWithdrawal(amount.toPlainString(), SPManager.getInstance().getId()).enqueue(new MyRetrofitToastCallBack<BaseResponseBean>() {
            @Override
            protected void onFail(Call<BaseResponseBean> call, Throwable t, Response<BaseResponseBean> response) {
                super.onFail(call, t, response);
                requestDataFinish();
            }

            @Override
            public void onSuccessful(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                requestDataFinish();
                // A message from the server takes the place of the default confirmation.
                String msg = response.body().getMsg();
                if (TextUtils.isEmpty(msg)) {
                    showToast(R.string.tips_withdraw_submitted);
                } else {
                    showToast(msg);
                }
                binding.etAmount.setText("");
                // Only the balance is reloaded after an application, because the bound account
                // does not change.
                loadBalance();
            }
        });
    }
}
