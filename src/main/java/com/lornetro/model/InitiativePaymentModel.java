/*
 * Mirrors a reply carrying a code, a message and a Data payload that holds a total count and a
 * list of receive-detail rows. Each row has planned and actual dates, receivable and received
 * principal, interest and amounts, a state and ids. All amounts and counts are Strings, so
 * arithmetic needs parsing first. Each level prints itself with the same reflection-based
 * toString, and the row list prints through the list's toString, giving nested output.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class InitiativePaymentModel implements Serializable{
    public String code;
    public String msg;
    public Data data;
    /**
     * Data and ReceiveDetailList are inner classes, so creating one needs an enclosing instance,
     * and serializing a row also writes its Data and the outer model.
     */
    public class Data implements Serializable{
        /**
         * totalCount is text and is stored apart from receiveDetailList, so nothing here makes it
         * equal to the list size.
         */
        public String totalCount;
        public List<ReceiveDetailList> receiveDetailList ;
        public class ReceiveDetailList implements Serializable{
            public String title;
            public String period;
            public String planReceiveDate;
            public String receivablePrincipal;
            public String receivedPrincipal;
            public String receivableInterest;
            public String receivedInterest;
            public String receivableAmount;
            public String receivedAmount;
            public String realReceiveDate;
            public String state;
            public String key;
            public String periods;
            public String id;

            /**
             * Walks the public fields and appends name=value, a newline and a comma for each, then
             * drops the final comma. A row with only title=A and period=1 would print as
             * ReceiveDetailList[title=A\n,period=1\n]. A field whose read throws is skipped.
             */
            @Override
            public String toString() {
                Field[] fields = getClass().getFields();
                String info = "";
                for (Field f : getClass().getFields()) {
                    try {
                        info += f.getName() + "=" + f.get(this) + "\n" + ",";
                    } catch (Exception e) {
                    }
                }
                return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
            }
        } ;


        /**
         * receiveDetailList prints through List.toString, which calls each row's toString, so one
         * call renders the whole payload.
         */
        @Override
        public String toString() {
            Field[] fields = getClass().getFields();
            String info = "";
            for (Field f : getClass().getFields()) {
                try {
                    info += f.getName() + "=" + f.get(this) + "\n" + ",";
                } catch (Exception e) {
                }
            }
            return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
        }
    }
    /**
     * The same reflection loop; data prints through Data.toString, nesting its output inside this
     * one.
     */
    @Override
    public String toString() {
        Field[] fields = getClass().getFields();
        String info = "";
        for (Field f : getClass().getFields()) {
            try {
                info += f.getName() + "=" + f.get(this) + "\n" + ",";
            } catch (Exception e) {
            }
        }
        return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
    }
}
