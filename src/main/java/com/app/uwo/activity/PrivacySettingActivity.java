/*
 * Privacy settings screen with three controls. The bound phone is fetched through the presenter,
 * shown masked, and tapping it opens ReplacePhoneActivity. The WeChat binding switch derives its
 * state from the "third_auth" string in SPManager: turning it on runs a WeChat login and then a
 * bind request, and turning it off sends an unbind request. The do-not-disturb switch starts from
 * the local user and sends changes through the presenter. The server's replies come back as view
 * callbacks that store the new state or set the switches back; restoringDisturb keeps those resets
 * from being sent again.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.BindPhoneP;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.bean.MessageNewsB;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.net.model.protocol.bean.ThirdAuthB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.umeng.LoginListener;
import com.app.baseproduct.umeng.ThirdManager;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.iview.IPrivacySettingView;
import com.app.uwo.presenter.PrivacySettingPresenter;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class PrivacySettingActivity extends UBaseActivity implements IPrivacySettingView {

    private PrivacySettingPresenter presenter;

    private SwitchButton swb_wx;
    private SwitchButton swb_not_disturb;
    private ImageView iv_back;
    private TextView tv_phone;
    private String strPhone;
    private RelativeLayout rl_bind_phone;
    private View view_line;
    private RelativeLayout rl_not_disturb;
    /**
     * True only while upDataFail sets the switch back, so the change listener ignores that change.
     */
    private boolean restoringDisturb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public PrivacySettingPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PrivacySettingPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initData() {
        // The phone is fetched here and again in onRestart, so the number shown is refreshed after
        // returning from ReplacePhoneActivity.
        presenter.getBindPhone();
        UserSimpleB usb = UserController.getInstance().getCurrentLocalUser();
        if(!BaseUtils.isNull(usb)){
            if(usb.getIs_disturb()==1){
                swb_not_disturb.setChecked(true);
            }else{
                swb_not_disturb.setChecked(false);
            }
        }else {
            hideView(rl_not_disturb);
            hideView(view_line);
        }

    }

    @Override
    protected void initListener() {
        swb_wx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch off unbinds only if an auth string is stored. Turning it on
                // starts a login only if none is stored, so switching on while already bound does
                // nothing.
                if (!isChecked) {
                    if (!BaseUtils.isEmptyString(SPManager.getInstance().getString("third_auth"))) {
                        presenter.unbindWx();
                    }
                } else {
                    if (BaseUtils.isEmptyString(SPManager.getInstance().getString("third_auth"))) {
                        if (ThirdManager.getInstance().isInstalled(PrivacySettingActivity.this, SHARE_MEDIA.WEIXIN)) {
                            ThirdManager.getInstance().login(PrivacySettingActivity.this, SHARE_MEDIA.WEIXIN, new LoginListener() {
                                @Override
                                public void failLogin() {
                                    // A failed login sets the switch back to match whether an auth
                                    // string is stored.
                                    if (!BaseUtils.isEmptyString(SPManager.getInstance().getString("third_auth"))) {
                                        swb_wx.setChecked(true);
                                    } else {
                                        swb_wx.setChecked(false);
                                    }
                                }

                                @Override
                                public void successLogin(ThirdAuthB thirdAuthB) {
                                    // Only the openid is sent; the auth string is saved later, in
                                    // bindWXSuccess.
                                    presenter.bindWx(thirdAuthB.getOpenid());
                                }
                            });
                        } else {
                            // With WeChat not installed, only a toast is shown; the switch is not
                            // changed here.
                            showToast("请先安装微信");
                            return;
                        }
                    }
                }
            }
        });

        swb_not_disturb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Also fires when setChecked is called from code; the revert in upDataFail is
                // skipped here so it sends no request.
                if (restoringDisturb) {
                    return;
                }
                // The requested value is 1 when checked and 0 otherwise. Users whose identity is
                // "1" go through setDisturb and all others through updateIcon. Without a local
                // user, nothing is sent.
                ModifyUserB mb = new ModifyUserB();
                mb.setIs_disturb(isChecked?1:0);
                UserSimpleB usb = UserController.getInstance().getCurrentLocalUser();
                if(!BaseUtils.isNull(usb)){
                    if ("1".equals(usb.getU_identity())) {
                        presenter.setDisturb(mb);
                    }else {
                        presenter.updateIcon(mb);
                    }
                }
            }
        });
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
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        swb_wx = (SwitchButton) findViewById(R.id.swb_wx);
        swb_not_disturb = (SwitchButton) findViewById(R.id.swb_not_disturb);
        view_line = findViewById(R.id.view_line);
        rl_not_disturb = (RelativeLayout) findViewById(R.id.rl_not_disturb);
        findViewById(R.id.rl_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacySettingActivity.this, ReplacePhoneActivity.class);
                intent.putExtra("phone", strPhone);
                startActivity(intent);
            }
        });
        // The initial switch position mirrors whether an auth string is stored.
        if (!BaseUtils.isEmptyString(SPManager.getInstance().getString("third_auth"))) {
            swb_wx.setChecked(true);
        } else {
            swb_wx.setChecked(false);
        }
    }


    @Override
    public void getDataSuccess(BindPhoneP bindPhoneP) {
        // Only the first entry's phone is used. A null or empty reply leaves both the text and
        // strPhone unchanged, so ReplacePhoneActivity then receives a null "phone" extra.
        if (!BaseUtils.isNull(bindPhoneP) && !BaseUtils.isEmptyList(bindPhoneP.getList()) && !BaseUtils.isEmptyString(bindPhoneP.getList().get(0).getPhone())) {
            tv_phone.setText(BaseUtils.maskPhoneNumber(bindPhoneP.getList().get(0).getPhone()));
            strPhone = bindPhoneP.getList().get(0).getPhone();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.getBindPhone();
    }

    @Override
    public void bindWXSuccess(GeneralResultP generalResultP, String jsonWX) {
        // Code 3 is treated as the WeChat account being bound elsewhere, so the switch goes back
        // off. Any other code saves jsonWX as "third_auth", which marks the account as bound.
        if (generalResultP.getCode() == 3) {
            swb_wx.setChecked(false);
            showToast("当前微信号已经被其他账号绑定了");
        } else {
            SPManager.getInstance().saveString("third_auth", jsonWX);
        }
    }

    @Override
    public void unbindWXSuccess(GeneralResultP generalResultP) {
        // Code 0 turns the switch off and clears the stored auth; any other code puts the switch
        // back on.
        if (generalResultP.getCode() == 0) {
            swb_wx.setChecked(false);
            showToast("解绑成功");
            SPManager.getInstance().saveString("third_auth", "");
        } else {
            swb_wx.setChecked(true);
            showToast("解绑失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are forwarded to the third-party login manager.
        if (resultCode == RESULT_OK) {
            ThirdManager.getInstance().onActivityResult2(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void upDataSuccess(int is_noDisturb) {
        // Assumes the local user still exists. It is then updated, kept, and a MessageNewsB(2)
        // event is posted to other listeners.
        UserSimpleB user = UserController.getInstance().getCurrentLocalUser();
        user.setIs_disturb(is_noDisturb);
        UserController.getInstance().setCurrentLocalUser(user);
        EventBus.getDefault().post(new MessageNewsB(2));
        // Sets the switch to the value the server confirmed.
        if(is_noDisturb==1){
            swb_not_disturb.setChecked(true);
        }else{
            swb_not_disturb.setChecked(false);
        }
    }

    @Override
    public void upDataFail(int is_noDisturb) {
        // The switch is set to the opposite of the value that failed, e.g. a failed request for 1
        // leaves it unchecked. The flag is held around the change so the listener sends no new
        // request.
        restoringDisturb = true;
        if(is_noDisturb==1){
            swb_not_disturb.setChecked(false);
        }else{
            swb_not_disturb.setChecked(true);
        }
        restoringDisturb = false;
    }
}
