/*
 * Models a four-level tree of public lists, from areas to provinces to cities to districts, where
 * each lower level carries a name string. Each toString prints its name and its child list, so
 * printing the root renders the whole tree.
 */
package com.lornetro.model;

import java.util.List;

public class ShippingAddressBean {
	public List<AreasData> areasData;

	public class AreasData {
		public List<Provinces> provinces;

		public class Provinces {
			public String name;
			public List<Cities> cities;

			/**
			 * Non-static, so creating a Cities instance with new needs an enclosing Provinces.
			 */
			public class Cities {
				public String name;
				public List<Districts> districts;

				public class Districts {
					public String name;

					@Override
					public String toString() {
						return "Districts [name=" + name + "]";
					}

				}

				@Override
				public String toString() {
					return "Cities [name=" + name + ", districts=" + districts + "]";
				}

			}

			@Override
			public String toString() {
				return "Provinces [name=" + name + ", cities=" + cities + "]";
			}

		}

		@Override
		public String toString() {
			return "AreasData [provinces=" + provinces + "]";
		}

	}

	@Override
	public String toString() {
		return "ShippingAddressBean [areasData=" + areasData + "]";
	}
}
