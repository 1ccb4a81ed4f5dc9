/*
 * Pairs a long item_id with a list of CommunityVChipUserEntity users. The list is stored and
 * returned by reference and reads null until setUser is called.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class CommunityVChipServiceEntity {
    private long item_id;
    private List<CommunityVChipUserEntity> user;

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public List<CommunityVChipUserEntity> getUser() {
        return user;
    }

    public void setUser(List<CommunityVChipUserEntity> user) {
        this.user = user;
    }
}
