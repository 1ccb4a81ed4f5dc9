/*
 * Public control API for devices. Most methods pass their arguments straight to the
 * MiDeviceCommImpl instance from getInstance() and return its result code unchanged. Socket power
 * unsubscription reuses the subscription call with zero seconds, and the VersionEntity upgrade
 * overload first copies version fields into an UpgradeCommand. Adding and deleting a delegated
 * sub-device do more work: they pair local device commands with cloud calls through ApiAction,
 * roll the local change back when the cloud add fails, and report the outcome through
 * mMiLinkCallback. Those two methods always return Error_Code_0, so callers must wait for
 * onAddDevice or onDeleteDevice to learn the result.
 */
package com.kf1.mlinklib.apis;

import android.util.SparseArray;

import com.kf1.mlinklib.core.client.UpgradeCommand;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.BgmCtrlArgs;
import com.kf1.mlinklib.core.entities.DeviceObj;
import com.kf1.mlinklib.core.entities.FloorHeatingArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;
import com.kf1.mlinklib.core.entities.LightCtrlArgs;
import com.kf1.mlinklib.core.entities.SocketTimerArgs;
import com.kf1.mlinklib.core.entities.UniversalIRCode;
import com.kf1.mlinklib.core.entities.UniversalIRParam;
import com.kf1.mlinklib.core.enums.BgmEnums;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.helper.EndpointHelper;
import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevDataEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;

import java.util.ArrayList;
import java.util.List;

public class MiLinkSuperControl {

    /**
     * Used only by requestAddSubDevice and requestDelSubDevice. It is read when a cloud listener
     * fires or a local step fails, so a null value silences those results and a callback replaced
     * through setCallback gets any pending reply.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperControl(MiLinkApiCallback.MiLinkCallback miLinkCallback) {
        this.mMiLinkCallback = miLinkCallback;
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback miLinkCallback) {
        this.mMiLinkCallback = miLinkCallback;
    }


    /** 获取的版本信息并回调 */
    public int requestGetDevInfo(String devid) {
        // Like the other single-line methods here, this returns whatever code the shared
        // MiDeviceCommImpl produces. Results that come later are not routed through
        // mMiLinkCallback in this class.
        return MiDeviceCommImpl.getInstance().requestGetDevInfo(devid);
    }

    /** 恢复出厂设置 */
    public int requestRestore(String devid) {
        return MiDeviceCommImpl.getInstance().requestRestore(devid);
    }

    /** 恢复出厂设置 - 固件发出的同步云端设备信息到服务器的请求 */
    public int requestFactory(String devid) {
        return MiDeviceCommImpl.getInstance().requestFactory(devid);
    }

    /** 升级设备 */
    public int requestUpgrade(String devid, String ver, int verType, String url, String md5, String innerId, int force) {
        return MiDeviceCommImpl.getInstance().requestUpgrade(devid, ver, verType, url, md5, innerId, force);
    }

    /** 升级设备 */
    public int requestUpgrade(String devid, VersionEntity versionEntity) {
        // Copies the version, soft type, download URL, MD5, inner id (turned into a String), attr
        // (used as the force flag) and the URL and MD5 lists into one UpgradeCommand. The other
        // overload takes the single URL and MD5 fields directly and has no lists.
        UpgradeCommand cmd = new UpgradeCommand()
                .setVer(versionEntity.getVersion())
                .setVerType(versionEntity.getSoft_type())
                .setUrl(versionEntity.getDown_url())
                .setMD5(versionEntity.getMd5())
                .setInnerId(String.valueOf(versionEntity.getInnerid()))
                .setForce(versionEntity.getAttr())
                .setUrlList(versionEntity.getUrls())
                .setMD5List(versionEntity.getMd5s());
        return MiDeviceCommImpl.getInstance().requestUpgrade(devid, cmd);
    }

    // --------------------- 以下操作通用 ---------------------
    /** 开关控制 */
    public int requestSwitchControl(String devid, boolean turnon) {
        return MiDeviceCommImpl.getInstance().requestSwitchControl(devid, turnon);
    }

