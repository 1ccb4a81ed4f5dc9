/*
 * Models a reply with code and msg strings and a Data object whose list holds one OrderListVOs per
 * order, each a set of order, payment and refund values read and written through plain getters and
 * setters. Nothing in these classes computes or checks a value: every setter stores its argument
 * as given and every getter returns the stored field. The nested classes are non-static, so
 * creating an OrderListVOs with new needs a Data, a Data needs the outer bean, and serializing an
 * order also writes those enclosing objects.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class ServiceListNewBean implements Serializable {

    /**
     * Fixed Java serialization version numbers, 1L here, 2L for Data and 3L for OrderListVOs;
     * bytes written under one value fail to read back once that value changes.
     */
    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private Data data;

    public class Data implements Serializable {

        private static final long serialVersionUID = 2L;
        /**
         * Stays null until setOrderListVOs is called, so callers iterating getOrderListVOs must
         * handle null as well as an empty list.
         */
        private List<OrderListVOs> orderListVOs;

        public List<OrderListVOs> getOrderListVOs() {
            return orderListVOs;
        }

        /**
         * Keeps a reference to the caller's list itself, so later changes to that list are seen
         * through this Data.
         */
        public void setOrderListVOs(List<OrderListVOs> orderListVOs) {
            this.orderListVOs = orderListVOs;
        }

        @Override
        public String toString() {
            // Uses the list's own toString, which prints each OrderListVOs through its toString,
            // or prints null when no list is set.
            return "Data [orderListVOs=" + orderListVOs + "]";
        }

        public class OrderListVOs implements Serializable {

            private static final long serialVersionUID = 3L;
            /**
             * The primitive int fields here (id, status, payStatus, refundStatus, isThirdPay,
             * proPayType, isEdit) default to 0, so an unset value cannot be told apart from a real
             * 0.
             */
            private int id;
            private String code;
            private String description;
            private String memberWXOpenId;
            private String memberId;
            private int status;
            private String statuName;
            /**
             * insertTime and updateTime are boxed Long and stay null when unset; the two
             * time-string fields are stored separately and nothing here keeps them in step with
             * these numbers.
             */
            private Long insertTime;
            private Long updateTime;
            private String updateTimeString;
            private String insertTimeString;
            /**
             * Boxed Double, null when unset; total and payableAmount are independent values and
             * neither is derived from the other in this class.
             */
            private Double total;
            private int payStatus;
            private int refundStatus;
            private int isThirdPay;
            private String refundStatuName;
            private String payStatuName;
            private int proPayType;
            private String qrCodeUrl;
            private int isEdit;
            private String sellingPriceMethod;
            private String dealerCode;
            private String orderProductInfo;
            private String date;
            private String hour;
            private String headPic;
            private Double payableAmount;
            private String isOuterOrder;
            /**
             * Boxed Integer, so amount is null when unset, unlike the primitive counters above.
             */
            private Integer amount;
            private String specMain;
            private String specSecond;

            public String getSpecMain() {
                return specMain;
            }

            public void setSpecMain(String specMain) {
                this.specMain = specMain;
            }

            public String getSpecSecond() {
                return specSecond;
            }

            public void setSpecSecond(String specSecond) {
                this.specSecond = specSecond;
            }

            /**
             * Returns null when unset; assigning the result to an int unboxes it and throws
             * NullPointerException in that case.
             */
            public Integer getAmount() {
                return amount;
            }

            public void setAmount(Integer amount) {
                this.amount = amount;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            /**
             * May return null; arithmetic on the result auto-unboxes it and throws
             * NullPointerException if no amount was set.
             */
            public Double getPayableAmount() {
                return payableAmount;
            }

            public void setPayableAmount(Double payableAmount) {
                this.payableAmount = payableAmount;
            }

            public int getProPayType() {
                return proPayType;
            }

            public void setProPayType(int proPayType) {
                this.proPayType = proPayType;
            }

            public String getQrCodeUrl() {
                return qrCodeUrl;
            }

            public void setQrCodeUrl(String qrCodeUrl) {
                this.qrCodeUrl = qrCodeUrl;
            }

            public int getIsEdit() {
                return isEdit;
            }

            public void setIsEdit(int isEdit) {
                this.isEdit = isEdit;
            }

            /**
             * isOuterOrder is a String, not an int like the other is-prefixed fields, so compare
             * it as text.
             */
            public String getIsOuterOrder() {
                return isOuterOrder;
            }

            public void setIsOuterOrder(String isOuterOrder) {
                this.isOuterOrder = isOuterOrder;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public Double getTotal() {
                return total;
            }

            public void setTotal(Double total) {
                this.total = total;
            }

            /**
             * Returns the raw Long; any date formatting is left to callers, since updateTimeString
             * is set on its own.
             */
            public Long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Returns 0 both when status was set to 0 and when it was never set.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMemberWXOpenId() {
                return memberWXOpenId;
            }

            public void setMemberWXOpenId(String memberWXOpenId) {
                this.memberWXOpenId = memberWXOpenId;
            }

            public String getSellingPriceMethod() {
                return sellingPriceMethod;
            }

            public void setSellingPriceMethod(String sellingPriceMethod) {
                this.sellingPriceMethod = sellingPriceMethod;
            }

            /**
             * Returns the order's own code, held apart from the outer bean's code field of the
             * same name.
             */
            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getInsertTimeString() {
                return insertTimeString;
            }

            public void setInsertTimeString(String insertTimeString) {
                this.insertTimeString = insertTimeString;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Stored as an int rather than a boolean; the class gives no meaning to particular
             * values.
             */
            public int getIsThirdPay() {
                return isThirdPay;
            }

            public void setIsThirdPay(int isThirdPay) {
                this.isThirdPay = isThirdPay;
            }

            public String getRefundStatuName() {
                return refundStatuName;
            }

            public void setRefundStatuName(String refundStatuName) {
                this.refundStatuName = refundStatuName;
            }

            public String getPayStatuName() {
                return payStatuName;
            }

            public void setPayStatuName(String payStatuName) {
                this.payStatuName = payStatuName;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            /**
             * Returns only the stored text; it is not looked up from status, so the two can
             * disagree if set separately.
             */
            public String getStatuName() {
                return statuName;
            }

            public void setStatuName(String statuName) {
                this.statuName = statuName;
            }

            public Long getInsertTime() {
                return insertTime;
            }

            public void setInsertTime(Long insertTime) {
                this.insertTime = insertTime;
            }

            public String getUpdateTimeString() {
                return updateTimeString;
            }

            public void setUpdateTimeString(String updateTimeString) {
                this.updateTimeString = updateTimeString;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDealerCode() {
                return dealerCode;
            }

            public void setDealerCode(String dealerCode) {
                this.dealerCode = dealerCode;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getOrderProductInfo() {
                return orderProductInfo;
            }

            public void setOrderProductInfo(String orderProductInfo) {
                this.orderProductInfo = orderProductInfo;
            }

            /**
             * Lists fields in a fixed order that differs from declaration order, quoting strings
             * with single quotes; amount, specMain and specSecond are not included, so changes to
             * those three leave the output unchanged.
             */
            @Override
            public String toString() {
                return "OrderListVOs{" +
                        "total=" + total +
                        ", updateTime=" + updateTime +
                        ", status=" + status +
                        ", memberWXOpenId='" + memberWXOpenId + '\'' +
                        ", sellingPriceMethod='" + sellingPriceMethod + '\'' +
                        ", code='" + code + '\'' +
                        ", insertTimeString='" + insertTimeString + '\'' +
                        ", id=" + id +
                        ", isThirdPay=" + isThirdPay +
                        ", refundStatuName='" + refundStatuName + '\'' +
                        ", payStatuName='" + payStatuName + '\'' +
                        ", refundStatus=" + refundStatus +
                        ", statuName='" + statuName + '\'' +
                        ", insertTime=" + insertTime +
                        ", updateTimeString='" + updateTimeString + '\'' +
                        ", payStatus=" + payStatus +
                        ", description='" + description + '\'' +
                        ", dealerCode='" + dealerCode + '\'' +
                        ", memberId='" + memberId + '\'' +
                        ", orderProductInfo='" + orderProductInfo + '\'' +
                        ", date='" + date + '\'' +
                        ", hour='" + hour + '\'' +
                        ", isOuterOrder='" + isOuterOrder + '\'' +
                        ", headPic='" + headPic + '\'' +
                        ", payableAmount=" + payableAmount +
                        ", proPayType=" + proPayType +
                        ", qrCodeUrl='" + qrCodeUrl + '\'' +
                        ", isEdit=" + isEdit +
                        '}';
            }
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null until setData is called, so callers reaching orders through
     * getData().getOrderListVOs() need a null check at each step.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nests Data's text, which in turn nests each order's text, so a long list produces one
        // long string.
        return "ServiceListNewBean [code=" + code + ", msg=" + msg + ", data=" + data + "]";
    }

}
