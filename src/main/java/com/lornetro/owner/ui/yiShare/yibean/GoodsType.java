/*
 * Second-level category record holding a category name and its id; being Serializable, it can be
 * passed whole through Java serialization, and toString lists its public fields by reflection.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 第二层的bean
 */
public class GoodsType implements Serializable{
    public String goodsCategoryType; //分类名称
    public String goodsCategoryId; //分类对应的id

    public String getGoodsCategoryType() {
        return goodsCategoryType;
    }

    public void setGoodsCategoryType(String goodsCategoryType) {
        this.goodsCategoryType = goodsCategoryType;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    /**
     * Builds ClassName[name=value\n,...] from getFields; for type Books and id 3 it gives
     * GoodsType[goodsCategoryType=Books\n,goodsCategoryId=3\n], with field order left to the JVM.
     */
    @Override
    public String toString() {
        // getFields 获取所有public字段
        Field[] fieldsPublic = this.getClass().getFields();

        Field[] fields = this.getClass().getFields();

        String resultStr = "";
        for (Field field : fields) {
            try {
                resultStr += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        String clsName = this.getClass().getSimpleName();

        if (fieldsPublic.length != 0) {
            resultStr = resultStr.substring(0, resultStr.length() - 1);
        }
        String result = clsName + "[" + resultStr + "]";

        return result;
    }
}
