/*
 * Holds a reply with a code, a message and a Data record listing past fund trades, each with its
 * type text, fund and trade accounts, accept time, confirm state, and applied or settled amounts
 * as strings. Each level prints its public fields by reflection. Printing the outer model includes
 * the nested levels through concatenation and List.toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class TaurusHistoryTradeModel implements Serializable {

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
     * Non-static inner class: a Data needs an enclosing model instance, and each HistoryTradeList
     * needs an enclosing Data.
     */
    public class Data implements Serializable{

        public List<HistoryTradeList> historyTradeList;

        @Override
        public String toString() {
            Field[] fields = this.getClass().getFields();
            Field[] declaredFields = this.getClass().getFields();
            String fieldInfo = "";
            // An exception while reading a field is caught and ignored, so that field is left out
            // of the text and the print does not fail.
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
         * applyShare, applySum and factBala are plain strings, so an empty or missing value stays
         * empty or null and prints as such.
         */
        public class HistoryTradeList implements Serializable {
            public String businFlagStr;
            public String fundCode;
            public String fundAcco;
            public String fundName;
            public String acceptTime;
            public String confirmStat;
            public String applyShare;
            public String factBala;
            public String applySum;
            public String tradeAcco;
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
