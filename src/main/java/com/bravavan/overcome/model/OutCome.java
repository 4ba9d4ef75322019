package com.bravavan.overcome.model;

/**支出**/
public class OutCome {
	public String user_id;		//用户id
	public String ord_id;		//订单id
	public String cost_type;	//交易类型
	public String cost;			//交易金额
	public String time;			//交易时间
}
