/*
 * Groups four billing-item strings, all public and set together by the single constructor, with no
 * format or null checks.
 */
package com.lornetro.owner.ui.bean;

/**
 * 业主缴费信息(物业账单)
 *
 */
public class ItemBillMonth {

    public  String itemName,itemTime,itemStatus,itemMoney;


    public ItemBillMonth(String itemName,String itemTime,String itemStatus,String itemMoney){
        this.itemName=itemName;
        this.itemTime=itemTime;
        this.itemStatus=itemStatus;
        this.itemMoney=itemMoney;
    }
}
