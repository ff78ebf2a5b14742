/*
 * Hosts the payment web page, built from APIDefineConst.payUrl plus the stored user id and a
 * buy_vip value, inside a WebWidget with a network-error panel and retry button. It is both the
 * widget's IWebWidgetView and the WebPayView of a lazily created WebPayPresenter. The form URL is
 * reloaded on every resume, and onCreate records a "user_pay" analytics event with the user id.
 * Payment results arrive as MessgeAlipay events on the main thread: a "9000" code sets RESULT_OK
 * and finishes, while other codes only show a toast. Closing through the header back icon or the
 * back key goes through onFinished; when launched with isChatIntent, finishing waits for the
 * presenter to report through getUserDataSucc.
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
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.MessgeAlipay;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.R;
import com.app.uwo.iview.WebPayView;
import com.app.uwo.presenter.WebPayPresenter;
import com.app.uwo.widget.CoreWidget;
import com.app.uwo.widget.webview.IWebWidgetView;
import com.app.uwo.widget.webview.WebForm;
import com.app.uwo.widget.webview.WebWidget;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页界面
 */
public class WebPayActivity extends BaseCameraActivity implements IWebWidgetView, WebPayView {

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
                WebPayActivity.this.finish();
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity reachable; handleMessage only looks the activity up.
     */
    private static class MyHander extends Handler {
        private WeakReference<WebPayActivity> mActivity = null;

        public MyHander(WebPayActivity activity) {
            super();
            mActivity = new WeakReference<WebPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebPayActivity activity = mActivity.get();
        }
    }

