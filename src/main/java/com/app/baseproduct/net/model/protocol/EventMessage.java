/*
 * Plain event holder with a text message and an int page marker; changeFragment reads 0 until
 * setChangeFragment is called.
 */
package com.app.baseproduct.net.model.protocol;

/**
 * @description 事件类型的信息
 */
public class EventMessage {
	/**就是个简单的文本*/
	private String	message;
	/**要切换到的页面标记*/
	private int changeFragment;
	public int getChangeFragment() {
		return changeFragment;
	}

	public String getMessage() {
		return message;
	}

	public void setChangeFragment(int changeFragment) {
		this.changeFragment = changeFragment;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
