/*
 * Holds a parsed order-detail response: status, msg, and a Data object with the order's amounts,
 * payment fields and a list of ProductList rows. Every level overrides toString with the same
 * reflection routine, which lists each public field as name=value.
 */
package com.lornetro.owner.ui.binguo.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class OrderDetailBean implements Serializable {
    public int status;
    public String msg;
    public Data data;

    /**
     * Reads the public fields through getFields and appends each one as "name=value\n,". A field
     * whose value cannot be read is skipped silently.
     */
    @Override
    public String toString() {
        // 通过反射获取类的所有公共成员变量
        Field[] declaredFields = this.getClass().getFields();
        // 输出字段的名称和对应的值
        StringBuffer result = new StringBuffer();
        Field[] fields = this.getClass().getFields();
        for (Field field : fields) {

            try {
                result.append(field.getName() + "=" + field.get(this) + "\n,");

            } catch (Exception e) {
                // 忽略异常
            }

        }
        // Drops the trailing comma, e.g. "OrderDetailBean[status=0\n,msg=ok\n,data=...\n]". When
        // no public fields exist, the empty buffer is returned as is, giving "Name[]".
        return getClass().getSimpleName() + "[" + (declaredFields.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
    }

    /**
     * The order itself; amounts and times are kept as strings exactly as received, while payType
     * and productCount are ints.
     */
    public class Data implements Serializable {
        public String orderInfoId;
        public String orderCode;
        public String orderAmount;
        public String boxCode;
        public String paidAmount;
        public String payTime;
        public int payType;
        public String discountPrice;
        public int productCount;
        /**
         * One entry per product line; its toString output is nested inside Data's through the
         * list's own toString.
         */
        public List<ProductList> productList;

        @Override
        public String toString() {
            // 通过反射获取类的所有公共成员变量
            Field[] declaredFields = this.getClass().getFields();
            // 输出字段的名称和对应的值
            StringBuffer result = new StringBuffer();
            Field[] fields = this.getClass().getFields();
            for (Field field : fields) {

                try {
                    result.append(field.getName() + "=" + field.get(this) + "\n,");

                } catch (Exception e) {
                    // 忽略异常
                }

            }
            return getClass().getSimpleName() + "[" + (declaredFields.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
        }

        /**
         * A single product line with its unit price, quantity and line total, formatted by the
         * same reflection-based toString.
         */
        public class ProductList implements Serializable {
            public String productId;
            public String productName;
            public String productSellingPrice;
            public int productCount;
            public String totalPrice;

            @Override
            public String toString() {
                // 通过反射获取类的所有公共成员变量
                Field[] declaredFields = this.getClass().getFields();
                // 输出字段的名称和对应的值
                StringBuffer result = new StringBuffer();
                Field[] fields = this.getClass().getFields();
                for (Field field : fields) {

                    try {
                        result.append(field.getName() + "=" + field.get(this) + "\n,");

                    } catch (Exception e) {
                        // 忽略异常
                    }

                }
                return getClass().getSimpleName() + "[" + (declaredFields.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
            }
        }
    }
}
