/*
 * Reply carrying only a user id string.
 */
package com.bravavan.overcome.response;

public class GetUserIdResponse extends BaseResponse {

	/**
	 * 用户id
	 */
	public String id;
	
}
