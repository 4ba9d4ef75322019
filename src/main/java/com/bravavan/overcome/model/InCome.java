package com.bravavan.overcome.model;

/**收入**/
public class InCome {
	public String medType;	//交易类型
	public String origin;	//交易来源
	public String cost;		//交易金额
	public String amount;	//交易后账户余额
	public String time;		//交易时间
	public String get_score_time;
}
