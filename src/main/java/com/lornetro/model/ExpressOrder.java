/*
 * Plain mutable record of one express order, with private string fields and a getter and setter
 * for each.
 */
package com.lornetro.model;

/**
 * 快递订单（ParseTool.getExpressOrderList 读出）：stateId 为 0-5 的状态码，qrCodePath 为取件二维码地址。
 */
public class ExpressOrder {

    /**
     * Date kept as text in whatever form the source supplied; no parsing happens here.
     */
    private String createDate;
    private String expressId;
    private String expressName;
    private String expressNo;
    /**
     * Kept as a String, so checks against the numeric state codes must use string equality or
     * parse it first; an unset value is null.
     */
    private String stateId;
    private String qrCodePath;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }
}
