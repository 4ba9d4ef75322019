/*
 * Reply listing unpaid orders for the wait list, with one Data per order.
 */
package com.bravavan.overcome.response;

import java.io.Serializable;
import java.util.List;

public class GetWaitOrderResponse extends BaseResponse {

	public List<Data> data;

	/**
	 * Here time is a long and sum is a double, unlike the string amounts of the finished-order
	 * reply.
	 */
	public static class Data implements Serializable {

		/** 订单编号 */
		public String order_number;

		/** 就餐人数 */
		public String number_of_meals;

		/** 会员ID */
		public String user_name;

		/** 商家ID */
		public String merInf_id;

		/** 生成时间 */
		public long time;

		/** 金额 */
		public double sum;

		/** 商户logo */
		public String shop_logo;

		/** 商户名称 */
		public String merchant_name;

	}

}
