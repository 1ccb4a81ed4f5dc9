/*
 * Holds a status code and a nested dataobj with the list of TaskInfo missions.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class TaskCenterBean {
	public int code;

	public static class dataobj {
		public ArrayList<TaskInfo> missionList;
	}
}
