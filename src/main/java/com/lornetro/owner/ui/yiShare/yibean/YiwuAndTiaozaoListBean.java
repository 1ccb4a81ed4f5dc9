/*
 * Holds two lists of listing entries, the 条条 entries as ListMapSecond and the 一物 entries as
 * ListMapTrading, each entry carrying a title, text, poster, counts, flags, times and an image
 * list. The outer bean and both entry classes are Serializable. Every value is a public field with
 * a matching getter and setter, so callers can read or write it either way. The outer class and
 * ListMapTrading build their toString by reflection over public fields, while ListMapSecond falls
 * back to Object's default. Nothing here checks or converts values: apart from the image list,
 * only createUserId and price are not strings.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 一物和条条列表
 */
public class YiwuAndTiaozaoListBean implements Serializable {

    /**
     * 条条
     */
    public List<ListMapSecond> listMapSecond;
    /**
     * 一物
     */
    public List<ListMapTrading> listMapTrading;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this bean; it is null until set.
     */
    public List<ListMapSecond> getListMapSecond() {
        return listMapSecond;
    }

    /**
     * Replaces the whole 条条 list reference; passing null clears it, and nothing is merged with the
     * old list.
     */
    public void setListMapSecond(List<ListMapSecond> listMapSecond) {
        this.listMapSecond = listMapSecond;
    }

    /**
     * Same contract as getListMapSecond: the live list of 一物 entries, or null when never set.
     */
    public List<ListMapTrading> getListMapTrading() {
        return listMapTrading;
    }

    /**
     * Entries in the list must have been created through some enclosing YiwuAndTiaozaoListBean,
     * though not necessarily this one.
     */
    public void setListMapTrading(List<ListMapTrading> listMapTrading) {
        this.listMapTrading = listMapTrading;
    }

