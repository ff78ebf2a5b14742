/*
 * Base for the app's fragments that turns lifecycle and user-visible-hint calls into first-visible
 * and visibility-change callbacks, and offers shared helpers for progress dialogs, toasts and
 * network prompts. onCreate runs onBeforeCreate, which fetches the presenter and registers on the
 * default EventBus, and then resets the visibility state. onActivityCreated then runs initView
 * followed by addViewAction. The activity stored in onAttach backs the dialog and toast helpers,
 * so those helpers assume the fragment is attached. Accepting the network prompt starts a Handler
 * poll that rechecks the presenter's network state every 1200 ms until it succeeds or reaches its
 * tick limit, then offers the system settings screen.
 */
package com.app.baseproduct.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.baseproduct.IView.ICustomDialogClick;
import com.app.baseproduct.R;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.websocket.model.SocketNetErroB;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
	private static final String TAG = BaseFragment.class.getSimpleName();
	protected Context mContext;
	protected Activity mActivity;
	private View rootView;
	/**
	 * handler, runnable and timerCount hold the network poll used by showToast(int, int);
	 * timerCount counts ticks since the last cancelTimer.
	 */
	private Handler handler = null;
	private Runnable runnable = null;
	private int timerCount = 0;
	protected abstract Presenter getPresenter();// 子类去实现
	/**
	 * 跟随框架的生命周期
	 * invisible -> [onAttach] -> visible -> invisible -> [onDetach] ; [onCreate] -> [onDestroy] ;
	 * -> [onCreateView] -> [onDestroyView]
	 * invisible -> visible
	 * visible -> invisible
	 * visible -> invisible -> visible
	 */
	private boolean isFirstVisible = false;// 记录 Fragment 是否第一次可见
	private boolean isFragmentVisible = false;// 记录是否可见
	private boolean isReuseView = false;// 是否复用View
	private Presenter presenter;
	private ProgressDialog proDialog;
	private TextView message;
	private Activity activity;

	/**
	 * Has no lasting effect if called before onCreate, because initVariable in onCreate sets this
	 * flag back to true.
	 */
	protected void reuseView(boolean isReuseView) {
		this.isReuseView = isReuseView;
	}

	/**
	 * Replaces the view that findViewById searches; once rootView is set, onViewCreated no longer
	 * stores its own view.
	 */
	protected void setRootView(View parentView) {
		this.rootView = parentView;
	}

	/**
	 * Requires rootView to be set by onViewCreated or setRootView first, otherwise this throws
	 * NullPointerException.
	 */
	protected View findViewById(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * 注意:调用本方法会对整个触摸区域进行监听;注意顺序.隐藏键盘后,在执行具体的view点击前 首先判断父布局是否要执行操作回调
	 * 
	 * @param parentId
	 */
	protected void hideParentSoftKeyborad(int parentId) {
		// 父视图
		View parent = findViewById(parentId);
		// Returning false lets the touch continue to the parent's normal handling; every move
		// event also hides the keyboard and calls parentSoftKeyboradClick, so one drag fires the
		// callback many times.
		parent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					BaseUtils.hideKeyboard(getActivity());
					parentSoftKeyboradClick();
					break;
				case MotionEvent.ACTION_MOVE:
					BaseUtils.hideKeyboard(getActivity());
					parentSoftKeyboradClick();
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 收软件盘后.点击父布局的回调
	 */
	protected void parentSoftKeyboradClick(){
		
	}
	/**
	 * 显示在View
	 * 
	 * @param view
	 */
	protected void showView(View view) {
		// Each of these three visibility helpers ignores a null view.
		if (!BaseUtils.isNull(view)) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏View
	 * 
	 * @param view
	 */
	public void hideView(View view) {
		if (!BaseUtils.isNull(view)) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏View(占位)
	 * 
	 * @param view
	 */
	protected void showInView(View view) {
		if (!BaseUtils.isNull(view)) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 当Fragment视图第一次对用户可见时的回调，每个Fragment生命周期中只会调用一次
	 */
	protected void onFragmentFirstVisible() {

	}

	/**
	 * 当Fragment的显隐状态改变时回调
	 * 
	 * @param isVisible
	 *            true：变成显示状态 false：变成隐藏状态
	 */
	protected void onFragmentVisibleChange(boolean isVisible) {

	}

	protected boolean isFragmentVisible() {
		return isFragmentVisible;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Only the first view after onCreate or onDestroy is stored; if the hint is already true,
		// the first-visible and visible callbacks fire here, because setUserVisibleHint returned
		// early while rootView was null.
		if (rootView == null) {
			rootView = view;
			if (getUserVisibleHint()) {
				if (isFirstVisible) {
					onFragmentFirstVisible();
					isFirstVisible = false;
				}
				onFragmentVisibleChange(true);
				isFragmentVisible = true;
			}
		}
		// With reuse on, which initVariable makes the default, super receives the stored rootView
		// instead of the view just created.
		if (isReuseView && rootView != null) {
			view = rootView;
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before a view exists only the framework hint is stored; onViewCreated replays the
		// visible case later.
		if (rootView == null) {
			return;
		}
		// isFirstVisible stays true from onCreate until the first visible moment, so
		// onFragmentFirstVisible runs once per create/destroy cycle.
		if (isFirstVisible && getUserVisibleHint()) {
			onFragmentFirstVisible();
			isFirstVisible = false;
		}
		// A true hint reports visible on every call, while false reports only when the fragment
		// was visible; hints true, true, false, false give change(true), change(true),
		// change(false).
		if (getUserVisibleHint()) {
			onFragmentVisibleChange(true);
			isFragmentVisible = true;
		} else {
			if (isFragmentVisible) {
				isFragmentVisible = false;
				onFragmentVisibleChange(false);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onBeforeCreate; a later onCreate registers again.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Resets to the state before any view exists: first visibility pending, not visible, no stored
	 * view, reuse on.
	 */
	private void initVariable() {
		isFirstVisible = true;
		isFragmentVisible = false;
		rootView = null;
		isReuseView = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any queued network-poll tick before the fragment goes away.
		cancelTimer();
		initVariable();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before mActivity and mContext are assigned, so overrides must not read them and
		// must call super to keep the presenter and EventBus registration.
		onBeforeCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = getContext();
		initVariable();
	}

	protected void onBeforeCreate(@Nullable Bundle savedInstanceState) {
		presenter=getPresenter();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	 super.onActivityCreated(savedInstanceState);
	 // initView then addViewAction run after the host activity's onCreate has finished.
	 onAfterCreate(savedInstanceState);
	 }
	
	 protected void onAfterCreate(
	 @Nullable Bundle savedInstanceState) {
		 initView();
		 addViewAction();
	 }

	protected void initView() {
		
	}

	protected void addViewAction() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 断网提示
	 */
	public void netUnablePrompt() {
		hideProgress();
		showToast(R.string.net_unable_prompt);
	}

	/**
	 * 检查 网络
	 */
	public void netUnable() {
		// Without a presenter nothing happens; with the network available it returns without a
		// dialog.
		Presenter presenter = getPresenter();
		if (presenter != null) {
			if (presenter.isNetworkAvailable()) {
				return;
			}
			hideProgress();
			openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable, R.string.btn_open_net, R.string.btn_open_net_cancel, new ICustomDialogClick() {

				@Override
				public void onClick(DialogInterface dialog, int clickType) {
					// clickType 0 is the positive button: the presenter is asked to open the
					// network and a poll of 10 ticks starts.
					if (clickType == 0) {
						getPresenter().openNetwork();
						showToast(R.string.net_unable_opening_net, 10);
					}
				}
			});
		}
	}

	/**
	 * 开启网络
	 */
	private void openNetSettingDialog(int title, int msgId, int okBtnRes, int cancelBtnRes, final ICustomDialogClick listener) {
		// Uses the activity stored in onAttach, not getActivity().
		if (activity.isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msgId);
		builder.setTitle(title);
		builder.setCancelable(false);
		builder.setPositiveButton(okBtnRes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
					// Exceptions from the listener are printed and swallowed for the positive
					// button only; the negative button lets them propagate.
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

	/**
	 * 开启网络(回调中的dialog为null)
	 */
	private void openNetSettingDialog(int title, int msgId, int okBtnRes, int cancelBtnRes, Context context, final ICustomDialogClick listener) {
		// Unlike the other overload, this builds on the given context, skips the finishing check
		// and hands the listener null instead of the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msgId);
		builder.setTitle(title);
		builder.setCancelable(false);
		builder.setPositiveButton(okBtnRes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
					listener.onClick(null, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton(cancelBtnRes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onClick(null, 1);
			}
		});
		builder.create().show();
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
	public void requestDataFail(String msg) {
		hideProgress();
		// A null or empty message closes the dialog without any toast.
		if (!TextUtils.isEmpty(msg))
			showToast(msg);
	}

	/**
	 * 获取网络数据成功
	 */
	public void requestDataFinish() {
		hideProgress();
	}

	/**
	 * 进度条
	 */
	public void showProgress(String tipInfo) {
		// -1 as layoutRes keeps the stock ProgressDialog look.
		showProcess(tipInfo, -1, false);
	}

	public void showProgress(String tipInfo, boolean isCanCel) {
		showProcess(tipInfo, -1, isCanCel);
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

	protected void showProgress(int resId) {
		showProgress(getResString(resId));
	}

	protected void showProgress(int resId, boolean isCanCel) {
		showProgress(getResString(resId), isCanCel);
	}

	protected String getResString(int resId) {
		return getString(resId);
	}

	/**
	 * 文件上传进度
	 * 
	 * @param progressStr
	 */
	public void setProgress(String progressStr) {
		// message is only assigned when showProcess used a custom layout with non-empty text; this
		// makes that hidden label visible with the upload prefix.
		if (!BaseUtils.isNull(message) && !BaseUtils.isEmptyString(progressStr)) {
			message.setVisibility(View.VISIBLE);
			message.setText("上传" + progressStr);
		}
	}

	public void startRequestData() {
		showProgress();
	}

	public void startUpdataRequestData() {
		showUpdataProgress();
	}

	protected void showUpdataProcess(boolean isShow) {
		if (isShow) {
			int milletResId = R.layout.process_dialog_ios;
			String message = getString(R.string.txt_loading);
			showProcess(message, milletResId, false);
		} else {
			hideProgress();
		}
	}

	protected void showStartProcess(boolean isShow) {
		if (isShow) {
			int milletResId = R.layout.process_dialog_ios;
			String message = getString(R.string.txt_loading);
			showProcess(message, milletResId, false);
		} else {
			hideProgress();
		}
	}

	public void showProcess(String msgs, int layoutRes, boolean isCanCel) {
		if (activity.isFinishing()) {
			return;
		}
		// Any dialog already showing is dismissed first, so proDialog holds at most one progress
		// dialog.
		hideProgress();
		proDialog = new ProgressDialog(activity, R.style.customProgreesDialog);
		proDialog.setMessage(msgs);
		proDialog.setCancelable(isCanCel);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
		proDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		// 显示
		proDialog.show();
		// The custom layout replaces the content after show() on a plain ColorDrawable background;
		// the label receives the text but stays hidden until setProgress.
		if (layoutRes != -1) {
			proDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
			proDialog.setContentView(layoutRes);
			if (!TextUtils.isEmpty(msgs)) {
				message = (TextView) proDialog.findViewById(R.id.message);
				message.setText(msgs);
				message.setVisibility(View.GONE);
			}
		}
		
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back key down hides the dialog; returning false leaves the key to the dialog's
				// default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					hideProgress();
				}
				return false;
			}
		};
		proDialog.setOnKeyListener(keyListener);
	}

	public void hideProgress() {
		// Dismiss is skipped while the activity is finishing or if it throws, but proDialog is
		// still cleared afterwards in every case.
		if (proDialog != null && proDialog.isShowing()) {
			try {
				if (!activity.isFinishing()) {
					proDialog.dismiss();
					proDialog = null;
				}
			} catch (Exception e) {
				if (MLog.a) {
					e.printStackTrace();
				}
			}
		}
		proDialog = null;
	}

	public void showToast(int stringRes) {
		showToast(activity.getResources().getString(stringRes));
	}

	public void showToast(String msg) {
		showToast(msg, -1, -1);
	}

	protected void showToast(String msg, int px, int py) {
		CustomToast.getInstance().showCustomView(activity, msg, R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER, px, py);
	}

	protected void cancelToast() {
		CustomToast.getInstance().cancel();
	}

	protected void showToast(int stringRes, int time) {
		// initTimer removes any queued tick and resets timerCount, so each call restarts the
		// count.
		initTimer();
		// The runnable is built only once, so the time passed on the first call remains the limit
		// for later calls.
		if (runnable == null) {
			// With time 10, ticks run at 0, 1200, 2400 ms and so on; timerCount reaches 10 on the
			// tenth tick at 10800 ms, after nine repeated toasts, and the settings dialog opens.
			// Network success on any tick stops the poll with a success toast.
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
								openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable_prompt, R.string.net_unable_open_netsetting, R.string.btn_open_net_cancel, activity, new ICustomDialogClick() {

									@Override
									public void onClick(DialogInterface dialog, int clickType) {
										// The context overload of openNetSettingDialog passes null
										// here, hence the check before dismiss.
										if (dialog != null) {
											dialog.dismiss();
										}
										if (clickType == 0) {
											openNetSetting();
										}
									}
								});
							} else {
								showToast(stringRes);
								handler.postDelayed(this, 1200);
							}
						}
					}
				}
			};
		}
		// Delay 0 runs the first tick on the next pass of the looper of the thread that created
		// the handler.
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

	@Override
	public void onPause() {
		super.onPause();
		cancelToast();
		if (presenter!=null) {
			presenter.onPause();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	public  int getColor(int c) {
		// Reads through getContext(), so it needs the fragment attached.
		return getContext().getResources().getColor(c);
	}
}
