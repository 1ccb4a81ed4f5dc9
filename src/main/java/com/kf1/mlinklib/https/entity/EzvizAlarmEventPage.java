package com.kf1.mlinklib.https.entity;

/**
 * 萤石报警事件（分页结果）。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class EzvizAlarmEventPage {
}
