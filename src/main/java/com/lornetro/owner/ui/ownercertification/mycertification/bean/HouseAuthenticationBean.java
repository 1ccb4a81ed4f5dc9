/*
 * Gathers one house record: a numeric id, three house_shenqing strings, houseState, the
 * crm-prefixed project, building, unit, floor and room fields, other house codes and an authOrNot
 * flag, plus an isCheck flag that the constructor does not take; every field is public and is set
 * once in the constructor.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.bean;

public class HouseAuthenticationBean {
    public Integer id;
    public String house_shenqing_address;
    public String house_shenqing_name;
    public String house_shenqing_phone;
    public String houseState;
    public String address;
    public String crmAddressCodes;
    public String crmProjectId;
    public String crmProjectName;
    public String crmBuildingId;
    public String crmBuildingName;
    public String crmUnitId;
    public String crmUnitName;
    public String crmFloorId;
    public String crmFloorName;
    public String crmRoomId;
    public String crmRoomName;
    public String houseCode;
    public String neighStructure;
    public String location;
    public String projectId;
    public String regNumber;
    public String regName;
    public Boolean authOrNot;

    /**
     * Starts false for each new object; no constructor argument sets it, so it changes only
     * through direct writes.
     */
    public Boolean isCheck = false;

    /**
     * Parameters come in a different order from the fields, with building and floor before
     * project, and most are Strings, so a swapped argument still compiles; callers must follow
     * this order. The int id is boxed into the Integer field.
     */
    public HouseAuthenticationBean(int id,String house_shenqing_address, String house_shenqing_name, String house_shenqing_phone,
                                   String houseState,String crmAddressCodes,String crmBuildingId,String crmBuildingName,String crmFloorId,String crmFloorName,
                                   String crmProjectId,String crmProjectName,String crmRoomId,String crmRoomName,String crmUnitId,String crmUnitName,
                                   String houseCode,String location,String projectId,String neighStructure,Boolean authOrNot
    ) {
        this.id = id;
        this.house_shenqing_address = house_shenqing_address;
        this.house_shenqing_name = house_shenqing_name;
        this.house_shenqing_phone = house_shenqing_phone;
        this.houseState = houseState;
        // address, regName and regNumber take no arguments of their own: they copy
        // house_shenqing_address, house_shenqing_name and house_shenqing_phone, so each pair
        // starts equal.
        this.address = house_shenqing_address;
        this.regName = house_shenqing_name;
        this.crmAddressCodes = crmAddressCodes;
        this.crmProjectId = crmProjectId;
        this.crmProjectName = crmProjectName;
        this.crmBuildingId = crmBuildingId;
        this.crmBuildingName = crmBuildingName;
        this.crmUnitId = crmUnitId;
        this.crmUnitName = crmUnitName;
        this.crmFloorId = crmFloorId;
        this.crmFloorName = crmFloorName;
        this.crmRoomId = crmRoomId;
        this.crmRoomName = crmRoomName;
        this.houseCode = houseCode;
        this.location = location;
        this.projectId = projectId;
        this.regNumber = house_shenqing_phone;
        this.neighStructure = neighStructure;
        this.authOrNot = authOrNot;
    }
}
