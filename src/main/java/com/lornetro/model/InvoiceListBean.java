/*
 * Holds an invoice list response in private fields reached only through plain getters and setters:
 * a status, an error code and message, a datetime and a list of invoice entries. No method checks,
 * converts or defaults a value; each getter returns exactly what its setter stored, or null or 0
 * if nothing was set. ResponseEntity describes one invoice and is a non-static inner class, so
 * creating one needs an enclosing InvoiceListBean instance. Neither class overrides toString, so
 * printing one shows only the class name and hash code.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class InvoiceListBean implements Serializable{

    private String datetime;
    private String errCode;
    /**
     * Null until setResponse runs; getResponse returns this same list object, so adding to or
     * removing from it changes the bean's contents.
     */
    private List<ResponseEntity> response;
    private String errMsg;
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
     * Because this class is Serializable and non-static, serializing an entry also writes the
     * InvoiceListBean it holds a reference to.
     */
    public class ResponseEntity implements Serializable{
        private String priceTaxAmount; //含税价
        private String invoiceTime;//开票时间
        /**
         * Unlike the text fields, invoiceType and invoice are ints, so an entry that never had
         * them set reads 0 rather than null.
         */
        private int  invoiceType;//发票类型
        private int  invoice;
        private String invoiceNo;//发票号码
        private String  customerName;
        private String url;//发票链接

        /**
         * The accessors for salerTaxNum and invoiceCode sit above their fields; Java lets members
         * appear in any order, so this has no effect.
         */
        public String getSalerTaxNum() {
            return salerTaxNum;
        }

        public void setSalerTaxNum(String salerTaxNum) {
            this.salerTaxNum = salerTaxNum;
        }

        private String salerTaxNum;

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        private String invoiceCode;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPriceTaxAmount(String priceTaxAmount) {
            this.priceTaxAmount = priceTaxAmount;
        }

        public void setInvoiceTime(String invoiceTime) {
            this.invoiceTime = invoiceTime;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setInvoice(int invoice) {
            this.invoice = invoice;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getPriceTaxAmount() {
            return priceTaxAmount;
        }

        public String getInvoiceTime() {
            return invoiceTime;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public int getInvoice() {
            return invoice;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public String getCustomerName() {
            return customerName;
        }
    }
}
