/*
 * Mirrors a response listing houses that can be certified. Each entry gives a resource id and
 * name, its project name and a house code, all as public Strings.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CertificationBCFHBean implements Serializable {
	public String status;
	public List<Response> response;

	public static class Response implements Serializable {
		public String crmResourcesId;
		public String crmResourcesName;
		public String crmProjectName;
		public String zsjHouseCode;
	}
}
