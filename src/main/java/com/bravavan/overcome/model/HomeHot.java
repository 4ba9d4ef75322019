package com.bravavan.overcome.model;

public class HomeHot {
	public String p_id;		//文章id
	public String i_url;	//文章的图片地址
	public String pick_title;	//文章素材标题
	public String p_content;	//文章正文内容
}
