/*
 * Response model that adds a list of AlipayStateB entries to GeneralResultP; the list stays null
 * until setList is called.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.AlipayStateB;

import java.util.List;

/**
 * 获取第三方支付状态
 */
public class AlipayStateP extends GeneralResultP {
	private List<AlipayStateB> list;

	public List<AlipayStateB> getList() {
		return list;
	}

	public void setList(List<AlipayStateB> list) {
		this.list = list;
	}
}
