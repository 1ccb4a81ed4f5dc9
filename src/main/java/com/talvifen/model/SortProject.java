/*
 * Holds two project lists, one of GroupByCityName entries and one of ProjectBeansByDistance
 * entries, together with an isLocation string; it only stores and returns them.
 */
package com.talvifen.model;

import java.util.ArrayList;

public class SortProject {

	/**
	 * Both lists start empty rather than null, but a setter can replace either one with null, and
	 * the getters return the live lists.
	 */
	private ArrayList<GroupByCityName> groupByCityNameList = new ArrayList<GroupByCityName>();
	private ArrayList<ProjectBeansByDistance> projectBeansByDistanceList = new ArrayList<ProjectBeansByDistance>();
	/**
	 * Kept as a String, not a boolean, so any text or null may be stored.
	 */
	private String isLocation;

	@Override
	public String toString() {
		return "SortProject [groupByCityNameList=" + groupByCityNameList + ", projectBeansByDistanceList="
				+ projectBeansByDistanceList + ", isLocation=" + isLocation + "]";
	}

	public String getIsLocation() {
		return isLocation;
	}

	public void setIsLocation(String isLocation) {
		this.isLocation = isLocation;
	}

	public ArrayList<GroupByCityName> getGroupByCityNameList() {
		return groupByCityNameList;
	}

	public void setGroupByCityNameList(ArrayList<GroupByCityName> groupByCityNameList) {
		this.groupByCityNameList = groupByCityNameList;
	}

	public ArrayList<ProjectBeansByDistance> getProjectBeansByDistanceList() {
		return projectBeansByDistanceList;
	}

	public void setProjectBeansByDistanceList(ArrayList<ProjectBeansByDistance> projectBeansByDistanceList) {
		this.projectBeansByDistanceList = projectBeansByDistanceList;
	}



	
}
