package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.core.client.CtrlArgsBuilder;
import com.kf1.mlinklib.core.entities.ActionArgs;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.BgmCtrlArgs;
import com.kf1.mlinklib.core.entities.CurtainCtrlArgs;
import com.kf1.mlinklib.core.entities.FloorHeatingArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;
import com.kf1.mlinklib.core.enums.BgmEnums;

/**
 * Action控制参数构建工具<br/>
 * 报警器：<br/>
 * 		1、{@link #setAlertStatus(int)} 设置报警器状态类型<br/>
 * 		2、{@link #setAlarmDelay(int)} 设置报警与取消报警的时间<br/>
 * 		3、{@link #switchCtrl(boolean)} 继电器开关量控制<br/>
 * 照明设备：<br/>
 * 		1、{@link #lightCtrl(int)}灯亮度控制<br/>
 * 		2、{@link #curtainCtrl(int)}窗帘百分比控制<br/>
 * 		3、{@link #curtainSetTime(int)}窗帘开关行程设置<br/>
 * 环境检测：<br/>
 * 		1、{@link #setReportInterval(int)}环境检测传感器上报数据的周期(时间间隔)<br/>
 * 		2、{@link #setTemperatureCompensation(short)}环境检测传感器温度补偿<br/>
 * 		3、{@link #setHumidityCompensation(byte)}环境检测传感器湿度补偿<br/>
 * 		4、{@link #setPmThreshold(int)}环境检测传感器设置PM10阈值<br/>
 * 		5、{@link #setVocThreshold(int)}环境检测传感器设置VOC阈值<br/>
 * 		6、{@link #setHchoThreshold(int)}环境检测传感器设置HCHO阈值<br/>
 * 		7、{@link #setCo2Threshold(int)}环境检测传感器设置CO2阈值<br/>
 * 		8、{@link #setTemperatureThreshold(int)}环境检测传感器设置温度报警阈值<br/>
 * 		9、{@link #setHumidityThreshold(int)}环境检测传感器设置湿度报警阈值<br/>
 * 		10、{@link #setRingDuration(int)}环境检测传感器报警响铃响铃的时间<br/>
 * 		11、{@link #setAirChannels(int)}环境检测传感器下挂空调联动开关<br/>
 * 空调转发器：<br/>
 * 		1、{@link #airCtrl(AirCtrlArgs)}空调控制类接口<br/>
 * 新风系统：<br/>
 * 		1、{@link #freshAirCtrl(FreshAirArgs)}新风系统控制类接口<br/>
 * 地暖供热：<br/>
 * 		1、{@link #floorHeatingCtrl(FloorHeatingArgs)}地暖控制接口<br/>	
 * 红外转发器：<br/>
 * 		1、{@link #infraredCtrl(int)}红外转发器控制接口<br/>
 * 		2、{@link #infraredStudy(int)}红外转发器开始学习红外信号<br/>
 * 		3、{@link #infraredStopStudy()}红外转发器停止红外学习<br/>
 * 温湿度：<br/>
 * 		1、{@link #setAirChannels(int)}开启温湿度联动空调<br/>
 * 背景音乐：<br/>
 * 		1、{@link #bgmCtrl(BgmCtrlArgs)}背景音乐基本控制接口<br/>
 * 		2、{@link #bgmCtrl(BgmEnums.ExtFunc)}执行背景音乐扩展功能<br/>
 * 		3、{@link #bgmSetAreas(int)}设置背景音乐基本控制的区域<br/>
 */
public final class ActionArgsBuilder {

	/**
	 * Only static methods exist, so the class is never instantiated.
	 */
	private ActionArgsBuilder() { }

	//警报器
	/**
	 * 设置一键报警类型<br/>
	 * (Mode == 0马上报警, mode == 1延时报警)
	 * @param alertType
	 * @return
	 */
	public static ActionArgs setAlertStatus(int alertType){
		// Every method here passes its argument unchanged to CtrlArgsBuilder. Ranges in the docs,
		// such as 0-100 or 0-60, are not checked in this class.
		return CtrlArgsBuilder.setAlertStatus(alertType);
	}
	
	/**
	 * 报警延时
	 * (关闭(0)—报警延时(1-10)—静音(11)—取消延时(12))
	 * @param alarmMode
	 * @return
	 */
	public static ActionArgs setAlarmDelay(int alarmMode){
		return CtrlArgsBuilder.setAlarmDelay(alarmMode);
	}
	
	/**
	 * 继电器开关量
	 * (关(0) 开(255))
	 * @param onOff
	 * @return
	 */
	public static ActionArgs switchCtrl(boolean onOff){
		// Per the doc above, false stands for 0 and true for 255; the mapping happens in
		// CtrlArgsBuilder.
		return CtrlArgsBuilder.switchCtrl(onOff);
	}
	
	//照明控制
	/**
	 * 灯亮度级别
	 * @param level
	 * @return
	 */
	public static ActionArgs lightCtrl(int level){
		return CtrlArgsBuilder.lightCtrl(level);
	}
	
	/**
	 * 窗帘百分比控制
	 * 打开（100）
	 * 精准（0-100）
	 * 关闭（0）
	 * @param percent
	 * @return
	 */
	public static ActionArgs curtainCtrl(int percent){
		return CtrlArgsBuilder.curtainCtrl(percent);
	}
	
