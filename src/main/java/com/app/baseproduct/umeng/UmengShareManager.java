/*
 * Shows a share panel as a PopupWindow and shares an invitation to whichever platform the user
 * taps, either as a web link or as a QR code image. show stores the activity, invitation and
 * ShareClickListener, rebuilds the shared UMShareListener and dialog, and inflates the panel only
 * when no popup exists; bindViews tags each platform button with a SharePlatFormInfo. onClick
 * routes taps: the QR button asks the ShareClickListener for a bitmap and switches shareMode, the
 * save button writes that bitmap to the gallery, and a platform button shares through
 * shareWithMode once its app is found installed. Dismissing the popup notifies the listener, sets
 * window alpha back to 1.0, and drops both the popup and the singleton, so the next getInstance
 * starts fresh.
 */
package com.app.baseproduct.umeng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.ImageUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

public class UmengShareManager implements View.OnClickListener {
    /**
     * Cleared by the popup's dismiss listener, so getInstance after a dismiss builds a new manager
     * with default fields.
     */
    private static UmengShareManager instance;

    private TextView wxCircleView;
    private TextView wechatView;
    private TextView sinaView;
    private TextView qqView;
    private TextView qzoneView;
    private TextView qrcodeView;
    private TextView saveQrView;
    private TextView extraView;

    private View contentView;
    private Activity activity;
    /**
     * Built by show only while null, and set back to null on dismiss.
     */
    private PopupWindow popupWindow = null;
    private ProgressDialog progressDialog;
    /**
     * Rebuilt by initShareListener on each show, and shared by the web and QR share paths.
     */
    private UMShareListener shareListener;
    private InvitationB invitation;
    /**
     * Filled by ShareClickListener.clickToCreateQrcode; read by the save button and by QR-mode
     * shares.
     */
    private Bitmap qrcodeBitmap;

    /**
     * Starts as SHARE_MODE_WEB; onClick switches it to SHARE_MODE_QR, and only a new instance
     * starts in web mode again.
     */
    private int shareMode = 1;

    public static final int SHARE_MODE_WEB = 1;
    public static final int SHARE_MODE_QR = 2;

    private ShareClickListener clickListener;

