/*
 * Carries one goods entry as String-only fields with getters and setters, covering pricing,
 * paging, seller and shop data, group-buy and limited-time windows, special-offer state and share
 * details. Nothing is parsed, validated or derived: each setter stores its argument as given,
 * including null, and each getter returns it unchanged. toString prints most fields by hand for
 * logging.
 */
package com.lornetro.model;

import java.io.Serializable;

public class GoodsBeans implements Serializable {

    /**
     * Fixed at 1L; serialized instances stay readable only while this value is unchanged,
     * otherwise deserializing throws InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String goodsId;
    private String goodsName;
    /**
     * Prices are Strings, so arithmetic or comparison needs parsing first; "9.9" sorts after
     * "10.0" as text although it is the smaller amount.
     */
    private String goodsPrice;
    private String limitPrice;
    private String goodsActualPrice;
    private String goodsUrl;
    private String goodsDescription;
    /**
     * Paging values (currPage, pageSize, totalPage, hasNext) are carried on each goods entry as
     * text; hasNext is a String rather than a boolean, so callers compare its text.
     */
    private String currPage;
    private String pageSize;
    private String totalPage;
    private String hasNext;
    private String service;
    private String standardModel;
    private String sgBrand;
    /**
     * totalNumber and the flag fields that follow are text; an unset one reads null rather than 0
     * or false.
     */
    private String totalNumber;
    private String newGoods;
    private String salesGoods;
    private String moduleType;
    /**
     * limitStartTime, limitEndTime and currTime are unparsed text; any comparison between them
     * must parse all three with the same format.
     */
    private String limitStartTime;
    private String limitEndTime;
    private String currTime;
    /**
     * sellerId, sellerName, shopName and projectId are stored separately; nothing here keeps a
     * seller's id and name in step.
     */
    private String sellerId;
    private String supportCoupons;
    private String label;
    private String supportBack;
    private String groupBuyDetail;
    private String needAppointment;
    private String shopName;
    private String deliveryType;
    private String shopGoodsCount;
    private String sellerName;
    private String projectId;
    /**
     * groupBuyState and the residue and group-buy start and end times are independent strings; no
     * rule here ties them together or orders start before end.
     */
    private String groupBuyState;
    private String residueStartTime;
    private String residueEndTime;
    private String groupBuyStartTime;
    private String groupBuyEndTime;
    /**
     * paymentType is free text; no allowed values are listed in this class.
     */
    private String paymentType;
    /**
     * isPutGoods keeps its is-prefix, so its accessors are getIsPutGoods and setIsPutGoods rather
     * than a boolean isX form.
     */
    private String isPutGoods;
    /**
     * storeRemainCount is text; a remaining count must be parsed before decrementing it or
     * comparing it with zero.
     */
    private String storeRemainCount;
    private String specialOfferStatus; //活动标识
    private String specialOfferBuy;//特惠商品已购买
    private String specialOfferPrice;
    /**
     * memberType, shareUrl and count are the last fields declared and are not part of the toString
     * text.
     */
    private String memberType;
    private String shareUrl;
    private String count;



    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * specialOfferBuy and specialOfferPrice are stored as given; nothing here checks them against
     * specialOfferStatus.
     */
    public String getSpecialOfferBuy() {
        return specialOfferBuy;
    }

    public void setSpecialOfferBuy(String specialOfferBuy) {
        this.specialOfferBuy = specialOfferBuy;
    }

    public String getSpecialOfferPrice() {
        return specialOfferPrice;
    }

    public void setSpecialOfferPrice(String specialOfferPrice) {
        this.specialOfferPrice = specialOfferPrice;
    }

    public String getSpecialOfferStatus() {
        return specialOfferStatus;
    }

    public void setSpecialOfferStatus(String specialOfferStatus) {
        this.specialOfferStatus = specialOfferStatus;
    }

    /**
     * Static accessor for the serialVersionUID constant; calling it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getGroupBuyStartTime() {
        return groupBuyStartTime;
    }

    public void setGroupBuyStartTime(String groupBuyStartTime) {
        this.groupBuyStartTime = groupBuyStartTime;
    }

    public String getGroupBuyEndTime() {
        return groupBuyEndTime;
    }

    public void setGroupBuyEndTime(String groupBuyEndTime) {
        this.groupBuyEndTime = groupBuyEndTime;
    }

    /**
     * Returns the raw state text; no set of allowed values is defined in this class.
     */
    public String getGroupBuyState() {
        return groupBuyState;
    }

    public void setGroupBuyState(String groupBuyState) {
        this.groupBuyState = groupBuyState;
    }

    public String getResidueStartTime() {
        return residueStartTime;
    }

    public void setResidueStartTime(String residueStartTime) {
        this.residueStartTime = residueStartTime;
    }

    public String getResidueEndTime() {
        return residueEndTime;
    }

