/*
 * Holds an order-detail reply. A top-level envelope (datetime, error code, error message, status)
 * wraps a Response with the order's amounts, receiver, seller and status codes, plus two lists of
 * nested goods and exchange-code records. All fields are public and mutable, and there are no
 * constructors or checks, so whatever fills the object sets each field directly. All four classes
 * share the same reflection-based toString, and nested values print through their own toString, so
 * one call on the outer object dumps the whole tree.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

//订单详情
public class OrderListDetail implements Serializable {
    public String datetime;
    public String errCode;
    public String errMsg;
    public Response response;
    public String status;
    /**
     * Non-static inner class, so each instance holds an enclosing OrderListDetail and must be
     * created through one, as outer.new Response(); serializing it also serializes that outer
     * object.
     */
    public class Response implements Serializable {
        public List<GoodsExchCodes> goodsExchCodes;
        public String totalDiscountAmount;
        public String receiveTelphone;
        public String couponsAmount;
        /**
         * sinceType, orderType, orderStatus and payStatus are primitive ints, so an unset value
         * reads as 0 and can't be told apart from a real zero.
         */
        public int sinceType;
        public int orderType;
        public String paymentAmount;
        public String orderNum;
        public String createDate;
        public String sellerId;
        public String orderStatusDesc;
        public String orderOperateOptions;
        public String reviews;
        public String sellerName;
        public int orderStatus;
        public String sendAmount;
        public String oriCouponsAmount;
        /**
         * Holds GoodsInfos records; List.toString prints it as [..., ...], with each element's own
         * dump inside.
         */
        public List<GoodsInfos> goodsAmounts;
        public String deliveryType;
        public String reduceAmount;
        public String paymentType;
        public String receiveName;
        public String userId;
        public String remark;
        public boolean isFace;
        public String originalAmount;
        public String receiveAddress;
        public int totalGoodsCnt;
        public int payStatus;
        public class GoodsInfos implements Serializable{
            public String goodsUrl; //商品图文详情地址
            public String specialOfferPrice; //特价
            public String moduleType;
            public String goodsSpec ; //商品规格描述
            public String memberType;
            public String salePrice;
            /**
             * The only price held as a float rather than a string, so it defaults to 0.0 when
             * unset.
             */
            public float marketPrice;
            public String goodsName;
            public int goodsId; //商品ID
            public int goodsCnt;
            /**
             * Builds a name=value pair for each public field by reflection, each followed by a
             * newline and a comma, then drops the trailing comma.
             */
            @Override
            public String toString() {
                Field[] tf = this.getClass().getFields();
                Field[] nf = this.getClass().getFields();
                String reInfo = "";
                for(Field f : nf) {
                    try {
                        // Any exception while reading a field is swallowed, so that field simply
                        // drops out of the output instead of failing the call.
                        reInfo+=f.getName()+"="+f.get(this)+"\n,";
                    } catch(Exception e) {}
                }
                // Both arrays come from the same call, so the length check keeps substring off an
                // empty string, where length()-1 would be -1 and throw; with no public fields the
                // result is Name[].
                return this.getClass().getSimpleName()+"["+(tf.length == 0 ?
                        reInfo:reInfo.substring(0, reInfo.length()-1))+"]";
            }

        }
        public class GoodsExchCodes implements Serializable{
            public String amount;
            public String exchCode;
            /**
             * Example: amount=5 and exchCode=null give GoodsExchCodes[amount=5\n,exchCode=null\n];
             * pair order follows getFields, which the reflection API doesn't fix.
             */
            @Override
            public String toString() {
                Field[] tf = this.getClass().getFields();
                Field[] nf = this.getClass().getFields();
                String reInfo = "";
                for(Field f : nf) {
                    try {
                        reInfo+=f.getName()+"="+f.get(this)+"\n,";
                    } catch(Exception e) {}
                }
                return this.getClass().getSimpleName()+"["+(tf.length == 0 ?
                        reInfo:reInfo.substring(0, reInfo.length()-1))+"]";
            }

        }

        /**
         * goodsExchCodes and goodsAmounts expand through their elements' toString; a null list
         * prints as null.
         */
        @Override
        public String toString() {
            Field[] tf = this.getClass().getFields();
            Field[] nf = this.getClass().getFields();
            String reInfo = "";
            for(Field f : nf) {
                try {
                    reInfo+=f.getName()+"="+f.get(this)+"\n,";
                } catch(Exception e) {}
            }
            return this.getClass().getSimpleName()+"["+(tf.length == 0 ?
                    reInfo:reInfo.substring(0, reInfo.length()-1))+"]";
        }

    }

    @Override
    public String toString() {
        Field[] tf = this.getClass().getFields();
        Field[] nf = this.getClass().getFields();
        String reInfo = "";
        for(Field f : nf) {
            try {
                reInfo+=f.getName()+"="+f.get(this)+"\n,";
            } catch(Exception e) {}
        }
        return this.getClass().getSimpleName()+"["+(tf.length == 0 ?
                reInfo:reInfo.substring(0, reInfo.length()-1))+"]";
    }
}
