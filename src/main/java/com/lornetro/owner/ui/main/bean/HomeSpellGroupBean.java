/*
 * Carries the group-buying section of the home list: a heading, a small title, the "more" label
 * and the items taken straight from HomeSpellGroupNetBean's list. Everything is set in the
 * constructor and then only read.
 */
package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSpellGroupBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<HomeSpellGroupNetBean.ResponseBean.ListBean> spellGroupList;

	public HomeSpellGroupBean(String title, String smallTitle, String moreText, List<HomeSpellGroupNetBean.ResponseBean.ListBean> spellGroupList) {
		this.title = title;
		this.smallTitle = smallTitle;
		this.moreText = moreText;
		this.spellGroupList = spellGroupList;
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

	public List<HomeSpellGroupNetBean.ResponseBean.ListBean> getSpellGroupList() {
		return spellGroupList;
	}
}
