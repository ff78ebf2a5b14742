/*
 * Adds a list of FollowUserB entries to GeneralResultP; the setter stores the given list
 * reference.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.FollowUserB;

import java.util.List;

public class FollowUserP extends GeneralResultP{
	private List<FollowUserB> list;

	public List<FollowUserB> getList() {
		return list;
	}

	public void setList(List<FollowUserB> list) {
		this.list = list;
	}

	
}
