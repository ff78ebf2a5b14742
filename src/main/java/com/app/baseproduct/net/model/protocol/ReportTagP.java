/*
 * Adds a list of ReportTagB entries to GeneralResultP; the list stays null until setList runs.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.ReportTagB;

import java.util.List;

public class ReportTagP extends GeneralResultP {
	private List<ReportTagB> list;

	public List<ReportTagB> getList() {
		return list;
	}

	public void setList(List<ReportTagB> list) {
		this.list = list;
	}

}
