/*
 * Holds a response envelope of status, error code, error message and datetime strings, plus one
 * ResponseEntity with preTradeId, appName, posPay, orderNo and unionQrCode. All members are plain
 * accessors, and nothing is validated or converted.
 */
package com.lornetro.owner.ui.bean;

public class ZFBPayBean {

    private String datetime;
    private String errCode;
    /**
     * A single object, null until setResponse is called.
     */
    private ResponseEntity response;
    private String errMsg;
    private String status;
    public String getDatetime() {
        return datetime;
    }
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public String getErrCode() {
        return errCode;
    }
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
    public ResponseEntity getResponse() {
        return response;
    }
    public void setResponse(ResponseEntity response) {
        this.response = response;
    }
    public String getErrMsg() {
        return errMsg;
    }
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This is a non-static inner class tied to an enclosing ZFBPayBean. It shares only its simple
     * name with WXPayBean.ResponseEntity, which has no posPay or unionQrCode.
     */
    public class ResponseEntity{

        /**preTradeId : 205*/
        private String preTradeId; //支付宝订单信息
        private String appName;
        /**posPay : 0*/
        private int posPay;
        /**orderNo : 123455456*/
        private String orderNo;

        /**unionQrCode : null*/  //银联二维码内容
        private String unionQrCode;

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
    
        /**
         * Returns 0 until setPosPay is called, since int fields default to zero.
         */
        public int getPosPay() {
            return posPay;
        }
    
        public void setPosPay(int posPay) {
            this.posPay = posPay;
        }
    
        public String getOrderNo() {
            return orderNo;
        }
    
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    
        /**
         * Returns null until setUnionQrCode is called.
         */
        public String getUnionQrCode() {
            return unionQrCode;
        }
    
        public void setUnionQrCode(String unionQrCode) {
            this.unionQrCode = unionQrCode;
        }
    }
}
