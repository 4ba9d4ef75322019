/*
 * Reply to login with the user's id, name, phone number and avatar.
 */
package com.bravavan.overcome.response;

public class LoginResponse extends BaseResponse {
	
	/**
	 * id
	 */
	public String user_id;
	
	/**
	 * 名称
	 */
	public String user_name;
	
	/**
	 * 电话号码
	 */
	public String phone;
	
	/**
	 * 头像
	 */
	public String user_head;
}
