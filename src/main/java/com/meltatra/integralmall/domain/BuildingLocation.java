package com.meltatra.integralmall.domain;

/**
 * 楼宇信息<br> 
 * 
 */
public class BuildingLocation {

	/** 地址 */
	public String address; 
	/** 联系人 */
    public String contactName; 
    /** 联系电话 */
    public String contactTel; 

}
