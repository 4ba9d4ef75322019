/*
 * Reply with one featured pick: its id, title, content, creation and update times, and the shop
 * id.
 */
package com.bravavan.overcome.response;

public class GetChoiDetailsResponse extends BaseResponse {
	
	/**
	 * 精选ID
	 */
	public String p_id;
	/**
	 * 精选标题
	 */
	public String pick_title;
	/**
	 * 精选内容
	 */
	public String p_content;
	/**
	 * 创建时间
	 */
	public String cre_time;
	/**
	 * 修改时间
	 */
	public String upd_time;
	/**
	 * 商铺ID
	 */
	public String shop_id;

	
}
