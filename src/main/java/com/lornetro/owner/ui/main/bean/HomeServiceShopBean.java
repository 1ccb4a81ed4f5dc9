package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;
import java.util.List;

public class HomeServiceShopBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<String> serviceShopList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSmallTitle() {
		return smallTitle;
	}

	public void setSmallTitle(String smallTitle) {
		this.smallTitle = smallTitle;
	}

	public String getMoreText() {
		return moreText;
	}

	public void setMoreText(String moreText) {
		this.moreText = moreText;
	}

	public List<String> getServiceShopList() {
		return serviceShopList;
	}

	public void setServiceShopList(List<String> serviceShopList) {
		this.serviceShopList = serviceShopList;
	}
}
