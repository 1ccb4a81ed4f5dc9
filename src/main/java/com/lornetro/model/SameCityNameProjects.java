/*
 * Wraps one list of RoadAccess entries that starts empty; setRoadAccessList stores the given
 * reference without copying, so passing null replaces the list with null.
 */
package com.lornetro.model;

import java.util.ArrayList;

public class SameCityNameProjects {
	private ArrayList<RoadAccess> roadAccessList = new ArrayList<RoadAccess>(); 

	@Override
	public String toString() {
		return "SameCityNameProjects [roadAccessList=" + roadAccessList + "]";
	}

	public ArrayList<RoadAccess> getRoadAccessList() {
		return roadAccessList;
	}

	public void setRoadAccessList(ArrayList<RoadAccess> roadAccessList) {
		this.roadAccessList = roadAccessList;
	}
	
}
