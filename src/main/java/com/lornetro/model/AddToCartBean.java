/*
 * Holds the outcome of an add-to-cart request: an int result code and the server's message, both
 * filled through setters.
 */
package com.lornetro.model;

/**
 * 加入购物车的结果：result 为 0 表示失败，errorMsg 为服务器给的原因（ParseTool.getShopCartResult 读出）。
 */
public class AddToCartBean {

    private int result;
    private String errorMsg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
