/*
 * Holds one house record in the same shape as HouseAuthenticationBean, with relateId, auth and a
 * gangyin string added, plus isCheck and showCheck flags. The constructor fills every field except
 * isCheck, which starts false, and gangyin, which stays null until written.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.bean;

public class HouseAuthenticationGangYinBean {
    public Integer id;
    public String house_shenqing_name;              //业主名字
    public String house_shenqing_phone;             //手机号
    public String auth;                             //审核结果
    public String house_shenqing_address;           //房产信息
    public String houseState;                      //房产状态
    public String relateId;                       //Id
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

    public Boolean isCheck = false;
    /**
     * The false default is always overwritten by the constructor's showCheck argument.
     */
    public Boolean showCheck = false;
    public String gangyin;

    /**
     * Order is id, relateId, owner name, phone, auth, address and houseState, then the crm fields
     * with building and floor before project; most are Strings, so a misplaced argument still
     * compiles. id is an Integer here and may be null.
     */
    public HouseAuthenticationGangYinBean(Integer id, String relateId, String house_shenqing_name, String house_shenqing_phone, String auth, String house_shenqing_address, String houseState ,String crmAddressCodes,String crmBuildingId,String crmBuildingName,String crmFloorId,String crmFloorName,
                                          String crmProjectId,String crmProjectName,String crmRoomId,String crmRoomName,String crmUnitId,String crmUnitName,
                                          String houseCode,String location,String projectId,String neighStructure,Boolean authOrNot,boolean showCheck) {
        this.id = id;
        this.house_shenqing_name = house_shenqing_name;
        this.house_shenqing_phone = house_shenqing_phone;
        this.auth = auth;
        this.house_shenqing_address = house_shenqing_address;
        this.houseState = houseState;
        this.relateId = relateId;
        // address, regName and regNumber copy house_shenqing_address, house_shenqing_name and
        // house_shenqing_phone rather than taking separate arguments.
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
        // The primitive argument is boxed, so showCheck is never null right after construction,
        // while authOrNot may be.
        this.showCheck = showCheck;
    }
}
