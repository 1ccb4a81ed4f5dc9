package com.kf1.mlinklib.apis;

/**
 * ActionArgsBuilder has setters only for the alarm thresholds, not for the change-threshold codes.
 */
public enum EnvirFuncCode {
	REPORT_PERIODIC,			// 周期上报
	RING_DURATION,				// 报警响铃时间
	TEMPERATURE_COMPENSATION,	// 温度补偿
	HUMIDITY_COMPENSATION,		// 湿度补偿
	PM_ALARM_THRESHOLD,			// PM10报警阈值
	VOC_ALARM_THRESHOLD,		// VOC报警阈值
	HCHO_ALARM_THRESHOLD,		// HCHO报警阈值
	CO2_ALARM_THRESHOLD,		// CO2报警阈值
	
	PM_CHANGED_THRESHOLD,		// PM10变化阈值
	VOC_CHANGED_THRESHOLD,		// VOC变化阈值
	HCHO_CHANGED_THRESHOLD,		// HCHO变化阈值
	CO2_CHANGED_THRESHOLD		// CO2变化阈值
}
