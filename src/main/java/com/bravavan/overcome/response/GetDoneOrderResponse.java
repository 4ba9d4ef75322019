/*
 * Reply listing completed orders, each with amounts, points, upgrade progress and comment and
 * lottery flags.
 */
package com.bravavan.overcome.response;

import java.io.Serializable;
import java.util.List;

public class GetDoneOrderResponse extends BaseResponse {
	
	/**
	 * 最后封装数据集合
	 */
	public List<Data> data;
	/**
	 * One finished order; is_comment and is_lottery are booleans and award_progress is a double,
	 * while amounts such as sum and actual_money arrive as strings.
	 */
	public static class Data implements Serializable{
		/**
		 * 订单编号
		 */
		public String order_number;
		/**
		 * 订单简要描述
		 */
		public String sum;
		/**
		 * 时间
		 */
		public String time;
		/**
		 * 积分
		 */
		public String score;
		/**
		 * 是否已经评论
		 */
		public boolean is_comment;
		/**
		 * 是否已经抽奖
		 */
		public boolean is_lottery;
		/**
		 * 升级文字展示
		 */
		public String new_rule;
		/**
		 * 积分-价值兑换率
		 */
		public String award_scale;
		/**
		 * 升级进度增加量
		 */
		public double award_progress;
		/**
		 * 实际买单金额
		 */
		public String actual_money;
		/**
		 * 商家logo
		 */
		public String shop_logo;
		/**
		 * 商家名称字段
		 */
		public String merchant_name;
	}
	
}
