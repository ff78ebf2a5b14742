/*
 * Abstract base for server responses that holds an error code and an error URL; isErrorNone
 * compares the code with ErrorNone.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.form.Form;

/**
 * 基本数据协议
 */
public abstract class BaseProtocol extends Form {

	private static final long serialVersionUID = 1L;

	/**
	 * These error constants are per-instance finals, not static, so they are read through an
	 * object.
	 */
	public final int ErrorNone = 0;

	public final int ErrorNoUser = 3;

	public final int ErrorNeedLogin = -100;

	public final int ErrorAccountLock = -101;

	public final int ErrorDeviceLock = -102;
	

	/**
	 * 错误码
	 */
	private int code = -1;
	/**
	 * 错误getError_url
	 */
	private String error_url;
	
	/**
	 * Returns the code field, which starts at -1, so isErrorNone stays false until a code of 0 is
	 * set.
	 */
	public int getError() {
		return code;
	}

	public String getError_url() {
		return error_url;
	}

	public boolean isErrorNone() {
		return code == ErrorNone;
	}

	public void setError(int code) {
		this.code = code;
	}

	public void setError_url(String error_url) {
		this.error_url = error_url;
	}

	
	
	

}
