/*
 * Extends GeneralResultP with a list of MineSendOrReceiveGiftBean entries, which setList stores by
 * reference and getList returns as is.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.MineSendOrReceiveGiftBean;

import java.util.List;

public class MineSendOrReceiveGiftListP extends GeneralResultP {

	private List<MineSendOrReceiveGiftBean> list;

	public List<MineSendOrReceiveGiftBean> getList() {
		return list;
	}

	public void setList(List<MineSendOrReceiveGiftBean> list) {
		this.list = list;
	}
}
