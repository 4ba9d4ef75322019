/*
 * Reply carrying the user's points as the string usr_income.
 */
package com.bravavan.overcome.response;

public class GetScoreResponse extends BaseResponse{

	/*
	 * 用户积分
	 */
	public String usr_income;
}
