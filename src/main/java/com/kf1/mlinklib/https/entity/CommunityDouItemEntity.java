/*
 * Wraps a single long dou_id, which reads as 0 until set.
 */
package com.kf1.mlinklib.https.entity;

public class CommunityDouItemEntity {
    private long dou_id;

    public long getDou_id() {
        return dou_id;
    }

    public void setDou_id(long dou_id) {
        this.dou_id = dou_id;
    }
}
