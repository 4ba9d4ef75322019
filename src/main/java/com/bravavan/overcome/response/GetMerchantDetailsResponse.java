package com.bravavan.overcome.response;

import java.util.List;

/**
 * Two coordinate pairs are kept: longitude/latitude and gd_lgt/gd_lat. Keep each pair together and
 * do not mix values from both. Scores, cost and distance are doubles, and order_sum is an int.
 */
public class GetMerchantDetailsResponse extends BaseResponse {

	/**
	 * 商户顶部轮播图
	 */
	public List<String> banners;

	/**
	 * 商户名
	 */
	public String name;

	/**
	 * 商户logo地址
	 */
	public String merchant_logo;

	/**
	 * 商户类型
	 */
	public String shop_type;
	
	/**
	 * 商户ID
	 */
	public String id;
	
	/**
	 * 商家ID
	 */
	public String seller_id;
	

	/**
	 * 商户口味
	 */
	public List<String> tags;

	/**
	 * 营业开始时间
	 */
	public String start_time;

	/**
	 * 营业结束时间
	 */
	public String end_time;

	/**
	 * 商户简介
	 */
	public String introduct;

	/**
	 * 商户地址
	 */
	public String addr;

	/**
	 * 商户经度
	 */
	public double longitude;

	/**
	 * 商户纬度
	 */
	public double latitude;


	/**
	 * 商户服务评分
	 */
	public double service_average;

	/**
	 * 商户环境评分
	 */
	public double environment_average;

	/**
	 * 商户口味评分
	 */
	public double flavor_average;

	/**
	 * 商户消费评分
	 */
	public double evaluate_average;

	/**
	 * 商户评论
	 */
	public String remarks;

	/**
	 * 商户人均消费
	 */
	public double average_cost;

	/**
	 * 商户最近1个月订单数目
	 */
	public int order_sum;

	/**
	 * 距离
	 */
	public double distance;

	/**
	 * 电话号码
	 */
	public String contact_tel;

	/**
	 * 所在城市
	 */
	public String city;

	/**
	 * 所在省份
	 */
	public String province;

	/**
	 * 所在区
	 */
	public String district;

	/**
	 * 高德经度
	 */
	public double gd_lgt;

	/**
	 * 高德纬度
	 */
	public double gd_lat;
}
