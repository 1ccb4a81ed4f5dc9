/*
 * Holds one parsed reply as a three-level tree of plain data. The outer object carries status
 * text, an error code and message, and a timestamp string. Its ResponseBean wraps one list, and
 * each ListBean in that list is a flat record of strings, ints and two string lists. No member
 * computes anything: every getter returns the field as stored and every setter overwrites it.
 * Reading an entry goes through getResponse(), then getList(), then the entry's getters, and each
 * step can return null if that level was never set.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.util.List;

/**
 * A fresh instance has every field null. Nothing checks status or errCode against response, so a
 * reply carrying an error may still have a response, or none, and callers must check both.
 */
public class MyIntentBean {

    /**
     * Kept as raw text; nothing here parses it into a date or time type, so any format checks
     * belong to the reader.
     */
    private String datetime;
    /**
     * A String, so codes compare as text: "01" and "1" are unequal under equals.
     */
    private String errCode;
    private String errMsg;
    /**
     * Null until setResponse is called, and getResponse does not create one, so chained calls need
     * a null check at this level.
     */
    private ResponseBean response;
    /**
     * Stored as text like errCode; this class gives it no fixed set of values.
     */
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

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be built without an outer MyIntentBean; it only wraps the list of
     * entries.
     */
    public static class ResponseBean {
        /**
         * Null until set, which is different from an empty list, so code that iterates must handle
         * both cases.
         */
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's reference, so later edits the caller makes to that list show up here
         * too.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list. Its fields mix snake_case names (intent_num, read_num, point_num,
         * collect_num) with camelCase ones, and each accessor keeps its field's spelling. Renaming
         * a field or accessor therefore changes the property name any name-based binding sees.
         */
        public static class ListBean {

            private String intent_num;
            private String callPerson;
            /**
             * An int, so an entry whose id was never set reads 0 rather than null, and 0 cannot be
             * told apart from a real zero.
             */
            private int createUserId;
            private String callPhone;
            private String stId;
            private String month;
            private String degree;
            private String createTime;
            /**
             * read_num, point_num and collect_num are Strings, unlike the int fields, so any
             * arithmetic on them needs parsing first and must handle null.
             */
            private String read_num;
            private String state;
            private String day;
            private String point_num;
            /**
             * An int like createUserId, so it defaults to 0 when unset. It is separate from the
             * String intent_num, and nothing here keeps the two in step.
             */
            private int intentNumber;
            private String exchangeName;
            /**
             * The is-prefixed flags in this class (isPoint, isCollect, isDiscount, isAnonymity,
             * isAttention, isIntent) are Strings, not booleans. A check therefore compares text
             * and must allow for null when the value was never set.
             */
            private String isPoint;
            private String isCollect;
            private String isDiscount;
            /**
             * Held as text; no numeric type or rounding is applied here.
             */
            private String price;
            private String collect_num;
            private String intentMessage;
            private String title;
            private String isAnonymity;
            private String isAttention;
            private String headimgUrl;
            private String isIntent;
            private String descriptions;
            private String downTime;
            private String phone;
            private String source;

            /**
             * Null unless setListFile is called; getListFile hands back this same list object, so
             * changes made through it reach this entry.
             */
            private List<String> listFile;

            public String getDownTime() {
                return downTime;
            }

            public void setDownTime(String downTime) {
                this.downTime = downTime;
            }

            public String getIsPoint() {
                return isPoint;
            }

            public void setIsPoint(String isPoint) {
                this.isPoint = isPoint;
            }

            public List<String> getListFile() {
                return listFile;
            }

            public void setListFile(List<String> listFile) {
                this.listFile = listFile;
            }

            /**
             * Its position among the accessors has no effect. Like listFile, it is null until set
             * and is returned without copying.
             */
            private List<String> listIntentHeadUrl;

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public String getIntent_num() {
                return intent_num;
            }

            public void setIntent_num(String intent_num) {
                this.intent_num = intent_num;
            }

            public String getCallPerson() {
                return callPerson;
            }

            public void setCallPerson(String callPerson) {
                this.callPerson = callPerson;
            }

            public List<String> getListIntentHeadUrl() {
                return listIntentHeadUrl;
            }

            public void setListIntentHeadUrl(List<String> listIntentHeadUrl) {
                this.listIntentHeadUrl = listIntentHeadUrl;
            }

            public String getCallPhone() {
                return callPhone;
            }

            public void setCallPhone(String callPhone) {
                this.callPhone = callPhone;
            }

            public String getStId() {
                return stId;
            }

