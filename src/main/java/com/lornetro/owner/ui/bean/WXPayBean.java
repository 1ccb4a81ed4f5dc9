/*
 * Holds a response envelope of status, error code, error message and datetime strings, plus a
 * single ResponseEntity carrying preTradeId, openId, appName and orderNo. There are only getters
 * and setters, and values are stored as given without checks.
 */
package com.lornetro.owner.ui.bean;

public class WXPayBean {
    private String datetime;
    private String errCode;
    private String errMsg;
    /**
     * A single object rather than a list as in the notice beans, and null until setResponse is
     * called.
     */
    private ResponseEntity response;
    private String status;
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
    public void setResponse(ResponseEntity response) {
        this.response = response;
    }
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getDatetime() {
        return datetime;
    }
    public String getErrCode() {
        return errCode;
    }
    public ResponseEntity getResponse() {
        return response;
    }
    public String getErrMsg() {
        return errMsg;
    }
    public String getStatus() {
        return status;
    }
    /**
     * This is a non-static inner class, so an instance needs an enclosing WXPayBean. Its simple
     * name matches ZFBPayBean.ResponseEntity, so code using both must qualify them.
     */
    public class ResponseEntity{
        private String preTradeId; //微信支付ID  post xml
        private String openId;
        private String appName;
        private String orderNo;


        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPreTradeId() {
            return preTradeId;
        }
        public void setPreTradeId(String preTradeId) {
            this.preTradeId = preTradeId;
        }
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
        public void setOpenId(String openId) {
            this.openId = openId;
        }
        public String getOrderNo() {
            return orderNo;
        }
        public String getOpenId() {
            return openId;
        }
    }
}
