package com.bravavan.overcome.model;

/**扫码业务**/
public class ScanQR {
	public String sum;	//订单金额
	public String shop_id;	//商家ID
	public String order_id;	//订单id
	public String number_of_meals;	//本月用户已经消费几次
}
