package com.bravavan.overcome.model;

/**关怀商家**/
public class Care {
	public String shop_id;		//商家id
	public String name;			//商家名称
	public String description;	//商家简介
	public String shop_logo;	//商家logo
	public int avg_cost;	//商家人均消费
	public String city;			//商家所在城市
	public String district;		//商家所在区
	public double longitude;	//商家地址经度
	public double latitude;		//商家地址纬度
	public int cost_order_sum;	//商家订单总额
}
