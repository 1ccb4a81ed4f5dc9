package com.kf1.mlinklib.https.entity;

/**
 * 门锁用户信息（product_query_dou_user_info 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class DouUserInfoEntity {
}
