/*
 * Read-only model of a code plus a data object with one double total, which reads 0 when absent.
 */
package com.lornetro.model;

import java.io.Serializable;

public class MyOrderFinancialBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private double investTotalXZ;

		public double getInvestTotalXZ() {
			return investTotalXZ;
		}
	}
}
