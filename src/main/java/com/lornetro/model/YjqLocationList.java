/*
 * Serializable result of the home-page location list: status, datetime, errCode and errMsg, plus a
 * list of YjqLocation entries describing projects, contacts and an address. Each entry and the
 * root print their public fields by reflection, and the list prints each entry through its own
 * toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 首页顶部地址库列表
 */
@SuppressWarnings("serial")
public class YjqLocationList implements Serializable {

    public String status;
    
    public String datetime;
    
    public String errCode;
    
    public String errMsg;
    
    /**
     * For standard list implementations, toString wraps entries in brackets separated by ", ", and
     * each entry carries the newlines of its own toString.
     */
    public List<YjqLocation> response;
    
    /**
     * Inner, non-static class, so each YjqLocation needs an enclosing YjqLocationList instance.
     */
    public class YjqLocation implements Serializable {
        
        public String location;//居住在？
        
        public String relateId;//项目关系ID
        
        public String projectId;//项目ID
        
        public String projectName;//项目名称
        
        public String isUpgrade;//是否升级
        
        public String authen;//上架标识
        
        public String isDefault;// 是否是默认
        
        public String houseCode;
        
        public String contactName;
        
        public String contactTel;
        public String address;// 地址
		/**
		 * Indented differently from its neighbours but still public, so it is printed like them.
		 */
		public String crmProjectType;

        @Override
        public String toString() {
            Field[] declaredFields = this.getClass().getFields();
            Field[] declaredFields2 = this.getClass().getFields();
            String result = "";
            for (Field field : declaredFields2) {
                try {
                    // Each public field gives one line ending in a comma; read failures are
                    // dropped.
                    result += field.getName() + "=" + field.get(this) + "\n" + ',';
                } catch (Exception e) {
                }
            }
            // Trims the final comma, leaving a newline before the bracket.
            return this.getClass().getSimpleName()
                    + "["
                    + (declaredFields.length != 0 ? result.substring(0,
                            result.length() - 1) : result) + "]";
        }
        
    }

    @Override
    public String toString() {
        // The response list prints as "null" when absent.
        Field[] declaredFields = this.getClass().getFields();
        Field[] declaredFields2 = this.getClass().getFields();
        String result = "";
        for (Field field : declaredFields2) {
            try {
                result += field.getName() + "=" + field.get(this) + "\n" + ',';
            } catch (Exception e) {
            }
        }
        return this.getClass().getSimpleName()
                + "["
                + (declaredFields.length != 0 ? result.substring(0,
                        result.length() - 1) : result) + "]";
    }
    
}
