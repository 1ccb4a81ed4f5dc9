/*
 * Holds one string constant used as a key for a feature switch.
 */
package com.talvifen.util.native_params;

public class DirectionaryOconstants {
	public static final String INTEGRAL_FUNC = "integralmall_ingress_switch";//是否开通积分商城功能
}
