package com.bravavan.overcome.model;

public class CardPop {

	public String name;	//会员卡名称
	public String number;	//会员卡号
	public String card_create;	//开卡时间
}