    /** 灯光亮度控制 - 简单 */
    public int requestLightControl(String devid, int brightness) {
        return MiDeviceCommImpl.getInstance().requestLightControl(devid, brightness);
    }

    /** 灯光亮度控制 - 高级 */
    public int requestLightControl(String devid, LightCtrlArgs args) {
        return MiDeviceCommImpl.getInstance().requestLightControl(devid, args);
    }

    /** 窗帘控制 */
    public int requestCurtainControl(String devid, int position) {
        return MiDeviceCommImpl.getInstance().requestCurtainControl(devid, position);
    }

    /** 空调控制 */
    public int requestAirControl(String devid, AirCtrlArgs args) {
        return MiDeviceCommImpl.getInstance().requestAirControl(devid, args);
    }

    /** 新风控制 */
    public int requestFreshAirControl(String devid, FreshAirArgs args) {
        return MiDeviceCommImpl.getInstance().requestFreshAirControl(devid, args);
    }

    /** 新风额外功能控制 */
    public int requestFreshAirExtControl(String devid, int flag) {
        return MiDeviceCommImpl.getInstance().requestFreshAirExtControl(devid, flag);
    }

    /** 地暖控制 */
    public int requestFloorHeatingControl(String devid, FloorHeatingArgs args) {
        return MiDeviceCommImpl.getInstance().requestFloorHeatingControl(devid, args);
    }

    /** 红外转发控制 */
    public int requestInfraredControl(String devid, int cmd) {
        return MiDeviceCommImpl.getInstance().requestInfraredControl(devid, cmd);
    }

