/*
 * Wraps UMShareAPI and ShareAction for third-party login, logout and content sharing, all through
 * one lazily created shared instance. login fetches the platform's user profile and copies the
 * token, openid, name and avatar into a ThirdAuthB for the LoginListener. shareByType and
 * shareWithListener each turn their input into a platform and a numeric type code, then route on
 * the details' content type to a web, image or mini-program share; share2 is shareWithListener
 * without a listener. login and each public share method replace the progressDialog field, which
 * showProgress shows or hides. The authorized flag records a completed login until release2 clears
 * it.
 */
package com.app.baseproduct.umeng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.baseproduct.R;
import com.app.baseproduct.net.model.protocol.ShareDetailsP;
import com.app.baseproduct.net.model.protocol.bean.ThirdAuthB;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.MLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

public class ThirdManager {

    //进度条
    private ProgressDialog progressDialog = null;

    /**
     * Assigned only in getInstance and never cleared in this class, so every caller shares the
     * fields below.
     */
    private static ThirdManager instance = null;
    //微信|朋友圈|微博|qq|qq空间
    private int weixinCode = 1, weixinCircleCode = 2, sinaCode = 3, qqCode = 4, qzoneCode = 5;
    //分享平台类型
    private int wechatTypeId = 1, wechatCircleTypeId = 2, sinaTypeId = 3;
    /**
     * Holds the UMWeb most recently built by buildShareContent; each web share overwrites it.
     */
    private UMWeb webShare = null;
    /**
     * Set by any completed login callback and cleared only by release2 with a non-null activity;
     * logout does not touch it.
     */
    private boolean authorized = false;

    /**
     * Returns the one shared instance, creating it on the first call and returning the same object
     * afterwards.
     */
    public static ThirdManager getInstance() {
        if (instance == null)
            instance = new ThirdManager();
        return instance;
    }

