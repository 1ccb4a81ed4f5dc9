/*
 * Turns each parsed device response into a call on a MiLinkCallback, choosing the handler by the
 * response's command string. Acknowledgement commands pass on only the error code. Other commands
 * first parse the body or data JSON through JsonUtils into entity objects, sometimes through
 * private helper structs that are then reshaped. Discovery replies also get the sender's host and
 * port written onto the result. The "read" and "readmult" cases pair with the ReadCommand and
 * ReadMultCommand requests. The class keeps no state, and any exception thrown while dispatching
 * is logged rather than passed on.
 */
package com.kf1.mlinklib.core.client;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.kf1.mlinklib.core.callback.MiLinkCallback;
import com.kf1.mlinklib.core.entities.CloudParam;
import com.kf1.mlinklib.core.entities.DeviceInfo;
import com.kf1.mlinklib.core.entities.DeviceObj;
import com.kf1.mlinklib.core.entities.DeviceStatus;
import com.kf1.mlinklib.core.entities.DeviceStatusObj;
import com.kf1.mlinklib.core.entities.EndpointObj;
import com.kf1.mlinklib.core.entities.EndpointStatus;
import com.kf1.mlinklib.core.entities.EventMsg;
import com.kf1.mlinklib.core.entities.MiResponse;
import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.RoomObj;
import com.kf1.mlinklib.core.entities.SceneObj;
import com.kf1.mlinklib.core.entities.SimpleDeviceObj;
import com.kf1.mlinklib.core.entities.SubDeviceModel;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.enums.ResultCode;
import com.kf1.mlinklib.core.helper.PageInfo;
import com.kf1.mlinklib.utils.JsonUtils;
import com.kf1.mlinklib.utils.LogUtils;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class MiDispatcher {

    /**
     * Private so the class is only ever used through its static methods.
     */
    private MiDispatcher() {
    }

    /**
     * Returns without any callback when the callback, the response or its command is missing,
     * since a switch on a null string would throw. Commands not listed below are dropped silently.
     */
    public static void dispatchResponse(MiResponse response, MiLinkCallback callback) {
        if (callback == null || response == null || response.getCmd() == null) {
            return;
        }
        try {
            switch (response.getCmd()) {
                case "reset":
                    onReset(callback, response);
                    break;
                case "cleardata":
                    onClearData(callback, response);
                    break;
                case "factory":
                    onFactory(callback, response);
                    break;
                case "setaddr":
                    onSetAddr(callback, response);
                    break;
                case "getdevinfo":
                    onGetDevInfo(callback, response);
                    break;
                case "setnet":
                    onSetNet(callback, response);
                    break;
                case "setdemo":
                    onSetDemo(callback, response);
                    break;
                case "upgrade":
                    onUpgrade(callback, response);
                    break;
                case "setmesh":
                    onSetMesh(callback, response);
                    break;
                case "finddev":
                    onFindDev(callback, response);
                    break;
                case "keepalive":
                    onKeepAlive(callback, response);
                    break;
                case "i-am":
                    onIam(callback, response);
                    break;
                case "i-hav":
                    onIhav(callback, response);
                    break;
                case "get":
                    onGet(callback, response);
                    break;
                case "add":
                    onAdd(callback, response);
                    break;
                case "del":
                    onDel(callback, response);
                    break;
                case "update":
                    onUpdate(callback, response);
                    break;
                case "read":
                    onRead(callback, response);
                    break;
                case "readmult":
                    onReadmult(callback, response);
                    break;
                case "write":
                    onWrite(callback, response);
                    break;
                case "event":
                    onEvent(callback, response);
                    break;
                case "linktask":
                    onLinkTask(callback, response);
                    break;
                case "statuschange":
                // Both spellings of the status notice are handled the same way.
                case "statechange":
                    onStatusChanged(callback, response);
                    break;
                case "changenotify":
                    onChangeNotify(callback, response);
                    break;
            }
        } catch (Exception e) {
            // Any failure inside a handler, including a runtime one raised while parsing, ends
            // here, so the callback may get nothing at all for that response.
            LogUtils.prettyPrint(e);
        }
    }

    /**
     * Acknowledgement-only commands like this one forward just the response's error code; there is
     * no payload to parse.
     */
    private static void onReset(MiLinkCallback callback, MiResponse response) {
        callback.onReset(response.getErrorCode());

    }

    private static void onClearData(MiLinkCallback callback, MiResponse response) {
        callback.onClearData(response.getErrorCode());
    }

    private static void onFactory(MiLinkCallback callback, MiResponse response) {
        callback.onFactory(response.getErrorCode());
    }

    private static void onSetAddr(MiLinkCallback callback, MiResponse response) {
        callback.onSetAddr(response.getErrorCode());
    }


    private static void onSetNet(MiLinkCallback callback, MiResponse response) {
        callback.onSetNet(response.getErrorCode());
    }

    private static void onSetDemo(MiLinkCallback callback, MiResponse response) {
        callback.onSetDemo(response.getErrorCode());
    }

    /**
     * Device info is read from the body section, and the error code is passed alongside whatever
     * the parse yields.
     */
    private static void onGetDevInfo(MiLinkCallback callback, MiResponse response) {
        DeviceInfo deviceInfo = JsonUtils.fromJson(response.getBodyJson(),
                new TypeToken<DeviceInfo>() {
                }.getType());
        callback.onGetDevInfo(response.getErrorCode(), deviceInfo);
    }

    private static void onUpgrade(MiLinkCallback callback, MiResponse response) {
        callback.onUpgrade(response.getErrorCode());
    }

    private static void onSetMesh(MiLinkCallback callback, MiResponse response) {
        callback.onSetMesh(response.getErrorCode());
    }

    private static void onFindDev(MiLinkCallback callback, MiResponse response) {
        callback.onFindDev(response.getErrorCode());
    }

    private static void onKeepAlive(MiLinkCallback callback, MiResponse response) {
        callback.onKeepAlive(response.getErrorCode());
    }

    /**
     * An "i-am" announcement carries one network device in its data section.
     */
    private static void onIam(MiLinkCallback callback, MiResponse response) {
        NetDeviceObj deviceObj = JsonUtils.fromJson(response.getDataJson(),
                new TypeToken<NetDeviceObj>() {
                }.getType());
        if (deviceObj != null) {
            // The parsed address fields are overwritten with the host and port the reply actually
            // came from, so the object describes where the device answered.
            InetSocketAddress addr = response.getSourceAddress();
            if (addr != null) {
                deviceObj.setIpAddr(addr.getAddress().getHostAddress()); //ip
                deviceObj.setCoapPort(addr.getPort());  //port
            }
        }
        // The object is forwarded even when parsing gave null, so the receiver must check it.
        callback.onIam(deviceObj);
    }

    /**
     * The "i-hav" data section is parsed into a SubDeviceModel and forwarded as is, null or not.
     */
    private static void onIhav(MiLinkCallback callback, MiResponse response) {
        SubDeviceModel subDeviceModel = JsonUtils.fromJson(
                response.getDataJson(),
                new TypeToken<SubDeviceModel>() {
                }.getType());
        callback.onIhav(subDeviceModel);
    }

    /**
     * Reads a paged list reply: the body holds an optional "pages" entry, a numeric "classid"
     * naming the kind of item in the list, and an "item" JSON string that is parsed into a list of
     * the matching entity type.
     */
    private static void onGet(MiLinkCallback callback, MiResponse response) {
        try {
            PageInfo pageInfo = null;
            int classId = -1;
            Object object = null;
            int errorCode = response.getErrorCode();
            // On a nonzero error code the body is not read, and the callback gets null page info,
            // class id -1 and a null object.
            if (errorCode == 0) {
                JSONObject bodyJson = new JSONObject(response.getBodyJson());
                // "pages" is optional, but a missing "classid" or "item" throws JSONException,
                // which is reported through onError with InvalidData instead of onGet.
                pageInfo = bodyJson.has("pages") ? PageInfo.parse(bodyJson.getString("pages")) : null;
                classId = bodyJson.getInt("classid");
                // If ClassId yields null for this number, object stays null but the raw classid
                // number is still passed on.
                ClassId id = ClassId.valueOf(classId);
                if (id != null) {
                    String item = bodyJson.getString("item");
                    switch (id) {
                        case NetDevice:
                            object = JsonUtils.fromJson(item, new TypeToken<List<NetDeviceObj>>() {
                            }.getType());
                            if (object != null) {
                                // Every device in the list gets the same host and port, those of
                                // the reply's sender.
                                InetSocketAddress addr = response.getSourceAddress();
                                if (addr != null) {
                                    for (NetDeviceObj obj : (List<NetDeviceObj>) object) {
                                        obj.setIpAddr(addr.getAddress().getHostAddress()); //ip
                                        obj.setCoapPort(addr.getPort());  //port
                                    }
                                }
                            }
                            break;
                        case Device:
                            object = JsonUtils.fromJson(item,
                                    new TypeToken<List<DeviceObj>>() {
                                    }.getType());
                            break;
                        case SimpleDevice:
                            object = JsonUtils.fromJson(item,
                                    new TypeToken<List<SimpleDeviceObj>>() {
                                    }.getType());
                            break;
                        case Endpoint:
                            // Endpoint items arrive grouped under an fid. They are flattened into
                            // one list with each endpoint tagged with its group's fid, so groups
                            // of 2 and 3 endpoints give a list of 5. A failed parse gives an empty
                            // list rather than null.
                            List<OnGetEndpointStruct> value = JsonUtils.fromJson(item,
                                    new TypeToken<List<OnGetEndpointStruct>>() {
                                    }.getType());
                            List<EndpointObj> list = new ArrayList<>();
                            if (value != null) {
                                for (OnGetEndpointStruct struct : value) {
                                    list.addAll(struct.toEndpointList());
                                }
                            }
                            object = list;
                            break;
                        case DeviceStatus:
                            object = JsonUtils.fromJson(item,
                                    new TypeToken<List<DeviceStatusObj>>() {
                                    }.getType());
                            break;
                        case Scene:
                            object = JsonUtils.fromJson(item,
                                    new TypeToken<List<SceneObj>>() {
                                    }.getType());
                            break;
                        case Room:
                            object = JsonUtils.fromJson(item,
                                    new TypeToken<List<RoomObj>>() {
                                    }.getType());
                            break;
                        case DeviceInfo:
                            object = JsonUtils.fromJson(item,
                                    new TypeToken<List<DeviceInfo>>() {
                                    }.getType());
                            break;
                        case CloudParam:
                            object = JsonUtils.fromJson(item, new TypeToken<List<CloudParam>>() {
                            }.getType());
                            break;
                        default:
                            break;
                    }
                }
            }
            // The runtime type of object depends on classId, so the receiver must cast it to the
            // matching list type.
            callback.onGet(errorCode, pageInfo, classId, object);
        } catch (JSONException e) {
            LogUtils.prettyPrint(e);
            callback.onError(ResultCode.InvalidData.getCode(), e.getMessage());
        }
    }

    private static void onAdd(MiLinkCallback callback, MiResponse response) {
        callback.onAdd(response.getErrorCode());
    }

    private static void onDel(MiLinkCallback callback, MiResponse response) {
        callback.onDel(response.getErrorCode());
    }

    private static void onUpdate(MiLinkCallback callback, MiResponse response) {
        callback.onUpdate(response.getErrorCode());
    }

    /**
     * A successful read wraps the body's endpoint status list in a DeviceStatus for the device id
     * named in the response; a nonzero error code gives null instead.
     */
    private static void onRead(MiLinkCallback callback, MiResponse response) {
        if (response.getErrorCode() == 0) {
            // The device id comes from the response itself, not from the body.
            String devid = response.getDevid();
            List<EndpointStatus> attr = JsonUtils.fromJson(response.getBodyJson(),
                    new TypeToken<List<EndpointStatus>>() {
                    }.getType());
            DeviceStatus deviceStatus = new DeviceStatus(devid);
            deviceStatus.setEndpointStatus(attr);

            callback.onRead(response.getErrorCode(), deviceStatus);
        } else {
            callback.onRead(response.getErrorCode(), (DeviceStatus)null);
        }
    }

    /**
     * Each body entry pairs a device id with its endpoint statuses and becomes one DeviceStatus,
     * kept in body order. A body that parses to null gives an empty list, while a nonzero error
     * code gives null.
     */
    private static void onReadmult(MiLinkCallback callback, MiResponse response) {
        if (response.getErrorCode() == 0) {
            List<OnReadMultStruct> list = JsonUtils.fromJson(response.getBodyJson(),
                    new TypeToken<List<OnReadMultStruct>>() {
                    }.getType());
            List<DeviceStatus> deviceStatusList = new ArrayList<>();
            if (list != null) {
                for (OnReadMultStruct obj : list) {
                    deviceStatusList.add(obj.toDeviceStatus());
                }
            }
            callback.onReadMult(response.getErrorCode(), deviceStatusList);
        } else {
            callback.onReadMult(response.getErrorCode(), null);
        }
    }

    private static void onWrite(MiLinkCallback callback, MiResponse response) {
        callback.onWrite(response.getErrorCode());
    }

    /**
     * Unsolicited messages such as events and link tasks are read from the data section rather
     * than the body.
     */
    private static void onEvent(MiLinkCallback callback, MiResponse response) {
        EventMsg eventMsg = JsonUtils.fromJson(response.getDataJson(),
                new TypeToken<EventMsg>() {
                }.getType());
        callback.onEvent(eventMsg);
    }

    private static void onLinkTask(MiLinkCallback callback, MiResponse response) {
        OnLinkTaskStruct task = JsonUtils.fromJson(response.getDataJson(),
                new TypeToken<OnLinkTaskStruct>() {
                }.getType());
        callback.onLinkTask(task.linkid, task.cflag);
    }

    /**
     * Builds one flat list: the gateway's own status first, then one entry per sub-device. A
     * payload that parses to null still produces a callback, with an empty list.
     */
    private static void onStatusChanged(MiLinkCallback callback, MiResponse response) {
        OnStateChangeStruct struct = JsonUtils.fromJson(response.getDataJson(),
                new TypeToken<OnStateChangeStruct>() {
                }.getType());

        List<DeviceStatus> deviceStatusList = new ArrayList<>();
        if (struct == null) {
            callback.onStatusChanged(deviceStatusList);
            return;
        }
        //网关自身的状态
        if (!TextUtils.isEmpty(struct.devid) && !TextUtils.isEmpty(struct.status)) {
            // The gateway entry needs both a device id and a status; if either is empty it is left
            // out.
            DeviceStatus status1 = new DeviceStatus(
                    ClassId.NetDevice.value(), struct.devid, struct.status);
            deviceStatusList.add(status1);
        }

        //子设备状态
        if (struct.subdev != null && struct.subdev.size() > 0) {
            for (OnStateChangeStruct.SubDev subDev : struct.subdev) {
                // Sub-device entries are added without checking their fields, and each also
                // carries the sub-device address.
                DeviceStatus status2 = new DeviceStatus(
                        ClassId.Device.value(), subDev.devid, subDev.status);
                status2.setAddr(subDev.addr);
                deviceStatusList.add(status2);
            }
        }

        callback.onStatusChanged(deviceStatusList);
    }

    private static void onChangeNotify(MiLinkCallback callback, MiResponse response) {
        OnChangeNotifyStruct struct = JsonUtils.fromJson(response.getDataJson(),
                new TypeToken<OnChangeNotifyStruct>() {
                }.getType());
    }


    /**
     * Mirrors the link-task data section; Gson fills its private fields by reflection.
     */
    private class OnLinkTaskStruct {
        private int linkid;

        /**
         * The JSON key contains a hyphen, so it is mapped to this field explicitly.
         */
        @SerializedName("cflag-bit")
        private int cflag;

    }

    /**
     * Shape of a status notice: the gateway's devid and status at the top level, with
     * per-sub-device entries under subdev.
     */
    private class OnStateChangeStruct {
        private String devid;
        private String status;
        private List<SubDev> subdev;

        class SubDev {
            private String uuid;
            private String devid;
            private String endpointid;
            private String addr;
            private String status;
        }
    }

    private class OnChangeNotifyStruct {
        private String uuid;
        private List<EndpointStatus> attr;
    }

    /**
     * One group of endpoints from a get reply, all sharing one fid.
     */
    private class OnGetEndpointStruct {
        private String fid;
        private List<EndpointObj> endpoint;

        /**
         * Writes the group's fid into each of its own endpoint objects and returns that same list.
         * A null endpoint list gives a fresh empty list, so the caller's addAll never receives
         * null.
         */
        List<EndpointObj> toEndpointList() {
            if (endpoint == null) {
                return new ArrayList<>();
            }
            for (EndpointObj obj : endpoint) {
                obj.setFid(this.fid);
            }
            return this.endpoint;
        }
    }

    /**
     * One entry of a readmult body: a device id and its endpoint statuses.
     */
    private class OnReadMultStruct {
        private String devid;
        private List<EndpointStatus> attr;

        /**
         * The attr list is passed through unchanged, so it may be null if the entry had none.
         */
        public DeviceStatus toDeviceStatus() {
            DeviceStatus deviceStatus = new DeviceStatus(devid);
            deviceStatus.setEndpointStatus(this.attr);
            return deviceStatus;
        }
    }
}
