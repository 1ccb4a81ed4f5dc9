package com.lornetro.owner.ui.publicsurveillance;

/**
 * 公共区域监控的入口：监控列表和播放都由 MonitoringActivity 完成。
 */
public class HIKVisionActivity extends MonitoringActivity {
}