    /**
     *
     * 第三方登陆,获取用户信息
     *
     * @param activity
     * @param share_media 第三方登陆类型
     * @param loginListener 登陆信息回调接口
     */
    public void login(final Activity activity, SHARE_MEDIA share_media, final LoginListener loginListener) {
        // The new dialog is stored in the field before the request starts, because the callbacks
        // reach it only through showProgress and this field.
        progressDialog = new ProgressDialog(activity);
        // getPlatformInfo authorizes with the platform and returns the user's profile as a string
        // map; the listener below drives the dialog and the LoginListener.
        UMShareAPI.get(activity).getPlatformInfo(activity, share_media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA plat) {
                // Shows the dialog that was created just before the request.
                showProgress(true);// 显示进度条
            }

            @Override
            public void onError(SHARE_MEDIA plat, int action, Throwable t) {
                // Failure is reported before the dialog closes; a null loginListener only skips
                // the report.
                if (loginListener != null)
                    loginListener.failLogin();
                showProgress(false);
            }

            @Override
            public void onComplete(SHARE_MEDIA plat, int action, Map<String, String> data) {
                // Set before any field is copied, so isAuthorized turns true even when the map
                // lacks every expected key.
                authorized = true;
                ThirdAuthB authMsg = new ThirdAuthB();
                // Only QQ gets an appid, read from the qq_app_id string resource; platforms other
                // than QQ, SINA and WEIXIN leave third_name unset.
                if (plat.equals(SHARE_MEDIA.QQ)) {// qq
                    authMsg.setAppid(activity.getResources().getString(R.string.qq_app_id));
                    authMsg.setThird_name("qq");
                } else if (plat.equals(SHARE_MEDIA.SINA))
                    authMsg.setThird_name("sinaweibo");// sinaweibo
                else if (plat.equals(SHARE_MEDIA.WEIXIN))
                    authMsg.setThird_name("weixin");// wechat

                // 获取accessToken
                if (plat.equals(SHARE_MEDIA.WEIXIN)) {
                    // WEIXIN data uses the snake_case key access_token and also supplies openid,
                    // iconurl and name; a missing key just skips that setter.
                    if (data.containsKey("access_token"))
                        authMsg.setAccess_token(data.get("access_token"));
                    if (data.containsKey("openid"))
                        authMsg.setOpenid(data.get("openid"));
                    if (data.containsKey("iconurl"))
                        authMsg.setIconurl(data.get("iconurl"));
                    if (data.containsKey("name"))
                        authMsg.setName(data.get("name"));
                } else {
                    // Every other platform reports the token under accessToken instead.
                    if (data.containsKey("accessToken"))
                        authMsg.setAccess_token(data.get("accessToken"));
                }

                // 获取openid
                if (plat.equals(SHARE_MEDIA.SINA)) { // sina
                    // SINA identifies the user by uid, which is stored as the openid; for example
                    // {accessToken=t, uid=u} gives access_token t and openid u.
                    if (data.containsKey("uid"))
                        authMsg.setOpenid(data.get("uid"));
                } else {
                    // For WEIXIN this sets the openid again, to the same value read above.
                    if (data.containsKey("openid"))
                        authMsg.setOpenid(data.get("openid"));
                }
                // 不记录令牌等授权信息
                MLog.i("whh", "msg:" + plat);
                // On success the dialog closes before the listener is notified, which is the
                // reverse of the failure paths.
                showProgress(false);// 关闭进度条
                if (loginListener != null) // 数据加载成功触发监听
                    loginListener.successLogin(authMsg);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancellation is handled like an error: failLogin first, then the dialog closes.
                if (loginListener != null)
                    loginListener.failLogin();
                showProgress(false);
            }
        });
    }

    /**
     * 分享小程序
     *
     * @param activity
     * @param type       分享类型
     * @param share_type 分享平台
     * @param details    内容
     */

    private void shareMiniProgram(Activity activity, int type, SHARE_MEDIA share_type, ShareDetailsP details) {
        // The same URL serves as the mini-program's page path below, and the thumbnail is loaded
        // from image_url.
        UMMin umMin = new UMMin(details.getUrl());
        umMin.setThumb(new UMImage(activity, details.getImage_url()));
        //标题
        umMin.setTitle(details.getTitle());
        //描述
        umMin.setDescription(details.getDescription());
        //小程序页面路径
        umMin.setPath(details.getUrl());
        //原始id,在微信平台查询
        umMin.setUserName(details.getXcx_id());

        // The share always targets SHARE_MEDIA.WEIXIN, whatever platform the caller passed;
        // outcomes are only logged under the shareXCX tag.
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        MLog.d("shareXCX", "onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        MLog.d("shareXCX", "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MLog.d("shareXCX", "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        MLog.d("shareXCX", "onCancel");
                    }
                })
                .share();
    }

    /**
     * 分享文字或图文混合
     *
     * @param activity
     * @param share_media 分享平台
     * @param details     分享内容
     */
    public void share2(Activity activity, SHARE_MEDIA share_media, ShareDetailsP details) {
        // Uses the same routing as shareWithListener, with a null callback passed along.
        shareWithListener(activity, share_media, details, null);
    }

    /**
     * 按类型分享
     *
     * @param activity
     * @param type       分享类型
     * @param details    分享内容
     * @param shareListener 分享回调接口
     */

    public void shareByType(Activity activity, int type, ShareDetailsP details, ShareListener shareListener) {
        // Replaces the shared dialog before the platform is resolved.
        progressDialog = new ProgressDialog(activity);
        SHARE_MEDIA mEdia = null;
        // Codes 1-5 match weixinCode through qzoneCode; any other value leaves mEdia null, and
        // null is passed on unchanged.
        switch (type) {
            case 1:// 微信
                mEdia = SHARE_MEDIA.WEIXIN;
                break;

            case 2:// 朋友圈
                mEdia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;

            case 3:// 微博
                mEdia = SHARE_MEDIA.SINA;
                break;

            case 4:// qq好友
                mEdia = SHARE_MEDIA.QQ;
                break;

            case 5:// qq空间
                mEdia = SHARE_MEDIA.QZONE;
                break;
        }

        // A null or empty content type defaults to a web share, and text also becomes a link
        // share. Other types, xcx included, start no share on this path.
        if (TextUtils.isEmpty(details.getType())) {
            shareWeb(activity, type, mEdia, details, shareListener);
        } else if (details.getType().equals("web_page")) {
            shareWeb(activity, type, mEdia, details, shareListener);
        } else if (details.getType().equals("text")) {
            shareWeb(activity, type, mEdia, details, shareListener);//文本和图文分享走同一个分享链接
        } else if (details.getType().equals("image")) {
            // Image shares take no listener, so shareListener is not passed on in this branch.
            shareImage(activity, type, mEdia, details);
        }
    }

    /**
     * 判断第三方app 是否安装
     *
     * @param activity
     * @param platform 第三方平台标识(腾讯,QQ,新浪,等等)
     * @return boolean
     */
    public boolean isInstalled(Activity activity, SHARE_MEDIA platform) {
        // Asks UMShareAPI whether the client app for this platform is on the device.
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }

    //按平台和内容类型分享
    public void shareWithListener(Activity activity, SHARE_MEDIA share_media, ShareDetailsP shareDetailsP,final ShareListener shareListener) {


        // Replaces the shared dialog, as the other public share methods do.
        progressDialog = new ProgressDialog(activity);

        // Maps the platform back to the 1-5 codes that shareByType takes, e.g. QZONE gives 5; an
        // unlisted platform keeps 0. share_media must be non-null, since equals is called on it.
        int type = 0;
        if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
            type = weixinCode;
        } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            type = weixinCircleCode;
        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
            type = sinaCode;
        } else if (share_media.equals(SHARE_MEDIA.QQ)) {
            type = qqCode;
        } else if (share_media.equals(SHARE_MEDIA.QZONE)) {
            type = qzoneCode;
        }

        if (TextUtils.isEmpty(shareDetailsP.getType())) {
            shareWeb(activity, type, share_media, shareDetailsP, shareListener);
        } else if (shareDetailsP.getType().equals("web_page")) {
            shareWeb(activity, type, share_media, shareDetailsP, shareListener);
        } else if (shareDetailsP.getType().equals("text")) {
            shareWeb(activity, type, share_media, shareDetailsP, shareListener);//文本和图文分享走同一个分享链接
        } else if (shareDetailsP.getType().equals("image")) {
            shareImage(activity, type, share_media, shareDetailsP);
        } else if (shareDetailsP.getType().equals("xcx")) {
            // Only this entry point handles xcx; it passes type code 11 instead of a platform
            // code.
            shareMiniProgram(activity, 11, share_media, shareDetailsP);
        }
    }

    /**
     * 分享图片文件
     *
     * @param activity
     * @param mEdia         分享方式 微信|微信朋友圈|qq|qq空间|微博
     */
    public void shareBitmap(final Activity activity, SHARE_MEDIA mEdia, Bitmap bitmap) {
        progressDialog = new ProgressDialog(activity);
        // The bitmap is wrapped directly, and each outcome (success, failure or cancel) is shown
        // to the user as a toast.
        UMImage image = new UMImage(activity, bitmap);

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(mEdia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        MLog.i("wzc", "onResult:");
                        CustomToast.getInstance().show(activity, "分享成功！");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        MLog.i("wzc", "onError:");
                        CustomToast.getInstance().show(activity, "分享失败！");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        MLog.i("wzc", "onCancel:");
                        CustomToast.getInstance().show(activity, "分享取消！");
                    }
                })
                .share();
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param type       分享类型
     * @param share_type 分享平台
     * @param details    内容
     */
    private void shareImage(final Activity activity, int type, SHARE_MEDIA share_type, ShareDetailsP details) {
        // Only image_url from details is used to build the shared image.
        UMImage shareImage = new UMImage(activity, details.getImage_url());
        new ShareAction(activity).withMedia(shareImage)
                .setPlatform(share_type)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    /**
     * 分享网页
     *
     * @param activity
     * @param type       分享类型
     * @param share_type 分享平台
     * @param details    内容
     * @param shareListener 回调接口
     */
    private void shareWeb(final Activity activity, int type, SHARE_MEDIA share_type, ShareDetailsP details, final ShareListener shareListener) {
        // buildShareContent also stores this UMWeb in the webShare field.
        UMWeb web = buildShareContent(activity, details);
        new ShareAction(activity).withMedia(web)
                .setPlatform(share_type)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    // Each outcome is logged under the wzc tag.
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        MLog.i("wzc", "onResult:");
                        if(shareListener == null)
                            return;
                    }
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        MLog.i("wzc", "onError:");
                        if(shareListener == null)
                            return;
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        MLog.i("wzc", "onCancel:");
                        if(shareListener == null)
                            return;
                    }
                })
                .share();
    }

    /**
     * 设置分享内容
     *
     * @param context
     * @param details 分享内容
     * @return 网页分享内容
     */
    private UMWeb buildShareContent(Context context, ShareDetailsP details) {
        // Each share starts from its own details; the other fields are set only when non-empty.
        webShare = new UMWeb(details.getUrl());
        if (!TextUtils.isEmpty(details.getTitle())) {
            webShare.setTitle(details.getTitle());
        }
        if (!TextUtils.isEmpty(details.getImage_url())) {
            UMImage image = new UMImage(context, details.getImage_url());
            webShare.setThumb(image);
        }
        if (!TextUtils.isEmpty(details.getDescription())) {
            webShare.setDescription(details.getDescription());
        }


        UMMin umMin = new UMMin(details.getUrl());
        // The returned object is the one now held in webShare until the next web share replaces
        // it.
        return webShare;
    }

    /**
     * 显示隐藏进度条
     *
     * @param isShow
     */
    public void showProgress(boolean isShow) {
        // Acts on whichever dialog was last stored in progressDialog by login or a share method.
        if (isShow) {
            // A failure on the show path is logged under the XX tag and swallowed rather than
            // passed to the caller.
            try {
                SocializeUtils.safeShowDialog(progressDialog);
            } catch (Exception e) {
                MLog.e("XX", "ThirdManager:" + e.getLocalizedMessage());
            }
        } else {
            SocializeUtils.safeCloseDialog(progressDialog);
        }
    }

    /**
     * 注销第三方登陆
     *
     * @param activity
     * @param share_media 登陆标识
     */
    public void logout(Activity activity, SHARE_MEDIA share_media) {
        // Removes the stored authorization for the platform. Every outcome callback is empty, so
        // the caller gets no result back.
        UMShareAPI.get(activity).deleteOauth(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    public void onActivityResult2(Context context,int requestCode, int resultCode, Intent data) {
        // Hands the host activity's result to UMShareAPI so it can reach the pending auth or share
        // callback.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    public void release2(Activity activity) {
        // A null activity skips both the SDK release and the reset of authorized.
        if(activity != null){
            UMShareAPI.get(activity).release();
            authorized = false;
        }
    }

    public boolean isAuthorized() { return authorized; }

}
