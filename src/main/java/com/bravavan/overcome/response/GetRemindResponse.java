/*
 * Reply carrying only the number of lottery draws left.
 */
package com.bravavan.overcome.response;

public class GetRemindResponse extends BaseResponse {
	
	/**
	 * 剩余抽奖次数
	 */
	public int remain_amount;

}
