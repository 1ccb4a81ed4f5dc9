/*
 * Holds a payment-start reply that may arrive in either of two shapes: status, errCode and errMsg
 * with a Response, or code and msg with a Data, both kept on one object. Response and Data carry
 * near-identical payment parameters under different spellings, such as noncestr vs nonceStr and
 * timestamp vs timeStamp, so code reading one can't read the other by the same name. Each class
 * dumps its public fields by reflection in toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PayInfoResult implements Serializable {
    public String code;
    public String status;
    public String datetime;
    public String errCode;
    public String errMsg;
    public Response response;
    public Data data;
    public String msg;


    public class Response implements Serializable {
        public String timestamp;
        public String appid;
        public String sign;
        public String prepayid;
        public String partnerid;
        public String noncestr;
        public String package2;
        public String sign_type;
        public String payFrom;
        public String orderInfo;//订单信息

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
     * Only Data has orderNum and paySign, and it holds appid and appId as two separate fields that
     * nothing links, so either one may be the one filled.
     */
    public class Data implements Serializable {
        public String orderNum;
        public String appid;
        public String sign;
        public String prepayid;
        public String partnerid;
        public String nonceStr;
        public String package2;
        public String paySign;
        public String sign_type;
        public String timeStamp;
        public String payFrom;
        public String appId;
        public String orderInfo;//订单信息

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
     * Prints both response and data; whichever shape was not filled shows as null.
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
