package com.kf1.mlinklib.https.entity;

/**
 * 常用设备/常用场景的请求体：由调用方给出，SDK 原样序列化上传，不读取其字段。
 */
public class CommonObjEntity {
}