    /** 万能遥控器遥控 */
    public int requestUniversalInfraredCtrl(String devid, int controlId, int funcId) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredCtrl(devid, controlId, funcId);
    }

    /** 万能遥控器遥控(测试) */
    public int requestUniversalInfraredCtrlTest(String devid, String cmd, String freq) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredCtrlTest(devid, cmd, freq);
    }

    /** 万能遥控器, 获得遥控器遥控器码值 */
    public int requestUniversalInfraredRemoteCtrl(String devid, int controlId, int num) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredRemoteCtrl(devid, controlId, num);
    }

    /** 万能遥控器, 获得遥控器遥控器码值 */
    public int requestUniversalInfraredRemoteCtrl(String devid, int controlId, int num, int startIndex, String fidString) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredRemoteCtrl(devid, controlId, num, startIndex, fidString);
    }

    /** 万能遥控器, 插入红外码, 用于离线学习 */
    public int requestUniversalInfraredInsert(String devid, int controlID, List<UniversalIRCode> codeList) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredInsert(devid, controlID, codeList);
    }

    /** 万能遥控器, 删除一个遥控器 */
    public int requestUniversalInfraredDelete(String devid, int controlID) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredDelete(devid, controlID);
    }

    /** 万能遥控器, 删除所有遥控器 */
    public int requestUniversalInfraredClear(String devid) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredClear(devid);
    }

    /** 万能遥控器, 学习命令 */
    public int requestUniversalInfraredStudy(String devid, int controlId, int funcID) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredStudy(devid, controlId, funcID);
    }

    /** 万能遥控器, 停止学习 */
    public int requestUniversalInfraredStopStudy(String devid) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredStopStudy(devid);
    }

    /** 万能遥控器, 设置参数 */
    public int requestUniversalInfraredSetParam(String devid, UniversalIRParam param) {
        return MiDeviceCommImpl.getInstance().requestUniversalInfraredSetParam(devid, param);
    }

    /** bgm控制 - 高级 */
    public int requestBgmControl(String devid, BgmCtrlArgs args) {
        return MiDeviceCommImpl.getInstance().requestBgmControl(devid, args);
    }

    /** bgm控制 - 扩展 */
    public int requestBgmControl(String devid, BgmEnums.ExtFunc extFunc) {
        return MiDeviceCommImpl.getInstance().requestBgmControl(devid, extFunc);
    }

    /** 场景控制 */
    public int requestSceneControl(int sceneId, long homeId) {
        return MiDeviceCommImpl.getInstance().requestSceneControl(sceneId, homeId);
    }

    // --------------------- 以下操作限插座 ---------------------
    /** 设置定时器总开关 */
    public int requestSocketSwitch(String devid, boolean turnon) {
        return MiDeviceCommImpl.getInstance().requestSocketSwitch(devid, turnon);
    }

    /** 设置延时开关 */
    public int requestSocketDelay(String devid, boolean turnon, int minute) {
        return MiDeviceCommImpl.getInstance().requestSocketDelay(devid, turnon, minute);
    }

    /** 设置定时器列表 */
    public int requestSocketSetTimers(String devid, SocketTimerArgs[] timers) {
        return MiDeviceCommImpl.getInstance().requestSocketSetTimers(devid, timers);
    }

    /** 添加定时器 */
    public int requestSocketAddTimer(String devid, SocketTimerArgs timer) {
        return MiDeviceCommImpl.getInstance().requestSocketAddTimer(devid, timer);
    }

    /** 删除定时器 */
    public int requestSocketDelTimer(String devid, int timerid) {
        return MiDeviceCommImpl.getInstance().requestSocketDelTimer(devid, timerid);
    }

    /** 断电记忆开关 */
    public int requestSocketMemory(String devid, boolean turnon) {
        return MiDeviceCommImpl.getInstance().requestSocketMemory(devid, turnon);
    }

    // --------------------- 以下操作限带计量的插座 ---------------------
    /** 按秒订阅电量信息 */
    public int requestSubscribeSocketPower(String devid, int seconds) {
        // Passes the period in seconds to requestSocketPower, which also serves unsubscription
        // below.
        return MiDeviceCommImpl.getInstance().requestSocketPower(devid, seconds);
    }

    /** 取消订阅电量信息 */
    public int requestUnsubscribeSocketPower(String devid) {
        // Unsubscribing is the same requestSocketPower call with a period of 0, so any nonzero
        // value passed to requestSubscribeSocketPower is the only thing that separates the two.
        return MiDeviceCommImpl.getInstance().requestSocketPower(devid, 0);
    }

    // --------------------- 以下操作限空气检测盒 ---------------------
    /** 空气检测盒 */
    public int requestSetEnvirDetector(EnvirFuncCode func, String devid, int level) {
        return MiDeviceCommImpl.getInstance().requestSetEnvirDetector(func, devid, level);
    }

    /** PM传感器 */
    public int requestSetPmDetector(EnvirFuncCode func, String devid, int level) {
        return MiDeviceCommImpl.getInstance().requestSetPmDetector(func, devid, level);
    }

    /** VOC传感器 */
    public int requestSetVocDetector(EnvirFuncCode func, String devid, int level) {
        return MiDeviceCommImpl.getInstance().requestSetVocDetector(func, devid, level);
    }

    /** CO2传感器 */
    public int requestSetCo2Detector(EnvirFuncCode func, String devid, int level) {
        return MiDeviceCommImpl.getInstance().requestSetCo2Detector(func, devid, level);
    }

    /**
     * 绑定邻居
     * @param devid 开关设备id
     * @param masterDevid 将绑定该设备作为邻居
     * @param ndid 绑定设备的ndid，当masterDevid 的网络 和devid 的不在同一网络时需要特别指定
     */
    public int requestBindSnj(String devid, String masterDevid, String ndid) {
        return MiDeviceCommImpl.getInstance().requestBindSnj(devid, masterDevid, ndid);
    }

    // --------------------- 以下为报警主机通用 ---------------------
    // 读取报警主机电压
    public int requestReadPower(String devid) {
        return MiDeviceCommImpl.getInstance().requestReadPower(devid);
    }

    // 清除报警
    public int requestClearAlarm(String devid) {
        return MiDeviceCommImpl.getInstance().requestClearAlarm(devid);
    }

    // 设置布撤防
    public int requestSetAlertStatus(String devid, int alertStatus) {
        return MiDeviceCommImpl.getInstance().requestSetAlertStatus(devid, alertStatus);
    }

    // 设置报警发声时长
    public int requestSetAlarmDelay(String devid, int delay) {
        return MiDeviceCommImpl.getInstance().requestSetAlarmDelay(devid, delay);
    }


    // --------------------- 以下子设备相关操作 ---------------------

    /** 开始设备扫描 */
    public int requestStartDeviceDiscover(DeviceDiscoverParam param) {
        return MiDeviceCommImpl.getInstance().requestStartDeviceDiscover(param);
    }

    /** APP 端申请云端委托配置子设备请求 */
    public int requestAddSubDevice(long homeId, String masterDevid , DeviceObjEntity devObj, List<DeviceObjEntity> subDevList) {
        // Assigns devObj a free sub-id under masterDevid, registers it locally, and then asks the
        // cloud to take it over. Only the local step's result is checked at once, and even that
        // reaches the caller through onAddDevice. The return value is always Error_Code_0.
        SparseArray<DeviceObjEntity> subDevMap = new SparseArray<>();
        boolean foundSameMac = false;
        // The scan stops at the first entry whose MAC equals devObj's, since the device then
        // counts as already added and the collected fids are no longer needed. A null MAC on an
        // entry would throw here.
        for (DeviceObjEntity d : subDevList) {
            if (d.getMac().equals(devObj.getMac())) {
                // 设备已经存在
                foundSameMac = true;
                break;
            }
            // Only devids with exactly one hyphen are counted. For example, "M1-1A" splits into
            // "M1" and "1A", and "1A" parsed as hex puts fid 26 in the map. Devids with no hyphen
            // or several are skipped, and a second part that is not hex throws
            // NumberFormatException.
            String[] pathParts = d.getDevid().split("-");
            if (pathParts.length == 2) {
                int fid = Integer.valueOf(pathParts[1], 16);
                subDevMap.put(fid, d); // k - fid
            }
        }
        if (!foundSameMac) {
            // Takes the lowest fid from 1 up that is not in subDevMap. With existing fids 1, 2 and
            // 4 it stops at 3. The search never goes past 0xFFFF. The new devid is masterDevid, a
            // hyphen and the fid in upper-case hex, so fid 10 under "M1" becomes "M1-A".
            int assignFid = 1;
            while (assignFid < 0x0000FFFF && subDevMap.indexOfKey(assignFid) >= 0) ++assignFid;
            // assignFid 已排除占用
            final String assignDevId = masterDevid + "-" + Integer.toHexString(assignFid).toUpperCase();
            // The devid, channel fid and endpoint ids are rewritten before the conversion below,
            // so the DeviceObj sent to the device already carries the assigned id.
            devObj.setDevid(assignDevId);
            // Each endpoint id is rebuilt from ClassId.Device, the new devid and the endpoint's
            // own key, so ids copied from elsewhere no longer point at the old device. A null
            // channel or null data list just skips this step.
            if (devObj.getChannel() != null) {
                devObj.getChannel().setFid(assignDevId);
                if (devObj.getChannel().getData() != null) {
                    for (EndPointEntity point : devObj.getChannel().getData()) {
                        point.setId(EndpointHelper.createId(ClassId.Device, assignDevId, point.getKey()));
                    }
                }
            }
            DeviceObj deviceObj = ConvertUtils.convert(devObj);
            // The device is registered locally first, and the cloud request runs only if that
            // returns Error_Code_0. Otherwise the cloud is never contacted and the caller gets
            // Error_Code_10.
            if (MiDeviceCommImpl.getInstance().requestAddSubDevice(deviceObj) == ErrorCodeType.Error_Code_0.getId()) {
                // 开始委托添加子设备
                List<DeviceObjEntity> list = new ArrayList<>();
                list.add(devObj);

                ApiAction.actionProductAddOneSubdevSuper(homeId, masterDevid, list, new ApiInterface.IRequestListener<UserMasterDevDataEntity>() {
                    @Override
                    public void onFailure(int code, String error) {
                        // 委托添加子设备失败，断开本地配置（发送同步云端设备信息）并删除子设备
                        int result = MiDeviceCommImpl.getInstance().requestFactorySync(deviceObj.getDevId());
                        if (result == ErrorCodeType.Error_Code_0.getId()) {
                            MiDeviceCommImpl.getInstance().requestDelSubDevice(deviceObj.getDevId());
                        }
                        if (mMiLinkCallback != null) {
                            // A cloud failure carrying Error_Code_0 is turned into Error_Code_1,
                            // and failures pass an empty string where success passes a devid.
                            if (code == ErrorCodeType.Error_Code_0.getId()) {
                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                            } else {
                                mMiLinkCallback.onAddDevice(code, "");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(UserMasterDevDataEntity userMasterDevDataEntity) {
                        if (mMiLinkCallback != null) {
                            // The devid reported on success is cloud_devid read from
                            // MiLinkApiCache at that moment, not the assignDevId built above.
                            mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), MiLinkApiCache.getInstance().cloud_devid);
                        }
                    }
                });
            } else {
                // 发送给固件失败
                if (mMiLinkCallback != null) {
                    // The local add was refused, so nothing was sent to the cloud and no rollback
                    // is needed.
                    mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_10.getId(), null);
                }
            }
        } else {
            // 设备已存在
            if (mMiLinkCallback != null) {
                // A device with the same MAC is already in subDevList, so nothing is assigned,
                // sent or rolled back.
                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_11.getId(), null);
            }
        }
        return ErrorCodeType.Error_Code_0.getId();
    }

    /** 删除委托子设备请求 */
    public int requestDelSubDevice(String devid) {
        // The local steps run in order: the factory sync first, then the local delete only if the
        // sync returned Error_Code_0. Whichever step fails leaves its own code in result, and the
        // cloud delete below runs only if both succeed.
        int result = MiDeviceCommImpl.getInstance().requestFactorySync(devid);
        if (result == ErrorCodeType.Error_Code_0.getId()) {
            result = MiDeviceCommImpl.getInstance().requestDelSubDevice(devid);
        }
        // The cloud delete runs only after both local steps returned Error_Code_0. Its failure
        // codes go through the same Error_Code_0-to-Error_Code_1 remap, and the return value is
        // Error_Code_0 whichever way it ends.
        if (result == ErrorCodeType.Error_Code_0.getId()) {
            // 从服务器删除设备
            ApiAction.actionProductDeleteDevSuper(devid, new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(int code, String msg) {
                    if (mMiLinkCallback != null) {
                        if (code == ErrorCodeType.Error_Code_0.getId()) {
                            mMiLinkCallback.onDeleteDevice(ErrorCodeType.Error_Code_1.getId());
                        } else {
                            mMiLinkCallback.onDeleteDevice(code);
                        }
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (mMiLinkCallback != null) {
                        mMiLinkCallback.onDeleteDevice(ErrorCodeType.Error_Code_0.getId());
                    }
                }
            });
        } else {
            if (mMiLinkCallback != null) {
                // The specific local failure code held in result is not passed on. The caller gets
                // Error_Code_10 for either local step failing.
                mMiLinkCallback.onDeleteDevice(ErrorCodeType.Error_Code_10.getId());
            }
        }
        return ErrorCodeType.Error_Code_0.getId();
    }


    /** 结束设备扫描 */
    public int requestStopDeviceDiscover() {
        return MiDeviceCommImpl.getInstance().requestStopDeviceDiscover();
    }

    /** BLE门锁控制 */
    public int requestBleOpenDoor(String devid, int time) {
        return MiDeviceCommImpl.getInstance().requestBleOpenDoor(devid, time);
    }

    /** BLE门锁PIN码设置 */
    public int requestBleSetPIN(String devid, String pinCode) {
        return MiDeviceCommImpl.getInstance().requestBleSetPIN(devid, pinCode);
    }

    /** 获取BLE门锁相关信息 */
    public int requestBleGetInfo(String devid, String duration) {
        return MiDeviceCommImpl.getInstance().requestBleGetInfo(devid, duration);
    }

}
