/*
 * Holds one page of ElectConsumeEntity items with total, page and totalelec counters. All fields
 * are public, so callers can use the accessors or the fields directly.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class HistoryElecEntity {
    /**
     * Because these fields are public, writes can bypass the setters, and nothing keeps
     * currentpage within totalpage.
     */
    public int total;
    public int totalpage;
    public int currentpage;
    public int totalelec;
    /**
     * This list is null until set, and setItems keeps the caller's reference.
     */
    public List<ElectConsumeEntity> items;

    public int getTotal() {
        return total;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public int getTotalelec() {
        return totalelec;
    }

    public List<ElectConsumeEntity> getItems() {
        return items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setTotalelec(int totalelec) {
        this.totalelec = totalelec;
    }

    public void setItems(List<ElectConsumeEntity> items) {
        this.items = items;
    }
}
