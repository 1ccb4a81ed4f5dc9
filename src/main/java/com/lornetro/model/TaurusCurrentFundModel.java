/*
 * Holds a reply with a code, a message and a Data record whose list has one entry per fund
 * holding, with account, code, shares, values, income and state all kept as strings. Each level
 * prints itself by reflecting over its public fields. Printing the outer model pulls in the inner
 * levels, because string concatenation calls toString on the data field and List.toString calls it
 * on each element.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class TaurusCurrentFundModel implements Serializable {

    public String code;
    public String msg;
    public Data data;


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


    /**
     * As non-static inner classes, a Data needs an enclosing model instance, and a CurrentFundList
     * needs an enclosing Data.
     */
    public class Data implements Serializable {

        public List<CurrentFundList> currentFundList;

        @Override
        public String toString() {
            Field[] fields = this.getClass().getFields();
            Field[] declaredFields = this.getClass().getFields();
            String fieldInfo = "";
            // Each public field adds "name=value\n,"; with currentFundList null, the result after
            // the trailing comma is cut is Data[currentFundList=null\n].
            for (Field field : declaredFields) {
                try {
                    fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e){}
            }
            if (fields.length != 0)
                fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
            return getClass().getSimpleName() + "[" + fieldInfo + "]";
        }


        /**
         * Share, value and income figures such as currentRemainShare and dayIncome are strings, so
         * comparing or summing them needs parsing first.
         */
        public class CurrentFundList implements Serializable {
            public String fundAcco;
            public String fundCode;
            public String melonMethod;
            public String fundName;
            public String fundType;
            public String currentRemainShare;
            public String usableRemainShare;
            public String freezeRemainShare;
            public String navDate;
            public String pernetValue;
            public String marketValue;
            public String dayIncome;
            public String totalIncome;
            public String unPaidIncome;
            public String fundstate;
            public String shareType;
            public String bankAcco;
            public String capitalMode;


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
    }
}
