package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSpellGroupBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<HomeSpellGroupNetBean.ResponseBean.ListBean> spellGroupList;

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
