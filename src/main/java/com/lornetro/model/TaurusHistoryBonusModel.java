/*
 * Holds a reply with a code, a message and a Data record listing past bonus entries per fund,
 * where amounts, shares, net value and tax are all strings. Each level prints its public fields by
 * reflection. Printing the outer model descends through data into each list element, since
 * concatenation and List.toString call the nested toString methods.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class TaurusHistoryBonusModel implements Serializable {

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
        // Cutting one character removes only the trailing comma, so every entry, the last
        // included, ends with a newline; with no public fields nothing is cut and the result is
        // just the class name followed by [].
        if (fields.length != 0)
            fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
        return getClass().getSimpleName() + "[" + fieldInfo + "]";
    }


    /**
     * Both nested classes are non-static, so a Data needs an enclosing model instance, and each
     * HistoryBonusList needs an enclosing Data.
     */
    public class Data implements Serializable{

        public List<HistoryBonusList> historyBonusList;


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

        public class HistoryBonusList implements Serializable {
            public String fundAcco;
            public String tradeAcco;
            public String fundCode;
            public String melonMethod;
            public String bonusTotalSum;
            public String bonusShare;
            public String fundName;
            public String netvalue;
            public String incometax;
            public String melonCutting;
            public String freezeSum;
            public String enrollShare;
            public String freezeShare;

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
