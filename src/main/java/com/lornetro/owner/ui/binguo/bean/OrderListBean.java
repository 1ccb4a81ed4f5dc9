/*
 * Holds the parsed order-list response that the order fragment reads through Gson. The response
 * carries status, msg and a Data page with totalCount and a list of OrderInfoList summaries. Each
 * level's toString uses reflection over its public fields, producing text such as
 * "OrderInfoList[title=x\n,productCount=2\n]", with field order set by getFields.
 */
package com.lornetro.owner.ui.binguo.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class OrderListBean implements Serializable {
    public int status;
    public String msg;
    public Data data;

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
        // The ternary avoids calling substring on an empty buffer when there are no public fields.
        return getClass().getSimpleName() + "[" + (declaredFields.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
    }

    public class Data implements Serializable {
        public int totalCount;
        /**
         * The fragment treats a null list like a missing page and ignores it; an empty list means
         * no more data, or no orders at all when it is the first page.
         */
        public List<OrderInfoList> list;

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
         * One summary row per order; the fragment copies these objects into its own list and into
         * the adapter's list without changing them.
         */
        public class OrderInfoList implements Serializable {
            public String orderInfoId;
            public int productCount;
            public String paidAmount;
            public String title;
            public String createTime;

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
