/*
 * Holds process-wide static values: the name, id, authorisation and online state of the last
 * connected wx82 device, and two icon path strings. Any class can read or overwrite them.
 */
package com.lornetro.owner.ui.homepage;

/**
 * 通用，用于存储固定的变量*
 */
public class CommUtil {

	/**
	 * 上一个连接的设备名*
	 */
	public static String wx82_devid_Name = "";

	/**
	 * 上一个设备是否授权*
	 */
	public static boolean wx82_devid_auth = false;

	/**
	 * 上一个设备是否连接*
	 */
	public static boolean wx82_devid_isOnline = false;

	/**
	 * 上一个连接的设备id*
	 */
	public static int wx82_devid = 0;

	public static String smartHomeIcon = "smarthome/guanlin201709";

	public static String netBindingIcon = "smarthome/guanlin201707/netbinding";

}
