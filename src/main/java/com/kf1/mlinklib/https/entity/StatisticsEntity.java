package com.kf1.mlinklib.https.entity;

/**
 * 当前用电/环境统计结果。SDK 内只作为整体转交给回调，不读取其字段。
 */
public class StatisticsEntity {
}
