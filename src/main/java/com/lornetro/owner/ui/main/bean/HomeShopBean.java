/*
 * Carries the mall section of the home list: a heading, a small title, the "more" label and the
 * recommended goods, all fixed in the constructor. HomeFragemnt passes the reply's title, an empty
 * small title and 更多, and the goods list is kept by reference.
 */
package com.lornetro.owner.ui.main.bean;

import com.lornetro.model.HomeGoodsRecommend;
import java.io.Serializable;
import java.util.List;

public class HomeShopBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<HomeGoodsRecommend.Response.Goods> shopList;

	public HomeShopBean(String title, String smallTitle, String moreText, List<HomeGoodsRecommend.Response.Goods> shopList) {
		this.title = title;
		this.smallTitle = smallTitle;
		this.moreText = moreText;
		this.shopList = shopList;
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

	public List<HomeGoodsRecommend.Response.Goods> getShopList() {
		return shopList;
	}
}