    public void setResidueEndTime(String residueEndTime) {
        this.residueEndTime = residueEndTime;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getShopGoodsCount() {
        return shopGoodsCount;
    }

    public void setShopGoodsCount(String shopGoodsCount) {
        this.shopGoodsCount = shopGoodsCount;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * goodsId is plain text; equals and hashCode are not overridden, so two beans with the same
     * goodsId are still different objects in sets and maps.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns the list price text unchanged; goodsActualPrice, limitPrice and specialOfferPrice
     * are separate fields and none is derived from another.
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsActualPrice() {
        return goodsActualPrice;
    }

    /**
     * Setting the actual price does not touch goodsPrice or any other price field.
     */
    public void setGoodsActualPrice(String goodsActualPrice) {
        this.goodsActualPrice = goodsActualPrice;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getCurrPage() {
        return currPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * The text is returned unchanged, possibly null, so comparing with a literal first, as in
     * X.equals(getHasNext()), avoids a NullPointerException when the field was never set.
     */
    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getStandardModel() {
        return standardModel;
    }

    /**
     * Stores standardModel as given; empty and null are both accepted and remain distinct.
     */
    public void setStandardModel(String standardModel) {
        this.standardModel = standardModel;
    }

    public String getSgBrand() {
        return sgBrand;
    }

    public void setSgBrand(String sgBrand) {
        this.sgBrand = sgBrand;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(String newGoods) {
        this.newGoods = newGoods;
    }

    public String getSalesGoods() {
        return salesGoods;
    }

    public void setSalesGoods(String salesGoods) {
        this.salesGoods = salesGoods;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getLimitStartTime() {
        return limitStartTime;
    }

    /**
     * Any text is accepted; an end time earlier than the start time is stored without complaint.
     */
    public void setLimitStartTime(String limitStartTime) {
        this.limitStartTime = limitStartTime;
    }

    public String getLimitEndTime() {
        return limitEndTime;
    }

    public void setLimitEndTime(String limitEndTime) {
        this.limitEndTime = limitEndTime;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSupportCoupons() {
        return supportCoupons;
    }

    public void setSupportCoupons(String supportCoupons) {
        this.supportCoupons = supportCoupons;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSupportBack() {
        return supportBack;
    }

    public void setSupportBack(String supportBack) {
        this.supportBack = supportBack;
    }

    public String getGroupBuyDetail() {
        return groupBuyDetail;
    }

    public void setGroupBuyDetail(String groupBuyDetail) {
        this.groupBuyDetail = groupBuyDetail;
    }

    public String getNeedAppointment() {
        return needAppointment;
    }

    public void setNeedAppointment(String needAppointment) {
        this.needAppointment = needAppointment;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getIsPutGoods() {
        return isPutGoods;
    }

    public void setIsPutGoods(String isPutGoods) {
        this.isPutGoods = isPutGoods;
    }

    public String getStoreRemainCount() {
        return storeRemainCount;
    }

    public void setStoreRemainCount(String storeRemainCount) {
        this.storeRemainCount = storeRemainCount;
    }

    @Override
    public String toString() {
        // Concatenates fields in a fixed order starting with goodsId and ending with
        // specialOfferPrice; null values print as null. The prefix reads goodsBeans, not the
        // class's own name.
        return "goodsBeans [goodsId=" + goodsId + ", goodsName=" + goodsName + ", goodsPrice=" + goodsPrice
                + ", limitPrice=" + limitPrice + ", goodsActualPrice=" + goodsActualPrice + ", goodsUrl=" + goodsUrl
                + ", goodsDescription=" + goodsDescription + ", currPage=" + currPage + ", pageSize=" + pageSize
                + ", totalPage=" + totalPage + ", hasNext=" + hasNext + ", service=" + service + ", standardModel="
                + standardModel + ", sgBrand=" + sgBrand + ", totalNumber=" + totalNumber + ", newGoods=" + newGoods
                + ", salesGoods=" + salesGoods + ", moduleType=" + moduleType + ", limitStartTime=" + limitStartTime
                + ", limitEndTime=" + limitEndTime + ", currTime=" + currTime + ", sellerId=" + sellerId
                + ", supportCoupons=" + supportCoupons + ", label=" + label + ", supportBack=" + supportBack
                + ", groupBuyDetail=" + groupBuyDetail + ", needAppointment=" + needAppointment + ", shopName="
                + shopName + ", deliveryType=" + deliveryType + ", shopGoodsCount=" + shopGoodsCount + ", sellerName="
                + sellerName + ", projectId=" + projectId + ", groupBuyState=" + groupBuyState + ", residueStartTime="
                + residueStartTime + ", residueEndTime=" + residueEndTime + ", groupBuyStartTime=" + groupBuyStartTime
                + ", groupBuyEndTime=" + groupBuyEndTime + ", paymentType=" + paymentType + ", isPutGoods=" + isPutGoods
                + ", storeRemainCount=" + storeRemainCount   +", specialOfferStatus=" + specialOfferStatus+
                ", specialOfferBuy=" + specialOfferBuy+
                ", specialOfferPrice=" + specialOfferPrice+

                "]";
    }
}
