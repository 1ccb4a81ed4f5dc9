package com.kf1.mlinklib.https.entity;

/**
 * 产品通信方式（product_query_comm_type 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class CommunicationEntity {
}