	/**
	 * This overload takes a full CurtainCtrlArgs instead of a bare percent and is not listed in
	 * the class doc.
	 */
	public static ActionArgs curtainCtrl(CurtainCtrlArgs curtainCtrl){
		return CtrlArgsBuilder.curtainCtrl(curtainCtrl);
	}
	
	/**
	 * 窗帘开关行程设置
	 * @param custom
	 * @return
	 */
	public static ActionArgs curtainSetTime(int custom){
		return CtrlArgsBuilder.curtainSetTime(custom);
	}
	
	//环境检测
	/**
	 * 周期上报(正整数， 0-不上报， 范围： 0-60s)
	 * @param interval
	 * @return
	 */
	public static ActionArgs setReportInterval(int interval){
		return CtrlArgsBuilder.setReportInterval(interval);
	}
	
	/**
	 * 温度补偿, 单位（0.1度）
	 * @param temp
	 * @return
	 */
	public static ActionArgs setTemperatureCompensation(short temp){
		// The value is in tenths of a degree, so 15 means 1.5 degrees and -20 means -2.0 degrees.
		// A short limits it to -32768..32767.
		return CtrlArgsBuilder.setTemperatureCompensation(temp);
	}
	
	/**
	 * 湿度补偿
	 * @param humi
	 * @return
	 */
	public static ActionArgs setHumidityCompensation(byte humi){
		// A byte parameter means only -128..127 can be passed.
		return CtrlArgsBuilder.setHumidityCompensation(humi);
	}
	
	/**
	 * PM10报警阈值
	 * @param threshold
	 * @return
	 */
	public static ActionArgs setPmThreshold(int threshold){
		return CtrlArgsBuilder.setPmThreshold(threshold);
	}
	
	/**
	 * VOC报警阈值
	 * @param threshold
	 * @return
	 */
	public static ActionArgs setVocThreshold(int threshold){
		return CtrlArgsBuilder.setVocThreshold(threshold);
	}
	
	/**
	 * HCHO报警阈值
	 * @param threshold
	 * @return
	 */
	public static ActionArgs setHchoThreshold(int threshold){
		return CtrlArgsBuilder.setHchoThreshold(threshold);
	}
	
	/**
	 * CO2报警阈值
	 * @param threshold
	 * @return
	 */
	public static ActionArgs setCo2Threshold(int threshold){
		return CtrlArgsBuilder.setCo2Threshold(threshold);
	}
	
	/**
	 * 温度报警阈值
	 * @param threshold
	 * @return
	 */
	public static ActionArgs setTemperatureThreshold(int threshold){
		return CtrlArgsBuilder.setTemperatureThreshold(threshold);
	}
	
	/**
	 * 湿度报警阈值
	 * @param threshold
	 * @return
	 */
	public static ActionArgs setHumidityThreshold(int threshold){
		return CtrlArgsBuilder.setHumidityThreshold(threshold);
	}
	
	/**
	 * 报警响铃时间
	 * @param duration
	 * @return
	 */
	public static ActionArgs setRingDuration(int duration){
		return CtrlArgsBuilder.setRingDuration(duration);
	}
	
	/**
	 * 联动的通道数
	 * @param airChs
	 * @return
	 */
	public static ActionArgs setAirChannels(int airChs){
		// The class doc lists this same method under both environment sensors and
		// temperature/humidity linkage.
		return CtrlArgsBuilder.setAirChannels(airChs);
	}
	
	//空调转发器
	/**
	 * 操作空调转发器PDU，用于控制具体某一个的继电器的空开状态
	 * @param AirCtrl
	 * @return
	 */
	public static ActionArgs airCtrl(AirCtrlArgs AirCtrl){
		return CtrlArgsBuilder.airCtrl(AirCtrl);
	}
	
	//新风系统
	public static ActionArgs freshAirCtrl(FreshAirArgs freshAirArgs){
		return CtrlArgsBuilder.freshAirCtrl(freshAirArgs);
	}
	
	//地暖供热
	public static ActionArgs floorHeatingCtrl(FloorHeatingArgs floorArgs){
		return CtrlArgsBuilder.floorHeatingCtrl(floorArgs);
	}
	
	//红外转发器
	/**
	 * 设置红外的控制参数
	 * @param cmd 控制命令
	 * @return
	 */
	public static ActionArgs infraredCtrl(int cmd){
		return CtrlArgsBuilder.infraredCtrl(cmd);
	}
	
	/**
	 * 设置红外的学习命令
	 * @param cmd 控制命令
	 * @return
	 */
	public static ActionArgs infraredStudy(int cmd){
		return CtrlArgsBuilder.infraredStudy(cmd);
	}
	
	/**
	 * 停止当前红外的学习命令
	 * @return
	 */
	public static ActionArgs infraredStopStudy(){
		return CtrlArgsBuilder.infraredStopStudy();
	}
	
	//背景音乐
	public static ActionArgs bgmCtrl(BgmCtrlArgs bgmCtrl){
		return CtrlArgsBuilder.bgmCtrl(bgmCtrl);
	}
	
	/**
	 * Overloads are chosen by type, so a bare null argument is ambiguous between the BgmCtrlArgs
	 * and ExtFunc versions and needs a cast.
	 */
	public static ActionArgs bgmCtrl(BgmEnums.ExtFunc bgmFunc){
		return CtrlArgsBuilder.bgmCtrl(bgmFunc);
	}
	
	/**
	 * The class doc says this sets the areas that the basic bgmCtrl control applies to.
	 */
	public static ActionArgs bgmSetAreas(int areas){
		return CtrlArgsBuilder.bgmSetAreas(areas);
	}
}
