/*
 * Holds a response with a message, a code and a nested Data record of a name, a phone and a dealer
 * id. All values sit in public fields, read directly or through getters, with no checks. Both
 * classes print their public fields by reflection, and the outer print includes Data's own
 * toString through string concatenation.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ShoppingTitleBean implements Serializable {
    /**
     * msg : 人员信息查询成功
     * code : 00
     */

    public String msg;
    public String code;
    public Data data;


    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Being non-static, a Data can only be created together with an enclosing ShoppingTitleBean.
     */
    public class Data  implements Serializable {
        public String name;
        public String phone;
        public int dealerId;


        @Override
        public String toString() {
            Field[] fields = this.getClass().getFields();
            Field[] declaredFields = this.getClass().getFields();
            String fieldInfo = "";
            for (Field field : declaredFields) {
                try {
                    fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e){}
            }
            if (fields.length != 0)
                fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
            return getClass().getSimpleName() + "[" + fieldInfo + "]";
        }
    }


    @Override
    public String toString() {
        Field[] fields = this.getClass().getFields();
        Field[] declaredFields = this.getClass().getFields();
        String fieldInfo = "";
        for (Field field : declaredFields) {
            try {
                fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e){}
        }
        // With msg "ok", code "00" and data null, the loop builds
        // "msg=ok\n,code=00\n,data=null\n,", and cutting the last character gives
        // ShoppingTitleBean[msg=ok\n,code=00\n,data=null\n], in whatever order getFields returns.
        if (fields.length != 0)
            fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
        return getClass().getSimpleName() + "[" + fieldInfo + "]";
    }
}
