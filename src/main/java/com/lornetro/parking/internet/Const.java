/*
 * DEBUG is a compile-time false, so URL_OWNER takes URL; both choices and BASE_URL hold one
 * address.
 */
package com.lornetro.parking.internet;

public class Const {

	public final static boolean DEBUG = false;

	private final static String URL = "https://service.example/pms/app/owner";
	public final static String URL_OWNER = DEBUG ? "https://service.example/pms/app/owner" : URL;
	/** 基础URL */
	public final static String BASE_URL = "https://service.example/pms/app/owner";
}
