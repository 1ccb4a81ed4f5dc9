/*
 * Plain user fields as strings: id, points text, and tureName, userName and nickName.
 */
package com.meltatra.integralmall.domain;

public class User {
	public String id;
	public String integral;
	public String tureName;
	public String userName;
	public String nickName;
}
