/*
 * Runs the login screen: a looping, center-cropped background video and three ways to sign in
 * (one-tap carrier number verification through SecVerify, phone plus SMS code, and WeChat
 * authorization), each handed to LoginPresenter, which answers through the ILoginView callbacks
 * here. initData stores a fresh random device id and checks verification support; when it is
 * supported, the number is pre-fetched so the verify button can open the authorization page. When
 * it is unsupported, or verification fails or the user picks another way, the screen swaps to the
 * SMS layout. loginSuccess either stores a full user and restarts MainActivity on a new task, or
 * keeps a provisional user and routes to profile or interest completion.
 */
package com.app.uwo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.SmsCodeP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.ResultOpenInstallBean;
import com.app.baseproduct.net.model.protocol.bean.ThirdAuthB;
import com.app.baseproduct.net.model.protocol.bean.UserLoginB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.umeng.LoginListener;
import com.app.baseproduct.umeng.ThirdManager;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.DisplayUtil;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.WSManager;
import com.app.baseproduct.widget.UDialogManager;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebActivity;
import com.app.uwo.databinding.ActivityLoginBinding;
import com.app.uwo.db.GreenDaoManager;
import com.app.uwo.iview.ILoginView;
import com.app.uwo.presenter.LoginPresenter;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 登陆界面
 */
