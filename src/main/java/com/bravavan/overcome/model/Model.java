package com.bravavan.overcome.model;

/**
 * 首页分类：名称和图标地址
 */
public class Model {
	private String name;
	private String iconUrl;

	public Model(String name, String iconUrl) {
		this.name = name;
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
