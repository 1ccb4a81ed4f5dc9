/*
 * Holds one page of EventDetailEntity items together with total, last_page and current_page
 * counters. Each counter is 0 until set.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class EventObjEntity {

    private int total;
    private int last_page;
    private int current_page;
    /**
     * setItems keeps the caller's list reference, so later changes to that list show up here. The
     * field is null until it is set.
     */
    private List<EventDetailEntity> items;

    public int getTotal() {
        return total;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public List<EventDetailEntity> getItems() {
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

    public void setItems(List<EventDetailEntity> items) {
        this.items = items;
    }
}
