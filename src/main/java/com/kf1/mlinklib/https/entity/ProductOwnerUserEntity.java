package com.kf1.mlinklib.https.entity;

/**
 * 设备的一位拥有者。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class ProductOwnerUserEntity {
}
