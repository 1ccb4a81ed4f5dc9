/*
 * Holds one list-entry record that can go through Java serialization. It has the same contact,
 * state, price, title, review and file-list fields as IntentUserBean's ListBean, plus display
 * fields isFirst, type, index and downType. Each field has one getter and one setter, and no
 * method reads another field, so calls can happen in any order.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes it from the class structure. Adding, removing
 * or retyping a field makes earlier serialized instances fail to read back. Serializing also needs
 * the two List fields to hold serializable lists: ArrayList is serializable, but a list returned
 * by subList is not.
 */
public class ListMapSecondBean implements Serializable {
    private String    callPerson;
    private String    callPhone;
    private String    collect_num;
    private String    createTime;
    /**
     * An int, so an unset value reads as 0, the same as a real id of 0.
     */
    private int       createUserId;
    private String    degree;
    private String    exchangeName;
    private String    headimgUrl;
    /**
     * isCollect, isIntent, isAnonymity and isDiscount are strings, not booleans, and null means
     * the value was never set.
     */
    private String    isCollect;
    private String    isIntent;
    private String    person;
    private String    phone;
    private String source;
    private String state;
    private String     tradingMethod;
    private String     transactionType;
    private String     trunReason;
    private String     isAnonymity;
    private String     day;
    private String     descriptions;
    /**
     * read_num and point_num, like collect_num and intent_num, are counts kept as text.
     * Integer.parseInt("7") gives 7, while null or "7x" throws NumberFormatException.
     */
    private String read_num;
    private String point_num;
    private String isDiscount;

    /**
     * The int intentNumber and the String intent_num are separate fields that nothing here keeps
     * equal.
     */
    private int    intentNumber;
    private String stId;
    private String price;
    private String month;
    private String intent_num;
    /**
     * downType appears only in this class, not in ListBean, so it must be set here directly.
     */
    private String downType;

    private String isPoint;
    private String isAttention;
    /**
     * Both list fields are stored and returned by reference and start as null.
     */
    private List<String>             listIntentHeadUrl;
    private String title;
    private String reviewPerson;
    private String reviewTime;
    private List<String>             listFile;
    /**
     * isFirst, type and index exist only in this class, so any value they carry has to be set on
     * this object directly. Each defaults to false or 0.
     */
    private boolean                 isFirst;
    private int                      type;
    private int                      index;
    private String                   downTime;

    /**
     * Follows the JavaBeans boolean form, so with setFirst it forms a bean property named first.
     */
    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Paired with isFirst; the parameter is named first, but the field it writes is isFirst.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public String getDownType() {
        return downType;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    /**
     * Returns the int field, which reads 0 when unset; getIntent_num returns the separate text
     * value.
     */
    public int getIntentNumber() {
        return intentNumber;
    }

    public void setIntentNumber(int intentNumber) {
        this.intentNumber = intentNumber;
    }

    /**
     * May return null; the returned list is the same object that was set.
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

    public String getTradingMethod() {
        return tradingMethod;
    }

    public void setTradingMethod(String tradingMethod) {
        this.tradingMethod = tradingMethod;
    }

    /**
     * Returns 0 when never set, so 0 cannot be used to mean "set" without extra tracking.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 by default, the same as an explicit index of 0.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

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

    /**
     * Returns 0 when unset.
     */
    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Returns text, not a number; parse it before doing arithmetic.
     */
    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    /**
     * Text counterpart of intentNumber; the two can hold different values.
     */
    public String getIntent_num() {
        return intent_num;
    }

    public void setIntent_num(String intent_num) {
        this.intent_num = intent_num;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    /**
     * Returns the read count as text, or null when unset.
     */
    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    /**
     * Returns the text count; a numeric use has to parse it and handle null.
     */
    public String getPoint_num() {
        return point_num;
    }

    public void setPoint_num(String point_num) {
        this.point_num = point_num;
    }

    public String getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(String isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public String getReviewPerson() {
        return reviewPerson;
    }

    public void setReviewPerson(String reviewPerson) {
        this.reviewPerson = reviewPerson;
    }

    public String getCallPerson() {
        return callPerson;
    }

    public void setCallPerson(String callPerson) {
        this.callPerson = callPerson;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getIsIntent() {
        return isIntent;
    }

    public void setIsIntent(String isIntent) {
        this.isIntent = isIntent;
    }

    public String getTrunReason() {
        return trunReason;
    }

    public void setTrunReason(String trunReason) {
        this.trunReason = trunReason;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }


    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.headimgUrl = headimgUrl;
    }


    /**
     * Returns the stored list or null. Replacing it with a non-serializable list makes serializing
     * this object throw NotSerializableException.
     */
    public List<String> getListFile() {
        return listFile;
    }

    public void setListFile(List<String> listFile) {
        this.listFile = listFile;
    }
}
