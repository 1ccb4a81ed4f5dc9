/*
 * Holds a phone top-up denomination reply: message, code, success flag, carrier and province, plus
 * a list of RechargeDeploys entries, each with coding, nominal value, actual price, rate, state
 * and description. Fields are public and filled directly. Both classes build toString by hand
 * rather than by reflection, so a new field appears there only if it is added to the string as
 * well.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

//获取话费充值面额
public class PrepaidDenominationBean implements Serializable{
    public String msg;
    public String code;
    public String operators;
    public String province;
    public List<RechargeDeploys> rechargeDeploys;
    public Boolean flag;

    public class RechargeDeploys implements Serializable{
        public String coding;
        /**
         * factPrice and rates are boxed Doubles that print as null when unset, while nominal, ccId
         * and state are ints that default to 0.
         */
        public Double factPrice;
        public String province;
        public int nominal;
        public String handleUser;
        public int ccId;
        public String operators;
        public Double rates;
        public String operatingTime;
        public int state;
        public String describes;

        @Override
        public String toString() {
            return "RechargeDeploys{" +
                    "coding='" + coding + '\'' +
                    ", factPrice=" + factPrice +
                    ", province='" + province + '\'' +
                    ", nominal=" + nominal +
                    ", handleUser='" + handleUser + '\'' +
                    ", ccId=" + ccId +
                    ", operators='" + operators + '\'' +
                    ", rates=" + rates +
                    ", operatingTime='" + operatingTime + '\'' +
                    ", state=" + state +
                    ", describes='" + describes + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // rechargeDeploys prints through List.toString, which calls each RechargeDeploys.toString;
        // a null list prints as null.
        return "PrepaidDenominationBean{" +
                "msg='" + msg + '\'' +
                ", flag=" + flag +
                ", code='" + code + '\'' +
                ", province='" + province + '\'' +
                ", operators='" + operators + '\'' +
                ", rechargeDeploys=" + rechargeDeploys +
                '}';
    }
}
