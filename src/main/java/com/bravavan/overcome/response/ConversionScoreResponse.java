/*
 * Holds a user's total score, created value and base lottery probability, all as strings.
 */
package com.bravavan.overcome.response;

public class ConversionScoreResponse{

	/**
	 * 用户总积分
	 */
	public String total_score;
	
	/**
	 * 用户创造的价值
	 */
	public String usrInc_value;
	
	/**
	 * 抽奖基本概率
	 */
	public String probability;

}
