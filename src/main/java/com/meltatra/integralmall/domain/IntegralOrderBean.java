/*
 * Holds a status code and a nested dataobj with the list of IntegralOrder entries.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class IntegralOrderBean {
	public int code;

	public static class dataobj {
		public ArrayList<IntegralOrder> orders;
	}
}
