/*
 * Holds code and msg strings and a Data object with an address. Both the outer class and Data
 * print their public fields through the same reflective toString.
 */
package com.lornetro.owner.ui.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Description:业主预约出入
 */

public class YuyueDoorNumbBean implements Serializable {
    public String code,msg;
    public Data data;
    /*
    属性转字符串工具
     */
    public String toString(){ Field[] fields = getClass().getFields();
        // For example, code="0", msg="ok" and data=null give
        // YuyueDoorNumbBean[code=0\n,msg=ok\n,data=null\n], with fields listed in reflection
        // order.
        Field[] declaredFields = getClass().getFields();
        String string = "";
        for (Field field : declaredFields) {try{string+= field.getName()+"="+field.get(this)+"\n,";} catch (Exception e){}}
        string = fields.length!=0 ? string.substring(0,string.length()-1) : string; return getClass().getSimpleName()+"["+string+"]"; }
    /**
     * Data is inner and non-static, so serializing a Data also serializes its enclosing
     * YuyueDoorNumbBean through the hidden outer reference.
     */
    public class Data implements Serializable{
        public String address;
        /*
        属性转字符串工具
         */
        public String toString(){ Field[] fields = getClass().getFields();
            Field[] declaredFields = getClass().getFields();
            String string = "";
            for (Field field : declaredFields) {try{string+= field.getName()+"="+field.get(this)+"\n,";} catch (Exception e){}}
            string = fields.length!=0 ? string.substring(0,string.length()-1) : string; return getClass().getSimpleName()+"["+string+"]"; }
    }
}
