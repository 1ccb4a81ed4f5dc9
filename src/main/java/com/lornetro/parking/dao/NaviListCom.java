/*
 * Contract that fetches one page of list data by page number and size.
 */
package com.lornetro.parking.dao;

public interface NaviListCom {
	public String getNaviListData(int page, int size);
}
