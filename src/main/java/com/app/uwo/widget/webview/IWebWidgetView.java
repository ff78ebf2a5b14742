/*
 * Defines the host contract that WebWidget calls back into. Through it the widget reads its
 * WebForm, reports titles, errors, page finishes and full-screen requests, asks for a picture
 * path, and asks whether back or key events are consumed.
 */
package com.app.uwo.widget.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.app.baseproduct.IView.IView;
import com.app.baseproduct.net.controller.RequestDataCallback;

public interface IWebWidgetView extends IView {
	public void hideProgress();
	
	public void webError();

	public void title(String title);

	public void onFinish();

	public WebForm getForm();
	
	public void getPicture(RequestDataCallback<String> callback);

	public void onPageFinish(WebView webView);

	public void startActivityForResult(Intent intent, int requestCode);
	
	/**
	 * WebView状态改变回调
	 * @param type 状态
	 * @return 是否拦截，true表示拦截跳过，false表示继续。
	 */
	public boolean onWebViewStatus(int type);
	
	public void webFullScreen();
}
