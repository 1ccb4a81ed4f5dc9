/*
 * Holds one goods category: its id, parent id, name, flag, picture link and a list of recommended
 * GoodsBeans. parentId lets callers build a category tree, since this class stores no children.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
	private String parentId;
	/**
	 * Declared as ArrayList, not List, so any list passed in must be an ArrayList; the setter
	 * stores the reference it is given.
	 */
	private ArrayList<com.lornetro.model.GoodsBeans> categoryRecList;
	private String categoryId;
	private String categoryName;
	/**
	 * The flag is a String; compare it with equals.
	 */
	private String categoryFlag;
	private String categoryPicUrl;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public ArrayList<com.lornetro.model.GoodsBeans> getCategoryRecList() {
		return categoryRecList;
	}

	public void setCategoryRecList(ArrayList<com.lornetro.model.GoodsBeans> categoryRecList) {
		this.categoryRecList = categoryRecList;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryFlag() {
		return categoryFlag;
	}

	public void setCategoryFlag(String categoryFlag) {
		this.categoryFlag = categoryFlag;
	}

	public String getCategoryPicUrl() {
		return categoryPicUrl;
	}

	public void setCategoryPicUrl(String categoryPicUrl) {
		this.categoryPicUrl = categoryPicUrl;
	}
}
