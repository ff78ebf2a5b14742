/*
 * Holds the settings for one web screen, which WebWidget reads during setup. They are the address
 * or HTML to show (type 0 or 1), a title, a full-screen flag and cache flags. Fields start empty
 * or false, except where the URL constructor sets them.
 */
package com.app.uwo.widget.webview;

import com.app.baseproduct.net.model.form.Form;

public class WebForm extends Form {
	private String url = "";
	private String title = "";
	private boolean fullScreen;
	public String extraInfo = "";
	
	/**
	 * Only the URL constructor or setUrlProvided sets this. WebWidget passes page titles to the
	 * host only while it is true.
	 */
	private boolean urlProvided = false;
	/**
	 * When true, WebWidget deletes the files in the app cache directory during initViews.
	 */
	private boolean clearCache = false;
	/**
	 * Defaults to false, which makes WebWidget put the WebView in LOAD_NO_CACHE mode.
	 */
	private boolean cacheEnabled = false;
	private boolean forceRefresh = false;
	
	public void setUrlProvided(boolean urlProvided) {
		this.urlProvided = urlProvided;
	}
	
	private String extraData = "";

	public boolean isUrlProvided() {
		return urlProvided;
	}
	
	/**
	 * 0 为url，1为html
	 */
	private int type = 0;
	
	public void setClearCache(boolean clearCache) {
		this.clearCache = clearCache;
	}
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
	public boolean isFullScreen() {
		return fullScreen;
	}
	
	public boolean isCacheEnabled() {
		return cacheEnabled;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	/**
	 * Giving the address here also marks it as provided, unlike creating a WebForm and calling
	 * setUrl.
	 */
	public WebForm(String url) {
		super();
		this.url = url;
		this.urlProvided = true;
	}
	
	public WebForm() {
		super();
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getExtraData() {
		return extraData;
	}
	
	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}
	
	public boolean isForceRefresh() {
		return forceRefresh;
	}
	
	public boolean isClearCache() {
		return clearCache;
	}
	
	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}
	
	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
