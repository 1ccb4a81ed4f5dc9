/*
 * Holds one page of NBEventDetailEntity items with the same total, last_page and current_page
 * counters as EventObjEntity.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class NBEventObjEntity {

    private int total;
    private int last_page;
    private int current_page;
    /**
     * This list is null until set, and setItems stores the reference it is given rather than a
     * copy.
     */
    private List<NBEventDetailEntity> items;

    public int getTotal() {
        return total;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public List<NBEventDetailEntity> getItems() {
        return items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setItems(List<NBEventDetailEntity> items) {
        this.items = items;
    }
}
