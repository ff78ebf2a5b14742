/*
 * Provides a WebView whose painting can be switched off with setIsDraw. The other members pass
 * straight through to WebView.
 */
package com.app.uwo.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.webkit.WebView;

public class CustomWebView extends WebView {
	public CustomWebView(Context context) {
		super(context);

	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void draw(Canvas canvas) {
		// While drawEnabled is false, draw does nothing at all, so the WebView paints nothing
		// until setIsDraw(true) is called.
		if (drawEnabled) {
			super.draw(canvas);
		}
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);

	}

	private boolean drawEnabled = true;

	public void setIsDraw(boolean draw) {
		drawEnabled = draw;

	}

}
