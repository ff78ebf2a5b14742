/*
 * Response model that adds a list of FollowStutsB entries to GeneralResultP; the list is null
 * until setList runs.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.FollowStutsB;

import java.util.List;

/**
 * @description 关注请求
 */
public class FollowStutsP extends GeneralResultP{

	private List<FollowStutsB> list;

	public List<FollowStutsB> getList() {
		return list;
	}

	public void setList(List<FollowStutsB> list) {
		this.list = list;
	}




	
	
}
