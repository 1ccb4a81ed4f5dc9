/*
 * Models a billing response with envelope strings, a response list of BillMonth fee records, and
 * url and unionORaccPay strings. Each BillMonth holds its amounts, dates and discount details as
 * strings, along with a few integers, an id, a selection flag and a private list of ItemBeans line
 * items. The outer class and BillMonth share one reflective toString, so printing the outer object
 * nests each BillMonth's text. All three types are Serializable.
 */
package com.lornetro.owner.ui.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 业主缴费信息(物业账单)
 *
 */

public class PropertyBillMonthList implements Serializable {

    /*
    属性转字符串工具
     */
    public String toString(){ Field[] fields = getClass().getFields();
        // Builds the text from getClass().getFields(), which covers every public field including
        // inherited ones, in whatever order reflection returns them. Private fields never appear.
        Field[] declaredFields = getClass().getFields();
        String string = "";
        // Each field adds name=value, then a newline, then a comma. An exception from Field.get is
        // swallowed and that field is skipped.
        for (Field field : declaredFields) {try{string+= field.getName()+"="+field.get(this)+"\n,";} catch (Exception e){}}
        // Drops only the last character, the trailing comma. For example, fields a="1" and b=null
        // build "a=1\n,b=null\n," and the result is ClassName[a=1\n,b=null\n], which still ends in
        // a newline.
        string = fields.length!=0 ? string.substring(0,string.length()-1) : string; return getClass().getSimpleName()+"["+string+"]"; }
    /***
     * 月份对应的物业缴费项目
     * */
    public static class BillMonth implements Serializable{
        /**
         * These two fields are separate from the outer list's own unionORaccPay field, so setting
         * one never changes the other.
         */
        public String feeIds,unionORaccPay;
        public String
                realityMoney,//应付金额
                beginDate,// 开始时间
                endDate,//结束时间
                dfMoney,
                qyfMoney,//企业费用
                sfMoney,//所负金额
                btMoney,//补贴金额
                favourableMoney,//优惠金额
                favWay,//优惠方式
                favLimit,//优惠后限额
                address,//区域
                houseCode,
                wyfMoney,//物业费用
                beginEnd,
                crmProjectType,
                receivableMoney;//应收金额

        /**
         * Primitives read 0, and isSelected reads false, until assigned, while the String fields
         * read null.
         */
        public int monthUnit, posPay,qyf;
        public long id;
        public boolean isSelected;//是否选中
        /***
         * 物业缴费项目对应的子父级明细列表
         * */
        private List<ItemBeans> itemBeans;

        public List<ItemBeans> getItemBeans() {
            return itemBeans;
        }

        /**
         * Stores the given list reference as it is. Because itemBeans is private, BillMonth's
         * toString leaves it out.
         */
        public void setItemBeans(List<ItemBeans> beans) {
            this.itemBeans = beans;
        }

        /*
        属性转字符串工具
         */
        public String toString(){ Field[] fields = getClass().getFields();
            // Same reflective printing as the outer class, applied to BillMonth's public fields
            // only.
            Field[] declaredFields = getClass().getFields();
            String string = "";
            for (Field field : declaredFields) {try{string+= field.getName()+"="+field.get(this)+"\n,";} catch (Exception e){}}
            string = fields.length!=0 ? string.substring(0,string.length()-1) : string; return getClass().getSimpleName()+"["+string+"]"; }


        /***
         *  物业缴费项目明细
         * */
        public static class ItemBeans implements Serializable {

            /**
             * Exposed as isCheck() and setCheck(), so its bean property name is check.
             */
            private boolean isCheck;
            private int costId;
            private String costMoney;
            private String costName ;
            private String beginEnd ;
            private String feeIds ;

            /**
             * The argument order differs from the field order: isCheck comes last here but is
             * declared first.
             */
            public ItemBeans(int costId, String costMoney, String costName, String beginEnd, String feeIds, boolean isCheck) {
                this.costId=costId;
                this.costMoney=costMoney;
                this.costName=costName;
                this.beginEnd=beginEnd;
                this.feeIds=feeIds;
                this.isCheck=isCheck;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getFeeIds() {
                return feeIds;
            }

            public void setFeeIds(String feeIds) {
                this.feeIds = feeIds;
            }

            public String getBeginEnd() {
                return beginEnd;
            }

            public void setBeginEnd(String beginEnd) {
                this.beginEnd = beginEnd;
            }

            public int getCostId() {
                return costId;
            }

            public void setCostId(int costId) {
                this.costId = costId;
            }

            public String getCostMoney() {
                return costMoney;
            }

            public void setCostMoney(String costMoney) {
                this.costMoney = costMoney;
            }

            public String getCostName() {
                return costName;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }
        }

    }


    public String datetime;
    public String errCode;
    /**
     * toString prints this through List.toString, which calls each BillMonth's own toString.
     */
    public List<BillMonth> response;/**月份物业缴费项目**/
    public String errMsg;
    public String status;
    public String url,unionORaccPay;//投诉、建议路径 //网上缴费路径

}
