/*
 * Reply carrying a single verification code string.
 */
package com.bravavan.overcome.response;

public class GetCodeResponse extends BaseResponse {
	
	/**
	 * 验证码
	 */
	public String sendMsmCode;
	
}
