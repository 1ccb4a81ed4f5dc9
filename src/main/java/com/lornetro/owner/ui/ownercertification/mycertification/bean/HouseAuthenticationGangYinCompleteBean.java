/*
 * Holds one house record of owner name, phone, auth, address, houseState, relateId and isUpgrade
 * strings, plus an isCheck flag and a gangyin string, all as public fields.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.bean;

public class HouseAuthenticationGangYinCompleteBean {
    public Integer id;
    public String house_shenqing_name;              //业主名字
    public String house_shenqing_phone;             //手机号
    public String auth;                             //审核结果
    public String house_shenqing_address;           //房产信息
    public String houseState;                      //房产状态
    public String relateId;                       //Id
    public String isUpgrade;
    public Boolean isCheck = false;
    public String gangyin;
    /**
     * Sets only the seven string fields; id and gangyin stay null and isCheck stays false.
     */
    public HouseAuthenticationGangYinCompleteBean(String relateId, String house_shenqing_name, String house_shenqing_phone, String auth, String house_shenqing_address, String houseState,String isUpgrade) {
        this.relateId = relateId;
        this.house_shenqing_name = house_shenqing_name;
        this.house_shenqing_phone = house_shenqing_phone;
        this.house_shenqing_address = house_shenqing_address;
        this.auth = auth;
        this.houseState = houseState;
        this.isUpgrade = isUpgrade;

    }
}
