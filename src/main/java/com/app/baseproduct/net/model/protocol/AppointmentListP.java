/*
 * Adds a list of AppointmentListB entries to GeneralResultP.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.AppointmentListB;

import java.util.List;

/**
 * @file AppointmentListP
 */
public class AppointmentListP extends GeneralResultP{
	/**
	 * Package-private rather than private, so classes in this package can read it without the
	 * getter.
	 */
	List<AppointmentListB> list;

	public List<AppointmentListB> getList() {
		return list;
	}

	public void setList(List<AppointmentListB> list) {
		this.list = list;
	}



}
