package com.kf1.mlinklib.https.entity;

/**
 * 新增/修改门锁用户返回的 id。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class DouIdEntity {
}
