/*
 * Holds a status code and a nested dataobj listing rule entries, each with a title and content
 * text.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class IntegralRuleBean {
	public int code;

	public static class dataobj {
		public ArrayList<RuleInfo> integralRuleDescList;
		public static class RuleInfo{
			public String title;
			public String content;
		}
	}
}
