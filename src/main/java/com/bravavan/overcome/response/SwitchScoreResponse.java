/*
 * Reply to a point exchange with the money gained and the shop points used.
 */
package com.bravavan.overcome.response;

public class SwitchScoreResponse extends BaseResponse {
	
	/**
	 * 用户兑换积分可获得金额
	 */
	public double user_income;
	
	/**
	 * 消耗商家积分
	 */
	public double shop_income;
	
}
