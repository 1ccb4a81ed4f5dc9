/*
 * Wraps a list of HistoryBean. The setter stores the caller's list itself, so later changes to
 * that list show through getList.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryListBean implements Serializable {
	private ArrayList<com.lornetro.owner.ui.yiShare.bean.HistoryBean> list;

	public ArrayList<com.lornetro.owner.ui.yiShare.bean.HistoryBean> getList() {
		return list;
	}

	public void setList(ArrayList<com.lornetro.owner.ui.yiShare.bean.HistoryBean> list) {
		this.list = list;
	}
}
