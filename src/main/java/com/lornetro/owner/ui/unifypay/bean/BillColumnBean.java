/*
 * Holds one header row of a bill detail, with three display strings for name, date and amount; the
 * constructor sets all three at once and the setters can replace each one later.
 */
package com.lornetro.owner.ui.unifypay.bean;

/**
 * 订单详情头列表数据
 */

public class BillColumnBean {

    private String columnName;
    private String columnDate;
    private String columnMoney;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnDate() {
        return columnDate;
    }

    public void setColumnDate(String columnDate) {
        this.columnDate = columnDate;
    }

    public String getColumnMoney() {
        return columnMoney;
    }

    public void setColumnMoney(String columnMoney) {
        this.columnMoney = columnMoney;
    }

    /**
     * The values are stored exactly as given, so any formatting of the date or amount has to
     * happen before this call.
     */
    public BillColumnBean(String columnName, String columnDate, String columnMoney) {
        this.columnName = columnName;
        this.columnDate = columnDate;
        this.columnMoney = columnMoney;
    }
}
