/*
 * Holds a payment-detail reply: a datetime, error code, error message and status envelope around a
 * Response with order number, owner and address, receivable and discount amounts, payment totals
 * and status. Fields are public and filled directly, and both classes dump their public fields by
 * reflection in toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PayDetailBean implements Serializable {
    public String datetime;
    public String errCode;
    public String errMsg;
    public Response response;
    public String status;

    public class Response implements Serializable {
        public String paymentId;
        public String  orderNo;
        public String  projectName;
        public String  ownerName;
        public String  ownerPhone;
        public String  orderAddress;
        public String  receivableDate;
        public String  receivableMoney;
        public String  favourableMoney;
        /**
         * These are boxed Integers, unlike the int codes in other reply classes, so an unset value
         * stays null, and unboxing it into an int throws NullPointerException.
         */
        public Integer paymentTotalMonth;
        public Integer orderStatus;
        public String unionAccPay;
        public String unionAccPayName;
        public String receeiptInfo;
        public String paymentDatetime;
        public String paymentAmount;
        public String orderStatusName;
        public String orderDate;

        /**
         * A field whose read throws is left out of the dump rather than failing the call.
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

    /**
     * Expands response through Response.toString, or prints response=null if it was never filled.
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
