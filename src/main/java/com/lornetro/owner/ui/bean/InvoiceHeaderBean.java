/*
 * Holds one response envelope (status, error code, error message and a datetime string) with a
 * list of ResponseEntity rows, each giving a room name, a name, a phone and a check flag. It has
 * only getter and setter pairs, with no validation or conversion.
 */
package com.lornetro.owner.ui.bean;

import java.util.List;

public class InvoiceHeaderBean {


    private String datetime;
    private String errCode;
    private String errMsg;
    /**
     * Stored as the same list reference passed to setResponse, and null until set.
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
     * This is a non-static inner class, so each row keeps a reference to an enclosing
     * InvoiceHeaderBean and can only be built through one, as in outer.new ResponseEntity().
     */
    public class ResponseEntity {
        private String roomName;
        private String name;
        private String phone;
        /**
         * It is read through isCheck() and written through setCheck(), so under JavaBean naming
         * the property is called check. It reads false until set.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
        public String getPhone() {
            return phone;
        }
        public String getName() {
            return name;
        }
        public String getRoomName() {
            return roomName;
        }

    }

}
