/*
 * Reply listing withdrawal records, with a summary string of the total amount.
 */
package com.bravavan.overcome.response;

import java.io.Serializable;
import java.util.List;

public class GetTXRecordResponse extends BaseResponse {

	/** 历史记录 */
	public List<Data> data;
	/** 总共金额 */
	public String summary;
	
	/**
	 * One withdrawal; the state and the method each come twice, once as an int id and once as a
	 * display string.
	 */
	public static class Data implements Serializable {

		/** 订单编号 */
		public String id;
		/** 用户id */
		public String user_id;
		/** 提现状态 */
		public int state_id;
		/** 提现状态 */
		public String state;
		/** 提现金额 */
		public String sum;
		/** 提现时间 */
		public String time;
		/** 提现方式 */
		public String medType;
		/** 提现方式 */
		public int medType_id;
		/** 手续费 */
		public String cost;

	}
}
