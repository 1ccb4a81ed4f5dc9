/*
 * Serializable record for one second-level list post, holding its trading, contact, review, count
 * and image fields. Most fields are public strings, so counts, prices and flags stay text and
 * compare as strings; only createUserId and intentNumber are ints and default to 0. It carries the
 * same post fields as TiaoZaoYiwuDetialBean.Response except downType, plus a private isFirst flag.
 * Every public field also has a getter and setter, and toString prints all public fields by
 * reflection.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 第二层的bean
 */
public class ListMapSecond implements Serializable{
    /**
     * The code is kept as a string, so a check for 1 must compare with "1", not the number.
     */
    public String transactionType;   // 交易类型 1--出售、2--出借、3--转让、4--求购、5--出租
    public String month;
    public String phone;
    public String createTime;
    public String day;
    public String isIntent;
    public String callPerson; //联系人
    public String callPhone;   //联系电话
    public String headimgUrl;  //头像
    public String person;  //用户名
    /**
     * intentNumber is an int and intent_num a string; they are separate fields, and nothing here
     * keeps one in step with the other.
     */
    public int intentNumber;         // 意向人数
    public String isAttention;           // 能否关注
    public String exchangeName;   //交易地点名称
    public String reviewPerson;  //审核表中审核员登陆邮箱
    public String downTime;
    public String isPoint;  //点赞状态，1点赞0系统默认不点赞
    /**
     * An int, so it is 0 until set, where a string field would be null.
     */
    public int createUserId;
    public String collect_num;//被收藏次数
    public String reviewTime;  //通过审核时间

    public String intent_num;//意向次数，即关注次数
    public String source;   //来源(android，ios)
    public String isDiscount;
    public String title;//帖子标题

    public String descriptions;//帖子描述
    public String read_num;//浏览次数
    public String point_num;//被点赞次数
    public String tradingMethod;//交易方式

    public String isAnonymity;//是否匿名
    /**
     * Price is text, so any sum or comparison needs parsing first.
     */
    public String price;     //价格
    /**
     * Compare with the string codes, as with transactionType.
     */
    public String state;   //状态0集情券交易（买卖），2易物交易（换物）,3自由交易（出租，出借，转让）
    public String degree;//新旧程度
    public String isCollect;//是否收藏

    public String stId;//易物表‘被换’物品id
    public String trunReason;//转让的原因，转让信息中才有
    /**
     * Null until set; toString prints it through List.toString, for example [a, b].
     */
    public List<String> listFile; /// 一个存放 life_service_th 表中得到的图片表路径集合;
    public List<String> listIntentHeadUrl;
    /**
     * Private, so getFields in toString skips it and it never appears in the printed text.
     */
    private boolean isFirst;

    /**
     * Under JavaBeans naming, isFirst() and setFirst() expose a boolean property called first, not
     * isFirst.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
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

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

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

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getPoint_num() {
        return point_num;
    }

    public void setPoint_num(String point_num) {
        this.point_num = point_num;
    }

    public String getTradingMethod() {
        return tradingMethod;
    }

    public void setTradingMethod(String tradingMethod) {
        this.tradingMethod = tradingMethod;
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

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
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

    public int getIntentNumber() {
        return intentNumber;
    }

    public void setIntentNumber(int intentNumber) {
        this.intentNumber = intentNumber;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<String> getListFile() {
        return listFile;
    }

    /**
     * Keeps the given reference without copying; later changes to that list show up here.
     */
    public void setListFile(List<String> listFile) {
        this.listFile = listFile;
    }

    public List<String> getListIntentHeadUrl() {
        return listIntentHeadUrl;
    }

    public void setListIntentHeadUrl(List<String> listIntentHeadUrl) {
        this.listIntentHeadUrl = listIntentHeadUrl;
    }

    /**
     * Lists every public field as name=value, each entry followed by a newline and a comma, then
     * cuts the last comma. A title holding Desk shows as title=Desk and a newline; unset strings
     * print as null and unset ints as 0. Field order comes from getFields and is not fixed.
     */
    @Override
    public String toString() {
        // getFields 获取所有public字段
        Field[] fieldsPublic = this.getClass().getFields();

        Field[] fields = this.getClass().getFields();

        // Built by repeated concatenation, one entry per field.
        String resultStr = "";
        for (Field field : fields) {
            // A field whose value cannot be read is skipped silently, with nothing added for it.
            try {
                resultStr += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        String clsName = this.getClass().getSimpleName();

        // Removes the trailing comma left by the last entry, so the text ends in a newline before
        // the closing bracket; for example a=1\n,b=2\n, becomes a=1\n,b=2\n.
        if (fieldsPublic.length != 0) {
            resultStr = resultStr.substring(0, resultStr.length() - 1);
        }
        // Wraps the entries in the class's simple name, giving ListMapSecond[...].
        String result = clsName + "[" + resultStr + "]";

        return result;
    }
}
