package com.lornetro.owner.ui.bean;

import com.lornetro.model.HomeimageBean;
import java.io.Serializable;
import java.util.List;

public class YiMallItemBean implements Serializable {
	private int type;
	private List<HomeimageBean> list;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<HomeimageBean> getList() {
		return list;
	}

	public void setList(List<HomeimageBean> list) {
		this.list = list;
	}
}
