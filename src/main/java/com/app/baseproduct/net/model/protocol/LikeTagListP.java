/*
 * Extends GeneralResultP with a list of LikeTagP groups, and each group holds its own tag list.
 */
package com.app.baseproduct.net.model.protocol;

import java.util.List;

/**
 * @description 本地数据库保存的兴趣
 */
public class LikeTagListP extends GeneralResultP{
	private List<LikeTagP> list;

	public List<LikeTagP> getList() {
		return list;
	}

	public void setList(List<LikeTagP> list) {
		this.list = list;
	}
}
