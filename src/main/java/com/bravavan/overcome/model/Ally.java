package com.bravavan.overcome.model;

/**下线**/
public class Ally {
	public String nickname;	//用户名称
	public String phone;	//用户手机号
	public String avatar;	//用户头像
	public String reg_time;	//用户注册时间
}
