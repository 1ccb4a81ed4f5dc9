/*
 * Wraps a list of RoadAccess entries and prints them through the list's own toString.
 */
package com.talvifen.model;

import java.util.ArrayList;

public class SameCityNameProjects {

	private ArrayList<RoadAccess> roadAccessList = new ArrayList<RoadAccess>();

	@Override
	public String toString() {
		return "SameCityNameProjects [roadAccessList=" + roadAccessList + "]";
	}

	/**
	 * Returns the live list, so changes to it alter this object.
	 */
	public ArrayList<RoadAccess> getRoadAccessList() {
		return roadAccessList;
	}

	public void setRoadAccessList(ArrayList<RoadAccess> roadAccessList) {
		this.roadAccessList = roadAccessList;
	}

}
