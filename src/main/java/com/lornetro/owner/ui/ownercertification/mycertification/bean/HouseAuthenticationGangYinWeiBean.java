/*
 * Holds one house record of owner name, phone, auth, address, houseState, relateId and rejectDesc
 * strings, with an isCheck flag and a gangyin string, all as public fields.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.bean;

public class HouseAuthenticationGangYinWeiBean {
    public Integer id;
    public String house_shenqing_name;              //业主名字
    public String house_shenqing_phone;             //手机号
    public String auth;                             //审核结果
    public String house_shenqing_address;           //房产信息
    public String houseState;                      //房产状态
    public String relateId;                       //Id
    public String rejectDesc;
    public Boolean isCheck = false;
    public String gangyin;
    /**
     * Fills only the seven string fields, each from its own argument; id and gangyin stay null and
     * isCheck stays false.
     */
    public HouseAuthenticationGangYinWeiBean(String relateId, String house_shenqing_name, String house_shenqing_phone, String auth, String house_shenqing_address, String houseState,String rejectDesc) {
        this.house_shenqing_name = house_shenqing_name;
        this.house_shenqing_phone = house_shenqing_phone;
        this.auth = auth;
        this.house_shenqing_address = house_shenqing_address;
        this.houseState = houseState;
        this.relateId = relateId;
        this.rejectDesc = rejectDesc;
    }

}
