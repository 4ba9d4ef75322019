package com.bravavan.overcome.model;

public class Card {
	public String RegUsr_id;	//用户ID
	public String card_name;	//会员卡名称
	public String card_code;	//会员卡号
	public String card_type;	//卡类型:1.系统会员卡;2.商家会员卡
	public String card_up_value;	//自定义金额上限
	public String card_down_value;	//自定义金额下限
	public String card_status;
	public String card_value;		//会员卡余额
	public String card_id;			//卡ID
	
	public String lastDay;			//本月会员已消费积分
	public String consumption;		//本月商家会员已消费金额  用于门店会员
	public String expired;			//会员到期时间 用于代理
	public String phone;			//手机
	public String expired_time;		//内部卡到期时间
	
}
