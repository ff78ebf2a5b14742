/*
 * Extends GeneralResultP with a list of QiNiuTokenB entries; the list is null until setList stores
 * one.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.QiNiuTokenB;

import java.util.List;

/**
 * @description 获取七牛云token
 */
public class QiNiuTokenP extends GeneralResultP {

	private List<QiNiuTokenB> list;

	public List<QiNiuTokenB> getList() {
		return list;
	}

	public void setList(List<QiNiuTokenB> list) {
		this.list = list;
	}

}