    private WebWidget webWidget = null;
    private View netErrorView = null;
    private Button btnRefresh = null;
    private WebForm webForm = null;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unlike the plain web page, the header back icon skips web history and goes straight
            // to onFinished, while the full-screen back icon still goes through backAction.
            if (v.getId() == R.id.btn_network_error) {
                WebPayActivity.this.refresh();
            } else if (v.getId() == R.id.iv_back) {
                onFinished();
            } else if (v.getId() == R.id.img_web_back) {
                WebPayActivity.this.backAction();
            }
        }

    };

    private void backAction() {
        // The back key is offered to the widget first; only when it returns false does the
        // open_mobile_event flag choose between running appCloseWebView (value 1) and finishing
        // (any other value).
        if (!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
            if (RuntimeData.getInstance().getOpen_mobile_event() == 1) {
                webWidget.loadUrl("javascript:appCloseWebView()");
            } else {
                finish();
            }
        }
    }

    private void onFinished() {
        // isChatIntent defaults to false, so only a caller that set it true gets the presenter
        // round trip; the activity then finishes in getUserDataSucc.
        if (getIntent().getBooleanExtra("isChatIntent", false)) {
            presenter.loadUserData();
        } else {
            finish();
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
     */
    public static void startAction(Context context) {
        WebForm webForm = new WebForm();
        // For a stored id of 42 this gives payUrl followed by "?u_id=42&buy_vip=0", which assumes
        // payUrl carries no query string of its own.
        webForm.setUrl(APIDefineConst.payUrl + "?u_id=" + SPManager.getInstance().getId() + "&buy_vip=0");
        webForm.setTitle("充值");
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("param", webForm);
        context.startActivity(intent);
    }

    /**
     * 启动Activity
     *
     * @param context 上下文
     */
    public static void startActionBuyVIP(Context context) {
        WebForm webForm = new WebForm();
        // Same as startAction(Context) except buy_vip=1.
        webForm.setUrl(APIDefineConst.payUrl + "?u_id=" + SPManager.getInstance().getId() + "&buy_vip=1");
        webForm.setTitle("充值");
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("param", webForm);
        context.startActivity(intent);
    }

    /**
     * 启动Activity
     *
     * @param context 上下文
     */
    public static void startAction(Context context, int id) {
        WebForm webForm = new WebForm();
        // The id is appended unchanged as buy_vip, so an id of 0 matches startAction(Context) and
        // an id of 1 matches startActionBuyVIP.
        webForm.setUrl(APIDefineConst.payUrl + "?u_id=" + SPManager.getInstance().getId() + "&buy_vip=" + id);
        webForm.setTitle("充值");
        Intent intent = new Intent(context, WebPayActivity.class);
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

    private WebPayPresenter presenter;

    @Override
    protected Presenter getPresenter() {
        // Created on first call and reused afterwards; onFinished reads this field directly.
        if (presenter == null) {
            presenter = new WebPayPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then onFinished, so the isChatIntent path still
        // asks the presenter for user data.
        super.onBackPressed();
        onFinished();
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

        // Registered here and removed in onDestroy, so a local "action.finish.app.activity"
        // broadcast closes the payment page like the other web pages.
        receiveBrodcast = new FinishReceiveBrodcast();
        IntentFilter intentFilter = new IntentFilter("action.finish.app.activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBrodcast, intentFilter);
        super.onCreate(savedInstanceState);
        onCreateWidget();
        addViewAction();
        // Sends the analytics event "user_pay" with the user id read from SPManager under the "id"
        // key.
        Map<String, Object> m = new HashMap<>();
        m.put("uid", SPManager.getInstance().getInt("id"));
        MobclickAgent.onEventObject(this, "user_pay", m);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessgeAlipay messgeAlipay) {
        // Only "9000" sets RESULT_OK and finishes; each listed code shows its own toast and keeps
        // the page open, for example "6001" shows "支付取消". An unlisted code such as "1234", or an
        // empty code, shows "支付失败".
        if (!BaseUtils.isEmptyString(messgeAlipay.getCode())) {
            if (messgeAlipay.getCode().equals("9000")) {
                showToast("支付成功");
                setResult(RESULT_OK);
                //支付成功
                finish();
            } else if (messgeAlipay.getCode().equals("8000")) {
                showToast("正在处理中。。");
            } else if (messgeAlipay.getCode().equals("4000")) {
                showToast("支付失败");
            } else if (messgeAlipay.getCode().equals("5000")) {
                showToast("重复支付");
            } else if (messgeAlipay.getCode().equals("6001")) {
                showToast("支付取消");
            } else if (messgeAlipay.getCode().equals("6002")) {
                showToast("网络连接失败");
            } else {
                showToast("支付失败");
            }
        } else {
            showToast("支付失败");
        }
    }


    @Override
    public void onPageFinish(WebView view) {
        // Worked cases: "…?open_mobile_event=1" stores 1; a non-numeric value, a missing parameter
        // or a non-hierarchical URL stores -1; a null view leaves the shared RuntimeData value as
        // it was.
        if (view != null) {
            String murl = view.getUrl();
            if (murl != null) {
                Uri u = null;
                try {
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
        // Reloads the form URL on every resume, including the one right after onCreate; webWidget
        // is null only when onCreate returned early.
        if (webWidget != null)
            webWidget.loadUrl(webForm.getUrl());
    }

    @Override
    public boolean onWebViewStatus(int status) {
        // Status 4 runs appCloseWebView and returns true only while open_mobile_event is 1,
        // otherwise false; status 2 always returns true; every other status returns false.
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
        // Besides swapping in the error panel, this shows a toast asking the user to check that
        // the payment app is installed.
        netErrorView.setVisibility(View.VISIBLE);
        webWidget.setVisibility(View.GONE);
        showToast("支付调起失败请确认是否安装该应用");
    }

    @Override
    public void webFullScreen() {
        // Hides the title bar and shows a floating back icon, which is wired to backAction.
        View titleLay = findViewById(R.id.title_details);
        if (titleLay != null) {
            titleLay.setVisibility(View.GONE);
        }
        img_back_full_screen.setVisibility(View.VISIBLE);
    }

    @Override
    public void getUserDataSucc(boolean first) {

        // Both branches finish; when first is true, a websocket message of type "getPlatAnchor" is
        // sent before finishing.
        if (first) {
            SendMsgB msgB = new SendMsgB();
            msgB.setType("getPlatAnchor");
            WSManager.instance().sendMsg(msgB);
            finish();
        } else {
            finish();
        }
    }
}
