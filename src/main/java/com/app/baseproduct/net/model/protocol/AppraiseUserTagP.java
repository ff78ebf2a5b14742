/*
 * Response model that adds a list of AppraiseUserTagListB groups to GeneralResultP; getList
 * returns the same list reference that setList stored.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.AppraiseUserTagListB;

import java.util.List;

/**
 * @description 捡根据类型得到评价用语
 */
public class AppraiseUserTagP extends GeneralResultP{

	private List<AppraiseUserTagListB> list;

	public List<AppraiseUserTagListB> getList() {
		return list;
	}

	public void setList(List<AppraiseUserTagListB> list) {
		this.list = list;
	}




	

}
