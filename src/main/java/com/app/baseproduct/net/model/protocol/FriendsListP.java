/*
 * Response model that extends GeneralResultP with a list of FriendB entries; getList returns null
 * before setList is called.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.FriendB;

import java.util.List;

/**
    *@description(好友列表)
    *@packgename com.app.baseproduct.net.model.protocol
    */
public class FriendsListP extends GeneralResultP {
	

	private List<FriendB> list;
	public List<FriendB> getList() {
		return list;
	}
	public void setList(List<FriendB> list) {
		this.list = list;
	}

}
