package com.lornetro.owner.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页的一行: type 区分行的种类, list 是这一行的数据(轮播图、卡片图标或商品, 随 type 而定)
 */
public class YiMallItemBean implements Serializable {
	private int type;
	private List list;

	public YiMallItemBean(int type, List list) {
		this.type = type;
		this.list = list;
	}

	public int getType() {
		return type;
	}

	public List getList() {
		return list;
	}
}
