/*
 * Holds a payment-status reply in one of two shapes: status, errCode and errMsg with a Response,
 * or code with a Data. Response and Data have the same three string fields but are distinct inner
 * classes, so one can't be assigned to the other, and code reading the result must check both.
 * Each class dumps its public fields by reflection in toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

//获取支付结果状态信息
public class PayStatusQuery implements Serializable {
    public String datetime;
    public String errCode;
    public String errMsg;
    public Response response;
    public String status;
    public String code;
    public Data data;

    public class Response implements Serializable {
        /**
         * isPayed is text, not a boolean, so tests must compare it with equals, and null means it
         * was never set.
         */
        public String isPayed;
        public String totalFee;
        public String result;

        @Override
        public String toString() {
            Field[] tf = this.getClass().getFields();
            Field[] nf = this.getClass().getFields();
            String reInfo = "";
            for(Field f : nf) {
                try {
                    reInfo+=f.getName()+"="+f.get(this)+"\n,";
                } catch(Exception e) {}
            }
            return this.getClass().getSimpleName()+"["+(tf.length == 0 ?
                    reInfo:reInfo.substring(0, reInfo.length()-1))+"]";
        }
    }

    public class Data implements Serializable {
        public String isPayed;
        public String totalFee;
        public String result;

        @Override
        public String toString() {
            Field[] tf = this.getClass().getFields();
            Field[] nf = this.getClass().getFields();
            String reInfo = "";
            for(Field f : nf) {
                try {
                    reInfo+=f.getName()+"="+f.get(this)+"\n,";
                } catch(Exception e) {}
            }
            return this.getClass().getSimpleName()+"["+(tf.length == 0 ?
                    reInfo:reInfo.substring(0, reInfo.length()-1))+"]";
        }
    }

    /**
     * Dumps response and data through their own toString; the unfilled one prints as null.
     */
    @Override
    public String toString() {
        Field[] tf = this.getClass().getFields();
        Field[] nf = this.getClass().getFields();
        String reInfo = "";
        for(Field f : nf) {
            try {
                reInfo+=f.getName()+"="+f.get(this)+"\n,";
            } catch(Exception e) {}
        }
        return this.getClass().getSimpleName()+"["+(tf.length == 0 ?
                reInfo:reInfo.substring(0, reInfo.length()-1))+"]";
    }
}
