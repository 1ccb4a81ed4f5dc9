/*
 * Holds a project id, name and distance as strings, with setters but no getters, and distance is
 * stored as the given text.
 */
package com.lornetro.model;

import java.io.Serializable;

public class ProjectBeansByDistance implements Serializable {
	private String projectId;
	private String projectName;
	private String distance;

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
