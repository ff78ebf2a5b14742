/*
 * Runs a two-step flow that either changes the account's phone number or binds one, chosen by
 * whether a "phone" extra was passed in. In step one, tv_next checks the input and asks the
 * presenter to check the new number. Each success callback of that check then requests an SMS
 * code, and getSmsCodeSuccess moves the screen to step two. In step two, the code is sent either
 * with setNewPhone (change mode) or with a filled ThirdAuthB through wxLogin (bind mode). The back
 * button and back key return from step two to step one instead of closing.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.SmsCodeP;
import com.app.baseproduct.net.model.protocol.bean.ThirdAuthB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.iview.IReplacePhoneView;
import com.app.uwo.presenter.ReplacePhonePresenter;

public class ReplacePhoneActivity extends UBaseActivity implements IReplacePhoneView {

    private ImageView iv_back;
    private ReplacePhonePresenter presenter;
    private TextView tv_title, tv_next, tv_time, tx_send_code;
    /**
     * Current number from the "phone" extra; an empty or missing value selects bind mode
     * everywhere below, and a non-empty one selects change mode.
     */
    private String phone;
    /**
     * Auth data passed through getParam, or a fresh instance when none was given; in bind mode its
     * phone and code are filled just before wxLogin.
     */
    private ThirdAuthB thirdAuthB;

    private EditText edt_phone, edt_new_phone, edt_sms_code;
    private CountDownTimer timer;
    private LinearLayout ll_verification_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, so it is already in place during
        // the base class's setup.
        setContentView(R.layout.activity_replace_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to tv_time after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void countTimer() {
        // The countdown lasts 60000 ms with 1000 ms ticks, and the label shows whole seconds by
        // integer division, e.g. 58999 ms left shows "58".
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //设置TextView的值
                tv_time.setText(millisUntilFinished / 1000 + "");
                // tv_time is the resend button, so it stays unclickable while counting and becomes
                // clickable again in onFinish.
                tv_time.setClickable(false);
            }

            @Override
            public void onFinish() {
                //设置显示值
                tv_time.setText("重新获取");
                tv_time.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void initListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isDoubleClick()) {
                    return;
                }
                // A visible code panel means step two, where only the SMS code is checked; the
                // phone fields were validated in step one.
                if (ll_verification_code.getVisibility() == View.VISIBLE) {
                    if (BaseUtils.isEmptyString(edt_sms_code.getText().toString().trim())) {
                        showToast("请输入验证码");
                        return;
                    }
                    if (!BaseUtils.isEmptyString(phone)) {
                        presenter.setNewPhone(edt_new_phone.getText().toString().trim(), edt_sms_code.getText().toString().trim());
                    } else {
                        // In bind mode nothing happens without an auth object.
                        if (BaseUtils.isNull(thirdAuthB)) {
                            return;
                        }
                        UOperationAlertDialog.showSexSelectDialog(mContext, new UOperationAlertDialog.DialogCallBackImpl() {
                            @Override
                            public void customListener(Object message) {
                                // The dialog's callback value is cast to int and passed as the
                                // type argument of wxLogin.
                                int type = (int) message;
                                thirdAuthB.setPhone(edt_new_phone.getText().toString().trim());
                                thirdAuthB.setSms_code(edt_sms_code.getText().toString().trim());
                                presenter.wxLogin(thirdAuthB, type);
                            }
                        });

                    }
                } else {
                    if (!BaseUtils.isEmptyString(phone)) {
                        // Change mode requires the typed current number to match the passed-in one
                        // exactly after trimming.
                        if (!phone.equals(edt_phone.getText().toString().trim())) {
                            showToast("当前手机号输入不一致，请重新输入");
                            return;
                        }
                        if (BaseUtils.isEmptyString(edt_new_phone.getText().toString().trim())) {
                            showToast("请输入新的手机号");
                            return;
                        }
                        if (!CommonUtils.isPhoneNumber(edt_new_phone.getText().toString().trim())) {
                            showToast("请输入正确的手机号");
                            return;
                        }
                        // Only change mode checks that the new number is non-empty and well formed
                        // before asking the presenter; bind mode sends it as typed.
                        presenter.checkPhoneBound(edt_new_phone.getText().toString().trim());
                    } else {
                        presenter.checkPhoneExists(edt_new_phone.getText().toString().trim());
                    }
                }
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isDoubleClick()) {
                    return;
                }
                // Resending uses the new-number field, which is hidden but still holds its text
                // during step two.
                presenter.sendSmsCode(edt_new_phone.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        if (getParam() == null) {
            thirdAuthB = new ThirdAuthB();
        } else {
            thirdAuthB = (ThirdAuthB) getParam();
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from step two hides the code panel and shows the number fields again;
                // the current-number field is shown only in change mode.
                if (ll_verification_code.getVisibility() == View.VISIBLE) {
                    ll_verification_code.setVisibility(View.GONE);
                    showView(edt_new_phone);
                    if (!BaseUtils.isEmptyString(phone)) {
                        showView(edt_phone);
                    }
                } else {
                    finish();
                }
            }
        });
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_phone.setText(getIntent().getStringExtra("phone"));
        edt_new_phone = (EditText) findViewById(R.id.edt_new_phone);
        ll_verification_code = (LinearLayout) findViewById(R.id.ll_verification_code);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tx_send_code = (TextView) findViewById(R.id.tx_send_code);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_sms_code = (EditText) findViewById(R.id.edt_sms_code);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // The title, hint and visible fields depend on the mode chosen by the phone extra.
        if (!BaseUtils.isEmptyString(phone)) {
            tv_title.setText("更换手机号");
            showView(edt_phone);
        } else {
            tv_title.setText("绑定手机号");
            edt_new_phone.setHint("请输入绑定手机号");
            hideView(edt_phone);
        }
    }

    @Override
    public void getSmsCodeSuccess(SmsCodeP p) {
        // Switches to step two: both number fields are hidden and the code panel and masked-number
        // notice are shown.
        hideView(edt_phone);
        hideView(edt_new_phone);
        showView(ll_verification_code);
        showView(tx_send_code);
        if (!BaseUtils.isEmptyString(phone)) {
            tx_send_code.setText("已向手机" + BaseUtils.maskPhoneNumber(edt_new_phone.getText().toString().trim()) + "发送验证码");
        } else {
            tx_send_code.setText("已向手机" + BaseUtils.maskPhoneNumber(edt_new_phone.getText().toString().trim()) + "发送验证码");
        }
        // Each successful send starts a fresh 60-second resend countdown.
        countTimer();
    }

    @Override
    public ReplacePhonePresenter getPresenter() {
        // Created once on first request and reused for every call from this screen.
        if (presenter == null) {
            presenter = new ReplacePhonePresenter(this);
        }
        return presenter;
    }

    @Override
    public void bindPhoneIsExitSucc() {
        // Both check callbacks continue in the same way, by sending a code to the number in the
        // new-number field.
        presenter.sendSmsCode(edt_new_phone.getText().toString().trim());
    }

    @Override
    public void isUserBindPhoneSucc() {
        presenter.sendSmsCode(edt_new_phone.getText().toString().trim());
    }

    @Override
    public void setNewPhoneSuccess() {
        finish();
    }

    @Override
    public void wxLoginPhoneSuccess(int user_id) {
        // The openid is saved under "third_auth", and the caller receives the new user_id with
        // RESULT_OK.
        SPManager.getInstance().saveString("third_auth", thirdAuthB.getOpenid());
        Intent intent = new Intent();
        intent.putExtra("user_id", user_id);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does the same as the back icon: step two goes back to step one, and only step one closes
        // the screen.
        if (ll_verification_code.getVisibility() == View.VISIBLE) {
            ll_verification_code.setVisibility(View.GONE);
            showView(edt_new_phone);
            if (!BaseUtils.isEmptyString(phone)) {
                showView(edt_phone);
            }
        } else {
            finish();
        }
    }
}
