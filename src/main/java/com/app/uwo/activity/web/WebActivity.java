/*
 * Shows a web page described by a WebForm from the "param" intent extra, with its title in the
 * header and a network-error panel that has a retry button. The activity is the WebWidget's
 * IWebWidgetView callback, so page finishes, status codes, load errors and full-screen requests
 * come back here. After each page finish, the URL's open_mobile_event query value is stored in the
 * shared RuntimeData singleton; when it is 1, back handling that the widget does not consume runs
 * the page's appCloseWebView script instead of finishing. A local broadcast with action
 * "action.finish.app.activity" finishes the activity; its receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.app.uwo.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseCameraActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.widget.CoreWidget;
import com.app.uwo.widget.webview.IWebWidgetView;
import com.app.uwo.widget.webview.WebForm;
import com.app.uwo.widget.webview.WebWidget;

import java.lang.ref.WeakReference;

/**
 * 网页界面
 */
public class WebActivity extends BaseCameraActivity implements IWebWidgetView {

    private static final int WebActionCloseForJS = 1;
    private TextView tv_title;
    private ImageView iv_top_left;
    private ImageView img_back_full_screen;

    /**
     * Stays null when onCreate finishes early for a missing form, which is why onDestroy checks it
     * before unregistering.
     */
    private FinishReceiveBrodcast receiveBrodcast;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    class FinishReceiveBrodcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is null-checked first because a broadcast intent may carry no action.
            if (intent.getAction() != null && intent.getAction().equals("action.finish.app.activity")) {
                WebActivity.this.finish();
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity reachable; handleMessage only looks the activity up.
     */
    private static class MyHander extends Handler {
        private WeakReference<WebActivity> mActivity = null;

        public MyHander(WebActivity activity) {
            super();
            mActivity = new WeakReference<WebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebActivity activity = mActivity.get();
        }
    }

    private WebWidget webWidget = null;
    private View netErrorView = null;
    private Button btnRefresh = null;
    private WebForm webForm = null;
    private MyHander hander = new MyHander(this);

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The retry button reloads the page, and both the header back icon and the full-screen
            // back icon go through backAction.
            if (v.getId() == R.id.btn_network_error) {
                refresh();
            } else if (v.getId() == R.id.iv_back) {
                WebActivity.this.backAction();
            } else if (v.getId() == R.id.img_web_back) {
                WebActivity.this.backAction();
            }
        }

    };

    private void backAction() {
        // The back key is offered to the widget first; only when it returns false does the
        // open_mobile_event flag decide. With the flag at 1 the page's appCloseWebView script runs
        // and the activity stays open; with any other value, including -1, the activity finishes.
        if (!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
            if (RuntimeData.getInstance().getOpen_mobile_event() == 1) {
                webWidget.loadUrl("javascript:appCloseWebView()");
            } else {
                finish();
            }
        }
    }

    /**
     * 刷新页面
     */
    private void refresh() {
        // The error panel is hidden before reloading so the reload outcome decides what is shown;
        // a failing reload brings it back through webError.
        netErrorView.setVisibility(View.GONE);
        webWidget.setVisibility(View.VISIBLE);
        webWidget.reloadPage();
    }

    /**
     * 启动Activity
     *
     * @param context 上下文
     * @param title   标题
     * @param url     地址
     */
    public static void startAction(Context context, String title, String url) {
        // Packs title and url into a WebForm under the "param" extra, the key this activity's form
        // is read from.
        WebForm webForm = new WebForm();
        webForm.setUrl(url);
        webForm.setTitle(title);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("param", webForm);
        context.startActivity(intent);
    }

    protected void addViewAction() {
        btnRefresh.setOnClickListener(onClickListener);
        iv_top_left = (ImageView) findViewById(R.id.iv_back);
        showView(iv_top_left);
        iv_top_left.setOnClickListener(onClickListener);
        img_back_full_screen.setOnClickListener(onClickListener);
    }

    @Override
    public WebForm getForm() {
        return (WebForm) getParam();
    }

    @Override
    public void getPicture(RequestDataCallback<String> callback) {
        // Delegates a picture request from the page to the camera base activity, with the result
        // delivered to the page's callback.
        this.takePicture(callback, null, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        webForm = getForm();
        // super.onCreate still runs on this early path because Android requires it before the
        // activity can finish without a crash.
        if (BaseUtils.isNull(webForm)) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Views are looked up before super.onCreate, while the widget is created and the listeners
        // wired only after it; addViewAction needs btnRefresh and img_back_full_screen already
        // set.
        setContentView(R.layout.activity_web);
        netErrorView = findViewById(R.id.network_error);
        btnRefresh = (Button) findViewById(R.id.btn_network_error);

        img_back_full_screen = (ImageView) findViewById(R.id.img_web_back);
        findViewById(R.id.title_details);

        tv_title = (TextView) findViewById(R.id.tv_title);
        if (!BaseUtils.isEmptyString(webForm.getTitle())) {
            tv_title.setText(webForm.getTitle());
        }

        receiveBrodcast = new FinishReceiveBrodcast();
        IntentFilter intentFilter = new IntentFilter("action.finish.app.activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBrodcast, intentFilter);
        super.onCreate(savedInstanceState);
        onCreateWidget();
        addViewAction();
    }

    protected CoreWidget onCreateWidget() {
        webWidget = (WebWidget) findViewById(R.id.widget_web);
        // The widget is given this activity as its IWebWidgetView, which is how the callbacks
        // below are reached.
        webWidget.init(this, "", true);
        return webWidget;
    }

    @Override
    protected void onDestroy() {
        // Both checks cover the early-finish path, where onCreate returned before the receiver and
        // widget were set.
        if (receiveBrodcast != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBrodcast);
        if (webWidget != null)
            webWidget.clearViews();
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        finish();
    }


    @Override
    public void onPageFinish(WebView view) {
        // Worked cases: "…/p?open_mobile_event=1" stores 1; "…?open_mobile_event=abc" fails to
        // parse and stores -1; a URL without the parameter, or a non-hierarchical one such as
        // "mailto:x", stores -1. A null view leaves the stored value as it was, and since
        // RuntimeData is a singleton the value is seen by every other activity that reads it.
        if (view != null) {
            String murl = view.getUrl();
            if (murl != null) {
                Uri u = null;
                try {
                    // If parsing throws, u stays null and falls to the -1 branch below.
                    u = Uri.parse(murl);
                } catch (UnsupportedOperationException e) {
                    // Do nothing.
                }
                if (u != null && u.isHierarchical()) {
                    String paramValue = u.getQueryParameter("open_mobile_event");
                    if (!TextUtils.isEmpty(paramValue)) {
                        try {
                            int mobileClose = Integer.parseInt(paramValue);
                            RuntimeData.getInstance().setOpen_mobile_event(mobileClose);
                        } catch (Exception e) {
                            RuntimeData.getInstance().setOpen_mobile_event(-1);
                        }
                    } else {
                        RuntimeData.getInstance().setOpen_mobile_event(-1);
                    }
                } else {
                    RuntimeData.getInstance().setOpen_mobile_event(-1);
                }
            } else {
                RuntimeData.getInstance().setOpen_mobile_event(-1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onWebViewStatus(int status) {
        // Status 4 runs appCloseWebView and returns true only while open_mobile_event is 1,
        // otherwise false; status 2 always returns true; every other status returns false, and the
        // result goes back to the widget.
        if (status == 4) {
            if (RuntimeData.getInstance().getOpen_mobile_event() == 1) {
                webWidget.loadUrl("javascript:appCloseWebView()");
                return true;
            }
            return false;
        } else if (status == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void title(String title) {
        setTitle(title);
    }

    @Override
    public void webError() {
        // Swaps the widget for the error panel; refresh swaps them back.
        netErrorView.setVisibility(View.VISIBLE);
        webWidget.setVisibility(View.GONE);
    }

    @Override
    public void webFullScreen() {
        // Hides the title bar and shows a floating back icon, which is already wired to
        // backAction.
        View titleLay = findViewById(R.id.title_details);
        if (titleLay != null) {
            titleLay.setVisibility(View.GONE);
        }
        img_back_full_screen.setVisibility(View.VISIBLE);
    }

}
