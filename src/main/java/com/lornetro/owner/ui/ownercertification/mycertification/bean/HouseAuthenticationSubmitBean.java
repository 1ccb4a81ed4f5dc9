/*
 * Holds an address, the crm-prefixed project, building, unit, floor and room ids and names, and
 * houseCode, neighStructure, location, projectId, regName and regNumber as public strings. These
 * are the same field names the house record beans carry, but without id, state or flags.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.bean;

public class HouseAuthenticationSubmitBean {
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

    /**
     * Unlike the record beans, regName and regNumber arrive as separate arguments, regName first.
     * Building and floor come before project, and every argument is a String, so a swap compiles
     * silently and can only be caught by reading the call.
     */
    public HouseAuthenticationSubmitBean(String address, String crmAddressCodes, String crmBuildingId, String crmBuildingName, String crmFloorId, String crmFloorName,
                                   String crmProjectId, String crmProjectName, String crmRoomId, String crmRoomName, String crmUnitId, String crmUnitName,
                                   String houseCode, String location, String projectId,String regName,String regNumber,String neighStructure
                                   ) {
        this.address = address;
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
        this.regNumber = regNumber;
        this.regName = regName;
        this.neighStructure = neighStructure;

    }
}
