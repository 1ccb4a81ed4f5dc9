/*
 * Holds the parsed response of a scan-payment request: status, msg, and a Data object whose one
 * field is aliPayPrePayInfo. Both levels print their public fields by reflection as "name=value"
 * entries separated by "\n,", with the final comma removed.
 */
package com.lornetro.owner.ui.binguo.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ScanPaymentBean implements Serializable {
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
        return getClass().getSimpleName() + "[" + (declaredFields.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
    }

    public class Data implements Serializable {
        /**
         * Kept as the raw string from the response.
         */
        public String aliPayPrePayInfo;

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
