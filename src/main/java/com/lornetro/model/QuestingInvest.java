/*
 * Mutable record of an item holding an id, title, description, start and end times, and a contact
 * username and phone, all strings with plain accessors.
 */
package com.lornetro.model;

import java.io.Serializable;

public class QuestingInvest implements Serializable {
	private String id;
	private String title;
	private String description;
	/**
	 * The times are kept as unparsed strings.
	 */
	private String endTime;
	private String username;
	private String phone;
	private String startTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * startTime has a setter but no getter, so a value set here cannot be read back through this
	 * class.
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
