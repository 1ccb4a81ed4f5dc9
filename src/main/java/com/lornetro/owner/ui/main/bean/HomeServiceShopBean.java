/*
 * Carries the service-product section of the home list: a heading, a small title, the "more" label
 * and the product list. HomeFragemnt fills them from the reply's title name, an empty string and
 * 更多. Nothing changes after construction, and the list is stored as passed.
 */
package com.lornetro.owner.ui.main.bean;

import com.lornetro.model.LocalLifeListBean;
import java.io.Serializable;
import java.util.List;

public class HomeServiceShopBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<LocalLifeListBean.Data.Products> serviceShopList;

	public HomeServiceShopBean(String title, String smallTitle, String moreText, List<LocalLifeListBean.Data.Products> serviceShopList) {
		this.title = title;
		this.smallTitle = smallTitle;
		this.moreText = moreText;
		this.serviceShopList = serviceShopList;
	}

	public String getTitle() {
		return title;
	}

	public String getSmallTitle() {
		return smallTitle;
	}

	public String getMoreText() {
		return moreText;
	}

	public List<LocalLifeListBean.Data.Products> getServiceShopList() {
		return serviceShopList;
	}
}
