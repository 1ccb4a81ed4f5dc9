/*
 * Mirrors a reply with a code, a message and a Data payload. Data carries a total count, a
 * ProjectInfo block with title, financing amount, annualised rate, repayment mode, interest days
 * and dates, and a list of repayment rows with a planned date and payable interest, principal and
 * amount. Every value is a String, so rates, amounts and dates must be parsed before arithmetic.
 * Each of the four classes prints itself with the same reflection-based toString, so printing the
 * model walks down through Data into the project block and every row.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class InvestmentDetailModel implements Serializable{
    public String code;
    public String msg;
    public Data data;
    /**
     * Data, ProjectInfo and RepaymentList are inner classes, so each instance needs an enclosing
     * one, and serializing a row also writes its Data and the outer model.
     */
    public class Data implements Serializable{
        /**
         * totalCount is stored apart from repaymentList and is not derived from the list size.
         */
        public String totalCount;
        /**
         * Each element is one RepaymentList row; a null list prints as repaymentList=null.
         */
        public List<RepaymentList> repaymentList;
        public ProjectInfo projectInfo;
        public class ProjectInfo implements Serializable{
            public String title;
            public String financingAmount;
            /**
             * annualisedRate and financingAmount are plain text, so this class fixes no unit or
             * scale for them.
             */
            public String annualisedRate;
            public String repaymentMode;
            public String interestDays;
            public String description;
            public String key;
            public String endDate;
            public String valueDate;

            /**
             * Appends name=value, a newline and a comma for each public field, then cuts the final
             * comma. A block with only title=P and key=7 would print as
             * ProjectInfo[title=P\n,key=7\n]. A field whose read throws is left out.
             */
            @Override
            public String toString() {
                Field[] fields = getClass().getFields();
                String info = "";
                for (Field f : getClass().getFields()) {
                    try {
                        info += f.getName() + "=" + f.get(this) + "\n" + ",";
                    } catch (Exception e) {
                    }
                }
                return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
            }
        }
        public class RepaymentList implements Serializable{
            public String planRepayDate;
            public String payableInterest;
            public String payablePrincipal;
            public String payableAmount;
            public String title;
            public String period;
            public String key;
            public String id;

            /**
             * The same loop as in ProjectInfo; the period and payable amounts appear exactly as
             * the stored text.
             */
            @Override
            public String toString() {
                Field[] fields = getClass().getFields();
                String info = "";
                for (Field f : getClass().getFields()) {
                    try {
                        info += f.getName() + "=" + f.get(this) + "\n" + ",";
                    } catch (Exception e) {
                    }
                }
                return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
            }
        }

        /**
         * Output nests: projectInfo prints through ProjectInfo.toString, and repaymentList prints
         * through List.toString and each row's toString.
         */
        @Override
        public String toString() {
            Field[] fields = getClass().getFields();
            String info = "";
            for (Field f : getClass().getFields()) {
                try {
                    info += f.getName() + "=" + f.get(this) + "\n" + ",";
                } catch (Exception e) {
                }
            }
            return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
        }
    }

    /**
     * Prints code, msg and data; with data set, the whole payload appears inside this one string.
     */
    @Override
    public String toString() {
        Field[] fields = getClass().getFields();
        String info = "";
        for (Field f : getClass().getFields()) {
            try {
                info += f.getName() + "=" + f.get(this) + "\n" + ",";
            } catch (Exception e) {
            }
        }
        return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
    }
}
