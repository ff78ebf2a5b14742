/*
 * Activity base that adds network-loss handling on top of BaseActivity: it registers on the
 * default EventBus in onCreate, unregisters in onDestroy, and hides progress when a SocketNetErroB
 * arrives. netUnable asks the presenter whether the network is up and, if not, offers to open it;
 * accepting starts a Handler poll every 1200 ms that repeats a toast until the presenter reports
 * success or the tick limit is reached, then offers the wireless settings screen. getPresenter
 * returns null here, so netUnable and the poll do nothing unless a subclass returns a presenter.
 */
package com.app.baseproduct.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.app.baseproduct.IView.ICustomDialogClick;
import com.app.baseproduct.R;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.websocket.model.SocketNetErroB;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UBaseActivity extends BaseActivity {
	/**
	 * Poll state for showToast(int, int); timerCount counts ticks since the last cancelTimer.
	 */
	private Handler handler = null;
	private Runnable runnable = null;
	private int timerCount = 0;
	@Override
	protected Presenter getPresenter(){
		return null;// 继承
	}
	/**
	 * 获取RootView
	 */
	public ViewGroup getRootView() {
		return (ViewGroup) (this.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		cancelTimer();
		// Clearing handler and runnable makes a later showToast(int, int) build both again.
		handler = null;
		runnable = null;
	}

	/**
	 * 断网提示
	 */
	@Override
	public void netUnablePrompt() {
		hideProgress();
		showToast(R.string.net_unable_prompt);
	}

	/**
	 * 检查 网络
	 */
	@Override
	public void netUnable() {
		// With the default null presenter this method does nothing.
		Presenter presenter = getPresenter();
		if (presenter != null) {
			if (presenter.isNetworkAvailable()) {
				return;
			}
			hideProgress();
			openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable, R.string.btn_open_net, R.string.btn_open_net_cancel, this, new ICustomDialogClick() {

				@Override
				public void onClick(DialogInterface dialog, int clickType) {
					if (clickType == 0) {
						getPresenter().openNetwork();
						// Starts a 10-tick poll: the settings dialog appears on the tenth tick, 9
						// × 1200 = 10800 ms after the first.
						showToast(R.string.net_unable_opening_net, 10);
					}
				}
			});
		}
	}

	/**
	 * 开启网络
	 */
	private void openNetSettingDialog(int title, int msgId, int okBtnRes, int cancelBtnRes, final Context context, final ICustomDialogClick listener) {
		// Returns without a dialog while this activity is finishing.
		if (isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgId);
		builder.setTitle(title);
		builder.setCancelable(false);
		builder.setPositiveButton(okBtnRes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
					// Listener exceptions are printed and swallowed for the positive button only;
					// the negative button lets them propagate.
					listener.onClick(dialog, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton(cancelBtnRes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onClick(dialog, 1);
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		alertDialog.show();
	}

	protected void openNetSetting() {
		Intent intent = null;
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	/**
	 * 请求失败
	 */
	@Override
	public void requestDataFail(String msg) {
		hideProgress();
		// A null or empty message falls back to the generic request-failure string.
		if (TextUtils.isEmpty(msg))
			showToast(R.string.error_request_fail);
		else
			showToast(msg);
	}

	/**
	 * 获取网络数据成功
	 */
	@Override
	public void requestDataFinish() {
		hideProgress();
	}



	@Override
	public void startRequestData() {
		showProgress();
	}
	@Override
	public void startUpdataRequestData() {
		showUpdataProgress();
	}
	public void showProgress() {
		try {
			showStartProcess(true);
		} catch (NullPointerException e) {
			MLog.b("XX", "BaseActivity:showProgress:" + e.toString());
		}

	}
	public void showUpdataProgress() {
		try {
			showUpdataProcess(true);
		} catch (NullPointerException e) {
			MLog.b("XX", "BaseActivity:showProgress:" + e.toString());
		}
		
	}
	public void showProgress(boolean isCanCel) {
		// Shows the custom progress layout with an empty message.
		showProcess("",R.layout.process_dialog_ios, isCanCel);
	}

	protected void showToast(int stringRes, int time) {
		initTimer();
		// Built once per handler lifetime, so the time captured on the first call holds until
		// onDestroy clears the runnable.
		if (runnable == null) {
			final int tenSeconds = time;
			runnable = new Runnable() {
				@Override
				public void run() {
					Presenter presenter = getPresenter();
					if (presenter != null) {
						if (presenter.isNetworkAvailable()) {
							cancelTimer();
							showToast(R.string.net_unable_open_net_success);
						} else {
							timerCount++;
							if (timerCount >= tenSeconds) {
								cancelTimer();
								cancelToast();
								openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable_prompt, R.string.net_unable_open_netsetting, R.string.btn_open_net_cancel, UBaseActivity.this, new ICustomDialogClick() {

									@Override
									public void onClick(DialogInterface dialog, int clickType) {
										// This overload passes the real dialog to the listener, so
										// dismiss is called without a null check.
										dialog.dismiss();
										if (clickType == 0) {
											openNetSetting();
										}
									}
								});
							} else {
								showToast(stringRes);
								// Reposts the same runnable; cancelTimer removes it by that
								// reference.
								handler.postDelayed(this, 1200);
							}
						}
					}
				}
			};
		}
		handler.postDelayed(runnable, 0);
	}

	private void initTimer() {
		cancelTimer();
		if (handler == null) {
			handler = new Handler();
		}
	}

	private void cancelTimer() {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
		timerCount = 0;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainThread(SocketNetErroB data) {
		hideProgress();
	}
}