    private void initShareListener(){
        // The callbacks read progressDialog and activity from the fields when they fire, so they
        // use whatever show stored last.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if(progressDialog != null)
                    SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if(progressDialog != null)
                    SocializeUtils.safeCloseDialog(progressDialog);
                // A successful share logs the user_invite analytics event with the user id stored
                // under SPManager key id.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("uid", SPManager.getInstance().getInt("id"));
                MobclickAgent.onEventObject(activity, "user_invite", map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MLog.i("whh", "onError:()"+throwable.getMessage());
                if(progressDialog != null)
                    SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if(progressDialog != null)
                    SocializeUtils.safeCloseDialog(progressDialog);
            }
        };
    }

    @Override
    public void onClick(View view){

        int id = view.getId();

        // Every tap, cancel included, is ignored until show has been given a non-null invitation.
        if(invitation == null)
            return;

        // 生成二维码显示
        if(id == R.id.tv_qrcode){
            // Acts only in web mode. Without a clickListener the mode stays web and no bitmap is
            // made, yet the buttons below still swap.
            if(shareMode == SHARE_MODE_WEB){
                if(clickListener != null) {
                    shareMode = SHARE_MODE_QR;
                    qrcodeBitmap = clickListener.clickToCreateQrcode();
                }

                // Hides the QR button and shows the save button in its place.
                qrcodeView.setVisibility(View.GONE);
                saveQrView.setVisibility(View.VISIBLE);
            }
        }
        // 保存至相册
        else if(id == R.id.tv_saveQr){
            // Saves whatever qrcodeBitmap holds, then confirms with a toast and closes the popup.
            ImageUtils.saveImageToGallery(activity, qrcodeBitmap);

            CustomToast.getInstance().showLayoutMessage("已保存至相册");

            if(popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // 取消分享
        else if(id == R.id.txt_cancle_share){
            if(popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
        }
        else {
            // Any other id is a platform button, recognized by the SharePlatFormInfo tag set in
            // bindShareView; a view without a tag is ignored.
            if(view.getTag() == null)
                return;

            SharePlatFormInfo info = (SharePlatFormInfo)view.getTag();

            if(info == null)
                return;

            // When the app is missing, only a toast is shown and the popup stays open.
            boolean isInstalled = isInstalled(activity, info.getPlatform());

            if(isInstalled) {
                shareWithMode(info);

                // dismiss also fires the dismiss listener, which calls shareFinish and nulls
                // popupWindow, so shareFinish reaches the listener twice on this path.
                popupWindow.dismiss();

                if (clickListener != null)
                    clickListener.shareFinish();
            }
            else
                CustomToast.getInstance().show(activity, "手机未安装此app!");
        }
    }

    private void bindViews(View view){
        // The type codes follow ThirdManager's numbering: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 SINA, 4 QQ,
        // 5 QZONE.
        wxCircleView = (TextView)view.findViewById(R.id.tv_wxcirle);
        bindShareView(wxCircleView, 2, SHARE_MEDIA.WEIXIN_CIRCLE);

        wechatView = (TextView)view.findViewById(R.id.tv_wechat);
        bindShareView(wechatView, 1, SHARE_MEDIA.WEIXIN);

        qqView = (TextView)view.findViewById(R.id.tv_qq);
        bindShareView(qqView, 4, SHARE_MEDIA.QQ);

        qzoneView = (TextView)view.findViewById(R.id.tv_qzone);
        bindShareView(qzoneView, 5, SHARE_MEDIA.QZONE);

        // The QR and save buttons get no tag, so onClick handles them by id before the tag lookup.
        qrcodeView = (TextView)view.findViewById(R.id.tv_qrcode);
        qrcodeView.setOnClickListener(this);

        saveQrView = (TextView)view.findViewById(R.id.tv_saveQr);
        saveQrView.setOnClickListener(this);

        sinaView = (TextView)view.findViewById(R.id.tv_sina);
        bindShareView(sinaView, 3, SHARE_MEDIA.SINA);

        view.findViewById(R.id.txt_cancle_share).setOnClickListener(this);
    }


    /**
     * Returns the current singleton, creating it when none exists or after a dismiss has reset it.
     */
    public static UmengShareManager getInstance(){
        if(instance == null)
            instance = new UmengShareManager();
        return instance;
    }

    public PopupWindow show(final Activity activity, InvitationB data, ShareClickListener listener){
        this.activity = activity;
        this.invitation = data;
        this.clickListener = listener;

        // The listener and dialog are rebuilt on every call, even when the popup is reused.
        initShareListener();

        progressDialog = new ProgressDialog(activity);

        // The layout is inflated and bound once per popup; a reused popup keeps its views and the
        // current shareMode.
        if(popupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
            bindViews(view);
            popupWindow = new PopupWindow(activity);
            //获取屏幕的宽度
            int width = Util.getScreenWidth(activity);
            popupWindow.setWidth(width);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置动画效果
            popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
            // Set together with setOutsideTouchable so that taps outside the window can dismiss
            // it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            popupWindow.setFocusable(true);
            // On dismiss: notify the listener, reset window alpha to 1.0, then drop the popup and
            // the singleton so the next show starts from scratch.
            popupWindow.setOnDismissListener(() -> {
                if (clickListener != null)
                    clickListener.shareFinish();

                setWindowAlpha(1.0f);
                popupWindow = null;
                instance = null;
            });
        }

        // Returned unshown; the caller positions and shows it.
        return popupWindow;
    }

    private void shareWithMode(SharePlatFormInfo info){
        // Mode 1 shares the invitation as a web link and mode 2 shares the QR bitmap; any other
        // value shares nothing.
        switch (shareMode){
            case SHARE_MODE_WEB:
                shareWeb(info);
                break;
            case SHARE_MODE_QR:
                shareQrBitmap(info, qrcodeBitmap);
                break;
            default:
        }
    }

    public void shareInvitation(final SharePlatFormInfo info, final InvitationB invitation) {
    }

    public void shareLogo(final SharePlatFormInfo info) {
        // Shares the invitation logo as a plain image, so show must have set activity and
        // invitation first.
        UMImage image = new UMImage(activity, invitation.getLogo());

        // Reuses the dialog from show when one exists.
        if(progressDialog == null)
            progressDialog = new ProgressDialog(activity);

        new ShareAction(activity).withMedia(image).setPlatform(info.getPlatform()).setCallback(
                new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if(progressDialog != null)
                            SocializeUtils.safeShowDialog(progressDialog);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if(progressDialog != null)
                            SocializeUtils.safeCloseDialog(progressDialog);
                        onInviteSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if(progressDialog != null)
                            SocializeUtils.safeCloseDialog(progressDialog);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if(progressDialog != null)
                            SocializeUtils.safeCloseDialog(progressDialog);
                    }
                }).share();
    }

    private void onInviteSuccess() {
        if (!BaseUtils.isNull(invitation) && BaseUtils.isNull((Object) activity)) {
        }
    }

    private void bindShareView(TextView target, int type, SHARE_MEDIA media) {
        SharePlatFormInfo info = new SharePlatFormInfo();
        info.setPlatform(media);
        info.setShareType(type);
        // onClick reads this tag to pick the platform.
        target.setTag(info);
        target.setOnClickListener(this);
    }

    private void setWindowAlpha(float a) {
        // Does nothing before show has stored an activity.
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = a;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Uses only non-empty fields: the URL creates the UMWeb, the title is set only if it already
     * exists, and a logo forces one with an empty URL. For example, an empty url with title T and
     * logo L gives a UMWeb with only the thumbnail, because the title check runs before the logo
     * creates it; an empty url and logo return null.
     */
    private UMWeb buildWebShare(Context context, InvitationB data){
        UMWeb webShare = null;
        if(data.getUrl() != null && !TextUtils.isEmpty(data.getUrl()))
            webShare = new UMWeb(data.getUrl());
        if(webShare != null && data.getTitle() != null && !TextUtils.isEmpty(data.getTitle()))
            webShare.setTitle(data.getTitle());
        if(data.getLogo() != null && !TextUtils.isEmpty(data.getLogo())){
            UMImage logo = new UMImage(context, data.getLogo());

            if (webShare == null) {
                webShare = new UMWeb("");
            }

            webShare.setThumb(logo);
        }
        if(webShare != null && data.getBody() != null && !TextUtils.isEmpty(data.getBody()))
            webShare.setDescription(data.getBody());
        return webShare;
    }

    public void shareQrBitmap(SharePlatFormInfo info, Bitmap bitmap){
        UMImage image = new UMImage(activity, bitmap);
        // The thumbnail is scaled to exactly 100 by 150 pixels, whatever the source's aspect
        // ratio, and needs a non-null bitmap.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
        UMImage umthumb = new UMImage(activity, thumb);
        image.setThumb(umthumb);

        new ShareAction(activity).withMedia(image).setPlatform(info.getPlatform()).setCallback(shareListener).share();
    }

    public void shareWeb(SharePlatFormInfo info){
        // Uses the invitation stored by show; the UMWeb may be null when the invitation has
        // neither URL nor logo.
        UMWeb shareData = buildWebShare(activity,invitation);
        new ShareAction(activity).withMedia(shareData).setPlatform(info.getPlatform()).setCallback(shareListener).share();
    }

    public boolean isInstalled(Activity activity, SHARE_MEDIA platform) {
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }

    public void onActivityResult3(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    public void release3(Activity activity) {
        if(activity != null){
            UMShareAPI.get(activity).release();
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    // 分享二维码/链接
    public interface ShareClickListener{
        // 生成二维码
        Bitmap clickToCreateQrcode();
        // 分享方式选择完成
        void shareFinish();
    }
}
