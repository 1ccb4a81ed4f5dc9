package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSpellGroupBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<String> spellGroupList;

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

	public List<String> getSpellGroupList() {
		return spellGroupList;
	}

	public void setSpellGroupList(List<String> spellGroupList) {
		this.spellGroupList = spellGroupList;
	}
}
