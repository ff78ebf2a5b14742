/*
 * Adds a list of NotReadCountNewsB entries to GeneralResultP; getList returns null until setList
 * runs.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.NotReadCountNewsB;

import java.util.List;

public class NotReadCountNewsP extends GeneralResultP{
	private List<NotReadCountNewsB> list;
	public List<NotReadCountNewsB> getList() {
		return list;
	}
	public void setList(List<NotReadCountNewsB> list) {
		this.list = list;
	}
}
