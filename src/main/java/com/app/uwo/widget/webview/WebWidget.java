/*
 * Hosts a CustomWebView inside a CoreWidget and configures it from the host's WebForm. It loads
 * either an address or raw HTML and relays page events back to the IWebWidgetView host. The
 * function router, taken from the lazily created WebPresenter, can intercept navigations and
 * handles redirects and downloads. JavaScript dialogs and file choosers are answered with native
 * dialogs and with the host's picture picker. initViews assigns webView, which bindListeners and
 * initData both use, so it has to run before them; clearViews tears everything down.
 */
package com.app.uwo.widget.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.app.uwo.R;
import com.app.uwo.widget.CoreWidget;

import java.io.File;
import java.io.FileNotFoundException;

public class WebWidget extends CoreWidget {
	/**
	 * The page reaches the WebAppInterface bridge under this name. init can replace it with any
	 * non-empty name, and initViews reads it when registering the bridge.
	 */
	protected String jsInterfaceName = "JsCallback";
	protected CustomWebView webView;
	private WebForm form;
	private ProgressBar progressBar;
	/**
	 * These are the pending file-chooser answers: a single Uri for older WebView callbacks, a Uri
	 * array for newer ones. pickFile answers whichever is set, preferring filesCallback, and then
	 * clears it.
	 */
	private ValueCallback<Uri> fileCallback;
	private ValueCallback<Uri[]> filesCallback;
	private TextView titleView;

	private IWebWidgetView widgetView;

	/**
	 * Only getPresenter creates this. The WebView clients, the receiver and the download listener
	 * read the field directly, so getPresenter must have run before pages load or broadcasts
	 * arrive.
	 */
	private WebPresenter presenter2;
	private Context savedContext;

	public String getCurrUrl() {
		return currentUrl;
	}

	@Override
	public Presenter getPresenter() {
		if (presenter2 == null) {
			presenter2 = new WebPresenter();
		}
		return presenter2;
	}


	/**
	 * 判断WebView是否可以回退
	 * @return 是否可以回退
	 */
	public boolean canWebGoBack() {
		// With no history, the host is told CAN_NOT_GO_BACK. Its return value is ignored here, and
		// the method still reports false.
		if (!webView.canGoBack()) {
			widgetView.onWebViewStatus(WebViewCallback.CAN_NOT_GO_BACK);
			return false;
		}
		return true;
	}

	/**
	 * 刷新WebView
	 */
	public void reloadPage() {
		webView.reload();
	}
	
