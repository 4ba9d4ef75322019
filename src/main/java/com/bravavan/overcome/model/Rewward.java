package com.bravavan.overcome.model;

/**打赏记录**/
public class Rewward {
	public String user_phone;	//打赏用户手机
	public String time;			//打赏时间
	public String sum;			//打赏金额
	public String order_time;
}
