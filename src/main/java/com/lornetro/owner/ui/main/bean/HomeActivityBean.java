package com.lornetro.owner.ui.main.bean;

import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import java.io.Serializable;
import java.util.List;

public class HomeActivityBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<ActivityItemsBean> activityList;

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

	public List<ActivityItemsBean> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<ActivityItemsBean> activityList) {
		this.activityList = activityList;
	}
}
