/*
 * Reply carrying the app id, partner id, prepay id, nonce, timestamp and signature for a payment
 * request, all as strings.
 */
package com.bravavan.overcome.response;

public class GetPayInfoResponse extends BaseResponse {
	
	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	public String sign;
	
}
