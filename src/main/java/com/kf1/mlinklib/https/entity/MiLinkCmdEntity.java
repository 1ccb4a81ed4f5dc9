package com.kf1.mlinklib.https.entity;

/**
 * NB 设备控制命令的一项：由调用方给出，SDK 原样序列化上传，不读取其字段。
 */
public class MiLinkCmdEntity {
}
