/*
 * Adds a list of InvitationB entries to GeneralResultP; the setter keeps the caller's list
 * reference.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.InvitationB;

import java.util.List;

public class InvitationP extends GeneralResultP  {
	private List<InvitationB> list;

	public List<InvitationB> getList() {
		return list;
	}

	public void setList(List<InvitationB> list) {
		this.list = list;
	}

}
