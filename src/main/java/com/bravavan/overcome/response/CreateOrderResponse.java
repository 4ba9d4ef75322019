/*
 * Reply to creating a booking order with the party size, total price, time, user and shop ids and
 * names, and the new order id.
 */
package com.bravavan.overcome.response;

public class CreateOrderResponse extends BaseResponse {
	
	/**
	 * 预订人数
	 */
	public String people_number;

	/**
	 * 预订金额
	 */
	public double price_sum;

	/**
	 * 时间
	 */
	public String create_time;

	/**
	 * 用户id
	 */
	public String user_id;

	/**
	 * 用户名
	 */
	public String user_name;

	/**
	 * 商户id
	 */
	public String shop_id;

	/**
	 * 商户名
	 */
	public String shop_name;
	
	/**
	 * 订单id
	 */
	public String order_id;

}
