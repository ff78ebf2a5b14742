/*
 * Response model that adds a list of PublishListB entries to GeneralResultP; PublishListP uses the
 * same entry type.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.PublishListB;

import java.util.List;

/**
 * @description 我的发布列表
 */
public class PublishMyListP extends GeneralResultP{

	private List<PublishListB> list;

	public List<PublishListB> getList() {
		return list;
	}

	public void setList(List<PublishListB> list) {
		this.list = list;
	}
	

}
