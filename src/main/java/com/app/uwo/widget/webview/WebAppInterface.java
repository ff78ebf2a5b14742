package com.app.uwo.widget.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The JavaScript bridge object ("JsCallback"): what the pages may call. A page closes its screen
 * with JsCallback.closeWebView(), also as its answer to the app's javascript:appCloseWebView().
 */
public class WebAppInterface {
    private final IWebWidgetView host;

    public WebAppInterface(IWebWidgetView host) {
        this.host = host;
    }

    /** Called on the page's thread; the host closes on the main thread. */
    @JavascriptInterface
    public void closeWebView() {
        new Handler(Looper.getMainLooper()).post(host::onFinish);
    }
}
