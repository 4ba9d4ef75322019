package com.bravavan.overcome.model;

import org.json.JSONObject;

/**
 * 商家信息类
 */
public class Merchant {
	public String shop_id;		//商家id
	public String title;		//商家名称
	public String shop_type;	//行业名称
	public String tags;			//商家标签
	public String merinfo_type;	
	public String address;		//商家地址
	public String avg_cost;		//商家人均消费
	public String big;
	public String order_sum;
	public String district;
	public JSONObject logo;		//商家logo
	public double distance;		//商家距离
}
