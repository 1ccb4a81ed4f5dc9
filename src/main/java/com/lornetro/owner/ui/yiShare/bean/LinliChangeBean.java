/*
 * Mutable pair of an int type and a list of ListMapSecondBean. The setter keeps the given list
 * reference, so the bean and the caller share one list.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class LinliChangeBean implements Serializable {
	private int type;
	private List<com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean> list;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean> getList() {
		return list;
	}

	public void setList(List<com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean> list) {
		this.list = list;
	}
}
