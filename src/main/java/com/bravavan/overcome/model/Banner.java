/*
 * Serializable banner record with an image address, a title and app, H5 and local jump targets.
 */
package com.bravavan.overcome.model;

import java.io.Serializable;

/**轮播图**/
public class Banner implements Serializable {

	private static final long serialVersionUID = 1L;

	public String app_url;	//APP跳转二级链接
	public String h5_url;	//H5跳转链接
	public String j_url;	//本地跳转界面
	public String i_url;	//图片地址
	public String b_title;	//图片的标题
}
