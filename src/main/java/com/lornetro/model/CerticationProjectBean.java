/*
 * Mirrors a project-list response for certification. Entries are Comparable, so Collections.sort
 * orders them by their group label with "#" last.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CerticationProjectBean implements Serializable {
	public String status;
	public List<Response> response;

	/**
	 * Public fields and a compareTo that reads only crmProjectNameZh, so two entries with the same
	 * label compare as 0 even when their ids differ.
	 */
	public static class Response implements Serializable, Comparable<Response> {
		public String crmProjectNameZh;
		public String crmProjectName;
		public String crmProjectType;
		public String crmProjectId;

		/**
		 * 按分组字母 a-z 排序, "#" 排在最后
		 */
		@Override
		public int compareTo(Response another) {
			// Example: "#" against "b" returns 1 here, so "#" sorts after "b"; two "#" labels fall
			// through to String.compareTo and return 0.
			if ("#".equals(crmProjectNameZh) && !"#".equals(another.crmProjectNameZh)) {
				return 1;
			}
			if (!"#".equals(crmProjectNameZh) && "#".equals(another.crmProjectNameZh)) {
				return -1;
			}
			// String.compareTo works on UTF-16 code units, so "B" sorts before "a". A null label
			// on either side throws NullPointerException here, unless the other side is "#".
			return crmProjectNameZh.compareTo(another.crmProjectNameZh);
		}
	}
}
