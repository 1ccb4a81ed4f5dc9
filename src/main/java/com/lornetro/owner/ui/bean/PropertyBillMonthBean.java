/*
 * Pairs a month label with one BillMonth fee record, both as public fields.
 */
package com.lornetro.owner.ui.bean;

/***
 * 月份对应相关的物业缴费项目的总对象
 * */
public class PropertyBillMonthBean {
    public String beanName;//月份
    public PropertyBillMonthList.BillMonth billMonths;
}
