/*
 * Describes a price-calculation request: a package name, a service name, a client timestamp, and a
 * Request holding goods grouped by seller. Each seller entry has a delivery type, a list of coupon
 * ids, and a list of goods with id, count, sale price, memberType, gbId and goodsSpec. Fields are
 * public, and there is no logic beyond printing. Every level prints its public fields by
 * reflection, so printing the top object walks down through Request, each SellerGoods, and each
 * coupon and goods entry.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Every nested level implements Serializable, which Java serialization needs for each object
 * reached through the fields; the lists held must be serializable implementations too.
 */
public class UpdateGoodsCalcPrice  implements Serializable{

    /**
     * packageName : com.lornetro
     * service : UpdateGoodsCalcPrice
     * c_datetime : 20151205093502
     * request : {"sellerGoods":[{"coupons":[{"couponId":"1"},{"couponId":"1"},{"couponId":"2"}],"sellerId":"4","sinceType":"1","goodsInfos":[{"goodsId":"2","goodsCnt":"4","salePrice":0.01},{"goodsId":"3","goodsCnt":"4","salePrice":0.02}]},{"coupons":[{"couponId":"3"}],"sellerId":"3","sinceType":"1","goodsInfos":[{"goodsId":"1","goodsCnt":"2","salePrice":0.03}]}]}
     */

    public String packageName;
    public String service;
    /**
     * c_datetime is kept as text with no format check.
     */
    public String c_datetime;
    /**
     * sellerGoods : [{"coupons":[{"couponId":"1"},{"couponId":"1"},{"couponId":"2"}],"sellerId":"4","sinceType":"1","goodsInfos":[{"goodsId":"2","goodsCnt":"4","salePrice":0.01},{"goodsId":"3","goodsCnt":"4","salePrice":0.02}]},{"coupons":[{"couponId":"3"}],"sellerId":"3","sinceType":"1","goodsInfos":[{"goodsId":"1","goodsCnt":"2","salePrice":0.03}]}]
     */

    public Request request;

    /**
     * These are static nested classes, so a Request, SellerGoods, Coupons or GoodsInfos can be
     * created without any enclosing instance.
     */
    public static class Request implements Serializable {
        /**
         * coupons : [{"couponId":"1"},{"couponId":"1"},{"couponId":"2"}]
         * sellerId : 4
         * sinceType : 1
         * goodsInfos : [{"goodsId":"2","goodsCnt":"4","salePrice":0.01},{"goodsId":"3","goodsCnt":"4","salePrice":0.02}]
         */

        public List<SellerGoods> sellerGoods;

        /**
         * One seller's part of the request. The sample lists couponId 1 twice, and the List keeps
         * such duplicates as they come, with nothing here merging them.
         */
        public static class SellerGoods implements Serializable {
            public String sellerId;
            /**
             * 叙发方式 0 邮寄 ，1 自提
             */
            public String sinceType;
            /**
             * couponId : 1
             */

            public List<Coupons> coupons;
            /**
             * goodsId : 2
             * goodsCnt : 4
             * salePrice : 0.01
             */

            public List<GoodsInfos> goodsInfos;


            public static class Coupons  implements Serializable {
                public String couponId;


                @Override
                public String toString() {
                    Field[] fields = this.getClass().getFields();
                    Field[] declaredFields = this.getClass().getFields();
                    String fieldInfo = "";
                    for (Field field : declaredFields) {
                        try {
                            fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
                        } catch (Exception e){}
                    }
                    // For a Coupons with couponId "1", the loop builds "couponId=1\n,", and
                    // cutting the last character gives Coupons[couponId=1\n]; getSimpleName yields
                    // only the nested name, without its enclosing classes.
                    if (fields.length != 0)
                        fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
                    return getClass().getSimpleName() + "[" + fieldInfo + "]";
                }
            }

            /**
             * salePrice is a double while goodsCnt stays a string, so a line total needs goodsCnt
             * parsed first, and binary doubles cannot hold most decimal prices exactly.
             */
            public static class GoodsInfos  implements Serializable {
                public String goodsId;
                public String goodsCnt;
                public double salePrice;
                public String memberType;
                public String gbId;
                public String goodsSpec;


                @Override
                public String toString() {
                    Field[] fields = this.getClass().getFields();
                    Field[] declaredFields = this.getClass().getFields();
                    String fieldInfo = "";
                    for (Field field : declaredFields) {
                        try {
                            // field.get boxes salePrice as a Double, so 0.01 prints as 0.01 and an
                            // unset price prints as 0.0.
                            fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
                        } catch (Exception e){}
                    }
                    if (fields.length != 0)
                        fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
                    return getClass().getSimpleName() + "[" + fieldInfo + "]";
                }
            }

            @Override
            public String toString() {
                Field[] fields = this.getClass().getFields();
                Field[] declaredFields = this.getClass().getFields();
                String fieldInfo = "";
                for (Field field : declaredFields) {
                    try {
                        // coupons and goodsInfos print through List.toString as bracketed lists of
                        // each element's toString, and a null list prints as null.
                        fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
                    } catch (Exception e){}
                }
                if (fields.length != 0)
                    fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
                return getClass().getSimpleName() + "[" + fieldInfo + "]";
            }
        }

        @Override
        public String toString() {
            Field[] fields = this.getClass().getFields();
            Field[] declaredFields = this.getClass().getFields();
            String fieldInfo = "";
            for (Field field : declaredFields) {
                try {
                    fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e){}
            }
            if (fields.length != 0)
                fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
            return getClass().getSimpleName() + "[" + fieldInfo + "]";
        }
    }

    @Override
    public String toString() {
        Field[] fields = this.getClass().getFields();
        Field[] declaredFields = this.getClass().getFields();
        String fieldInfo = "";
        for (Field field : declaredFields) {
            try {
                fieldInfo += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e){}
        }
        if (fields.length != 0)
            fieldInfo = fieldInfo.substring(0, fieldInfo.length() - 1);
        return getClass().getSimpleName() + "[" + fieldInfo + "]";
    }
}
