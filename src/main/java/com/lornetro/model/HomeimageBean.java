/*
 * Carries one image entry: a picture path, server name, title, link URL, relate type, two ids, an
 * untyped skip value and three public text fields. The private fields sit behind getters and
 * setters that store whatever they receive. toString lists every field by hand in a fixed order.
 */
package com.lornetro.model;

import java.io.Serializable;

public class HomeimageBean implements Serializable {
	/**
	 * A fixed serial version lets stored instances be read back after changes, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * postContent and shareContent are public and have no accessors. app is public yet also has a
	 * getter and setter, so it can be set either way.
	 */
	public String postContent;
	public String app;
	public String shareContent;
	private String serverName;
	private String picPath;
	private String title;
	private String relatetype;
	private String url;
	private String slideInfoId;
	private String gmId;
	/**
	 * Declared as Object, so a value of any type may be stored. toString prints it through its own
	 * toString and without quotes.
	 */
	private Object skip;

	public Object getSkip() {
		return skip;
	}

	public void setSkip(Object skip) {
		this.skip = skip;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getSlideInfoId() {
		return slideInfoId;
	}

	public void setSlideInfoId(String slideInfoId) {
		this.slideInfoId = slideInfoId;
	}

	public String getGmId() {
		return gmId;
	}

	public void setGmId(String gmId) {
		this.gmId = gmId;
	}

	public String getPicPath() {
		return picPath;
	}

	/**
	 * Stores the argument in picPath even though the parameter is named path.
	 */
	public void setPicPath(String path) {
		this.picPath = path;
	}

	public String getRelatetype() {
		return relatetype;
	}

	public void setRelatetype(String relatetype) {
		this.relatetype = relatetype;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Written by hand, unlike the reflective toString in sibling models, so any new field must be
	 * added here as well. String values are wrapped in single quotes, and a null one prints as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "HomeimageBean{" +
				"gmId='" + gmId + '\'' +
				", picPath='" + picPath + '\'' +
				", relatetype='" + relatetype + '\'' +
				", url='" + url + '\'' +
				", serverName='" + serverName + '\'' +
				", title='" + title + '\'' +
				", slideInfoId='" + slideInfoId + '\'' +
				", postContent='" + postContent + '\'' +
				", shareContent='" + shareContent + '\'' +
				", app='" + app + '\'' +
				", skip=" + skip +
				'}';
	}
}
