/*
 * Holds a response envelope of status, error code, error message and timestamp strings around a
 * ResponseBean whose list holds ListBean records. Each class only stores fields, with a getter and
 * setter per field and no method touching another field, so calls can happen in any order. Nothing
 * initializes the nested object or its lists, so each step of getResponse, getList and an element
 * read can yield null. ListBean matches ListMapSecondBean in name and type wherever their fields
 * overlap, but neither class extends or converts the other.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.util.List;

public class IntentUserBean {

    /**
     * Every envelope field is a String, including errCode and status, so comparisons against them
     * are textual.
     */
    private String datetime;
    private String errCode;
    private String errMsg;
    /**
     * Null until setResponse is called; no default ResponseBean is built.
     */
    private ResponseBean response;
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
     * Middle layer holding only the record list; static, so it needs no enclosing IntentUserBean
     * instance.
     */
    public static class ResponseBean {
        /**
         * Null until setList is called. The getter returns the stored reference, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One wide record. Compared with ListMapSecondBean it also has headUrl, intentId and the
         * eight intentNickName to intentCreateTime fields, and lacks downType, isFirst, type and
         * index. It does not implement Serializable, while ListMapSecondBean does.
         */
        public static class ListBean {

            private String callPerson;
            private String callPhone;
            /**
             * collect_num, point_num, read_num and intent_num hold counts as text. Turning one
             * into a number needs parsing: Integer.parseInt("12") gives 12, while "12a" or null
             * throws NumberFormatException.
             */
            private String collect_num;
            private String createTime;
            /**
             * An int, so a record that never had it set reads as 0 and cannot be told from a real
             * id of 0.
             */
            private int createUserId;
            private String degree;
            private String exchangeName;
            private String headimgUrl;
            /**
             * isCollect, isIntent, isAnonymity and isDiscount are strings, not booleans; their
             * text decides the state and null means unset.
             */
            private String isCollect;
            private String isIntent;
            private String person;
            private String phone;
            private String source;
            private String state;
            private String tradingMethod;
            private String transactionType;
            private String trunReason;
            private String isAnonymity;
            private String day;
            private String descriptions;
            /**
             * Kept as plain text; nothing here parses or checks it as a time.
             */
            private String downTime;
            private String point_num;
            private String isDiscount;

            /**
             * intentNumber is an int while intent_num below is a String. Both are stored, and
             * nothing here keeps them in step.
             */
            private int    intentNumber;
            private String intentNickName;
            private String intentStId;
            private String intentDealStatus;
            private String intentMessage;
            /**
             * intentUserId and intentId are the only ints in the intent group; each defaults to 0,
             * while the intent strings default to null.
             */
            private int intentUserId;
            private String intentPhone;
            private String intentType;
            private String intentCreateTime;
            /**
             * Stored and returned by reference and null until set, so reading its size needs a
             * null check first.
             */
            private List<String> listIntentHeadUrl;
            private String isAttention;

            private String    price;
            private String    month;
            /**
             * headUrl is a separate field from headimgUrl above. Each has its own accessors, and
             * neither falls back to the other when null.
             */
            private String    headUrl;
            private String    stId;
            private String    intent_num;
            /**
             * Like the other flags, isPoint and isAttention are strings, so checking them means
             * comparing text.
             */
            private String    isPoint;
            private int       intentId;

            private String                      title;
            private String                      read_num;
            private String                      reviewPerson;
            private String                      reviewTime;
            /**
             * Holds text entries. Like the other list fields it is exposed by reference, so edits
             * through the getter change this record.
             */
            private List<String>             listFile;

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getCallPerson() {
                return callPerson;
            }

            public void setCallPerson(String callPerson) {
                this.callPerson = callPerson;
            }

            public String getCallPhone() {
                return callPhone;
            }

            public void setCallPhone(String callPhone) {
                this.callPhone = callPhone;
            }

            /**
             * Returns the count as raw text, for example "5" rather than 5, or null when unset.
             */
            public String getCollect_num() {
                return collect_num;
            }

            public void setCollect_num(String collect_num) {
                this.collect_num = collect_num;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns 0 when the value was never set.
             */
            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getExchangeName() {
                return exchangeName;
            }

            public void setExchangeName(String exchangeName) {
                this.exchangeName = exchangeName;
            }

            public String getHeadimgUrl() {
                return headimgUrl;
            }

            public void setHeadimgUrl(String headimgUrl) {
                this.headimgUrl = headimgUrl;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            public String getIsIntent() {
                return isIntent;
            }

            public void setIsIntent(String isIntent) {
                this.isIntent = isIntent;
            }

            public String getPerson() {
                return person;
            }

            public void setPerson(String person) {
                this.person = person;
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

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getTradingMethod() {
                return tradingMethod;
            }

            public void setTradingMethod(String tradingMethod) {
                this.tradingMethod = tradingMethod;
            }

            public String getTransactionType() {
                return transactionType;
            }

            public void setTransactionType(String transactionType) {
                this.transactionType = transactionType;
            }

            public String getTrunReason() {
                return trunReason;
            }

            public void setTrunReason(String trunReason) {
                this.trunReason = trunReason;
            }

            public String getIsAnonymity() {
                return isAnonymity;
            }

            public void setIsAnonymity(String isAnonymity) {
                this.isAnonymity = isAnonymity;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getDescriptions() {
                return descriptions;
            }

            public void setDescriptions(String descriptions) {
                this.descriptions = descriptions;
            }

            public String getDownTime() {
                return downTime;
            }

            public void setDownTime(String downTime) {
                this.downTime = downTime;
            }

            /**
             * Unrelated to getIntent_num: this returns the int field, and that returns the String
             * field.
             */
            public int getIntentNumber() {
                return intentNumber;
            }

            public void setIntentNumber(int intentNumber) {
                this.intentNumber = intentNumber;
            }

            public String getIntentNickName() {
                return intentNickName;
            }

            public void setIntentNickName(String intentNickName) {
                this.intentNickName = intentNickName;
            }

            public String getIntentStId() {
                return intentStId;
            }

            public void setIntentStId(String intentStId) {
                this.intentStId = intentStId;
            }

            public String getIntentDealStatus() {
                return intentDealStatus;
            }

            public void setIntentDealStatus(String intentDealStatus) {
                this.intentDealStatus = intentDealStatus;
            }

            /**
             * Returns 0 when never set, the same as a real id of 0.
             */
            public int getIntentUserId() {
                return intentUserId;
            }

            public void setIntentUserId(int intentUserId) {
                this.intentUserId = intentUserId;
            }

            public String getIntentType() {
                return intentType;
            }

            public void setIntentType(String intentType) {
                this.intentType = intentType;
            }

            public String getIntentMessage() {
                return intentMessage;
            }

            public void setIntentMessage(String intentMessage) {
                this.intentMessage = intentMessage;
            }

            public String getIntentPhone() {
                return intentPhone;
            }

            public void setIntentPhone(String intentPhone) {
                this.intentPhone = intentPhone;
            }

            public String getIntentCreateTime() {
                return intentCreateTime;
            }

            public void setIntentCreateTime(String intentCreateTime) {
                this.intentCreateTime = intentCreateTime;
            }

            /**
             * Returns the int id, which defaults to 0 when the record never had it.
             */
            public int getIntentId() {
                return intentId;
            }

            public void setIntentId(int intentId) {
                this.intentId = intentId;
            }

            /**
             * Text count, so a numeric use must parse it first and handle null.
             */
            public String getPoint_num() {
                return point_num;
            }

            public void setPoint_num(String point_num) {
                this.point_num = point_num;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getIsDiscount() {
                return isDiscount;
            }

            public void setIsDiscount(String isDiscount) {
                this.isDiscount = isDiscount;
            }

            /**
             * Returns the String counterpart of intentNumber; the two can differ because both are
             * set on their own.
             */
            public String getIntent_num() {
                return intent_num;
            }

            public void setIntent_num(String intent_num) {
                this.intent_num = intent_num;
            }


            /**
             * May return null; the same list object is shared with whoever set it.
             */
            public List<String> getListIntentHeadUrl() {
                return listIntentHeadUrl;
            }

            public void setListIntentHeadUrl(List<String> listIntentHeadUrl) {
                this.listIntentHeadUrl = listIntentHeadUrl;
            }

            public String getIsAttention() {
                return isAttention;
            }

            public void setIsAttention(String isAttention) {
                this.isAttention = isAttention;
            }

            public String getIsPoint() {
                return isPoint;
            }

            public void setIsPoint(String isPoint) {
                this.isPoint = isPoint;
            }


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns the read count as text, which is null when unset.
             */
            public String getRead_num() {
                return read_num;
            }

            public void setRead_num(String read_num) {
                this.read_num = read_num;
            }

            public String getReviewPerson() {
                return reviewPerson;
            }

            public void setReviewPerson(String reviewPerson) {
                this.reviewPerson = reviewPerson;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }

            /**
             * Returns the stored file list reference or null.
             */
            public List<String> getListFile() {
                return listFile;
            }

            public void setListFile(List<String> listFile) {
                this.listFile = listFile;
            }
        }
    }
}