    @Override
    public String toString() {
        // getFields returns only public fields, including inherited ones, in no guaranteed order;
        // both arrays come from the same call, one driving the loop and the other the emptiness
        // check below.
        java.lang.reflect.Field[] fields = this.getClass().getFields();
        Field[] declaredFields = this.getClass().getFields();
        String tostring = "";
        for (Field field : declaredFields) {
            try {
                // Each field adds name=value, then a newline and a comma; a value prints through
                // its own toString, so a list shows as [..] with each element's text, and a field
                // whose read throws is silently left out.
                tostring += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // Drops only the final comma and keeps the last newline, so two null lists give
        // listMapSecond=null\n,listMapTrading=null\n; the length check keeps substring from
        // running on an empty string when a class has no public fields.
        tostring = fields.length == 0 ? tostring : tostring.substring(0, tostring.length() - 1);
        // Wraps the text as SimpleName[...], for example YiwuAndTiaozaoListBean[listMapSecond=null
        // ...].
        tostring = this.getClass().getSimpleName() + "[" + tostring + "]";
        return tostring;
    }


    /**
     * One entry of the 条条 list. As a non-static inner class, Java code needs an enclosing
     * YiwuAndTiaozaoListBean instance to create it, and each entry keeps a reference to that
     * instance. Unlike ListMapTrading, it has no toString of its own.
     */
    public class ListMapSecond implements Serializable {

        /**
         * id
         */
        public String stId;
        /**
         * 标题
         */
        public String title;
        /**
         * 内容
         */
        public String descriptions;
        /**
         * 发表人
         */
        public String person;
        /**
         * 手机
         */
        public String phone;
        /**
         * 点赞数
         */
        public String point_num;
        /**
         * 浏览数
         */
        public String read_num;
        /**
         * 是否愿意展示手机
         */
        public String isAnonymity;
        /**
         * 热度
         */
        public String degree;
        /**
         * 状态
         */
        public String state;
        /**
         * 交易类型
         */
        public String transactionType;
        /**
         * 操作人
         */
        public String callPerson;
        /**
         * 操作人电话
         */
        public String callPhone;
        /**
         * 是否点赞
         */
        public String isPoint;

        /**
         * Reads downTime, which is declared just below; instance methods may use fields declared
         * later in the class body, so the order of members here has no effect.
         */
        public String getDownTime() {
            return downTime;
        }

        public void setDownTime(String downTime) {
            this.downTime = downTime;
        }

        //下架时间
        public String downTime;

        /**
         * The flags isPoint, isCollect, isIntent, isAnonymity and isDiscount are Strings, so any
         * test on them compares text, and an unset flag is null rather than false.
         */
        public String getIsPoint() {
            return isPoint;
        }

        public void setIsPoint(String isPoint) {
            this.isPoint = isPoint;
        }

        /**
         * An int field defaults to 0, so an entry whose creator id was never set reads as 0 and
         * cannot be told apart from a real id of 0.
         */
        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int createUserId;

        /**
         * 是否已收藏
         */
        public String isCollect;


        /**
         * Counts such as collect_num, intent_num, point_num and read_num are kept as text: 12
         * comes back as the string 12, and arithmetic needs parsing by the caller.
         */
        public String getCollect_num() {
            return collect_num;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        /**
         * 收藏数
         */
        public String collect_num;

        /**
         * 批注数
         */
        public String intent_num;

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

        public String source;

        public String getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }

        public String isDiscount;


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

        public String getIsAnonymity() {
            return isAnonymity;
        }

        public void setIsAnonymity(String isAnonymity) {
            this.isAnonymity = isAnonymity;
        }

        /**
         * price is an int, so it holds whole numbers only and reads 0 when unset; unlike the count
         * fields it needs no parsing.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int price;

        /**
         * day and month are separate string fields that exist only on 条条 entries; ListMapTrading
         * has neither.
         */
        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        /**
         * 日
         */
        public String day;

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


        /**
         * stId is the entry's id kept as a string, so two ids must be compared with equals, not
         * ==.
         */
        public String getStId() {
            return stId;
        }

        public void setStId(String stId) {
            this.stId = stId;
        }

        /**
         * reviewPerson and reviewTime are independent strings; setting one leaves the other
         * untouched.
         */
        public String getReviewPerson() {
            return reviewPerson;
        }

        public void setReviewPerson(String reviewPerson) {
            this.reviewPerson = reviewPerson;
        }

        /**
         * 审核人
         */
        public String reviewPerson;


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

        /**
         * 月
         */
        public String month;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * createTime, downTime and reviewTime are stored as strings, so no date parsing or
         * time-zone handling happens in this bean.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * 创建时间
         */
        public String createTime;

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

        /**
         * 是否意向
         */
        public String isIntent;


        public String getTrunReason() {
            return trunReason;
        }

        public void setTrunReason(String trunReason) {
            this.trunReason = trunReason;
        }

        /**
         * 退单理由
         */
        public String trunReason;

        public String getExchangeName() {
            return exchangeName;
        }

        public void setExchangeName(String exchangeName) {
            this.exchangeName = exchangeName;
        }

        /**
         * 变更交易类型
         */
        public String exchangeName;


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

        /**
         * 审核时间
         */
        public String reviewTime;

        /**
         * headimgUrl exists only on 条条 entries; ListMapTrading has no avatar field.
         */
        public String getHeadimgUrl() {
            return headimgUrl;
        }

        public void setHeadimgUrl(String headimgUrl) {
            this.headimgUrl = headimgUrl;
        }

        /**
         * 头像Url
         */
        public String headimgUrl;

        /**
         * Returns the live image list, so a caller that edits it changes this entry; it is null,
         * not empty, when never set.
         */
        public List<String> getListFile() {
            return listFile;
        }

        public void setListFile(List<String> listFile) {
            this.listFile = listFile;
        }

        /**
         * 图片
         */
        public List<String> listFile;


    }


    /**
     * One entry of the 一物 list, with the same fields and accessors as ListMapSecond except day,
     * month and headimgUrl, plus a reflective toString. Being a non-static inner class, it needs
     * an enclosing YiwuAndTiaozaoListBean to be created from Java code.
     */
    public class ListMapTrading implements Serializable {

        /**
         * id
         */
        public String stId;
        /**
         * 标题
         */
        public String title;
        /**
         * 内容
         */
        public String descriptions;
        /**
         * 发表人
         */
        public String person;
        /**
         * 手机
         */
        public String phone;
        /**
         * 点赞数
         */
        public String point_num;
        /**
         * 浏览数
         */
        public String read_num;
        /**
         * 是否愿意展示手机
         */
        public String isAnonymity;
        /**
         * 热度
         */
        public String degree;
        /**
         * 状态
         */
        public String state;
        /**
         * 下架时间
         */
        public String downTime;
        /**
         * 交易类型
         */
        public String transactionType;
        /**
         * 操作人
         */
        public String callPerson;
        /**
         * 操作人电话
         */
        public String callPhone;
        /**
         * 是否点赞
         */
        public String isPoint;

        /**
         * 是否已收藏
         */
        public String isCollect;
        /**
         * 收藏数
         */
        public String collect_num;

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

        public int createUserId;

        public String getDownTime() {
            return downTime;
        }

        public void setDownTime(String downTime) {
            this.downTime = downTime;
        }

        /**
         * 批注数
         */
        public String intent_num;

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

        public String source;

        public String getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }

        public String isDiscount;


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

        public String getIsAnonymity() {
            return isAnonymity;
        }

        public void setIsAnonymity(String isAnonymity) {
            this.isAnonymity = isAnonymity;
        }

        /**
         * Whole-number price, 0 when unset, as in ListMapSecond.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int price;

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

        /**
         * 审核人
         */
        public String reviewPerson;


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

        /**
         * 创建时间
         */
        public String createTime;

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

        /**
         * 是否意向
         */
        public String isIntent;


        public String getTrunReason() {
            return trunReason;
        }

        public void setTrunReason(String trunReason) {
            this.trunReason = trunReason;
        }

        /**
         * 退单理由
         */
        public String trunReason;

        public String getExchangeName() {
            return exchangeName;
        }

        public void setExchangeName(String exchangeName) {
            this.exchangeName = exchangeName;
        }

        /**
         * 变更交易类型
         */
        public String exchangeName;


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

        /**
         * 审核时间
         */
        public String reviewTime;

        /**
         * Returns the stored image list reference, null until set.
         */
        public List<String> getListFile() {
            return listFile;
        }

        public void setListFile(List<String> listFile) {
            this.listFile = listFile;
        }

        /**
         * 图片
         */
        public List<String> listFile;

        /**
         * Builds the same name=value listing as the outer toString, but over this entry's public
         * fields; the outer bean's toString reaches it for each element of listMapTrading through
         * List's own toString.
         */
        @Override
        public String toString() {
            // getFields on the inner class lists only its public fields; the hidden reference to
            // the enclosing bean is not public, so it is never printed.
            java.lang.reflect.Field[] fields = this.getClass().getFields();
            Field[] declaredFields = this.getClass().getFields();
            String tostring = "";
            for (Field field : declaredFields) {
                try {
                    // Appends fields in getFields order, for example title=abc then a newline and
                    // a comma; an unset price shows as 0 and an unset String as null.
                    tostring += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            // Trims the trailing comma as the outer toString does; the string stays empty only for
            // a class with no public fields.
            tostring = fields.length == 0 ? tostring : tostring.substring(0, tostring.length() - 1);
            tostring = this.getClass().getSimpleName() + "[" + tostring + "]";
            return tostring;
        }
    }
}
