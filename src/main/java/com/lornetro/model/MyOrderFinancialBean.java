package com.lornetro.model;

import java.io.Serializable;

public class MyOrderFinancialBean implements Serializable {
	private String code;
	private Data data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private double investTotalXZ;

		public double getInvestTotalXZ() {
			return investTotalXZ;
		}

		public void setInvestTotalXZ(double investTotalXZ) {
			this.investTotalXZ = investTotalXZ;
		}
	}
}
