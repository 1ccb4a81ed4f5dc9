/*
 * Holds a status code and a nested dataobj with cart entries, a session string, a count and the
 * total price.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class ConfirmOrderBean {
	public int code;

	public static class dataobj {
		public ArrayList<GoodsCar> carts;
		public String cart_session;
		public int count;
		public String total_price;
	}
}
