/*
 * Holds a reply envelope of errCode, errMsg, datetime and status strings with a list of Response
 * entries. Each entry carries crm-prefixed id and name pairs for project, building, unit, floor
 * and room, other house strings, an authOrNot flag and an ExtraMap. All three classes keep their
 * data in public fields and override toString with the same reflective dump of those fields, so
 * printing the outer object also prints the list through the list's own toString.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class HouseAuthenListBean implements Serializable{
    public String errCode;
    public String errMsg;
    public String datetime;
    public String status;
    public List<Response> response;

    /**
     * Non-static inner class, so each instance is tied to an enclosing HouseAuthenListBean; that
     * link is not a public field and stays out of toString.
     */
    public class Response implements Serializable{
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
        public String address;
        /**
         * Boxed, so it can be null when unset, unlike a primitive boolean.
         */
        public Boolean authOrNot;
        public ExtraMap extraMap;

        /**
         * Declares no fields, so its toString finds none, skips the trim and returns ExtraMap[].
         */
        public class ExtraMap implements Serializable{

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
    @Override
    public String toString() {
        Field[] declaredFields = this.getClass().getFields(); //获取所有 public 字段
        Field[] fields = this.getClass().getFields();
        String result = "";
        // Appends name=value, a newline and a comma for each public field, in the order getFields
        // returns, which the API does not fix; a field whose read throws is left out.
        for (Field field : fields) {
            try {
                result += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // Cuts only the last character, the trailing comma, so a final newline remains: fields a=1
        // and b=2 give a=1\n,b=2\n, then HouseAuthenListBean[a=1\n,b=2\n].
        result = declaredFields.length == 0 ? result : result
                .substring(0, result.length() - 1);
        result = this.getClass().getSimpleName() + "[" + result + "]";
        return result;
    }
}
