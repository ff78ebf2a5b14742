package com.app.uwo.widget.webview;

public interface WebViewCallback {
	/**
	 * Sent to onWebViewStatus in the same channel as key codes, so a key code of 1 or 2 cannot be
	 * told apart from these.
	 */
	public int CAN_NOT_GO_BACK = 1;
	public int GO_BACK = 2;
	/**
	 * 状态改变时的回调
	 * @param type 当前状态
	 */
	public void onStatusChanged(int type);
}
