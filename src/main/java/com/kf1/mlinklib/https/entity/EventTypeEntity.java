package com.kf1.mlinklib.https.entity;

/**
 * 事件类型（event_query_event_type_list 的结果项）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class EventTypeEntity {
}
