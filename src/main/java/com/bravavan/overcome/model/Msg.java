package com.bravavan.overcome.model;

public class Msg {
	public int message_type_id;	//消息类型id
	public String id;	//消息id
	public String title;	//消息标题
	public String content;	//消息正文
	public String create_time;	//消息创建时间
	public boolean is_readed;	//是否已读
}
