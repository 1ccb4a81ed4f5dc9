/*
 * Holds an order-number reply of msg, code and orderId as public strings, with a hand-written
 * toString that quotes each value.
 */
package com.lornetro.model;

import java.io.Serializable;

//生成订单号

public class PrepaidGetOrderBean implements Serializable{
    public String msg;
    public String code;
    public String orderId;

    @Override
    public String toString() {
        return "PrepaidGetOrderBean{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
