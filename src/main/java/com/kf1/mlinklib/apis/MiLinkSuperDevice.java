/*
 * Bridges an app-facing device API to two back ends: local discovery and network setup calls go
 * straight to the shared MiDeviceCommImpl singleton and return its code, while every cloud call is
 * sent through ApiAction with an anonymous listener. Each cloud method returns Error_Code_0 at
 * once; the real outcome arrives later through the one MiLinkCallback held in mMiLinkCallback. On
 * failure, a server errcode equal to Error_Code_0 is reported as Error_Code_1, and a null success
 * payload is reported the same way. Adding a device chains main device, optional scenes, optional
 * endpoint update and sub-devices, each step sent only from the previous step's success. Results
 * also feed the shared MiLinkCache and MiLinkApiCache singletons.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.core.entities.NetDeviceObj;
import com.kf1.mlinklib.core.entities.SetNetParam;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.enums.DevType;
import com.kf1.mlinklib.core.helper.EndpointHelper;
import com.kf1.mlinklib.core.helper.MiQRCode;
import com.kf1.mlinklib.https.api.ApiAction;
import com.kf1.mlinklib.https.api.ApiInterface;
import com.kf1.mlinklib.https.data.DataPool;
import com.kf1.mlinklib.https.data.NetDevType;
import com.kf1.mlinklib.https.entity.CommonObjEntity;
import com.kf1.mlinklib.https.entity.CommunicationEntity;
import com.kf1.mlinklib.https.entity.CompanyEntity;
import com.kf1.mlinklib.https.entity.DeviceMLockObjEntity;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.DouIdEntity;
import com.kf1.mlinklib.https.entity.DouUserEntity;
import com.kf1.mlinklib.https.entity.DouUserInfoEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.MiLinkConrolEntity;
import com.kf1.mlinklib.https.entity.NetDevObjEntity;
import com.kf1.mlinklib.https.entity.PositionAreaEntity;
import com.kf1.mlinklib.https.entity.PositionCommonEntity;
import com.kf1.mlinklib.https.entity.PositionDevTypeEntity;
import com.kf1.mlinklib.https.entity.ProductAepCommunityEntity;
import com.kf1.mlinklib.https.entity.ProductBaseInfoEntity;
import com.kf1.mlinklib.https.entity.ProductInfoEntity;
import com.kf1.mlinklib.https.entity.ProductJsonEntity;
import com.kf1.mlinklib.https.entity.ProductOwnerEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.StatusEntity;
import com.kf1.mlinklib.https.entity.UserConfigEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoListEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevDataEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevEntity;
import com.kf1.mlinklib.https.entity.UserSubDevEntity;
import com.kf1.mlinklib.https.util.AES128Util;
import com.kf1.mlinklib.https.util.CategoryUtil;
import com.kf1.mlinklib.https.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备超级API
 */
public class MiLinkSuperDevice {

    /**
     * Single receiver for every result of this class. Listeners read this field when a reply
     * arrives, not when the request is sent, so a callback swapped in by setCallback also receives
     * replies to requests issued before the swap. Listeners that check for null drop the report
     * silently.
     */
    private MiLinkApiCallback.MiLinkCallback mMiLinkCallback;

    MiLinkSuperDevice(MiLinkApiCallback.MiLinkCallback callback){
        // Routed through setCallback so the constructor and later replacement store the callback
        // the same way.
        setCallback(callback);
    }

    void setCallback(MiLinkApiCallback.MiLinkCallback callback){
        // No synchronization: a request already in flight reports to whichever callback is stored
        // here at reply time.
        mMiLinkCallback = callback;
    }

    //扫一扫(根据SN号寻找附近设备)
    int requestSearchLocalDeviceSuperBySN(String sn){
        // Pass-through: the return code is the comm layer's own, unlike the cloud methods below
        // that always return Error_Code_0. This class registers no callback for the search itself.
        return MiDeviceCommImpl.getInstance().requestSearchLocalDeviceBySN(sn);
    }

    //扫一扫(寻找附近设备)
    int requestSearchLocalDeviceSuper(String sn){
        // One-argument overload; the value is forwarded unchanged to the single-argument
        // requestSearchLocalDevice on the shared comm singleton.
        return MiDeviceCommImpl.getInstance().requestSearchLocalDevice(sn);
    }

    //根据型号和设备ID寻找附近设备
    int requestSearchLocalDeviceSuper(String modelID, String deviceID){
        // Two-argument overload; model and device IDs are forwarded in that order to the comm
        // layer, whose return code is passed back as is.
        return MiDeviceCommImpl.getInstance().requestSearchLocalDevice(modelID,deviceID);
    }
    
    //停止寻找设备
    int requestStopSearchLocalDeviceSuper(){
        // Stops the search started by any of the three search methods above, since all of them use
        // the same singleton.
        return MiDeviceCommImpl.getInstance().requestStopSearchLocalDevice();
    }
    
    //启动配网
    int requestDistributionNetworkInSuper(SetNetParam param){
        // Takes a caller-built SetNetParam; requestStartSetNetworkSuper below reaches the same
        // comm call with a param it fills in itself.
        return MiDeviceCommImpl.getInstance().requestStartSetNetwork(param);
    }
    
    //结束配网
    int requestDistributionNetworkOutSuper(){
        // Same comm call as requestStopSetNetworkSuper; both end whichever setup was started by
        // either start method.
        return MiDeviceCommImpl.getInstance().requestStopSetNetwork();
    }

    //启动配网(根据二维码、SSID和密码)
    int requestStartSetNetworkSuper(String qrcode, String ssid, String psw,int timeout) {
        // A fresh param per call, so nothing from an earlier setup carries over.
        SetNetParam param = new SetNetParam();
        param.setQrcode(qrcode);
        // Model ID is set to the empty string because this entry point is driven by the QR code
        // alone.
        param.setModelId("");
        param.setSsid(ssid);
        // The password is stored as the param's key; the timeout is passed through without
        // conversion.
        param.setKey(psw);
        param.setTimeout(timeout);
        // Result is the comm layer's return code, not a fixed success value.
        return MiDeviceCommImpl.getInstance().requestStartSetNetwork(param);
    }

