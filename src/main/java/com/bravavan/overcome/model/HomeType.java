/*
 * Home tag with id, name and image. Its second-level tags are nested Serializable Data entries,
 * and each one records its parent tag's id.
 */
package com.bravavan.overcome.model;

import java.io.Serializable;
import java.util.ArrayList;

/**首页标签**/
public class HomeType {
	public String indTab_id;	//标签ID
	public String indTab_name;	//标签名称
	public String img;	//标签图片
	public ArrayList<Data> sub_categories;	//请参考Data数据类
	
	public static class Data  implements Serializable {
		public String indCat_id;	//二级标签ID
		public String indCat_name;	//二级标签名称
		public String indTab_id;	//标签ID(说明这是哪个一级标签的二级标签)
		
	}
}
