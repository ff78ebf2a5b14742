/*
 * Shows a full-width share popup for an invitation and sends the chosen content through the Umeng
 * share SDK to a social platform. A caller takes the shared instance and calls showSharePopup with
 * an activity, an invitation and a listener. That call stores all three, rebuilds the share
 * callback and progress dialog, and builds the popup only when none exists. A tap on a platform
 * view reads the SharePlatFormInfo tag bound in initViews, checks that the platform app is
 * installed, and lets shareByType send either a web link or a bitmap from the listener. Dismissing
 * the popup notifies the listener, resets window alpha to opaque and clears both the popup and the
 * singleton.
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.baseproduct.net.model.protocol.bean.InvitationB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CustomToast;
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

public class UmengSharedManager implements View.OnClickListener {

	private InvitationB invitation;
	private TextView wechatCircleView ,wechatView,qqView,qzoneView,sinaView;
	private View rootView;
	private Activity activity;
	private static UmengSharedManager inst = null;
	private android.widget.PopupWindow popupWindow = null;
	private ProgressDialog dialog;
	private ShareClickListener listener;
	private UMShareListener shareListener;
	/**
	 * Selects the branch in shareByType: 1 sends a web link built from the invitation, 2 sends a
	 * bitmap from the listener. No code in the class reassigns it, so the web branch is the one
	 * taken.
	 */
	private int  shareType = 1;//1 nomalMediaType 2captureShotType

	/**
	 * 初始化分享回调函数
	 */
	private void initShareListener() {
		// shareWeb and shareBitmap both use this callback. It shows the progress dialog on start
		// and closes it on any outcome, and only a successful result logs a user_invite event
		// carrying the uid read from SPManager under "id".
		shareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {

				if (dialog != null) {
					SocializeUtils.safeCloseDialog(dialog);
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("uid", SPManager.getInstance().getInt("id"));
				MobclickAgent.onEventObject(activity, "user_invite", map);
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				MLog.log("whh" ,"onError:()"+t.getMessage());
				if (dialog != null) {
					SocializeUtils.safeCloseDialog(dialog);
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {

				if (dialog != null) {
					SocializeUtils.safeCloseDialog(dialog);
				}
			}

			@Override
			public void onStart(SHARE_MEDIA platform) {
				if (dialog != null) {
					SocializeUtils.safeShowDialog(dialog);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Until an invitation has been supplied, every tap is ignored, including a tap on cancel.
		if (invitation == null) {
			return;
		}
		if (id == R.id.txt_cancle_share ) {
			if (this.popupWindow != null && this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
		} else if (v.getTag() != null) {
			SharePlatFormInfo info = (SharePlatFormInfo) v.getTag();
			if (info == null) {
				return;
			}
			// When the platform app is missing, only a toast appears and the popup stays open so
			// another platform can be picked.
			if (isAppInstalled(UmengSharedManager.this.activity, info.getPlatform())) {
				shareByType(info);
				// Dismissing fires the dismiss listener set in showSharePopup, which nulls
				// popupWindow and inst.
				popupWindow.dismiss();
				if (listener != null) {
					listener.shareFinish();
				}
			} else {
				CustomToast.getInstance().show(activity, "手机未安装此app!");
			}
		}
	}

	/**
	 * Tags each platform view with its SharePlatFormInfo so onClick can read it back. The numeric
	 * types are WeChat 1, WeChat circle 2, Sina 3, QQ 4 and QZone 5.
	 */
	private void initViews(View view) {

		wechatCircleView = (TextView) view.findViewById(R.id.tv_wxcirle);
		bindPlatformView(wechatCircleView, 2,
				SHARE_MEDIA.WEIXIN_CIRCLE);

		 wechatView = (TextView) view.findViewById(R.id.tv_wechat);
		bindPlatformView(wechatView, 1,
				SHARE_MEDIA.WEIXIN);

		qqView = (TextView) view.findViewById(R.id.tv_qq);
		bindPlatformView(qqView, 4, SHARE_MEDIA.QQ);

		qzoneView = (TextView) view.findViewById(R.id.tv_qzone);
		bindPlatformView(qzoneView, 5,
				SHARE_MEDIA.QZONE);

		sinaView = (TextView) view.findViewById(R.id.tv_sina);
		bindPlatformView(sinaView, 3, SHARE_MEDIA.SINA);

		view.findViewById(R.id.txt_cancle_share).setOnClickListener(this);
	}

	/**
	 * 根据外部传入的bitmap分享
	 */
	public interface ShareClickListener {
		Bitmap clickToCreateQrcode();
		void shareFinish();
	}

	/**
	 * The instance is created lazily without locking and is cleared again when the popup is
	 * dismissed, so after a dismissal this returns a new manager.
	 */
	public static UmengSharedManager getInstance() {
		if (inst == null) {
			inst = new UmengSharedManager();
		}
		return inst;
	}

	/**
	 * The activity, invitation, listener, callback and dialog are replaced on every call, but the
	 * view and window are built only once per instance. The window is returned without being
	 * shown, so the caller must display it.
	 */
	public PopupWindow showSharePopup(Activity activity,
									  InvitationB invitation, ShareClickListener listener) {
		this.activity = activity;
		this.invitation = invitation;
		this.listener = listener;
		initShareListener();
		dialog = new ProgressDialog(activity);

		if (popupWindow == null) {

			View view = LayoutInflater.from(activity).inflate(
					R.layout.pop_shared, null);

			initViews(view);
			popupWindow = new PopupWindow(activity);
			popupWindow.setWidth(Util.getScreenWidth(activity));
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

			// 设置弹出窗体动画效果
			popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);

			// A background drawable together with outside-touchable and focusable lets a touch
			// outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			popupWindow.setContentView(view);
			popupWindow.setFocusable(true);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (UmengSharedManager.this.listener != null) {
						UmengSharedManager.this.listener.shareFinish();
					}
					setWindowAlpha(1f);
					popupWindow = null;
					inst = null;
				}
			});
		}

		return popupWindow;
	}

	private void shareByType(SharePlatFormInfo info) {

		switch (shareType) {
			case 1:
				shareWeb(info);
				break;
			case 2:
				// This branch calls the listener without a null check, so a listener must be
				// supplied whenever shareType is 2.
				Bitmap bitmap = listener.clickToCreateQrcode();
				shareBitmap(info,bitmap);
				break;
			default:
				break;
		}

	}

	public void shareInvitation(SharePlatFormInfo info , InvitationB invitationB) {
	}

	/**
	 * Shares only the invitation logo as a network image, with its own callback instead of
	 * shareListener. It needs the activity and invitation set earlier by showSharePopup, and
	 * creates the dialog if none exists yet.
	 */
	public void shareLogoImage(final SharePlatFormInfo info) {
		UMImage image = new UMImage(
				activity, invitation.getLogo());// 分享网络图片
		if (dialog == null) {
			dialog = new ProgressDialog(activity);
		}
		new ShareAction(activity)
				.withMedia(image)
				.setPlatform(info.getPlatform())
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {

						if (dialog != null) {
							SocializeUtils.safeCloseDialog(dialog);
						}
						onShareComplete();
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						if (dialog != null) {
							SocializeUtils.safeCloseDialog(dialog);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						if (dialog != null) {
							SocializeUtils.safeCloseDialog(dialog);
						}
					}

					@Override
					public void onStart(SHARE_MEDIA platform) {
						if (dialog != null) {
							SocializeUtils.safeShowDialog(dialog);
						}
					}
				}).share();

	}

	private void onShareComplete() {
		if (!BaseUtils.isNull(invitation)
				&& BaseUtils.isNull((Object) activity)) {
		}
	}

	private void bindPlatformView(TextView view, int type, SHARE_MEDIA platform) {

		SharePlatFormInfo info = new SharePlatFormInfo();
		info.setPlatform(platform);
		info.setShareType(type);
		view.setTag(info);
		view.setOnClickListener(this);
	}

	/**
	 * 设置窗口透明度
	 *
	 * @param alpha
	 *            0 完全透明，1完全不透明
	 */
	private void setWindowAlpha(float alpha) {
		// Does nothing when no activity has been stored.
		if (activity != null) {
			WindowManager.LayoutParams layoutParams = activity.getWindow()
					.getAttributes();
			layoutParams.alpha = alpha;
			activity.getWindow().setAttributes(layoutParams);
		}
	}

	/**
	 * 封装邀请对象
	 */
	private UMWeb buildWebMedia(Context context,
								InvitationB invitation) {
		UMWeb web = null;
		// A web link is only created when the URL is non-empty; title, logo and description make a
		// web object with an empty link when none exists yet.
		if (invitation.getUrl() != null
				&& !TextUtils.isEmpty(invitation.getUrl())) {
			web = new UMWeb(invitation.getUrl());
		}
		if (invitation.getTitle() != null
				&& !TextUtils.isEmpty(invitation.getTitle())) {
			if (web == null){
				web = new UMWeb("");
			}
			web.setTitle(invitation.getTitle());
		}
		if (invitation.getLogo() != null
				&& !TextUtils.isEmpty(invitation.getLogo())) {
			UMImage image = new UMImage(context, invitation.getLogo());
			if (web == null){
				web = new UMWeb("");
			}
			web.setThumb(image);
		}

		if (invitation.getBody() != null
				&& !TextUtils.isEmpty(invitation.getBody())) {
			if (web == null){
				web = new UMWeb("");
			}
			web.setDescription(invitation.getBody());
		}
		// Returns null when url, title, logo and body are all empty. For example, an empty url
		// with title "Join" yields a web object with an empty link and that title.
		return web;
	}

	public void shareBitmap(SharePlatFormInfo info,Bitmap bitmap) {
		UMImage image = new UMImage(activity, bitmap);
		// The thumbnail is forced to 100 by 150 pixels whatever the source aspect ratio, and the
		// bitmap must be non-null.
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
		UMImage thumb =  new UMImage(activity, bitmap1);
		image.setThumb(thumb);
		new ShareAction(activity).withMedia(image)
				.setPlatform(info.getPlatform()).setCallback(shareListener)
				.share();
	}

	public void shareWeb(SharePlatFormInfo info){
		new ShareAction(activity)
				.withMedia(buildWebMedia(activity,invitation))
				.setPlatform(info.getPlatform())
				.setCallback(shareListener)
				.share();
	}

	/**
	 * Delegates the check to the Umeng SDK for the given platform, and onClick uses it as a gate
	 * before every share.
	 */
	public boolean isAppInstalled(Activity context, SHARE_MEDIA platform) {
		UMShareAPI umShareAPI = UMShareAPI.get(context);
		return umShareAPI.isInstall(context, platform);
	}


	/**
	 * 需要在Activity的onActivityResult中调用此函数
	 *
	 * @param activity
	 * @param requestCode
	 */
	public void onActivityResult4(Context activity, int requestCode,
								  int resultCode, Intent data) {
		// Forwards the result to the SDK so that platform flows which return through an activity
		// result can reach their share callbacks.
		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);

	}

	public void releaseShareApi(Activity context) {
		if (context != null) {
			// Releases the SDK resources held for this context, and a null context is skipped.
			UMShareAPI.get(context).release();
		}
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}
}
