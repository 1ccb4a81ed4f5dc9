/*
 * Carries four display strings for one flea-market entry: the new-or-old state, a description, the
 * wanted item and a count.
 */
package com.lornetro.owner.ui.yiShare.yibean;

public class FleaMarketTypeOneBean {
    private String newOrOld;
    private String des;
    private String want;
    private String count;

    /**
     * All four values are set together here and stored as given; nothing checks for null or parses
     * count, which stays text.
     */
    public FleaMarketTypeOneBean(String newOrOld, String des, String want, String count) {
        this.newOrOld = newOrOld;
        this.des = des;
        this.want = want;
        this.count = count;
    }

    public String getNewOrOld() {
        return newOrOld;
    }

    public void setNewOrOld(String newOrOld) {
        this.newOrOld = newOrOld;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getWant() {
        return want;
    }

    public void setWant(String want) {
        this.want = want;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
