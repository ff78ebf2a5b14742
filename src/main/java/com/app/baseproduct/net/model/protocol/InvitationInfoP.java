/*
 * Response model that adds a list of InvitationInfoB entries to GeneralResultP; the list is null
 * until setList runs.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.InvitationInfoB;

import java.util.List;

public class InvitationInfoP extends GeneralResultP {
	private List<InvitationInfoB> list;

	public List<InvitationInfoB> getList() {
		return list;
	}

	public void setList(List<InvitationInfoB> list) {
		this.list = list;
	}

}
