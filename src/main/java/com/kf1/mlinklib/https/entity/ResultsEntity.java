/*
 * Holds one result row like Results1Entity plus a devid, and adds helpers that fill it from a
 * device command. Each control method asks ActionArgsBuilder for an ActionArgs and passes it to
 * setActionArgs, which overwrites expand_index with the args type and value with its hex string.
 * The other seven fields are left untouched and must be set separately. Calling two helpers in a
 * row keeps only the last command, since each overwrites the same two fields.
 */
package com.kf1.mlinklib.https.entity;

import com.kf1.mlinklib.apis.ActionArgsBuilder;
import com.kf1.mlinklib.core.entities.ActionArgs;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.BgmCtrlArgs;
import com.kf1.mlinklib.core.entities.FloorHeatingArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;

public class ResultsEntity {
    private long result_id;
    private String id;
    private String devid;
    private int result_index;
    private String name;
    private String key;
    private String value;
    private int expand_index;
    private int resultType;

    public long getResult_id() {
        return result_id;
    }

    public String getId() {
        return id;
    }

    public String getDevid() {
        return devid;
    }

    public int getResult_index() {
        return result_index;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getExpand_index() {
        return expand_index;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResult_id(long result_id) {
        this.result_id = result_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setResult_index(int result_index) {
        this.result_index = result_index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExpand_index(int expand_index) {
        this.expand_index = expand_index;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * Copies only the type and hex value out of args; a null args throws NullPointerException on
     * the first line, before either field changes.
     */
    public void setActionArgs(ActionArgs args) {
        this.expand_index = args.getType();
        this.value = args.getHexValue();
    }

    /**
     * 开关控制
     *
     * @param isOpen true：开  false:关
     */
    public void switchCtrl(boolean isOpen) {
        // Any handling of isOpen lives in ActionArgsBuilder; this method only stores what the
        // builder returns.
        setActionArgs(ActionArgsBuilder.switchCtrl(isOpen));
    }

    /**
     * 调光
     *
     * @param value 亮度值
     */
    public void lightCtrl(int value) {
        // value is passed through unclamped, so whatever range applies is decided by
        // ActionArgsBuilder.lightCtrl, not here.
        setActionArgs(ActionArgsBuilder.lightCtrl(value));

    }

    /**
     * 窗帘
     *
     * @param percent 百分位
     */
    public void curtainCtrl(int percent) {
        // percent is forwarded as is; this method adds no bounds check of its own.
        setActionArgs(ActionArgsBuilder.curtainCtrl(percent));
    }

    /**
     * 空调
     *
     * @param airCtrlArgs Args 类
     */
    public void airCtrl(AirCtrlArgs airCtrlArgs) {
        // airCtrlArgs reaches ActionArgsBuilder.airCtrl unchecked, null included; the same holds
        // for the other Args-based helpers below.
        setActionArgs(ActionArgsBuilder.airCtrl(airCtrlArgs));
    }

    /**
     * 新风
     *
     * @param freshAirArgs Args 类
     */
    public void freshAirCtrl(FreshAirArgs freshAirArgs) {
        setActionArgs(ActionArgsBuilder.freshAirCtrl(freshAirArgs));
    }

    /**
     * 地暖控制
     *
     * @param floorHeatingArgs Args 类
     */
    public void floorHeatingCtrl(FloorHeatingArgs floorHeatingArgs) {
        setActionArgs(ActionArgsBuilder.floorHeatingCtrl(floorHeatingArgs));
    }

    /**
     * 自定义红外控制
     *
     * @param customID 自定义ID
     */
    public void infraredCtrl(int customID) {
        // customID is forwarded unchanged to the builder.
        setActionArgs(ActionArgsBuilder.infraredCtrl(customID));
    }

    /**
     * 背景音乐
     *
     * @param bgmCtrlArgs Args 类
     */
    public void bgmCtrl(BgmCtrlArgs bgmCtrlArgs) {
        setActionArgs(ActionArgsBuilder.bgmCtrl(bgmCtrlArgs));
    }


}
