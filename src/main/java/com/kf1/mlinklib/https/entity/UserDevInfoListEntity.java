/*
 * One page of the user's devices, exposed as the devlist list.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

/**
 * 用户设备列表（分页）
 */
public class UserDevInfoListEntity {
    private List<UserDevInfoEntity> devlist;

    public List<UserDevInfoEntity> getDevlist() {
        return devlist;
    }
}