            public void setStId(String stId) {
                this.stId = stId;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getRead_num() {
                return read_num;
            }

            public void setRead_num(String read_num) {
                this.read_num = read_num;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getPoint_num() {
                return point_num;
            }

            public void setPoint_num(String point_num) {
                this.point_num = point_num;
            }

            public int getIntentNumber() {
                return intentNumber;
            }

            public void setIntentNumber(int intentNumber) {
                this.intentNumber = intentNumber;
            }

            public String getExchangeName() {
                return exchangeName;
            }

            public void setExchangeName(String exchangeName) {
                this.exchangeName = exchangeName;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            public String getIsDiscount() {
                return isDiscount;
            }

            public void setIsDiscount(String isDiscount) {
                this.isDiscount = isDiscount;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCollect_num() {
                return collect_num;
            }

            public void setCollect_num(String collect_num) {
                this.collect_num = collect_num;
            }

            public String getIntentMessage() {
                return intentMessage;
            }

            public void setIntentMessage(String intentMessage) {
                this.intentMessage = intentMessage;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIsAnonymity() {
                return isAnonymity;
            }

            public void setIsAnonymity(String isAnonymity) {
                this.isAnonymity = isAnonymity;
            }

            public String getIsAttention() {
                return isAttention;
            }

            public void setIsAttention(String isAttention) {
                this.isAttention = isAttention;
            }

            public String getHeadimgUrl() {
                return headimgUrl;
            }

            public void setHeadimgUrl(String headimgUrl) {
                this.headimgUrl = headimgUrl;
            }

            public String getIsIntent() {
                return isIntent;
            }

            public void setIsIntent(String isIntent) {
                this.isIntent = isIntent;
            }

            public String getDescriptions() {
                return descriptions;
            }

            public void setDescriptions(String descriptions) {
                this.descriptions = descriptions;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            /**
             * A second group of fields declared after the first block of accessors; all are
             * Strings and null until set.
             */
            private String intentType;
            private String intentStId;
            private String reviewPerson;
            private String reviewTime;
            /**
             * Keep this spelling the same in the field, getTrunReason and setTrunReason, because
             * together they form the property name.
             */
            private String trunReason;
            private String tradingMethod;
            private String intentNickName;
            private String person;

            private String intentPhone; //意向成交人手机号
            private String intentCreateTime; //意向创建时间
            private String intentDealStatus; //成交状态
            /**
             * intentUserId and intentId are ints that read 0 until set, while intentStId above is
             * a String. Ids in this class come in both types, so comparisons need the matching
             * type.
             */
            private int intentUserId;
            private int intentId;

            /**
             * Held apart from tradingMethod; the code stores the two independently and sets
             * neither from the other.
             */
            private String transactionType;

            public String getTransactionType() {
                return transactionType;
            }

            public void setTransactionType(String transactionType) {
                this.transactionType = transactionType;
            }

            public String getReviewPerson() {
                return reviewPerson;
            }

            public void setReviewPerson(String reviewPerson) {
                this.reviewPerson = reviewPerson;
            }

            public int getIntentId() {
                return intentId;
            }

            public void setIntentId(int intentId) {
                this.intentId = intentId;
            }

            public String getIntentType() {
                return intentType;
            }

            public void setIntentType(String intentType) {
                this.intentType = intentType;
            }

            public String getTradingMethod() {
                return tradingMethod;
            }

            public void setTradingMethod(String tradingMethod) {
                this.tradingMethod = tradingMethod;
            }

            public String getIntentCreateTime() {
                return intentCreateTime;
            }

            public void setIntentCreateTime(String intentCreateTime) {
                this.intentCreateTime = intentCreateTime;
            }

            public String getIntentDealStatus() {
                return intentDealStatus;
            }

            public void setIntentDealStatus(String intentDealStatus) {
                this.intentDealStatus = intentDealStatus;
            }

            public int getIntentUserId() {
                return intentUserId;
            }

            public void setIntentUserId(int intentUserId) {
                this.intentUserId = intentUserId;
            }

            public String getIntentNickName() {
                return intentNickName;
            }

            public void setIntentNickName(String intentNickName) {
                this.intentNickName = intentNickName;
            }

            public String getIntentPhone() {
                return intentPhone;
            }

            public void setIntentPhone(String intentPhone) {
                this.intentPhone = intentPhone;
            }

            public String getIntentStId() {
                return intentStId;
            }

            public void setIntentStId(String intentStId) {
                this.intentStId = intentStId;
            }

            public String getPerson() {
                return person;
            }

            public void setPerson(String person) {
                this.person = person;
            }

            public String getTrunReason() {
                return trunReason;
            }

            public void setTrunReason(String trunReason) {
                this.trunReason = trunReason;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }
        }
    }
}
