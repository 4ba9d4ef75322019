package com.bravavan.overcome.model;

/**菜品**/
public class Dish {
	public String name;		//菜品名称
	public String pic_url;	//菜品图片
	public String price;	//菜品价格
}
