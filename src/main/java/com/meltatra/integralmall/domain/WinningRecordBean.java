/*
 * Holds a status code and a nested dataobj with a list of WinningInfo entries.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class WinningRecordBean {
	public int code;

	public static class dataobj {
		public ArrayList<WinningInfo> myWinList;
	}
}
