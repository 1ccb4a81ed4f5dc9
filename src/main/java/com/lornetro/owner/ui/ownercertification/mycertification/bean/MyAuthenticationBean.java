/*
 * Holds a reply envelope of errCode, errMsg, datetime and status strings with a list of Response
 * entries, each a set of string fields such as contact details, relateId, houseState, rejectDesc,
 * isUpgrade and project id and name. Both classes print themselves with the same reflective dump
 * of their public fields, and the outer dump shows the list through the list's own toString.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class MyAuthenticationBean implements Serializable {
    public String errCode;
    public String errMsg;
    public String datetime;
    public String status;
    public List<Response> response;

    /**
     * Non-static inner class, so creating one needs an enclosing MyAuthenticationBean; every field
     * is a String, including isDefault and isUpgrade.
     */
    public class Response implements Serializable {
        public String contactTel;
        public String infoId;
        public String relateId;
        public String isDefault;
        public String buildingId;
        public String houseCode;
        public String location;
        public String contactName;
        public String address;
        public String houseStateName;
        public String rejectDesc;

        public String isUpgrade;

        public String authen;

        public String crmProjectType;

        public String createDate;

        public String houseState;

        public String projectId;
        public String projectName;

        @Override
        public String toString() {
            Field[] declaredFields = this.getClass().getFields(); //获取所有 public 字段
            Field[] fields = this.getClass().getFields();
            String result = "";
            // Each public field adds name=value, then a newline and a comma, in the order
            // getFields returns; a field whose read throws is dropped.
            for (Field field : fields) {
                try {
                    result += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            // Removes only the last comma: fields a=1 and b=2 give a=1\n,b=2\n, wrapped as
            // Response[...]; with no public fields the empty text is kept.
            result = declaredFields.length == 0 ? result : result
                    .substring(0, result.length() - 1);
            result = this.getClass().getSimpleName() + "[" + result + "]";
            return result;
        }
    }

    @Override
    public String toString() {
        Field[] declaredFields = this.getClass().getFields(); //获取所有 public 字段
        Field[] fields = this.getClass().getFields();
        String result = "";
        for (Field field : fields) {
            try {
                result += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        result = declaredFields.length == 0 ? result : result
                .substring(0, result.length() - 1);
        result = this.getClass().getSimpleName() + "[" + result + "]";
        return result;
    }
}
