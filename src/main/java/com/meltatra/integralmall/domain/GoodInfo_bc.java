/*
 * Cart row model whose num starts at "1"; the isCompany and isCheck flags start false.
 */
package com.meltatra.integralmall.domain;

public class GoodInfo_bc {
	public String companyName;
	public String name;
	public String describe;
	public String id;
	public String url;
	public String score;
	public String price;
	public String num = "1";

	public boolean isCompany;
	public boolean isCheck;
}