	/**
	 * Asks the host for a picture path and answers the pending chooser callback with a content
	 * URI. When no image is available it answers with null, so a pending request is always
	 * completed once.
	 */
	public void pickFile() {
		widgetView.getPicture(new RequestDataCallback<String>() {
			
			@Override
			public void dataCallback(String path) {
				super.dataCallback(path);
				// There is nothing to answer when no chooser is waiting, for example when the
				// callback was already consumed by an earlier pick.
				if (fileCallback == null && filesCallback == null) {
					return;
				}
				if (path != null) {
					Uri uri = null;
					try {
						// The picked file is copied into the media store and its content URI is
						// handed to the page, not a file URI; insertImage may return null, which
						// leaves uri null.
						String inserted = MediaStore.Images.Media.insertImage(
								RuntimeData.getInstance().getContext().getContentResolver(), path, null, null);
						if (inserted != null) {
							uri = Uri.parse(inserted);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// The array callback wins when both are set. Clearing the field after
					// answering keeps a later pick from answering the same request twice.
					if (uri != null) {
						if (filesCallback != null) {
							filesCallback.onReceiveValue(new Uri[]{uri});
							filesCallback = null;
						} else {
							fileCallback.onReceiveValue(uri);
							fileCallback = null;
						}
						return;
					}
				}
				
				// Reached when the path is null or the insert produced no URI. Null still
				// completes the request, so the page's chooser is not left waiting.
				if (filesCallback != null) {
					filesCallback.onReceiveValue(null);
					filesCallback = null;
				} else {
					fileCallback.onReceiveValue(null);
					fileCallback = null;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history navigates within the page, and the host's onWebViewStatus(GO_BACK)
		// result decides whether the key counts as handled. Any other key, or back with no
		// history, goes to the host as its raw key code.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
    		webView.goBack();
    		return widgetView.onWebViewStatus(WebViewCallback.GO_BACK);
    	} else {
    		return widgetView.onWebViewStatus(keyCode);
    	}
	}

	@Override
	public void setWidgetView(IView view) {
		this.widgetView = (IWebWidgetView) view;
	}


	@SuppressLint("JavascriptInterface")
	@Override
	protected void initViews() {
		// A null form skips the cache settings below and later makes initData ask the host to
		// finish.
		this.form = widgetView.getForm();
		inflateLayout(R.layout.web_widget_old);
		progressBar = (ProgressBar) findViewById(R.id.pgb_web_widget_load);
		webView = (CustomWebView) findViewById(R.id.cwebview_main);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setSoundEffectsEnabled(true);
		webView.setNetworkAvailable(true);
		// Pages can call the bridge's closeWebView(), which posts the host's onFinish to the main
		// thread.
		webView.addJavascriptInterface(new WebAppInterface(widgetView), jsInterfaceName);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);

		webSetting.setDomStorageEnabled(true);
		// The application cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB) and stored
		// in the app's cache directory.
		webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
		webSetting.setAppCachePath(BaseUtils.getAppContext().getCacheDir().getAbsolutePath());
		webSetting.setAppCacheEnabled(true);

		webSetting.setUseWideViewPort(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setAllowFileAccess(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setSupportZoom(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setSavePassword(false);
		webSetting.setGeolocationEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		if (form != null) {
			// Caching is opt-in: unless the form enables it, every resource is fetched from the
			// network.
			if (!form.isCacheEnabled()) {
				webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
			if (form.isClearCache()) {
				// This deletes old files from the widget context's cache directory, which is
				// separate from the WebView's own cache cleared in initData.
				clearCache(getContext());
			}
			
			forceRefresh = form.isForceRefresh();
		}
		// On API 21 and later, pages served over HTTPS may load some HTTP content under the
		// compatibility rules.
		if (Build.VERSION.SDK_INT >= 21) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// On API 17 and later, media may start playing without a tap.
		if (Build.VERSION.SDK_INT >= 17) {
			webSetting.setMediaPlaybackRequiresUserGesture(false);
		}
	}

	@Override
	public void clearViews() {
		super.clearViews();

		// The WebView is destroyed before the widget's child views are removed. The receiver
		// registered in init is unregistered so that broadcasts stop reaching this instance.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		removeAllViews();
		if (loadReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loadReceiver);
		}
		// After these fields are nulled, methods that touch webView, widgetView or presenter2
		// would fail, so nothing may call them on this instance afterwards.
		form = null;
		progressBar = null;
		webView = null;
		widgetView = null;
		presenter2 = null;
	}

	@Override
	public void onResume() {
		// resumeTimers resumes JavaScript timers for every WebView in the process, not only this
		// one.
		webView.onResume();
		webView.resumeTimers();
		super.onResume();
	}

	@Override
	public void onStart() {
		webView.onResume();
		webView.resumeTimers();
		super.onStart();
	}

	@Override
	protected void initData() {
		// The cache and history are cleared before the first load, so a new screen starts from the
		// network with no back entries.
		webView.clearCache(true);
		webView.clearHistory();
		webView.requestFocus();
		String url = null;
		// A missing form or an empty URL skips all loading and goes to the else branch, which
		// closes the screen.
		if (this.form != null && !TextUtils.isEmpty(form.getUrl())) {
			url = form.getUrl();
			if (!TextUtils.isEmpty(form.getTitle())) {
				widgetView.title(form.getTitle());
			}
			// An address carrying web_view_show_all=1 switches the host to full screen before the
			// page starts loading.
			if (isFullScreenUrl(form.getUrl())) {
				widgetView.webFullScreen();
			}
			// With type 1, the url field holds markup such as "<p>Hi</p>", which is rendered as
			// UTF-8 text/html with large text. Any other type loads the field as an address.
			if (form.getType() == 1) {
				webView.getSettings().setMinimumFontSize(22);
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
				webView.loadData(form.getUrl(), "text/html", "UTF-8");
			} else {
				webView.loadUrl(url);
			}
		} else {
			widgetView.onFinish();
		}
	}




	/**
	 * Set only by init; while it is false, the progress bar is never shown, updated or hidden.
	 */
	private boolean showProgress = false;
	private boolean forceRefresh = false;
	/**
	 * Updated when a navigation is checked for interception and when a page starts loading, so it
	 * can name an address the router intercepted.
	 */
	private String currentUrl = "";

	/**
	 * Empty or null addresses are ignored rather than loaded.
	 */
	public void loadUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Must run before any load-broadcast is expected, because it creates and registers the
	 * receiver. The name is assigned before attachView, and initViews reads it when adding the
	 * bridge.
	 */
	public void init(IView iview, String jsInterfaceName, boolean showProgress) {
		this.showProgress = showProgress;
		if (!TextUtils.isEmpty(jsInterfaceName)) {
			this.jsInterfaceName = jsInterfaceName;
		}
		attachView(iview);
		loadReceiver = new WebLoadReceiver();
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(getContext());
		IntentFilter intentFilter = new IntentFilter();
		// Only ACTION_GOOGLE_WEB_LOAD is subscribed, and only through LocalBroadcastManager, so
		// only broadcasts sent inside this app arrive.
		intentFilter.addAction(BroadcastAction.ACTION_GOOGLE_WEB_LOAD);
		lbm.registerReceiver(loadReceiver, intentFilter);
	}

	public WebWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		savedContext = context;
	}

	public WebWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebWidget(Context context) {
		super(context);
	}

	@Override
	protected void bindListeners() {
		webView.setWebChromeClient(new NativeWebChromeClient());
		webView.setWebViewClient(new NativeWebViewClient());
		webView.setDownloadListener(new WebDownloadListener());
		// Returning true consumes every long press, so the WebView's own long-press handling never
		// runs. Only image hits keep their extra, the image address.
		webView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = webView.getHitTestResult();
				int type = result.getType();
				switch (type) {
				case WebView.HitTestResult.EDIT_TEXT_TYPE:
					break;
				case WebView.HitTestResult.EMAIL_TYPE:
					break;
				case WebView.HitTestResult.GEO_TYPE:
					break;
				case WebView.HitTestResult.IMAGE_TYPE:
					hitTestExtra = result.getExtra();
					break;
				case WebView.HitTestResult.PHONE_TYPE:
					break;
				case WebView.HitTestResult.SRC_ANCHOR_TYPE:
					break;
				case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
					break;
				case WebView.HitTestResult.UNKNOWN_TYPE:
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Clears the back history delay milliseconds later on the WebView's message queue. For
	 * example, with 500 it runs half a second after the call.
	 */
	public void measureHeight(final int delay) {
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				webView.clearHistory();
			}
		}, delay);
	}
	
	private boolean isFullScreenUrl(String urlStr) {
		Uri uri = null;
		try {
			uri = Uri.parse(urlStr);
		} catch (UnsupportedOperationException e) {
		}
		// An address that cannot carry a query, such as "mailto:x", resets the open_mobile_event
		// value in RuntimeData to -1 and is never full screen.
		if (uri == null || !uri.isHierarchical()) {
			RuntimeData.getInstance().setOpen_mobile_event(-1);
			return false;
		}
		String fullScreenQuery = uri.getQueryParameter(
				"web_view_show_all");
		
		return !TextUtils.isEmpty(fullScreenQuery)
				&& Integer.parseInt(fullScreenQuery) == 1;
	}
	
	/**
	 * The showProgress argument sets clearHistoryOnFinish, not showProgress. When it is true, the
	 * next finished page clears the back history, so the loaded page becomes the only entry.
	 */
	public void loadUrlClearHistory(String url, boolean showProgress) {
		clearHistoryOnFinish = showProgress;
		webView.loadUrl(url);
	}

	/**
	 * The argument is rendered as HTML markup, not fetched as an address.
	 */
	public void loadHtml(String url) {
		webView.loadData(url, "text/html", "UTF-8");
	}
	
	private WebLoadReceiver loadReceiver;
	private String hitTestExtra;
	private boolean clearHistoryOnFinish = false;
	
	private class WebLoadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The router turns the intent into a WebForm. A null form is ignored, an empty URL
			// reloads the current page, and anything else navigates to that URL.
			if (intent.getAction().equals(BroadcastAction.ACTION_GOOGLE_WEB_LOAD)) {
				WebForm form = (WebForm)
						presenter2.getFunctionRouter().getParam(intent);
				if (form != null) {
					if (TextUtils.isEmpty(form.getUrl())) {
						reloadPage();
					} else {
						loadUrl(form.getUrl());
					}
				}
			}
		}

	}

	private class NativeWebViewClient extends WebViewClient {
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
									   Message resend) {
			if (MLog.isDebug) {
				MLog.error("NativeWebViewClient onFormResubmission", "");
			}
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			if (showProgress && progressBar != null) {
				progressBar.setVisibility(GONE);
			}
			// This is a one-shot flag set by loadUrlClearHistory. It is reset here, so later page
			// finishes keep their history.
			if (clearHistoryOnFinish) {
				webView.clearHistory();
				clearHistoryOnFinish = false;
			}
			// The router sees every finished URL before the host's onPageFinish runs.
			presenter2.getFunctionRouter().webviewRedirect(url);
			widgetView.onPageFinish(view);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, final String url, Bitmap favicon) {
			if (showProgress && progressBar != null) {
				progressBar.setVisibility(VISIBLE);
			}
			MLog.verbose("XX","请求: " + url);
			// The full-screen check runs on every page start, so navigating to a
			// web_view_show_all=1 address switches the host mid-session.
			currentUrl = url;
			if (isFullScreenUrl(currentUrl)) {
				widgetView.webFullScreen();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			
			if (MLog.isDebug) {
				System.err.println("<<<<<<<<onReceivedError>>>>>> ");
				System.out.println("errorCode= " + errorCode);
				System.out.println("description= " + description);
				System.out.println("failingUrl= " + failingUrl);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any main-load error reported through this callback is passed to the host after the
			// default handling.
			widgetView.webError();
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view,
									   SslErrorHandler handler, SslError error) {
			// Any certificate error cancels that load. No page with an invalid certificate is
			// shown, and the user is not asked.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// currentUrl is updated before the router check. When the router returns true, the
			// WebView does not load the address itself.
			currentUrl = url;
			if (presenter2.getFunctionRouter().shouldOverrideUrlLoading(url, view)) {
				MLog.info("XX","拦截请求: " + url);
				return true;
			}
			MLog.verbose("XX","不拦截请求: " + url);
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	private class NativeWebChromeClient extends WebChromeClient {
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			if (MLog.isDebug) {
				MLog
						.verbose("console",
								consoleMessage.message() + " -- From line "
										+ consoleMessage.lineNumber() + " of "
										+ consoleMessage.sourceId());
			}
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 final JsResult result) {
			// The alert is confirmed as soon as the dialog is shown, so the page script continues
			// without waiting for the user. Any failure while building the dialog is swallowed.
			try {
				AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
				b.setMessage(message).setPositiveButton("确定", null);
				b.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
										 KeyEvent event) {
						if(MLog.isDebug) {
							MLog.debug("onJsAlert","keyCode=="+keyCode+"event="+event);
						}
						// Every key is consumed, including back. Together with
						// setCancelable(false), this means only the button closes the dialog.
						return true;
					}
				});
				b.setCancelable(false);
				b.create().show();
				result.confirm();
			}catch (Exception e){
				if(MLog.isDebug) {
					MLog.error(NativeWebChromeClient.class.getName(), e.getMessage());
				}
			}
			// Returning true stops the WebView from showing its own alert, even when building the
			// dialog failed.
			return true;
		}
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   final JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setMessage(message);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			// Any cancellation of the dialog answers the script with cancel, so the pending
			// confirm call still receives an answer.
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					if(MLog.isDebug) {
						MLog.debug("onJsConfirm","keyCode=="+keyCode+"event="+event);
					}
					return true;
				}
			});
			b.create().show();

			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
								  String defaultValue, final JsPromptResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setMessage(message);
			// The field starts with the script's default value and returns its current text when
			// the user confirms.
			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			b.setView(et);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm(et.getText().toString());
				}
			});
			// The neutral button serves as cancel here and answers the prompt with cancel.
			b.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					if(MLog.isDebug) {
						MLog.debug("onJsPrompt","keyCode=="+keyCode+"event="+event);
					}
					return true;
				}
			});
			b.create().show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress is the WebView's 0–100 load percentage, passed straight to the bar.
			if (showProgress && progressBar != null) {
				progressBar.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Titles reach the host only for forms built with a URL. A title beginning with
			// "http", such as a raw address, shows the loading text instead.
			if (form != null && form.isUrlProvided()) {
				if (title.startsWith("http")) {
					widgetView.title("正在加载...");
				} else {
					widgetView.title(title);
				}
			}
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
										   boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}

		@Override
		public boolean onShowFileChooser(WebView webView,
										 ValueCallback<Uri[]> filePathCallback,
										 FileChooserParams fileChooserParams) {
			// Returning true tells the WebView this chooser is handled here. The stored callback
			// is answered later by pickFile.
			filesCallback = filePathCallback;
			pickFile();
			return true;
		}

		// 旧版 WebView 的文件选择回调
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			fileCallback = uploadMsg;
			pickFile();
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
			// The accept type and capture hints are ignored; the host's getPicture picks the file
			// either way.
			fileCallback = uploadMsg;
			pickFile();
		}
	}

	/**
	 * 处理webView中的下载功能
	 * 
	 */
	private class WebDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
			if (MLog.isDebug) {
				System.out.println("url= " + url);
				System.out.println("userAgent= " + userAgent);
				System.out.println("contentDisposition= " + contentDisposition);
				System.out.println("mimetype= " + mimetype);
				System.out.println("contentLength= " + contentLength);
			}
			// Every download is handed to the function router with the URL and content
			// disposition. Nothing is downloaded by the WebView itself.
			presenter2.getFunctionRouter().down(url, contentDisposition, "", true);
			
		}

	}

	/**
	 * Uses the current time as the cutoff, so every cache entry last modified before this call is
	 * a candidate for deletion.
	 */
	public void clearCache(Context context) {
		deleteOldFiles(context.getCacheDir(), System.currentTimeMillis());
	}

	/**
	 * Returns how many files and directories were deleted. Errors are caught per call, so a
	 * failure inside a subdirectory still returns that subdirectory's partial count to its parent.
	 */
	private int deleteOldFiles(File fileOrDirectory, long curTs) {
		int cleanfileCount = 0;
		try {
			if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
				// listFiles returns null for an unreadable directory. The resulting exception is
				// caught below, and the count reached so far is returned.
				for (File child : fileOrDirectory.listFiles()) {
					// Children are emptied first, because a directory can only be deleted once it
					// holds nothing. Afterwards the directory itself is tested by date like any
					// file.
					if (child.isDirectory()) {
						cleanfileCount += deleteOldFiles(child, curTs);
					}
					if (child.lastModified() < curTs) {
						if (child.delete()) {
							cleanfileCount++;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cleanfileCount;
	}
}
