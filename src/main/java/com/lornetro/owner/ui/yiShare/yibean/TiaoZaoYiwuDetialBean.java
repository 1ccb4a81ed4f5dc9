/*
 * Wraps a swap-item detail result: a top-level block of datetime, errCode, errMsg and status
 * strings, plus a Response holding the post itself. Response is an inner class whose public
 * fields, each with a getter and setter, cover contact, counts, review, trade and image data, all
 * as strings except createUserId and intentNumber. Both the wrapper and Response are Serializable
 * and each has a reflection-based toString, so printing the wrapper also prints the nested
 * Response text in place of the response field.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 易物详情回调的bean
 *
 */
public class TiaoZaoYiwuDetialBean implements Serializable {

    /**
     * callPerson联系人 callPhone联系电话 collect_num收藏次数 createTime生成时间 createUserId生成用户id day周几
     * degree新旧 downTime下架时间 downType下架类型 exchangeName交易地点 headimgUrl头像 intent_num意向次数
     * isAnonymity是否匿名交易 isAttention是否可关注 isCollect是否可收藏 isPoint是否可点赞 listFile图片组
     * listIntentHeadUrl意向头像组 month月份 phone手机号 point_num点赞次数 price价格 read_num阅读次数
     * reviewPerson审核表中审核员登陆邮箱 reviewTime通过审核时间 source手机系统 state状态 stId被换物品id
     * title标题 tradingMethod 交易方式 trunReason转让原因 isIntent是否已交易
     */

    public String datetime;
    /**
     * Error code as text; nothing in this class reads it, so callers decide which values mean
     * success.
     */
    public String errCode;
    /**
     * Message text paired with errCode.
     */
    public String errMsg;
    /**
     * Null until set; the outer toString then prints response=null instead of the nested block.
     */
    public Response response;
    /**
     * Status kept as a string, so checks must compare text values.
     */
    public String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored Response itself, not a copy, so edits through it change this wrapper's
     * data.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * Stores the given Response by reference; it must come from an enclosing instance, since
     * Response is not static.
     */
    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * An inner, non-static class: each instance holds a hidden reference to the
     * TiaoZaoYiwuDetialBean it was made from and must be created through one, for example
     * outer.new Response(). Serializing a Response also writes that enclosing bean, which works
     * because the outer class is Serializable too. The hidden reference is not public, so toString
     * does not list it.
     */
    public class Response implements Serializable {
        public String callPerson;
        public String callPhone;
        public String collect_num;
        public String createTime;
        /**
         * An int, so it reads 0 until set, while the string fields read null.
         */
        public int createUserId;
        public String day;
        public String degree;
        public String descriptions;
        public String downTime;
        /**
         * Present here but not in ListMapSecond, which has no matching field to receive it.
         */
        public String downType;
        public String exchangeName;
        public String headimgUrl;
        public String intent_num;
        public String isAnonymity;
        public String isAttention;
        public String isCollect;
        public String isDiscount;
        public String isIntent;
        public String isPoint;
        /**
         * Null until set; toString prints it via List.toString, such as [a, b].
         */
        public List<String> listFile;
        public List<String> listIntentHeadUrl;
        public String month;
        public String person;
        public String phone;
        public String point_num;
        public String price;
        public String read_num;
        public String reviewPerson;
        public String reviewTime;
        public String source;
        public String state;
        public String stId;
        public String title;
        public String tradingMethod;
        public String trunReason;
        public String transactionType;
        /**
         * Separate from the string intent_num; nothing in this class keeps the two in step.
         */
        public int intentNumber;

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

        public String getDownType() {
            return downType;
        }

        public void setDownType(String downType) {
            this.downType = downType;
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
         * Returns the stored list itself; changes made through it alter this Response.
         */
        public List<String> getListFile() {
            return listFile;
        }

        /**
         * Keeps the caller's list reference without copying it.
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
         * Same reflection scheme as the outer toString: each public field becomes name=value
         * followed by a newline and a comma, and the final comma is cut. getSimpleName gives just
         * Response, without the outer class name, so the text reads
         * Response[callPerson=...\n,...].
         */
        @Override
        public String toString() {
            // getFields 获取所有public字段
            Field[] fieldsPublic = this.getClass().getFields();

            // Read once more for the loop; it holds the same fields as fieldsPublic, whose length
            // alone decides the trim below.
            Field[] fields = this.getClass().getFields();

            String resultStr = "";
            for (Field field : fields) {
                // A field that cannot be read is skipped without a trace, leaving no entry for it.
                try {
                    resultStr += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            String clsName = this.getClass().getSimpleName();

            // For example a=1\n,b=2\n, becomes a=1\n,b=2\n; the length check keeps an empty string
            // from being cut.
            if (fieldsPublic.length != 0) {
                resultStr = resultStr.substring(0, resultStr.length() - 1);
            }
            String result = clsName + "[" + resultStr + "]";

            return result;
        }

    }


    /**
     * Prints the wrapper's public fields datetime, errCode, errMsg, response and status, in the
     * order getFields gives. The response value goes through string concatenation, which calls
     * Response.toString, so the result nests, for example
     * TiaoZaoYiwuDetialBean[errCode=0\n,response=Response[title=Desk\n,...]\n,status=...\n].
     */
    @Override
    public String toString() {
        // getFields 获取所有public字段
        Field[] fieldsPublic = this.getClass().getFields();

        Field[] fields = this.getClass().getFields();

        String resultStr = "";
        // One pass per public field; each concatenation rebuilds resultStr.
        for (Field field : fields) {
            try {
                resultStr += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        String clsName = this.getClass().getSimpleName();

        // Cuts only the last character, the comma after the final entry, so a newline stays before
        // the closing bracket.
        if (fieldsPublic.length != 0) {
            resultStr = resultStr.substring(0, resultStr.length() - 1);
        }
        // The prefix comes from getSimpleName, here TiaoZaoYiwuDetialBean.
        String result = clsName + "[" + resultStr + "]";

        return result;
    }


}
