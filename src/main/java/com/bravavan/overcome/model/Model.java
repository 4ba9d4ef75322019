/*
 * Holds the display name and icon address of one home category cell, which GridViewAdapter binds.
 */
package com.bravavan.overcome.model;

/**首页分类**/
public class Model {
	public String name;		//名称
	public String iconUrl;	//图标地址

	public Model(String name, String iconUrl) {
		this.name = name;
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}
}
