/*
 * Reply holding a list of reservations, each with shop, party, time and contact details.
 */
package com.bravavan.overcome.response;

import java.io.Serializable;
import java.util.List;

public class GetBookResponse extends BaseResponse {
	
	public List<Data> data;
	
	/**
	 * One reservation; room is an int, while every other field is a string.
	 */
	public static class Data implements Serializable {

		/** 预订单id */
		public String id;
		/** 商户id */
		public String merinfo_id;
		/** 用餐人数 */
		public String people_number;
		/** 用户id */
		public String user_id;
		/** 预订时间 */
		public String time;
		/** 联系人姓名 */
		public String contact_name;
		/** 联系人电话 */
		public String contact_tel;
		/** 要求 */
		public String note;
		/** 包间 */
		public int room;
		/** 商户logo */
		public String shop_logo;
		/** 商户名称*/
		public String shop_name;
	}

}
