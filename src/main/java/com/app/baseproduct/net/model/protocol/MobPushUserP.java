/*
 * Serializable push content holder with an int user id, a string object id, a share id and a type
 * string, each behind a getter and a setter.
 */
package com.app.baseproduct.net.model.protocol;

import java.io.Serializable;

/**mob推送分享内容的里面的内容*/	
public class MobPushUserP implements Serializable{
		
		/** 点赞者id*/
		private int user_id;
		/** 被点赞的id*/
		private String object_id;
		private String shareid;
		
		
		public String getObject_id() {
			return object_id;
		}
		public String getShareid() {
			return shareid;
		}
		
		/**
		 * Reads the type field that is declared at the bottom of the class; where a field is
		 * declared does not limit access to it here.
		 */
		public String getType() {
			return type;
		}
		public int getUser_id() {
			return user_id;
		}
		public void setObject_id(String object_id) {
			this.object_id = object_id;
		}
		public void setShareid(String shareid) {
			this.shareid = shareid;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
		/**推送内容的类型*/
		private String type;

	
		
}
