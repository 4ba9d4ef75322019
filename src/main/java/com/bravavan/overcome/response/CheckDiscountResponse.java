/*
 * Reply to a discount check with a score flag, the amount to pay, the converted money and the
 * user's points.
 */
package com.bravavan.overcome.response;

public class CheckDiscountResponse extends BaseResponse {
	
	/**
	 * 是否可打折
	 */
	public String score;

	/**
	 * 支付价格
	 */
	public double need_pay_sum;
	
	/**
	 * 转化金额
	 */
	public double to_money;
	
	/**
	 * 积分
	 */
	public String user_sum_integral;
	
}
