/*
 * Plain holder of three public string fields, with no accessors or checks.
 */
package com.lornetro.model;

import java.io.Serializable;

public class MessageBean implements Serializable {
	public String title;
	public String content;
	public String createTime;
}
