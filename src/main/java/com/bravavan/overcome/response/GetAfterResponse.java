/*
 * Reply carrying only the amount to pay, as a string.
 */
package com.bravavan.overcome.response;

public class GetAfterResponse extends BaseResponse {
	
	/**
	 * 支付金额
	 */
	public String deserve_money;
	
}
