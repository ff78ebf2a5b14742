/*
 * Extends GeneralResultP with a single list of AppointmentCountB entries; the setter neither
 * copies nor checks, so the stored reference is the caller's list.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.AppointmentCountB;

import java.util.List;

/**
 * @description 预约统计
 * @packgename com.app.baseproduct.net.model.protocol
 */
public class AppointmentCountP extends GeneralResultP{
	private List<AppointmentCountB> list;

	public List<AppointmentCountB> getList() {
		return list;
	}

	public void setList(List<AppointmentCountB> list) {
		this.list = list;
	}


	

}
