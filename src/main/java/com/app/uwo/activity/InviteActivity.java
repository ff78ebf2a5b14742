/*
 * Shows the invite-a-friend screen and builds a shareable image from it. The presenter loads the
 * invitation, and dataSuccess stores it. Tapping the invite button opens the share panel only once
 * that invitation has arrived. When the panel asks for an image, the callback draws the QR code
 * into the share layout, screenshots the layout and previews the result. When sharing finishes,
 * the callback hides the preview again.
 */
package com.app.uwo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;
import com.app.baseproduct.umeng.UmengShareManager;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.DisplayUtil;
import com.app.baseproduct.utils.QRCodeUtil;
import com.app.baseproduct.utils.ScreenshotUtil;
import com.app.uwo.R;
import com.app.uwo.activity.with_draw.view.WithdrawActivity;
import com.app.uwo.iview.IInviteView;
import com.app.uwo.presenter.InvitePresenter;
import com.umeng.socialize.UMShareAPI;

/**
 * com.app.uwo.activity
 * 邀请好友
 */

public class InviteActivity extends UBaseActivity implements View.OnClickListener, IInviteView {

    private ImageView iv_back;
    private TextView tv_withdraw_details, tv_invite_details;
    private ImageView iv_invite_bg;
    private TextView tv_invite, tvNickName;
    private ImageView ivShareImg;
    private ImageView ivQrcode;
    private ScrollView layoutShareView;

    private InvitePresenter presenter;
    private UmengShareManager.ShareClickListener mShareClickListener;
    /**
     * Stays null until dataSuccess runs, and the share button does nothing while it is null.
     */
    private InvitationB invitationB;
    /**
     * Holds the last screenshot of the share layout; the share callback hands it to the share
     * panel.
     */
    private Bitmap mShareBitmip;


    @Override
    public void dataSuccess(InvitationB invitationB) {
        this.invitationB = invitationB;
    }

    @Override
    protected void initData() {
        // Reads the field directly, so getPresenter must already have created the presenter.
        presenter.loadInvitationUrl();
    }

    @Override
    protected void initListener() {
        mShareClickListener = new UmengShareManager.ShareClickListener() {
            @Override
            public Bitmap clickToCreateQrcode() {
                createAndSaveQrcode();
                return mShareBitmip;
            }

            @Override
            public void shareFinish() {
                // Hides the preview that createAndSaveQrcode made visible.
                ivShareImg.setVisibility(View.GONE);
            }
        };
        tv_withdraw_details.setOnClickListener(this);
        tv_invite_details.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());
        tv_withdraw_details = findViewById(R.id.tv_withdraw_details);
        tv_invite_details = findViewById(R.id.tv_invite_details);
        iv_invite_bg = findViewById(R.id.iv_invite_bg);
        tv_invite = findViewById(R.id.tv_invite);
        ivShareImg = (ImageView) findViewById(R.id.ivShareImg);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        ivQrcode = (ImageView) findViewById(R.id.ivQrcode);
        layoutShareView = (ScrollView) findViewById(R.id.layoutShareView);
        tvNickName.setText(UserController.getInstance().getCurrentLocalUser().getU_nick());

        // Rotates 3,600,000 degrees over 20,000,000 ms with a linear interpolator, which is 180
        // degrees per second. That is half a turn each second, repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 3600 * 1000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(20000 * 1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        iv_invite_bg.startAnimation(rotateAnimation);
    }

    /**
     * 生成二维码，并将分享布局截图为一张图片
     */
    private void createAndSaveQrcode() {
        // The QR code must be set on ivQrcode before the capture below, or the screenshot would
        // not contain it.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(invitationB.getUrl(), 600, 600, null, null, "0", Color.BLACK, Color.WHITE, null, 0f, null);
        ivQrcode.setImageBitmap(bitmap);

        mShareBitmip = ScreenshotUtil.captureScrollView(layoutShareView);
        ivShareImg.setVisibility(View.VISIBLE);


        // The preview takes the screen height minus 230dp. For example, if dpToPx gives 690 px and
        // the screen is 1920 px high, the preview is 1230 px tall.
        int height = DisplayUtil.dpToPx(mContext, 230);
        int screenHeight = DisplayUtil.getScreenHeight(mContext);
        ViewGroup.LayoutParams layoutParams = ivShareImg.getLayoutParams();
        layoutParams.height = screenHeight - height;
        ivShareImg.setLayoutParams(layoutParams);

        ivShareImg.setImageBitmap(mShareBitmip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so it can finish share flows that returned
        // through another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_details:
                startActivity(new Intent(mContext, WithdrawActivity.class));
                break;
            case R.id.tv_invite_details:
                startActivity(new Intent(mContext, InviteDetailsActivity.class));
                break;
            case R.id.tv_invite:
                // The listener is only handed to the share panel when an invitation exists, so
                // createAndSaveQrcode never reads a null invitationB from this path.
                if (!BaseUtils.isNull(invitationB)) {
                    UmengShareManager.getInstance().show(mActivity, invitationB, mShareClickListener)
                            .showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so the views exist by the time
        // that code executes.
        setContentView(R.layout.activity_invite);
        super.onCreate(savedInstanceState);
    }

    @Override
    public InvitePresenter getPresenter() {
        // The presenter is created lazily on first request and reused afterwards.
        if (presenter == null) {
            presenter = new InvitePresenter(this);
        }
        return presenter;
    }
}
