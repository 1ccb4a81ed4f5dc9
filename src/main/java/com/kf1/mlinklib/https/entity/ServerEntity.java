package com.kf1.mlinklib.https.entity;

/**
 * 服务节点（basic_server 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class ServerEntity {
}
