/*
 * Carries an order-payment reply: a timestamp, an error message and code, a status, and a
 * ResponseEntity with the order's amounts, customer, invoice and payment details plus lists of
 * cost items and month options. Every member is a private field with a plain getter and setter,
 * and nothing here validates, parses or computes. Money values stay as text, so any arithmetic
 * must parse them first. The nested classes are non-static inner classes, so a ResponseEntity
 * needs an outer instance, and each MonthListEntity or ItemsEntity needs a ResponseEntity. Unlike
 * several sibling beans, this one is not Serializable and has no toString.
 */
package com.lornetro.model;

import java.util.List;

public class ShouldPaymentOrderBean {

    /**
     * These strings stay null until their setter runs; no defaults are filled in.
     */
    private String datetime;
    private String errMsg;
    private String errCode;
    private String status;

    /**
     * Null until setResponse is called; getResponse returns that same instance, so changes made
     * through it show in this bean.
     */
    private ResponseEntity response;

    /**
     * Setters assign directly with no checks, so null or empty values are accepted and overwrite
     * earlier ones.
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
     * Groups the order's details. The int fields posPay, edition, invoiceType, invoice and
     * orderStatus start at 0, so an unset value cannot be told apart from a real 0, while the
     * String fields start as null.
     */
    public class ResponseEntity {
        private String orderNo;
        private int posPay;
        private int edition;
        /**
         * paymentAmount, receivableMoney and favourableMoney are held as strings exactly as set,
         * with no rounding or format check.
         */
        private String paymentAmount;
        private String orderCode;
        private String receivableMoney;
        /**
         * billQRCode is kept as a plain string; no image or link is built from it here.
         */
        private String billQRCode;
        private String customerName;
        private String customerPhone;
        /**
         * invoiceType and invoice are separate ints, and nothing here ties invoiceContent to
         * either of them.
         */
        private int invoiceType;
        private String favourableMoney;
        private int invoice;
        private String invoiceContent;
        private String orderAddress;
        private String appName;
        private String preTradeId;
        private int orderStatus;
        private String paymentId;
        /**
         * Both lists are stored by reference without copying. getItems and getMonthList hand back
         * that same list, and a list that was never set stays null.
         */
        private List<ItemsEntity> items;
        private List<MonthListEntity> monthList;
        private String openIdMini;

        /**
         * Returns null when setMonthList was never called, so callers that iterate it must check
         * first.
         */
        public List<MonthListEntity> getMonthList() {
            return monthList;
        }

        /**
         * Replaces the reference wholesale; passing an empty list leaves an empty, non-null list,
         * unlike never calling this.
         */
        public void setMonthList(List<MonthListEntity> monthList) {
            this.monthList = monthList;
        }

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

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getOpenIdMini() {
            return openIdMini;
        }

        public void setOpenIdMini(String openIdMini) {
            this.openIdMini = openIdMini;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public void setOrderAddress(String orderAddress) {
            this.orderAddress = orderAddress;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPosPay(int posPay) {
            this.posPay = posPay;
        }

        public void setEdition(int edition) {
            this.edition = edition;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setReceivableMoney(String receivableMoney) {
            this.receivableMoney = receivableMoney;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setInvoice(int invoice) {
            this.invoice = invoice;
        }

        public void setFavourableMoney(String favourableMoney) {
            this.favourableMoney = favourableMoney;
        }

        /**
         * Like setMonthList, this keeps the caller's list itself, so later edits by the caller
         * show through getItems.
         */
        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public void setBillQRCode(String billQRCode) {
            this.billQRCode = billQRCode;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public String getOrderAddress() {
            return orderAddress;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getPosPay() {
            return posPay;
        }

        public int getEdition() {
            return edition;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getReceivableMoney() {
            return receivableMoney;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public int getInvoice() {
            return invoice;
        }

        public String getFavourableMoney() {
            return favourableMoney;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public String getBillQRCode() {
            return billQRCode;
        }

        /**
         * One month option, bound to the ResponseEntity instance that created it. The insert and
         * update times stay as text in whatever form they were set.
         */
        public class MonthListEntity {
            /**
             * id : 1
             * monthUnit : 1
             * description : 1个月
             * favWay : 1
             * isUsed : 0
             * obsoleted : 0
             * lastOperator : 1
             * insertTime : 2014-08-13 00:00:00
             * updateTime : 2014-08-13 00:00:00
             */

            private int id;
            /**
             * Flag-like values such as isUsed and obsoleted are plain ints; nothing here limits
             * them to 0 or 1.
             */
            private int monthUnit;
            private String description;
            private int favWay;
            private int isUsed;
            private int obsoleted;
            private String lastOperator;
            private String insertTime;
            private String updateTime;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getFavWay() {
                return favWay;
            }

            public void setFavWay(int favWay) {
                this.favWay = favWay;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public void setInsertTime(String insertTime) {
                this.insertTime = insertTime;
            }

            public int getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(int isUsed) {
                this.isUsed = isUsed;
            }

            public String getLastOperator() {
                return lastOperator;
            }

            public void setLastOperator(String lastOperator) {
                this.lastOperator = lastOperator;
            }

            public int getMonthUnit() {
                return monthUnit;
            }

            public void setMonthUnit(int monthUnit) {
                this.monthUnit = monthUnit;
            }

            public int getObsoleted() {
                return obsoleted;
            }

            public void setObsoleted(int obsoleted) {
                this.obsoleted = obsoleted;
            }

            /**
             * orderSort is declared below the other accessors but behaves like any other field,
             * defaulting to 0.
             */
            private int orderSort;

            public int getOrderSort() {
                return orderSort;
            }

            public void setOrderSort(int orderSort) {
                this.orderSort = orderSort;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * One cost line with a period, a name and an amount, all kept as strings; costMoney is not
         * parsed.
         */
        public class ItemsEntity {
            private String beginEnd;
            private String costName;
            private String costMoney;

            public void setBeginEnd(String beginEnd) {
                this.beginEnd = beginEnd;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public void setCostMoney(String costMoney) {
                this.costMoney = costMoney;
            }

            /**
             * beginEnd holds the period as a single string, and nothing here splits it into parts.
             */
            public String getBeginEnd() {
                return beginEnd;
            }

            public String getCostName() {
                return costName;
            }

            public String getCostMoney() {
                return costMoney;
            }
        }
    }
}
