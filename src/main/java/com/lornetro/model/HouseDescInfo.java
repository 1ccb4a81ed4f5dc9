/*
 * Groups six text descriptions of a house. Each is a private String behind a plain getter and
 * setter with no checks, so any value, including null, is stored as given. Unlike several sibling
 * models, it does not implement Serializable.
 */
package com.lornetro.model;

public class HouseDescInfo {

	/**房龄*/
	private String infoYear;
	
	/**地区及详细位置*/
	private String infoSpecific;
	
	/**房屋装修*/
	private String infoDecoration;
	
	/**房屋采光*/
	private String infoLighting;
	
	/**房屋优势*/
	private String infoSpecial;
	
	/**周边配套*/
	private String infoSchool;

	public String getInfoYear() {
		return infoYear;
	}

	public void setInfoYear(String infoYear) {
		this.infoYear = infoYear;
	}

	public String getInfoSpecific() {
		return infoSpecific;
	}

	public void setInfoSpecific(String infoSpecific) {
		this.infoSpecific = infoSpecific;
	}

	/**
	 * The accessor pairs do not follow declaration order; lighting and decoration swap places, but
	 * each pair still touches only its own field.
	 */
	public String getInfoLighting() {
		return infoLighting;
	}

	public void setInfoLighting(String infoLighting) {
		this.infoLighting = infoLighting;
	}

	public String getInfoDecoration() {
		return infoDecoration;
	}

	public void setInfoDecoration(String infoDecoration) {
		this.infoDecoration = infoDecoration;
	}

	public String getInfoSchool() {
		return infoSchool;
	}

	public void setInfoSchool(String infoSchool) {
		this.infoSchool = infoSchool;
	}

	public String getInfoSpecial() {
		return infoSpecial;
	}

	public void setInfoSpecial(String infoSpecial) {
		this.infoSpecial = infoSpecial;
	}

	

}
