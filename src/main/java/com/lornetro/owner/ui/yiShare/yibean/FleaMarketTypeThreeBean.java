/*
 * Holds a person's display data for a flea-market entry: head image URL, name, credibility and end
 * time, all strings set together by the constructor and each replaceable through its setter.
 */
package com.lornetro.owner.ui.yiShare.yibean;

public class FleaMarketTypeThreeBean {
    private String headUrl;
    private String name;
    private String credibility;
    /**交易时间**/
    private String endTime;

    /**
     * Values are stored unchanged, so credibility and endTime keep whatever text format the caller
     * passes in.
     */
    public FleaMarketTypeThreeBean(String headUrl, String name, String credibility, String endTime) {
        this.headUrl = headUrl;
        this.name = name;
        this.credibility = credibility;
        this.endTime = endTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCredibility() {
        return credibility;
    }

    public void setCredibility(String credibility) {
        this.credibility = credibility;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
