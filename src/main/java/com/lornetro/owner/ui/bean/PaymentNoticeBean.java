/*
 * Holds a response envelope of status, error code, error message and datetime strings, plus a list
 * of ResponseEntity notices. Each notice has an amount, owner name, creation time, house code,
 * integer state and notice id. There are only getters and setters, with no parsing or validation.
 */
package com.lornetro.owner.ui.bean;

import java.util.List;

public class PaymentNoticeBean {


    private String datetime;
    private String errCode;
    private String errMsg;
    /**
     * Kept as the reference passed to setResponse, and null until set, so code that iterates it
     * must check for null first.
     */
    private List<ResponseEntity> response;
    private String status;
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
    public void setResponse(List<ResponseEntity> response) {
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
    public List<ResponseEntity> getResponse() {
        return response;
    }
    public String getErrMsg() {
        return errMsg;
    }
    public String getStatus() {
        return status;
    }
    /**
     * This is a non-static inner class, so instances need an enclosing PaymentNoticeBean. It is a
     * different type from the other beans' ResponseEntity classes despite the shared simple name.
     */
    public class ResponseEntity {
        /**
         * Held as text, and nothing in this class parses or sums it.
         */
        private String amount;
        private String ownerName;
        private String createTime;
        private String houseCode;
        /**
         * Primitive int, so it reads 0 until setState is called, while the String fields read
         * null.
         */
        private int state;
        private String noticeId;
        public void setAmount(String amount) {
            this.amount = amount;
        }
        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
        public void setHouseCode(String houseCode) {
            this.houseCode = houseCode;
        }
        public void setState(int state) {
            this.state = state;
        }
        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }
        public String getAmount() {
            return amount;
        }
        public String getOwnerName() {
            return ownerName;
        }
        public String getCreateTime() {
            return createTime;
        }
        public String getHouseCode() {
            return houseCode;
        }
        public int getState() {
            return state;
        }
        public String getNoticeId() {
            return noticeId;
        }

    }

}
