/*
 * A read-only holder for a list of entries, each with a name and a num string; there are getters
 * only, with no setters or constructors.
 */
package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;
import java.util.List;

public class EntranceMachineListBean implements Serializable {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String name;
		private String num;

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}
	}
}