    //结束配网
    int requestStopSetNetworkSuper(){
        return MiDeviceCommImpl.getInstance().requestStopSetNetwork();
    }

    //从AEP获取支持的产品列表
    int requestQueryEnableAddSuper(){
        // Pattern shared by the cloud query methods: send the request, return Error_Code_0 at
        // once, and report the outcome later through one callback method with a code and payload.
        // The first argument -1 is passed to ApiAction unchanged.
        ApiAction.actionProductQueryEnableAddSuper(-1, new ApiInterface.IRequestListener<List<ProductJsonEntity>>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    // A failure whose errcode equals Error_Code_0's id is reported as
                    // Error_Code_1, so a failed request is not mistaken for success by a caller
                    // that tests for Error_Code_0.
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryEnableAdd(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        // Any other errcode reaches the callback unchanged and errmsg is
                        // discarded.
                        mMiLinkCallback.onQueryEnableAdd(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<ProductJsonEntity> result) {
                if(mMiLinkCallback != null) {
                    // A success with a null list is treated as a failure and reported as
                    // Error_Code_1 with a null payload; an empty list is still a success.
                    if(result != null){
                        mMiLinkCallback.onQueryEnableAdd(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryEnableAdd(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        // Only means the request was handed to ApiAction; the outcome comes through
        // onQueryEnableAdd.
        return ErrorCodeType.Error_Code_0.getId();
    }

    //从AEP获取产品信息
    int requestQueryProductInfoSuper(String pid,String version){
        // Both pid and version are forwarded unchanged; the reply is a list even though one
        // product is asked for.
        ApiAction.actionProductQueryInfoSuper(pid,version, new ApiInterface.IRequestListener<List<ProductInfoEntity>>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryProductInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryProductInfo(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<ProductInfoEntity> result) {
                if(mMiLinkCallback != null) {
                    // Non-null list goes to onQueryProductInfo as is, with Error_Code_0.
                    if(result != null){
                        mMiLinkCallback.onQueryProductInfo(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryProductInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //从AEP获取该通信类型支持的产品列表
    int requestQueryCommTypeSuper(int type){
        // The communication type integer is passed through without range checks; results come back
        // through onQueryCommType.
        ApiAction.actionProductQueryCommTypeSuper(type, new ApiInterface.IRequestListener<List<CommunicationEntity>>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryCommType(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryCommType(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<CommunicationEntity> result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryCommType(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryCommType(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //获取公司信息
    int requestQueryCompanyInfoSuper(int cid){
        // Company lookup by integer cid; same failure remap and null-result rule as the queries
        // above, reported through onQueryCompanyInfo.
        ApiAction.actionProductQueryCompanyInfoSuper(cid, new ApiInterface.IRequestListener<List<CompanyEntity>>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryCompanyInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryCompanyInfo(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<CompanyEntity> result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryCompanyInfo(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryCompanyInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //根据房间ID添加设备
    int requestAddDeviceSuper(long room_uid, UserDevInfoEntity parameter, List<SceneObjEntity> sceneObjEntities){
        // Zero and negative room IDs are rejected before any network call: the callback gets
        // Error_Code_3 with an empty ID and the method still returns Error_Code_0. The NB variant
        // below admits zero.
        if(room_uid <= 0) {
            mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_3.getId(), "");
            return ErrorCodeType.Error_Code_0.getId();
        }

        // Cleared before the request. Success reports the ID from this add's own reply, and
        // failure paths report "", so neither reads this field.
        MiLinkApiCache.getInstance().cloud_devid = "";

        // Request body for the main device: the caller's room, the main-device class ID and a
        // one-element device list.
        UserMasterDevEntity userMasterDevEntity = new UserMasterDevEntity();
        userMasterDevEntity.setRoom_uid(room_uid);
        userMasterDevEntity.setClassid(NetDevType.NET_DEV_MAIN.getId());
        List<NetDevObjEntity> devObjEntityList = new ArrayList<>();
        // Without a main device nothing is sent; the method returns Error_Code_0 and makes no
        // onAddDevice call for this case.
        if(parameter.getDev() != null) {
            NetDevObjEntity obj = parameter.getDev();
            // An empty devid is replaced by the device's uuid before sending, so the server always
            // receives a device ID in that field.
            if(obj.getDevid().equals("")){
                obj.setDevid(obj.getUuid());
            }
            devObjEntityList.add(obj);
            userMasterDevEntity.setDev(devObjEntityList);
        }
        else {
            return ErrorCodeType.Error_Code_0.getId();
        }

        //添加主设备
        ApiAction.actionProductAddUserMainDevSuper(room_uid,userMasterDevEntity, new ApiInterface.IRequestListener<UserMasterDevDataEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    // Failure here ends the whole add with an empty device ID; no later step runs.
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                    }
                    else {
                        mMiLinkCallback.onAddDevice(errcode, "");
                    }
                }
            }

            @Override
            public void onSuccess(UserMasterDevDataEntity mainDevice) {
                // Shadows the method's room_uid: every later step uses the room ID from the server
                // reply, not the one the caller passed.
                long room_uid = mainDevice.getDev().getRoom_uid();
                // Captured in a local so every nested listener reports this add's own ID, and
                // sub-devices are parented to it.
                String devid = mainDevice.getDev().getDevid();

                // Stored in the shared cache as well. The final success callback, several replies
                // later, reports this local devid, so an add started in between cannot change it.
                MiLinkApiCache.getInstance().cloud_devid = devid;

                // Local registration only when the reply's class ID says main device; otherwise
                // the chain continues without touching MiLinkCache or the comm layer.
                if(mainDevice.getClassid() == NetDevType.NET_DEV_MAIN.getId()) {//添加主设备到本地
                    NetDeviceObj netDeviceObj = ConvertUtils.convert(mainDevice.getDev());
                    // The IP address and addr come from the caller's parameter, because the
                    // converted server reply does not supply them.
                    netDeviceObj.setIpAddr(parameter.getIpAddr());
                    netDeviceObj.setAddr(parameter.getDev().getAddr());
                    // The device enters the local cache first, then the comm layer is told about
                    // the same object, so both refer to one NetDeviceObj.
                    MiLinkCache.getInstance().addNetDevice(netDeviceObj);

                    MiDeviceCommImpl.getInstance().updateNetDevice(netDeviceObj);
                }

                //添加场景列表
                if(sceneObjEntities != null && sceneObjEntities.size()>0){
                    // Scenes are rebuilt rather than forwarded: only index, name and description
                    // are copied from the caller's objects, and the room ID comes from the server
                    // reply.
                    List<SceneObjEntity> sceneList = new ArrayList<>();
                    for (SceneObjEntity entity : sceneObjEntities){
                        SceneObjEntity obj = new SceneObjEntity();
                        obj.setRoom_uid(room_uid);
                        obj.setScene_index(entity.getScene_index());
                        obj.setName(entity.getName());
                        obj.setDesc(entity.getDesc());
                        sceneList.add(obj);
                    }

                    // Step two. If it fails, the main device already added and cached above stays
                    // in place; only the error is reported.
                    ApiAction.actionSceneBatchAddUserSceneSuper(sceneList,new ApiInterface.IRequestListener<List<SceneEntity>>() {
                        @Override
                        public void onFailure(int errcode, String errmsg) {
                            if(mMiLinkCallback == null)
                                return;
                            // Same remap as elsewhere: an errcode equal to Error_Code_0's id
                            // becomes Error_Code_1, and the device ID reported is empty.
                            if(errcode == ErrorCodeType.Error_Code_0.getId()){
                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                            }
                            else {
                                mMiLinkCallback.onAddDevice(errcode, "");
                            }
                        }

                        @Override
                        public void onSuccess(List<SceneEntity> result) {//批量添加场景成功

                            // The endpoint update is skipped entirely when the caller supplies no
                            // endpoint object.
                            if(parameter.getEndpointlist() != null) {
                                //批量更新终端
                                List<EndPointObjEntity> updatelist = new ArrayList<>();

                                // The freshly built entity is replaced at once by the caller's
                                // own, so the list sent holds exactly that one endpoint object.
                                EndPointObjEntity endPointObjEntity = new EndPointObjEntity();
                                endPointObjEntity = parameter.getEndpointlist();
                                updatelist.add(endPointObjEntity);
                                // Step three; the fid sent is the endpoint object's own, not the
                                // new devid from the main reply.
                                ApiAction.actionProductUpdateUserEndPointSuper(endPointObjEntity.getFid(), updatelist, new ApiInterface.IRequestListener<Object>() {
                                    @Override
                                    public void onFailure(int errcode, String errmsg) {
                                        if(mMiLinkCallback == null)
                                            return;
                                        if(errcode == ErrorCodeType.Error_Code_0.getId()){
                                            mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                                        }
                                        else {
                                            mMiLinkCallback.onAddDevice(errcode, "");
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object result) {//批量更新终端成功

                                        // Sub-devices go in one batch, parented to the new main
                                        // device by setting fid to devid and tagged with the
                                        // sub-device class ID.
                                        if(parameter.getSubdev() != null && parameter.getSubdev().size()>=0) {//添加子设备列表
                                            UserSubDevEntity entity = new UserSubDevEntity();
                                            entity.setRoom_uid(room_uid);
                                            entity.setFid(devid);
                                            entity.setClassid(NetDevType.NET_DEV_SUB.getId());
                                            List<DeviceObjEntity> tList = new ArrayList<DeviceObjEntity>();
                                            // The list sent is the caller's sub-device list
                                            // itself; the ArrayList created on the line above is
                                            // discarded.
                                            tList = parameter.getSubdev();
                                            entity.setDev(tList);

                                            // Last network step on this path; only its success
                                            // yields the final Error_Code_0 with devid.
                                            ApiAction.actionProductAddUserSubDevSuper(entity, new ApiInterface.IRequestListener<Object>() {
                                                @Override
                                                public void onFailure(int errcode, String errmsg) {
                                                    if(mMiLinkCallback == null)
                                                        return;
                                                    // Failure at the last step reports an empty ID even
                                                    // though the main device, scenes and endpoint update
                                                    // have already succeeded.
                                                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                                                        mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                                                    }
                                                    else {
                                                        mMiLinkCallback.onAddDevice(errcode, "");
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(Object result) {//批量添加子设备成功.
                                                    if(mMiLinkCallback != null) {
                                                        // The reported ID is the devid from this add's own
                                                        // main-device reply, whatever another add started in
                                                        // between left in the shared cache.
                                                        mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                                                    }
                                                }
                                            });//end ApiAction.actionProductAddUserSubDevSuper
                                        }
                                        else {//end if(parameter.getSubdev()!=null && parameter.getSubdev().size()>=0)
                                            // No sub-device list: the add is reported as complete
                                            // right after the endpoint update.
                                            if(mMiLinkCallback != null) {
                                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                                            }
                                        }
                                    }
                                });//end ApiAction.actionProductUpdateUserEndPointSuper
                            }
                            else {//end if(parameter.getEndpointlist()!=null)

                                // This branch repeats the sub-device step for the case where
                                // scenes were added but no endpoint list was supplied. Its rules
                                // are the same: a null check only, fid from the server reply, and
                                // success reports devid.
                                if(parameter.getSubdev()!=null && parameter.getSubdev().size()>=0) {//添加子设备列表
                                    UserSubDevEntity entity = new UserSubDevEntity();
                                    entity.setRoom_uid(room_uid);
                                    entity.setFid(devid);
                                    entity.setClassid(NetDevType.NET_DEV_SUB.getId());
                                    List<DeviceObjEntity> tList = new ArrayList<DeviceObjEntity>();
                                    tList = parameter.getSubdev();
                                    entity.setDev(tList);

                                    ApiAction.actionProductAddUserSubDevSuper(entity, new ApiInterface.IRequestListener<Object>() {
                                        @Override
                                        public void onFailure(int errcode, String errmsg) {
                                            if(mMiLinkCallback == null)
                                                return;
                                            if(errcode == ErrorCodeType.Error_Code_0.getId()){
                                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                                            }
                                            else {
                                                mMiLinkCallback.onAddDevice(errcode, "");
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Object result) {//批量添加子设备成功.
                                            if(mMiLinkCallback != null) {
                                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                                            }
                                        }
                                    });//end ApiAction.actionProductAddUserSubDevSuper
                                }
                                else {//end if(parameter.getSubdev()!=null && parameter.getSubdev().size()>=0)
                                    // Scenes added, no endpoint list and no sub-devices: success
                                    // is reported straight after the scene batch.
                                    if(mMiLinkCallback != null) {
                                        mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                                    }
                                }
                            }
                        }//end addScene result
                    });
                }
                else{
                    // No scenes supplied, or an empty list: the chain skips the scene step and
                    // goes straight to the endpoint update when one is given.
                    if(parameter.getEndpointlist()!=null) {//批量更新终端
                        List<EndPointObjEntity> updatelist = new ArrayList<>();

                        // As in the scene path, the new entity is discarded and the caller's
                        // endpoint object is what is sent.
                        EndPointObjEntity endPointObjEntity = new EndPointObjEntity();
                        endPointObjEntity = parameter.getEndpointlist();
                        updatelist.add(endPointObjEntity);
                        // Success continues to the sub-device step; failure reports the error with
                        // an empty device ID.
                        ApiAction.actionProductUpdateUserEndPointSuper(endPointObjEntity.getFid(), updatelist, new ApiInterface.IRequestListener<Object>() {
                            @Override
                            public void onFailure(int errcode, String errmsg) {
                                if(mMiLinkCallback == null)
                                    return;
                                if(errcode == ErrorCodeType.Error_Code_0.getId()){
                                    mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                                }
                                else {
                                    mMiLinkCallback.onAddDevice(errcode, "");
                                }
                            }

                            @Override
                            public void onSuccess(Object result) {//批量更新终端成功

                                // Same sub-device batch as in the scene path: room from the server
                                // reply, fid set to the new devid.
                                if(parameter.getSubdev()!=null && parameter.getSubdev().size()>=0) {//添加子设备列表
                                    UserSubDevEntity entity = new UserSubDevEntity();
                                    entity.setRoom_uid(room_uid);
                                    entity.setFid(devid);
                                    entity.setClassid(NetDevType.NET_DEV_SUB.getId());
                                    List<DeviceObjEntity> tList = new ArrayList<DeviceObjEntity>();
                                    tList = parameter.getSubdev();
                                    entity.setDev(tList);

                                    // Final step of the no-scene, with-endpoint path.
                                    ApiAction.actionProductAddUserSubDevSuper(entity, new ApiInterface.IRequestListener<Object>() {
                                        @Override
                                        public void onFailure(int errcode, String errmsg) {
                                            if(mMiLinkCallback == null)
                                                return;
                                            if(errcode == ErrorCodeType.Error_Code_0.getId()){
                                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                                            }
                                            else {
                                                mMiLinkCallback.onAddDevice(errcode, "");
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Object result) {//批量添加子设备成功.
                                            if(mMiLinkCallback != null) {
                                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                                            }
                                        }
                                    });//end ApiAction.actionProductAddUserSubDevSuper
                                }
                                else {//end if(parameter.getSubdev()!=null && parameter.getSubdev().size()>=0)
                                    // No sub-device list: success is reported right after the
                                    // endpoint update.
                                    if(mMiLinkCallback != null) {
                                        mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                                    }
                                }
                            }
                        });//end ApiAction.actionProductUpdateUserEndPointSuper
                    }
                    else {//end if(parameter.getEndpointlist()!=null)

                        // No scenes and no endpoint object: sub-devices, if any, are added
                        // directly after the main device.
                        if(parameter.getSubdev()!=null && parameter.getSubdev().size()>=0) {//添加子设备列表
                            UserSubDevEntity entity = new UserSubDevEntity();
                            entity.setRoom_uid(room_uid);
                            entity.setFid(devid);
                            entity.setClassid(NetDevType.NET_DEV_SUB.getId());
                            List<DeviceObjEntity> tList = new ArrayList<DeviceObjEntity>();
                            tList = parameter.getSubdev();
                            entity.setDev(tList);

                            // Only its success leads to the final Error_Code_0 report with devid.
                            ApiAction.actionProductAddUserSubDevSuper(entity, new ApiInterface.IRequestListener<Object>() {
                                @Override
                                public void onFailure(int errcode, String errmsg) {
                                    if(mMiLinkCallback == null)
                                        return;
                                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                                        mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_1.getId(), "");
                                    }
                                    else {
                                        mMiLinkCallback.onAddDevice(errcode, "");
                                    }
                                }

                                @Override
                                public void onSuccess(Object result) {//批量添加子设备成功.
                                    if(mMiLinkCallback != null) {
                                        mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                                    }
                                }
                            });//end ApiAction.actionProductAddUserSubDevSuper
                        }
                        else {//end if(parameter.getSubdev()!=null && parameter.getSubdev().size()>=0)
                            // Shortest path: main device only, success reported straight from the
                            // main-device reply.
                            if(mMiLinkCallback != null) {
                                mMiLinkCallback.onAddDevice(ErrorCodeType.Error_Code_0.getId(), devid);
                            }
                        }
                    }
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    //添加NB设备
    int requestAddDevice4NBSuper(long room_uid, UserDevInfoEntity parameter,List<SceneObjEntity> sceneObjEntities){

        // Only negative room IDs are rejected here, so room 0 passes, unlike
        // requestAddDeviceSuper, which also rejects 0. Rejection reports Error_Code_1 through
        // onAddNBDevice.
        if(room_uid < 0) {
            if(mMiLinkCallback != null) {
                mMiLinkCallback.onAddNBDevice(ErrorCodeType.Error_Code_1.getId());
            }
            return ErrorCodeType.Error_Code_0.getId();
        }

        UserMasterDevEntity userMasterDevEntity = new UserMasterDevEntity();
        userMasterDevEntity.setRoom_uid(room_uid);
        userMasterDevEntity.setClassid(NetDevType.NET_DEV_MAIN.getId());
        List<NetDevObjEntity> devObjEntityList = new ArrayList<>();
        // Same main-device body as the regular add, including the uuid fallback for an empty
        // devid.
        if(parameter.getDev() != null) {
            NetDevObjEntity obj = parameter.getDev();
            if(obj.getDevid().equals("")){
                obj.setDevid(obj.getUuid());
            }
            devObjEntityList.add(obj);
            userMasterDevEntity.setDev(devObjEntityList);
        }
        else {
            // A missing main device is reported as Error_Code_1 through the callback, unlike the
            // regular add, which makes no callback call in this case.
            if(mMiLinkCallback != null) {
                mMiLinkCallback.onAddNBDevice(ErrorCodeType.Error_Code_1.getId());
            }
            return ErrorCodeType.Error_Code_0.getId();
        }

        //添加主设备
        ApiAction.actionProductAddUserMainDevSuper(room_uid,userMasterDevEntity, new ApiInterface.IRequestListener<UserMasterDevDataEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onAddNBDevice(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onAddNBDevice(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(UserMasterDevDataEntity result) {
                if(mMiLinkCallback != null) {
                    // The reply body is not inspected; any success is reported as Error_Code_0 and
                    // no device ID is passed back.
                    mMiLinkCallback.onAddNBDevice(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    //修改设备名称或描述语
    int requestModifyDeviceSuper(String devid, String nickname, String timestamp){
        // The device ID, new name and timestamp are forwarded unchanged; the callback receives
        // only a result code.
        ApiAction.actionProductModifyUserDeviceSuper(devid,nickname,timestamp, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onModifyDevice(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onModifyDevice(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onModifyDevice(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //修改终端信息
    int requestUpdateUserEndPointSuper(String fid, List<EndPointObjEntity> updatelist){
        // Standalone form of the endpoint update used inside the add chain; the caller supplies
        // the fid and the full list.
        ApiAction.actionProductUpdateUserEndPointSuper(fid, updatelist, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onUpdateUserEndPoint(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onUpdateUserEndPoint(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onUpdateUserEndPoint(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //删除终端信息
    int requestDeleteUserEndPointSuper(String fid, List<EndPointObjEntity> delelist){
        // Deletion by parent fid plus a list of endpoint objects; only a result code is reported.
        ApiAction.actionProductDeleteUserEndPointSuper(fid, delelist, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onDeleteUserEndPoint(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onDeleteUserEndPoint(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onDeleteUserEndPoint(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //删除设备
    int requestDeleteDeviceSuper(String devid){
        // Cloud delete only; unlike requestDeleteUserDeviceSuper, success does not remove anything
        // from MiLinkCache.
        ApiAction.actionProductDeleteDevSuper(devid, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onDeleteDevice(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onDeleteDevice(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onDeleteDevice(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //从房间删除设备
    int requestDeleteUserDeviceSuper(String deviceid){
        // Removes the device from its room on the server.
        ApiAction.actionProductDeleteUserDevSuper(deviceid,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onDeleteUserDevice(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onDeleteUserDevice(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The local cache entry is removed before the callback runs, so a callback reading
                // MiLinkCache already sees it gone. A failed request leaves the cache unchanged.
                MiLinkCache.getInstance().delNetDevice(deviceid);
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onDeleteUserDevice(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //获取房间内设备详情
    int requestQueryUserDevInfoSuper(String devid){
        // Detail for one device; a null reply body is turned into Error_Code_1 with a null
        // payload.
        ApiAction.actionProductQueryUserDevSuper(devid, new ApiInterface.IRequestListener<UserDevInfoEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryUserDevInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryUserDevInfo(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(UserDevInfoEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryUserDevInfo(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryUserDevInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //从云端拉取设备列表
    int requestGetDeviceListFromPlatformSuper(long room_id){
        // Sends the fixed arguments 0 and 50 together with room_id. Only one request is made; no
        // further pages are fetched here.
        ApiAction.actionProductQueryUserDevListSuper(0,50, room_id, new ApiInterface.IRequestListener<UserDevInfoListEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onGetDeviceListFromPlatform(ErrorCodeType.Error_Code_1.getId(), null, null);
                    }
                    else {
                        mMiLinkCallback.onGetDeviceListFromPlatform(errcode, null, null);
                    }
                }
            }

            @Override
            public void onSuccess(UserDevInfoListEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        // The raw list is stored in MiLinkCache before the loop below fills in
                        // category and lock fields on its entries.
                        List<UserDevInfoEntity> devlist = result.getDevlist();

                        //保存数据到缓存
                        MiLinkCache.getInstance().setUserDevInfoList(devlist);

                        // One CategoryUtil per reply collects categories from every device,
                        // endpoint, sub-device and channel; its combined result is passed to the
                        // callback at the end.
                        CategoryUtil categoryUtil = new CategoryUtil();
                        for (int i=0;i<devlist.size();i++){
                            UserDevInfoEntity userDevInfoEntity = devlist.get(i);
                            NetDevObjEntity dev = userDevInfoEntity.getDev();
                            // Shadows the method's room_id: each device is grouped under the room
                            // recorded on the device itself, which can differ from the room
                            // queried.
                            long room_id = dev.getRoom_uid();
                            // The category is computed from the device type, written back onto the
                            // entity as a string, and registered under this room.
                            int categoryType = categoryUtil.getCategoryByDevtype(dev.getDevtype());
                            dev.setCategoryType(""+categoryType);
                            categoryUtil.setCategory(categoryType, room_id, dev.getRealdev());

                            // Endpoints of the main device get the same treatment under the same
                            // room; the loop assumes the endpoint list and its data are present.
                            List<EndPointEntity> endPointEntities = userDevInfoEntity.getEndpointlist().getData();
                            for (int j=0;j<endPointEntities.size();j++) {
                                EndPointEntity endPointEntity = endPointEntities.get(j);
                                int endPointCategory = categoryUtil.getCategoryByDevtype(endPointEntity.getDevtype());
                                endPointEntity.setCategoryType(""+endPointCategory);
                                categoryUtil.setCategory(endPointCategory, room_id, endPointEntity.getRealdev());
                            }

                            // Each sub-device is categorised, then every one of its channels, all
                            // under the parent device's room.
                            List<DeviceObjEntity> dievcelist = userDevInfoEntity.getSubdev();
                            for(int j=0;j<dievcelist.size();j++){
                                DeviceObjEntity deviceObjEntity = dievcelist.get(j);
                                int subDevCategory = categoryUtil.getCategoryByDevtype(deviceObjEntity.getDevtype());
                                deviceObjEntity.setCategoryType(""+subDevCategory);
                                categoryUtil.setCategory(subDevCategory, room_id, deviceObjEntity.getRealdev());

                                List<EndPointEntity> channels = deviceObjEntity.getChannel().getData();
                                for (int k=0;k<channels.size();k++){
                                    EndPointEntity endPointEntity = channels.get(k);
                                    int channelCategory = categoryUtil.getCategoryByDevtype(endPointEntity.getDevtype());
                                    endPointEntity.setCategoryType(""+channelCategory);
                                    categoryUtil.setCategory(channelCategory, room_id, endPointEntity.getRealdev());
                                }
                            }

                            // A new AES helper per device; it is only used when the device carries
                            // lock parameters.
                            AES128Util util = new AES128Util();
                            DeviceMLockObjEntity devlock = dev.getMl_param();
                            if(devlock != null) {
                                String license = devlock.getLicense();
                                // With a license present, both MAC and PIN are derived from it
                                // using the private key of the current user token held in
                                // DataPool.
                                if(!StringUtils.isEmpty(license)){
                                    String mac = util.getMacFromLicense(license,DataPool.getInstance().getUserToken().getPrivate_key());
                                    devlock.setMac(mac);
                                    String pin = util.getPinFromLicense(license,DataPool.getInstance().getUserToken().getPrivate_key());
                                    devlock.setPin(pin);
                                }
                                else{
                                    // An empty or missing license clears both fields to the empty
                                    // string; devices with no lock parameters are left untouched.
                                    devlock.setMac("");
                                    devlock.setPin("");
                                }
                            }
                        }

                        // Reported after the whole list is enriched, together with the collected
                        // categories.
                        mMiLinkCallback.onGetDeviceListFromPlatform(ErrorCodeType.Error_Code_0.getId(), devlist, categoryUtil.getCategory());
                    }
                    else{
                        mMiLinkCallback.onGetDeviceListFromPlatform(ErrorCodeType.Error_Code_1.getId(), null, null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //从云端拉取NB设备列表
    int requestGetDevice4NBListFromPlatformSuper(long room_id){
        // Same query and fixed arguments as the regular list, but the reply is only cached and
        // passed on, with no category or lock processing.
        ApiAction.actionProductQueryUserDevListSuper(0,50, room_id, new ApiInterface.IRequestListener<UserDevInfoListEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onGetDevice4NBListFromPlatform(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onGetDevice4NBListFromPlatform(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(UserDevInfoListEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        List<UserDevInfoEntity> devlist = result.getDevlist();

                        //保存数据到缓存
                        MiLinkCache.getInstance().setUserDevInfoList(devlist);

                        // The callback receives the list as returned, with no category map.
                        mMiLinkCallback.onGetDevice4NBListFromPlatform(ErrorCodeType.Error_Code_0.getId(), devlist);
                    }
                    else{
                        mMiLinkCallback.onGetDevice4NBListFromPlatform(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //获取设备终端列表
    int requestQueryUserDevEndPointSuper(String devid){
        // Endpoint list for one device; a null list becomes Error_Code_1 with a null payload.
        ApiAction.actionProductQueryUserDevEndPointSuper(devid, new ApiInterface.IRequestListener<List<EndPointObjEntity>>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryUserDevEndPoint(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryUserDevEndPoint(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<EndPointObjEntity> result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryUserDevEndPoint(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryUserDevEndPoint(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //修改终端名称
    int requestModifyEndPointNameSuper(String fid, String actionkey, long room_id){
        // The fid, actionkey and room ID are forwarded unchanged; only a result code is reported.
        ApiAction.actionProductModifyUserEndPointNameSuper(fid, actionkey, room_id, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onModifyEndPointName(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onModifyEndPointName(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onModifyEndPointName(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //查询设备所属用户
    int requestQueryDeviceOwnerSuper(String deviceid){
        // Owner lookup for one device ID; a null reply is reported as Error_Code_1.
        ApiAction.actionProductQueryDeviceOwnerSuper(deviceid,new ApiInterface.IRequestListener<ProductOwnerEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryDeviceOwner(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryDeviceOwner(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(ProductOwnerEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryDeviceOwner(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryDeviceOwner(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //删除设备所属用户
    int requestDeleteDeviceOwnerSuper(String devid, long room_id){
        // Forwards the device ID and room ID; success is reported without reading the reply.
        ApiAction.actionProductDeleteDeviceOwnerSuper(devid, room_id, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onDeleteDeviceOwner(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onDeleteDeviceOwner(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onDeleteDeviceOwner(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //获取设备基本信息
    int requestQueryDeviceBaseInfoSuper(String devid){
        // Base-info lookup; the callback gets the whole ProductBaseInfoEntity.
        ApiAction.actionProductQueryDeviceBaseInfoSuper(devid,new ApiInterface.IRequestListener<ProductBaseInfoEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryDeviceBaseInfo(ErrorCodeType.Error_Code_1.getId(),null);
                    }
                    else {
                        mMiLinkCallback.onQueryDeviceBaseInfo(errcode,null);
                    }
                }
            }

            @Override
            public void onSuccess(ProductBaseInfoEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryDeviceBaseInfo(ErrorCodeType.Error_Code_0.getId(),result);
                    }
                    else{
                        mMiLinkCallback.onQueryDeviceBaseInfo(ErrorCodeType.Error_Code_1.getId(),null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //检查NB设备是否被绑定
    int requestQueryDeviceAlreadyUseSuper(String qrcode){
        // The QR code is parsed locally to get the SN, which is then used as the device ID for the
        // base-info query.
        String SN = MiQRCode.parse(qrcode).getSN();

        // Reuses the base-info request; only the room ID from the reply is passed on.
        ApiAction.actionProductQueryDeviceBaseInfoSuper(SN,new ApiInterface.IRequestListener<ProductBaseInfoEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryDeviceAlreadyUse(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryDeviceAlreadyUse(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(ProductBaseInfoEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        // The room ID from the reply is what the caller inspects to learn whether
                        // the device is already bound.
                        mMiLinkCallback.onQueryDeviceAlreadyUse(ErrorCodeType.Error_Code_0.getId(), result.getRoom_id());
                    }
                    else{
                        mMiLinkCallback.onQueryDeviceAlreadyUse(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //修改设备位置信息
    int requestModifyDevicePositionSuper(String fid, String area_id, String area_name,String extra, String param_key, String param_desc, String param_position,String position_type){
        // Short overload: scene ID 0L and an empty scene name are sent with the position fields.
        ApiAction.actionProductModifyDevicePositionSuper(fid, area_id, area_name, extra, param_key, param_desc, param_position, position_type,0L,"",new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onModifyDeviceposition(ErrorCodeType.Error_Code_1.getId());
                    }
                    else{
                        mMiLinkCallback.onModifyDeviceposition(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onModifyDeviceposition(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    //修改设备位置信息
    int requestModifyDevicePositionSuper(String fid, String area_id, String area_name,String extra, String param_key, String param_desc, String param_position,String position_type, long scene_id, String scene_name){
        // Full overload; both overloads report through onModifyDeviceposition, so the callback
        // cannot tell them apart.
        ApiAction.actionProductModifyDevicePositionSuper(fid, area_id, area_name, extra, param_key, param_desc, param_position, position_type,scene_id,scene_name,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onModifyDeviceposition(ErrorCodeType.Error_Code_1.getId());
                    }
                    else{
                        mMiLinkCallback.onModifyDeviceposition(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onModifyDeviceposition(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    //设备控制(NB设备专用)
    int requestNBDeviceControlSuper(MiLinkConrolEntity miLinkConrolEntity){
        // The control entity is forwarded whole; success carries no payload beyond the code.
        ApiAction.actionProductNBDeviceControlSuper(miLinkConrolEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onNBDeviceControl(ErrorCodeType.Error_Code_1.getId());
                    }
                    else{
                        mMiLinkCallback.onNBDeviceControl(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onNBDeviceControl(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //查询设备状态(NB设备专用)
    int requestQueryUserDeviceStatusSuper(String devid){
        // Status query; a null reply is turned into Error_Code_1 with a null payload.
        ApiAction.actionProductQueryUserDeviceStatusSuper(devid,new ApiInterface.IRequestListener<StatusEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryUserDeviceStatus(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else{
                        mMiLinkCallback.onQueryUserDeviceStatus(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(StatusEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryUserDeviceStatus(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryUserDeviceStatus(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //用户配置信息查询
    int requestQueryUserConfigInfoSuper(){
        // No arguments; the request's identity comes from whatever ApiAction sends.
        ApiAction.actionProductQueryUserConfigInfoSuper(new ApiInterface.IRequestListener<UserConfigEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryUserConfigInfoSuper(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryUserConfigInfoSuper(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(UserConfigEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryUserConfigInfoSuper(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryUserConfigInfoSuper(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //用户信息配置
    int requestSetUserConfigInfoSuper(String userInfo){
        // The config string is forwarded unchanged; only a result code comes back.
        ApiAction.actionProductSetUserConfigInfoSuper(userInfo,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onSetUserConfigInfoSuper(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onSetUserConfigInfoSuper(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onSetUserConfigInfoSuper(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //上报终端的值
    int requestReportUserDeviceValueSuper(String fid, EndPointEntity endPointEntity){
        // The fid and endpoint entity are forwarded unchanged.
        ApiAction.actionProductReportUserDeviceValueSuper(fid, endPointEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onReportUserDeviceValueSuper(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onReportUserDeviceValueSuper(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null)  {
                    mMiLinkCallback.onReportUserDeviceValueSuper(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    //添加/更新集合的Dou用户
    int requestProductAddOrUpdateDouUserSuper(String deviceid, DouUserEntity douUserEntity){
        // The returned ID entity is passed to the callback; a null reply becomes Error_Code_1.
        ApiAction.actionProductAddOrUpdateDouUserSuper(deviceid, douUserEntity,new ApiInterface.IRequestListener<DouIdEntity>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onAddOrUpdateDouUser(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onAddOrUpdateDouUser(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(DouIdEntity result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onAddOrUpdateDouUser(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onAddOrUpdateDouUser(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });

        return ErrorCodeType.Error_Code_0.getId();
    }

    //根据多用户ID查询多用户信息
    int requestProductQueryDouUserInfoSuper(String devid, String lid){
        // Both the device ID and lid are forwarded; results arrive as a list through
        // onQueryDouUserInfo.
        ApiAction.actionProductQueryDouUserInfoSuper(devid, lid,new ApiInterface.IRequestListener<List<DouUserInfoEntity>>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onQueryDouUserInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryDouUserInfo(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<DouUserInfoEntity> result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryDouUserInfo(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryDouUserInfo(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //根据产品配置设置空间常用位置
    int requestProductSetScenePositionCommonSuper(PositionCommonEntity positionCommonEntity){
        // This and the next three position setters all report through onSetPosition, so a caller
        // running more than one at a time cannot tell from the callback which one finished.
        ApiAction.actionProductSetScenePositionCommonSuper(positionCommonEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onSetPosition(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //按设备配置设置空间常用类型
    int requestProductSetDevPositionCommonSuper(PositionCommonEntity positionCommonEntity){
        // Same reporting as the previous setter, with a device-based request in place of the
        // scene-based one.
        ApiAction.actionProductSetDevPositionCommonSuper(positionCommonEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onSetPosition(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //批量设置空间或房间的位置
    int requestProductSetPositionAreaSuper(PositionAreaEntity positionAreaEntity){
        // Batch area update, reported through the shared onSetPosition.
        ApiAction.actionProductSetPositionAreaSuper(positionAreaEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onSetPosition(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //根据类型来设定设备的位置
    int requestProductSetPositionDevTypeSuper(PositionDevTypeEntity positionDevTypeEntity){
        // Type-based position setting, also reported through onSetPosition.
        ApiAction.actionProductSetPositionDevTypeSuper(positionDevTypeEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onSetPosition(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onSetPosition(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //添加定时和联动规则
    int requestProductAddCommonSuper(CommonObjEntity commonObjEntity){
        // Adds a rule described by the common object; success reports only a code.
        ApiAction.actionProductAddCommonSuper(commonObjEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onAddCommon(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onAddCommon(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onAddCommon(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //删除定时和联动规则
    int requestProductDelCommonSuper(CommonObjEntity commonObjEntity){
        // Uses the same entity type as the add; results come back through onDelCommon.
        ApiAction.actionProductDelCommonSuper(commonObjEntity,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onDelCommon(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onDelCommon(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null) {
                    mMiLinkCallback.onDelCommon(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //清空用户数据
    int requestProductClearUserDataSuper(String devid){
        // Clear request keyed by device ID; only a result code is reported.
        ApiAction.actionProductClearUserDataSuper(devid,new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()){
                        mMiLinkCallback.onClearUserData(ErrorCodeType.Error_Code_1.getId());
                    }
                    else {
                        mMiLinkCallback.onClearUserData(errcode);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(mMiLinkCallback != null)  {
                    mMiLinkCallback.onClearUserData(ErrorCodeType.Error_Code_0.getId());
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    //获取产品在AEP上配置的通道信息
    int requestProductQueryAepCommunitySuper(String platform, String category, String channel){
        // The three filter strings are forwarded unchanged; a null list becomes Error_Code_1.
        ApiAction.actionProductQueryAepCommunitySuper(platform, category, channel, new ApiInterface.IRequestListener<List<ProductAepCommunityEntity>>() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                if(mMiLinkCallback != null) {
                    if(errcode == ErrorCodeType.Error_Code_0.getId()) {
                        mMiLinkCallback.onQueryAepCommunity(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                    else {
                        mMiLinkCallback.onQueryAepCommunity(errcode, null);
                    }
                }
            }

            @Override
            public void onSuccess(List<ProductAepCommunityEntity> result) {
                if(mMiLinkCallback != null) {
                    if(result != null){
                        mMiLinkCallback.onQueryAepCommunity(ErrorCodeType.Error_Code_0.getId(), result);
                    }
                    else{
                        mMiLinkCallback.onQueryAepCommunity(ErrorCodeType.Error_Code_1.getId(), null);
                    }
                }
            }
        });
        return ErrorCodeType.Error_Code_0.getId();
    }

    /**
     * 新建红外设备公用终端
     *
     * @param did       设备ID
     * @param dev_type  设备类型
     * @param ep_name   终端名称
     * @param endPoints 目标终端列表
     * @return 公用终端
     */
    static EndPointEntity createInfraredEndpoint(String did, int dev_type, String ep_name, List<EndPointEntity> endPoints) {
        // Builds a new endpoint whose key is the first free one in a 50-key block chosen by device
        // type. The caller's list is only read, never modified, so the caller must add the
        // returned endpoint itself.
        int begin_key = 0;
        // A null list is treated as empty, so the first key of the block is chosen.
        if (null == endPoints) {
            endPoints = new ArrayList<>();
        }
        // 初始化key
        if (dev_type == DevType.IR_AIR.value()) {
            // The start of the key block depends only on dev_type; any type not matched here uses
            // the last block.
            begin_key = 401;
        } else if (dev_type == DevType.IR_FRESH_AIR.value()) {
            begin_key = 451;
        } else if (dev_type == DevType.IR_FLOOR_HEATING.value()) {
            begin_key = 501;
        } else {
            begin_key = 601;
        }
        // Existing endpoints indexed by key string for lookup; duplicate keys collapse, which does
        // not affect the free-key search.
        Map<String, EndPointEntity> endPointMap = new HashMap<>();
        for (EndPointEntity item : endPoints) {
            endPointMap.put(item.getKey(), item);
        }
        // 补全key
        String key = String.valueOf(begin_key);
        // Walks begin_key to begin_key+49 and stops at the first key not in use. Example: IR_AIR
        // with existing keys "401" and "402" gives "403". If all 50 are taken the loop ends
        // without a break and key stays at begin_key+49, which is already in use.
        for (int i = 0; i < 50; i++) {
            key = String.valueOf(begin_key + i);
            if (!endPointMap.containsKey(key)) {
                break;
            }
        }
        // 新建终端
        EndPointEntity endPoint = new EndPointEntity();
        // The endpoint ID combines the NetDevice class ID, the device ID and the chosen key.
        String id = EndpointHelper.createId(ClassId.NetDevice, did, key);
        endPoint.setId(id);
        endPoint.setKey(key);
        // The key type is the block start, not the chosen key: for key "403" in the IR_AIR block
        // it is 401.
        endPoint.setKeytype(begin_key);
        endPoint.setDevtype(dev_type);
        endPoint.setName(ep_name);
        // Only ID, key, key type, device type and name are set; all other fields keep their
        // defaults.
        return endPoint;
    }

}