public class LoginActivity extends UBaseActivity implements ILoginView, View.OnClickListener {
    /**
     * Assigned only inside getPresenter; the click and callback handlers below read this field
     * directly rather than calling getPresenter.
     */
    private LoginPresenter presenter;
    private ActivityLoginBinding mDataBinding;
    /**
     * A new timer is created by countTimer on each successful SMS send; onDestroy only drops the
     * reference.
     */
    private CountDownTimer timer;//定时器
    private MediaController mediaController;
    /**
     * Set only after WeChat authorization succeeds, so it stays null for verification and SMS
     * logins; loginSuccess and bindPhone use it to carry the openid and name forward.
     */
    private ThirdAuthB mThirdAuthB;//第三方登陆参数
    /**
     * Written once by checkVerifyStatue; onClick reads it to choose between the authorization page
     * and the SMS layout.
     */
    private boolean isVerifySupport = false;  //是否支持本机号码校验
    /**
     * Becomes true when preVerify finishes, whether the pre-fetch succeeded or failed.
     */
    private boolean isPreVerifyDone = false;  //是否预取号完成

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is bound before super.onCreate; initView, initData and initListener all
        // dereference mDataBinding.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //初始化播放器
        mediaController = new MediaController(this);
        //不显示控制条
        mediaController.setVisibility(View.GONE);
        // Loads a video packaged with the app through an android.resource URI rather than a file
        // or network path.
        mDataBinding.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131558400"));
        // The attached controller is hidden, so no playback bar appears over the background video.
        mDataBinding.videoView.setMediaController(mediaController);
        mDataBinding.videoView.requestFocus();
        //循环播放
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Sizing happens in onPrepared because the video dimensions are only known once
                // the player is prepared.
                Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                int w = display.getWidth();//屏幕宽度
                int h = display.getHeight();//屏幕Height
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // Scales the video width to fill the screen height while keeping its aspect ratio;
                // a 1920x1080 video on a 1080x1920 screen gives 1920*1920/1080 = 3413.
                videoWidth = videoWidth * h / videoHeight;//根据视频的高，屏幕高获取应该缩放到的视频宽度
                // Reuses videoWidth as a margin equal to half the overflow, negated: (3413-1080)/2
                // = 1166, so -1166 on each side widens the view past both screen edges and keeps
                // the crop centered.
                videoWidth = -(videoWidth - w) / 2;//算出视频宽度需要偏移的margin的距离
                // The cast assumes the video view sits in a RelativeLayout.
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mDataBinding.videoView.getLayoutParams();
                rp.setMargins(videoWidth, 0, videoWidth, 0);//向左向右偏移videoWidth个像素
                mDataBinding.videoView.setLayoutParams(rp);
                // Playback starts only after the new margins are applied, so the first frame
                // already has the cropped size.
                mDataBinding.videoView.start();
            }
        });
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion is what makes the background loop.
                mDataBinding.videoView.start();
            }
        });
        //openinstall 安装参数：注册类型与邀请码
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取安装参数
                String channelCode = appData.b();
                if (!"".equals(channelCode)) {
                    Gson gson = new Gson();
                    ResultOpenInstallBean openInstallBean = gson.fromJson(channelCode, ResultOpenInstallBean.class);
                    // The registration type and invitation code are stored in SPManager under
                    // "regtype" and "invitationcode".
                    SPManager.getInstance().saveString("regtype", openInstallBean.getReg_type());
                    SPManager.getInstance().saveString("invitationcode", openInstallBean.getCode());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Each initData call generates a new random UUID, overwriting any stored deviceId, and
        // passes the same value to WSManager as its login token.
        String id = UUID.randomUUID().toString();
        SPManager.getInstance().saveString("deviceId", id);
        WSManager.instance().setLogin_token(id);
        //第一步：初始化免密登陆SDK
        checkVerifyStatue();
    }

    @Override
    protected void initListener() {
        mDataBinding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text.
                mDataBinding.phoneClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        // Each resume reports a "use_login" event tagged with the uid stored under "id".
        map.put("uid", SPManager.getInstance().getInt("id"));
        MobclickAgent.onEventObject(this, "use_login", map);
        // Resumes the background video if it stopped while the activity was in the background.
        if (!mDataBinding.videoView.isPlaying()) {
            mDataBinding.videoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the SMS layout to the login-type layout; only a second back
        // leaves the activity.
        if (mDataBinding.smsLoginLayout.getVisibility() == View.VISIBLE) {
            checkToLoginVerifyLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 跳转绑定手机号界面
     */
    @Override
    public void bindPhone() {
        Intent intent = new Intent(LoginActivity.this, ReplacePhoneActivity.class);
        // The stored WeChat auth travels to the phone-binding screen; its result is matched by the
        // same 450 in onActivityResult.
        intent.putExtra("param", mThirdAuthB);
        startActivityForResult(intent, 450);
    }

    @Override
    public void onClick(View view) {
        if (!BaseUtils.isDoubleClick()) {//过滤重复点击
            switch (view.getId()) {
                // The support flag can be true before preVerify has finished; verify is called
                // regardless of isPreVerifyDone.
                case R.id.btnLoginVerify:
                    //判断是否支持本机号码校验
                    if (isVerifySupport) {
                        //拉起一键登录授权页
                        verify();
                    } else {
                        //跳转到验证码登陆
                        checkToLoginBySmSCodeLayout();
                    }
                    break;
                case R.id.btnLogin://登录或注册
                    // Sends the trimmed phone number and code to the presenter as typed.
                    presenter.loginByPhone(mDataBinding.phoneEdit.getText().toString().trim(), mDataBinding.smsCodeEdit.getText().toString().trim());
                    break;
                case R.id.btnPhoneClear://清除手机
                    mDataBinding.phoneEdit.setText("");
                    break;
                case R.id.btnSendCode://验证码
                    // Hides the keyboard before sending; the button countdown starts only in
                    // getSmsCodeSuccess, so a failed send leaves the button usable.
                    BaseUtils.forceHideKeyboard(this);
                    presenter.sendSmsCode(mDataBinding.phoneEdit.getText().toString().trim());
                    break;
                case R.id.tvRegistrationAgreement:
                case R.id.tvRegistrationAgreement1:
                    WebActivity.startAction(getActivity(), "注册协议", APIDefineConst.userAgreementUrl);
                    break;
                case R.id.btnLoginByWechat1://微信跳转
                case R.id.btnLoginByWechat2:
                    if (ThirdManager.getInstance().isInstalled(this, SHARE_MEDIA.WEIXIN)) {
                        ThirdManager.getInstance().login(this, SHARE_MEDIA.WEIXIN, new LoginListener() {
                            @Override
                            public void successLogin(ThirdAuthB thirdAuthB) {
                                // The auth is kept before the openid login request, so
                                // loginSuccess or bindPhone can use it when the presenter calls
                                // back.
                                mThirdAuthB = thirdAuthB;
                                //请求登录接口
                                presenter.loginByOpenId(thirdAuthB.getOpenid());
                            }

                            @Override
                            public void failLogin() {
                                showToast("微信登录失败！");
                            }
                        });
                    } else {
                        // Authorization is attempted only when WeChat is installed; otherwise the
                        // user just sees a toast.
                        showToast("请先安装微信");
                    }
                    break;
                case R.id.btnNotLogin:
                    // Opens MainActivity without finishing this activity, so back from there
                    // returns to the login screen.
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    private void checkToLoginVerifyLayout() {
        // The two layouts are toggled as an exclusive pair: the SMS form is visible exactly when
        // the login-type layout is hidden.
        mDataBinding.smsLoginLayout.setVisibility(View.GONE);
        mDataBinding.loginTypeLayout.setVisibility(View.VISIBLE);
    }

    private void checkToLoginBySmSCodeLayout() {
        mDataBinding.smsLoginLayout.setVisibility(View.VISIBLE);
        mDataBinding.loginTypeLayout.setVisibility(View.GONE);
    }

    /**
     * 未注册用户，弹出性别选择框后注册并登录
     *
     * @param phone
     */
    @Override
    public void unRegistUserAndShowSelectSex(final String phone) {
        //性别弹出框
        UOperationAlertDialog.showSexSelectDialog(mContext, new UOperationAlertDialog.DialogCallBackImpl() {

            /**
             *
             * @param object  性别选择结果
             */
            @Override
            public void customListener(Object object) {
                // The dialog delivers the chosen sex as a boxed int; the phone and sex go to
                // registerAndLogin.
                int u_sex = (int) object;
                presenter.registerAndLogin(LoginActivity.this, phone, u_sex);
            }
        });
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess(UserSimpleP userSimpleP) {
        // The profile counts as complete when u_sex is 1, or when u_sex is 0 and nick, birthday,
        // height, weight, like tags and occupation are all non-empty, with birthday, height and
        // weight also not "0"; for example sex 0 with height "0" takes the else branch.
        showToast("登陆成功");
        // 如果缺少简单用户资料。补足
        if (userSimpleP.getUserSimpleB().getU_sex() == 1 || (userSimpleP.getUserSimpleB().getU_sex() == 0
                && !BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_nick())
                && !BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_bir()) && !userSimpleP.getUserSimpleB().getU_bir().equals("0")
                && !BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_height()) && !userSimpleP.getUserSimpleB().getU_height().equals("0")
                && !BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_weight()) && !userSimpleP.getUserSimpleB().getU_weight().equals("0")
                && !BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_like_tag())
                && !BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_occupation())
        )) {

            // 资料完整，不需要再次完善个人信息
            UserController.getInstance().setCurrentLocalUser(userSimpleP.getUserSimpleB());
            // The stored id comes from the first element of getList(), not from getUserSimpleB().
            SPManager.getInstance().setId(userSimpleP.getList().get(0).getId());

            UserController.getInstance().login();

            GreenDaoManager.getInstance().init();

            //第三方登陆需要
            if (mThirdAuthB != null) {
                // Complete logins save the openid under "third_auth"; the incomplete branch below
                // uses "hasOpenid" instead.
                SPManager.getInstance().saveString("third_auth", mThirdAuthB.getOpenid());
            }

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task, removing
            // this screen and anything beneath it from back navigation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // 信息不全，登录 未完善状态 用户
            UserController.getInstance().setProvisionalCurrentLocalUser(userSimpleP.getUserSimpleB());
            if (mThirdAuthB != null) {
                SPManager.getInstance().saveString("hasOpenid", mThirdAuthB.getOpenid());
            }

            // 判断是否缺少基本资料
            if (BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_nick())
                    || BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_bir()) || userSimpleP.getUserSimpleB().getU_bir().equals("0")
                    || BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_height()) || userSimpleP.getUserSimpleB().getU_height().equals("0")
                    || BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_weight()) || userSimpleP.getUserSimpleB().getU_weight().equals("0")) {
                // Missing nick, birthday, height or weight leads to CompleteInfoActivity; the
                // WeChat name is passed as thirdName, otherwise a non-empty nick from the list is
                // passed as strName.
                Intent intent = new Intent(this, CompleteInfoActivity.class);
                intent.putExtra("id", userSimpleP.getList().get(0).getId());
                if (mThirdAuthB != null) {
                    intent.putExtra("thirdName", mThirdAuthB.getName());
                } else if (userSimpleP.getList().get(0).getU_nick() != null && !"".equals(userSimpleP.getList().get(0).getU_nick()))
                    intent.putExtra("strName", userSimpleP.getList().get(0).getU_nick());
                startActivity(intent);
            } else {
                // Reached only when basic data is present; if tags or occupation are missing the
                // router opens interest selection, and if nothing is missing (u_sex neither 0 nor
                // 1 with full data) no screen opens before finish.
                UserSimpleB userSimpleB = userSimpleP.getUserSimpleB();
                // 缺标签，职业等兴趣资料
                if (BaseUtils.isEmptyString(userSimpleB.getU_like_tag()) || BaseUtils.isEmptyString(userSimpleB.getU_occupation()))
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoInterestSelect(false, userSimpleB.getId(), userSimpleB.getU_sex());
            }
        }
        // Runs on every branch, so the login screen closes whichever screen follows.
        finish();
    }

    /**
     * 获取验证码成功回调
     */
    @Override
    public void getSmsCodeSuccess(SmsCodeP smsCodeP) {
        showToast("发送成功");
        countTimer();
    }

    /**
     * 启动验证码的定时器
     */
    public void countTimer() {
        // Counts down 60 seconds in 1-second ticks, showing whole seconds left and keeping the
        // button unclickable until onFinish restores the label.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mDataBinding.sendCodeButton.setText((millisUntilFinished / 1000) + "s");
                mDataBinding.sendCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                mDataBinding.sendCodeButton.setText("获取验证码");
                mDataBinding.sendCodeButton.setClickable(true);
            }
        };
        timer.start();
    }

    @Override
    public void requestDataFail(String error) {
        showToast(error);
        // Failures also hide any progress shown by ThirdManager during third-party login.
        ThirdManager.getInstance().showProgress(false);
    }

    @Override
    public void userSealingInfoSuccess(UserLoginP userLoginP) {
        // The sealing dialog appears only when the response has at least one entry; the message is
        // taken from the first.
        if (!BaseUtils.isNull(userLoginP) && !BaseUtils.isEmptyList(userLoginP.getList())) {
            UserLoginB userLoginB = userLoginP.getList().get(0);
            UDialogManager.getInstance().showSealingDialog(this, userLoginB.getSealing_msg(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ThirdManager's hold on this activity.
        ThirdManager.getInstance().release2(this);
        timer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the phone-binding screen logs in as the returned user; a
        // missing or non-positive user_id does nothing.
        if (requestCode == 450 && resultCode == RESULT_OK) {
            int user_id = data.getIntExtra("user_id", 0);
            if (user_id > 0) {
                presenter.loadUserAndLogin(user_id);
            }
        } else {
            // All other results, including request 450 without RESULT_OK, are forwarded to
            // ThirdManager for the WeChat flow.
            ThirdManager.getInstance().onActivityResult2(this, requestCode, resultCode, data);
        }
    }

    // 本机手机号校验登陆//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 检查环境是否支持本机号码校验
     */
    private void checkVerifyStatue() {
        //提交隐私授权结果
        MobSDK.submitPolicyGrantResult(true, null);
        //检查本机号码校验的环境
        isVerifySupport = SecVerify.isVerifySupport();
        // Pre-fetching runs only on supported devices; the privacy grant above is submitted before
        // the support check either way.
        if (!isVerifySupport) {
            return;
        }
        //预取号
        preVerify();
    }

    /**
     * 读取剪贴板第一条内容，没有时返回null
     */
    private String getClipboardContent(Context context) {
        // Returns the first clipboard item coerced to text, or null when the manager, clip, item
        // or text is missing or the clip has no items.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    CharSequence text = item.coerceToText(context);
                    if (text != null) {
                        return text.toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 本机校验支持，提前预取号
     */
    private void preVerify() {
        //预取号超时时间
        SecVerify.setTimeOut(5000);
        //打开debug模式
        SecVerify.setDebugMode(true);
        //使用预取号缓存结果
        SecVerify.setUseCache(true);
        // Both callbacks mark the pre-fetch done; a failure is logged only when MLog.debug is on,
        // with the cause message appended when it is not empty.
        SecVerify.preVerify(new OperationCallback() {
            @Override
            public void onComplete(Object data) {
                isPreVerifyDone = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                isPreVerifyDone = true;
                if (MLog.debug) {
                    Throwable throwable = e.getCause();
                    String errorDetail = "";
                    if (throwable != null) {
                        errorDetail = throwable.getMessage();
                    }
                    String text = "错误码: " + e.getCode() + "\n错误信息: " + e.getMessage();
                    MLog.print(!TextUtils.isEmpty(errorDetail) ? (text + "\n详细信息: " + errorDetail) : text);
                }
            }
        });
    }

    /**
     * 免密登陆授权：自定义页面回调监听事件
     */
    private class CustomViewClickCallback implements CustomViewClickListener {
        @Override
        public void onClick(View v) {
            // Only the injected title-bar view closes the authorization page and switches to SMS;
            // requestDataFinish runs for any click.
            final int id = v.getId();
            if (id == R.id.customized_view_id_check) {
                //关闭授权页面
                SecVerify.finishOAuthPage();
                //跳转到验证码登陆
                checkToLoginBySmSCodeLayout();
            }
            requestDataFinish();
        }
    }

    /**
     * 本机号码校验登陆 授权登陆
     */
    private void verify() {
        // Builds the title-bar text view offering SMS login, placed at the right edge and
        // vertically centered, with a 20 dp right margin.
        List<View> customizedView = new ArrayList<>();

        TextView textView = new TextView(mContext);

        //设置v的id,给v设置点击事件
        textView.setId(R.id.customized_view_id_check);
        textView.setText("验证码登录");

        //设置位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 20.0F);
        textView.setLayoutParams(layoutParams);
        customizedView.add(textView);

        //将自定义view添加到授权页标题栏
        CustomUIRegister.addTitleBarCustomizedUi(customizedView, new CustomViewClickCallback());

        // Shows the agreement with its checkbox pre-checked and hidden, hides account switching,
        // and links the custom agreement to the user agreement URL.
        SecVerify.setUiSettings(
                new UiSettings.Builder()
                        .setAgreementHidden(false)
                        .setCheckboxDefaultState(true)
                        .setCheckboxHidden(true)
                        .setSwitchAccHidden(true)
                        .setCusAgreementNameId1("用户注册协议").setCusAgreementUrl1(APIDefineConst.userAgreementUrl)
                        .build());

        // Loading starts here, and each verify callback ends it with requestDataFinish.
        startRequestData();
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                requestDataFinish();
                // A null result is written to the SD-card log, the page is closed and the SMS
                // layout is shown.
                if (data == null) {
                    CrashHandler.exportMsgToSDCard(LoginActivity.this, "一键登录失败：", "data=null");
                    SecVerify.finishOAuthPage();
                    checkToLoginBySmSCodeLayout();
                    return;
                }
                // The verification result goes to the presenter, which answers through
                // loginSuccess, bindPhone or requestDataFail.
                presenter.loginByVerifyResult(data);
            }

            @Override
            public void onFailure(VerifyException e) {
                CrashHandler.exportMsgToSDCard(LoginActivity.this, "一键登录失败：", e.toString());
                requestDataFinish();
                int code = e.getCode();
                String errorMsg = e.getMessage();
                String errorDetail = null;
                Throwable throwable = e.getCause();
                if (throwable != null) {
                    errorDetail = throwable.getMessage();
                }
                String text = "错误码: " + code + "\n错误信息: " + errorMsg;
                MLog.log("verify failed", !TextUtils.isEmpty(errorDetail) ? (text + "\n详细信息: " + errorDetail) : text);
                // The specific error checks have empty branches, so every failure code ends the
                // same way: the page closes and the SMS layout is shown.
                if (code == VerifyErr.C_LACK_OF_PERMISSIONS.getCode()) {
                    //缺少权限
                } else if (code == VerifyErr.C_NO_SIM.getCode()) {
                    //无SIM卡，无法校验
                } else if (code == VerifyErr.C_CELLULAR_DISABLED.getCode()) {
                    //SDK无法访问蜂窝数据网络
                } else if (code == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()) {
                    //终端设备不支持当前运营商，无法校验
                }
                SecVerify.finishOAuthPage();
                checkToLoginBySmSCodeLayout();
            }

            /**
             * 用户点击用其他方式登录
             */
            @Override
            public void onOtherLogin() {
                requestDataFinish();
                // Choosing another login method switches to the SMS layout; a cancel only ends
                // loading and keeps the current layout.
                checkToLoginBySmSCodeLayout();
            }

            /**
             * 用户取消授权
             */
            @Override
            public void onUserCanceled() {
                requestDataFinish();
            }
        });
    }
    // 本机手机号校验登陆//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
