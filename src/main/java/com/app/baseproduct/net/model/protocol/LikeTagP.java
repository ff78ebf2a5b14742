/*
 * Plain grouping model that extends no base type: a name string, an id string and a list of
 * LikeTagB tags.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.LikeTagB;

import java.util.List;

/**
 * @description 兴趣的Protocol类
 */
public class LikeTagP {

	/**
	 *兴趣分类名
	 *  */
	private String s_name;
	/**
	 *兴趣分类id*/
	private String s_id;
	/**
	 *兴趣标签数组	 */
	private List<LikeTagB> s_list;

	public String getS_id() {
		return s_id;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this object; it is null
	 * until setS_list runs.
	 */
	public List<LikeTagB> getS_list() {
		return s_list;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public void setS_list(List<LikeTagB> s_list) {
		this.s_list = s_list;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

}
