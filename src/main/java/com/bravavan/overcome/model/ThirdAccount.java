package com.bravavan.overcome.model;

/**三方登陆账号信息记录**/
public class ThirdAccount {
	public String openid;	//用户openid
	public String image;	//用户头像
	public String name;		//用户名
	public String platform;	//用户所绑定的平台:wechat:微信;qq :QQ
}
