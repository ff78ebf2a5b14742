/*
 * Response model that extends GeneralResultP with a list of MlListB entries plus two type strings,
 * p_type and t_type.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.MlListB;

import java.util.List;

/**
 * @description 我破过的约列表
 */
public class MlListP extends GeneralResultP{
	/**
	 * The three fields are independent; setting a type string neither filters nor changes the
	 * list.
	 */
	private List<MlListB> list;
	/**用来表示预约地点分类*/
	private String p_type;
	/**用来保存请求的类型*/
	private String t_type;

	public List<MlListB> getList() {
		return list;
	}

	public String getP_type() {
		return p_type;
	}

	public String getT_type() {
		return t_type;
	}

	public void setList(List<MlListB> list) {
		this.list = list;
	}

	public void setP_type(String p_type) {
		this.p_type = p_type;
	}

	public void setT_type(String t_type) {
		this.t_type = t_type;
	}

}
