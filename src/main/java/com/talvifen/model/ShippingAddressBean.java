/*
 * Models a four-level region tree, from areas to provinces to cities to districts, where each
 * level has a name and a list of the next level; toString prints the whole tree.
 */
package com.talvifen.model;

import java.util.List;

public class ShippingAddressBean {

	public List<AreasData> areasData;

	@Override
	public String toString() {
		return "ShippingAddressBean [areasData=" + areasData + "]";
	}

	public class AreasData {

		public List<Provinces> provinces;

		@Override
		public String toString() {
			return "AreasData [provinces=" + provinces + "]";
		}

		public class Provinces {

			public String name;

			public List<Cities> cities;

			@Override
			public String toString() {
				return "Provinces [name=" + name + ", cities=" + cities + "]";
			}

			/**
			 * Every level is an inner class, so creating a Districts needs a Cities, which needs a
			 * Provinces, and so on up to the outer bean.
			 */
			public class Cities {

				public String name;

				public List<Districts> districts;

				@Override
				public String toString() {
					return "Cities [name=" + name + ", districts=" + districts + "]";
				}

				public class Districts {

					public String name;

					@Override
					public String toString() {
						return "Districts [name=" + name + "]";
					}

				}
			}
		}
	}
}
