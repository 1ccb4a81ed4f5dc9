/*
 * Holds a paged reply of bills grouped by year. A status envelope (timestamp, error code and
 * message, status) wraps a ResponseEntity that carries a total and a last-page flag; its
 * DatesEntity list groups DetailsEntity bills under a year string. Every level is a getter/setter
 * holder with no checks, so any field may stay null until set. The nested classes are non-static
 * inner classes, so a DetailsEntity needs a DatesEntity, which needs a ResponseEntity, which needs
 * a PropertyTimeBean. Amounts and dates stay strings, so parsing and arithmetic are left to
 * callers.
 */
package com.lornetro.model;

import java.util.List;

public class PropertyTimeBean {

    /**
     * 日期时间戳
     */
    private String datetime;
    /**
     * 产品错误码
     */
    private String errCode;

    /**
     * Null until setResponse is called; getResponse returns this same instance, so changes made
     * through it show in this bean.
     */
    private ResponseEntity response;

    /**
     * 产品错误信息
     */
    private String errMsg;
    /**
     * 状态码
     */
    private String status;

    /**
     * Stores the value as given, with no format check; every setter in this file behaves the same
     * way.
     */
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
     * Non-static inner class: each instance keeps a reference to the PropertyTimeBean that created
     * it.
     */
    public class ResponseEntity {
        /**
         * 总条数
         */
        private int total;
        /**
         * 是否最后一页
         */
        private boolean last;

        /**
         * Year groups as passed to setDates; getDates returns that same list, not a copy, and it
         * is null until set.
         */
        private List<DatesEntity> dates;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        public void setDates(List<DatesEntity> dates) {
            this.dates = dates;
        }

        /**
         * Defaults to 0, so an unset total cannot be told apart from an empty result.
         */
        public int getTotal() {
            return total;
        }

        /**
         * False until setLast(true) is called.
         */
        public boolean isLast() {
            return last;
        }

        public List<DatesEntity> getDates() {
            return dates;
        }

        /**
         * Inner class of ResponseEntity; each instance holds one year's bills.
         */
        public class DatesEntity {
            /**
             * 年份
             */
            private String year;

            /**
             * Null until setDetails is called, and returned without copying.
             */
            private List<DetailsEntity> details;

            public void setYear(String year) {
                this.year = year;
            }

            public void setDetails(List<DetailsEntity> details) {
                this.details = details;
            }

            public String getYear() {
                return year;
            }

            public List<DetailsEntity> getDetails() {
                return details;
            }

            /**
             * One bill line. All money fields are strings, so adding "12.50" and "7.50" needs the
             * caller to parse both first.
             */
            public class DetailsEntity {
                /**
                 * 收费周期结束
                 */
                private String endTime;
                /**
                 * 收费周期开始
                 */
                private String startTime;
                /**
                 * 应交费用
                 */
                private String actualUnpayAmount;
                /**
                 * 用户编号
                 */
                private String chargingArea;
                /**
                 * 费用科目名称
                 */
                private String statutoryBodyName;
                /**
                 * 账单ID
                 */
                private String billId;
                /**
                 * 费用科目ID
                 */
                private String statutoryBodyId;
                /**
                 * 账单总额
                 */
                private String totalAmount;
                /**
                 * 账单编号
                 */
                private String billNo;
                /**
                 * 收费项目ID
                 */
                private String chargeItemId;

                /**
                 * Stored and returned unchanged like the other string fields, with no format
                 * applied here.
                 */
                private String deductibleAmount;

                /**
                 * 账单截止日期
                 */
                private String time;

                /**
                 * 选择账单
                 */
                private boolean isCheck = true;


                /**
                 * Starts true through the field initializer, so every bill counts as selected
                 * until setCheck(false) is called.
                 */
                public boolean isCheck() {
                    return isCheck;
                }

                /**
                 * The only way to clear the selection flag; the accessor pair is named
                 * isCheck/setCheck.
                 */
                public void setCheck(boolean isCheck) {
                    this.isCheck = isCheck;
                }

                public void setStatutoryBodyId(String statutoryBodyId) {
                    this.statutoryBodyId = statutoryBodyId;
                }

                public void setActualUnpayAmount(String actualUnpayAmount){
                    this.actualUnpayAmount = actualUnpayAmount;
                }


                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public void setDeductibleAmount(String deductibleAmount) {
                    this.deductibleAmount = deductibleAmount;
                }

                public void setStatutoryBodyName(String statutoryBodyName) {
                    this.statutoryBodyName = statutoryBodyName;
                }


                public void setBillId(String billId){
                    this.billId = billId;
                }

                public void setChargeItemId(String chargeItemId) {
                    this.chargeItemId = chargeItemId;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setBillNo(String billNo){
                    this.billNo = billNo;
                }

                public void setChargingArea(String chargingArea) {
                    this.chargingArea = chargingArea;
                }

                public String getStatutoryBodyId(){
                    return statutoryBodyId;
                }

                /**
                 * Returns the string exactly as stored, which is null if it was never set.
                 */
                public String getActualUnpayAmount(){
                    return actualUnpayAmount;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public String getDeductibleAmount() {
                    return deductibleAmount;
                }

                public String getStatutoryBodyName() {
                    return statutoryBodyName;
                }
                public String getBillId(){
                    return billId;
                }

                public String getChargeItemId() {
                    return chargeItemId;
                }
                public String getStartTime() {
                    return startTime;
                }

                public String getTime() {
                    return time;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getBillNo(){
                    return billNo;
                }

                public String getChargingArea() {
                    return chargingArea;
                }
            }
        }
    }
}
