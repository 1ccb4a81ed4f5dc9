package com.kf1.mlinklib.https.entity;

/**
 * 云账号（services_query_yun_account 的结果）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class DongUserAccountEntity {
}
