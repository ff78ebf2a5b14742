/*
 * Adds page counters to GeneralResultP so list responses can report paging; isLastPaged reads
 * those counters to decide whether loading should stop.
 */
package com.app.baseproduct.net.model.protocol;

/**
 * 基本数据协议
 */
public class BaseListProtocol extends GeneralResultP {

	/**
	 * 当前页码
	 */
	private int current_page = 0;
	/**
	 * 总条数
	 */
	private int total_entries;
	/**
	 * 总页数
	 */
	private int total_page = 0;

	public int getCurrent_page() {
		return current_page;
	}

	public int getTotal_entries() {
		return total_entries;
	}

	public int getTotal_page() {
		return total_page;
	}

	/**
	 * 服务器说那是加载完毕了
	 */
	public boolean isLastPaged() {
		// True when total_page is 0, its default, or when the current page equals the total: page
		// 3 of 3 gives true, page 2 of 3 gives false.
		return  total_page==0||current_page == total_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public void setTotal_entries(int total_entries) {
		this.total_entries = total_entries;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

}
