/*
 * Reply to a score check with link and share fields and two point amounts for cash exchange.
 */
package com.bravavan.overcome.response;

public class CheckScoreResponse extends BaseResponse {
	
	public String url;
	
	public String shareUrl;
	
	public String share;
	
	/**
	 * 兑换现金需积分
	 */
	public double tocashscores;
	
	/**
	 * 用户兑换现金积分
	 */
	public double needshopscores;
	
}
