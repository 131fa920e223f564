/*
 * Holds one theme's id, name, subtitle and picture URL as given to the constructor, each readable
 * and replaceable through a getter and setter. HotGroupListAdapter reads these by list position to
 * fill its rows.
 */
package com.tencent.i18n.group.type;

/**
 * Title: ThemeDetail Description: 资源详情POJO
 */
public class ThemeDetail {
	
	private int id;

	private String name;

	private String subtitle;

	private String imageUrl;

	/**
	 * 构造函数
	 */
	public ThemeDetail(int id, String name, String subtitle, String imageUrl) {
		this.id = id;
		this.name = name;
		this.subtitle = subtitle;
		this.imageUrl = imageUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
	
}
