/*
 * Collects a name, an account and a bound phone number, checks that none is blank, and sends them
 * through the presenter. The screen closes when the presenter reports success. While the user
 * types in the account field, characters in the CJK ideograph range U+4E00 to U+9FFF are stripped
 * out.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.iview.ICretaWithdrawView;
import com.app.uwo.presenter.CretaWithdrawPresenter;

public class CretaWithdrawActivity extends UBaseActivity implements ICretaWithdrawView {

    private ImageView  iv_back;
    private EditText   edt_name;
    private EditText   edt_account;
    private EditText   edt_bind_phone;
    private TextView   tv_submit;
    private CretaWithdrawPresenter presenter;

    @Override
    public void cretaWithdrawSuccess() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_creta_withdraw);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_bind_phone = (EditText) findViewById(R.id.edt_bind_phone);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        // Filters the account field after every edit.
        edt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from s here edits the field in place and makes the watcher run again on
                // the shorter text; for example, typing "ab中c" leaves "abc".
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char input = s.charAt(i);
                        boolean isChinese = (input >= 0x4E00 && input <= 0x9FFF);  //isChinese：为true时表示是中文，否则为其他字符
                        if (isChinese) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order, and the first blank one shows its prompt and
                // stops the submit. Blank is tested after trimming, so whitespace-only input
                // counts as blank.
                if (BaseUtils.isEmptyString(edt_name.getText().toString().trim())){
                    showToast("请输入支付宝姓名");
                    return;
                }
                if (BaseUtils.isEmptyString(edt_account.getText().toString().trim())){
                    showToast("请输入支付宝账号");
                    return;
                }
                if (BaseUtils.isEmptyString(edt_bind_phone.getText().toString().trim())){
                    showToast("请输入绑定手机号");
                    return;
                }
                // The values are trimmed again here, so leading and trailing spaces never reach
                // the presenter.
                presenter.bindAlipay(edt_name.getText().toString().trim(),edt_account.getText().toString().trim(),edt_bind_phone.getText().toString().trim());
            }
        });
    }

    @Override
    public CretaWithdrawPresenter getPresenter() {
        // Created on the first call and reused afterwards.
        if (presenter == null){
            presenter = new CretaWithdrawPresenter(this);
        }
        return presenter;
    }

}
