/*
 * Response model that pairs GeneralResultP with a list of AppointmentB entries; the list is null
 * until set.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.AppointmentB;

import java.util.List;

/**
 * @description 用户约会邀约列表
 */
public class AppointmentP extends GeneralResultP{
	private List<AppointmentB> list;

	public List<AppointmentB> getList() {
		return list;
	}

	public void setList(List<AppointmentB> list) {
		this.list = list;
	}

	

}
