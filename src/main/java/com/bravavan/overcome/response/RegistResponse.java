/*
 * Reply to registration with the same user fields as login, plus a list of CardPop cards and a
 * has_cards string.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.model.CardPop;

import java.util.List;

public class RegistResponse extends BaseResponse {
	
	/**
	 * id
	 */
	public String user_id;
	
	/**
	 * 名称
	 */
	public String user_name;
	
	/**
	 * 电话号码
	 */
	public String phone;
	
	/**
	 * 头像
	 */
	public String user_head;
	
	public List<CardPop> cards;
	public String has_cards;
	
}
