/*
 * Carries one activity section for the home list: a heading, a small title, the "more" label and
 * the activity items. All four are set once in the constructor and only read afterwards, and the
 * list is kept as the same reference that was passed in.
 */
package com.lornetro.owner.ui.main.bean;

import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import java.io.Serializable;
import java.util.List;

public class HomeActivityBean implements Serializable {
	private String title;
	private String smallTitle;
	private String moreText;
	private List<ActivityItemsBean> activityList;

	public HomeActivityBean(String title, String smallTitle, String moreText, List<ActivityItemsBean> activityList) {
		this.title = title;
		this.smallTitle = smallTitle;
		this.moreText = moreText;
		this.activityList = activityList;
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

	public List<ActivityItemsBean> getActivityList() {
		return activityList;
	}
}
