/*
 * Response model that adds two image address strings, img and s_img, to GeneralResultP; both stay
 * null until their setters run.
 */
package com.app.baseproduct.net.model.protocol;

/**
 * @description （获取微信头像）
 */

public class HeardImgP extends GeneralResultP{
	/**头像地址*/
	private String img;
	/**小头像地址*/
	private String s_img;
	public String getImg() {
		return img;
	}
	public String getS_img() {
		return s_img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setS_img(String s_img) {
		this.s_img = s_img;
	}
	
	
	

}
