/*
 * Reply to a card check with the face value, final price, points deducted, points left and amount
 * still owed, all as strings.
 */
package com.bravavan.overcome.response;

public class GetCardValidationResponse extends BaseResponse {
	
	/**
	 * 卡面额
	 */
	public String total_sum;
	
	/**
	 * 最终结算价格
	 */
	public String card_actual_sum;
	
	/**
	 * 结算抵扣积分
	 */
	public String card_sum;
	
	/**
	 * 剩余积分
	 */
	public String score;
	
	/**
	 * 红包需欠费
	 */
	public String needPay;
}
