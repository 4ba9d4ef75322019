package com.bravavan.overcome.model;

/**支出**/
public class Spend {

	public String medType;	//交易类型
	public String cost;		//交易金额
	public String time;		//交易时间
}
