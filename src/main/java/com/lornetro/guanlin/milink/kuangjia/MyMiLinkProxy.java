/*
 * Turns each result the MiLink library reports through its callback interface into a call on a
 * listener supplied by the caller. getMyMiLinkProxyImp wraps a listener in a MyMiLinkProxyImp.
 * That object is an inner class, so every adapter is bound to the MyMiLinkProxy instance that
 * built it. Results that carry only a status code go to BaseInterface.set with a fixed string key
 * naming the operation. Results that carry data, such as room, scene or device lists, go to a
 * matching SpecialInterface method, reached by casting the same listener. Many library callbacks
 * have empty bodies, so those results reach no listener at all.
 */
package com.lornetro.guanlin.milink.kuangjia;

import com.kf1.mlinklib.apis.MiLinkApiCallback;
import com.kf1.mlinklib.core.entities.DeviceInfo;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.CategoryEntity;
import com.kf1.mlinklib.https.entity.CommunicationEntity;
import com.kf1.mlinklib.https.entity.CommunityAllUserServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityDouItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemUserEntity;
import com.kf1.mlinklib.https.entity.CommunityPrivateServiceIdEntity;
import com.kf1.mlinklib.https.entity.CommunityPrivatveItemDataEntity;
import com.kf1.mlinklib.https.entity.CommunityRoomInfoEntity;
import com.kf1.mlinklib.https.entity.CommunityServiceListEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceDataEntity;
import com.kf1.mlinklib.https.entity.CommunityUserPrivateServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityUserServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityVChipServiceEntity;
import com.kf1.mlinklib.https.entity.CompanyEntity;
import com.kf1.mlinklib.https.entity.DeviceObjEntity;
import com.kf1.mlinklib.https.entity.DongUserAccountEntity;
import com.kf1.mlinklib.https.entity.DouIdEntity;
import com.kf1.mlinklib.https.entity.DouUserInfoEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.EventEntity;
import com.kf1.mlinklib.https.entity.EventObjEntity;
import com.kf1.mlinklib.https.entity.EventOssFileListEntity;
import com.kf1.mlinklib.https.entity.EventTypeEntity;
import com.kf1.mlinklib.https.entity.EzvizAcountEntity;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventPage;
import com.kf1.mlinklib.https.entity.HistoryElecEntity;
import com.kf1.mlinklib.https.entity.IpcListEntity;
import com.kf1.mlinklib.https.entity.NBEventDetailEntity;
import com.kf1.mlinklib.https.entity.ProductAepCommunityEntity;
import com.kf1.mlinklib.https.entity.ProductBaseInfoEntity;
import com.kf1.mlinklib.https.entity.ProductInfoEntity;
import com.kf1.mlinklib.https.entity.ProductJsonEntity;
import com.kf1.mlinklib.https.entity.ProductOwnerEntity;
import com.kf1.mlinklib.https.entity.RoomAreaEntity;
import com.kf1.mlinklib.https.entity.RoomCurrentEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.RoomMemberEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneEpRelationEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.StatisticsEntity;
import com.kf1.mlinklib.https.entity.StatusEntity;
import com.kf1.mlinklib.https.entity.TuyaAcountEntity;
import com.kf1.mlinklib.https.entity.UserConfigEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;
import com.lornetro.util.LogUtils;

import java.util.List;

/**
 * Outer instance that every MyMiLinkProxyImp is tied to; besides the adapter it declares the two
 * listener interfaces and the factory that builds adapters.
 */
public class MyMiLinkProxy extends MyIsOK{

    /**
     * 设备监听回调
     */
    public class MyMiLinkProxyImp implements MiLinkApiCallback.MiLinkCallback {

         /**
          * The one listener every forwarding callback reports to. It is set only by the
          * constructor, and a null value makes the first forwarding callback throw
          * NullPointerException.
          */
         BaseInterface baseInterface;
         /**
          * Stores the listener without any check. If a data-carrying result such as a room, scene
          * or automation query can arrive, the listener must also implement SpecialInterface,
          * because those paths cast it and would otherwise throw ClassCastException.
          */
         public MyMiLinkProxyImp(BaseInterface baseInterface) {
             this.baseInterface = baseInterface;
         }


        /**
         * Reports the user-query status under the key "QueryUser". L runs before the listener
         * here, so L still runs even if the listener throws.
         */
        public void onQueryUser(int code) {
            L("onQueryUser", ""+code) ;
            setonQueryUser(code);
        }

        @Override
        public void onSmsAuth(int code) {
            // An SMS authentication result is forwarded as set("SmsAuth", code), with no other
            // data.
            L("onSmsAuth", ""+code) ;
            setonSmsAuth(code);
        }


        @Override
        public void onRegistUser(int code) {
            // Registration keeps the L-first order of the two callbacks above it, then forwards
            // under "RegistUser".
            L("onRegistUser", ""+code) ;
            setonRegistUser(code);

        }

        @Override
        public void onSetPassword(int code) {
            // Here the listener is called before L, so an exception thrown by the listener skips
            // L. Most forwarding callbacks that follow use this same order.
            setonSetPassword(code);
            L("onSetPassword", ""+code) ;

        }

        @Override
        public void onUserLogin(int code, String message) {
            // Only the code is forwarded, under "UserLogin". The library's message string is
            // dropped, so a listener never sees the text that comes with a login result.
            setonUserLogin(code);
            L("onUserLogin", ""+code) ;

        }

        @Override
        public void onUserLogout(int code) {
            // Logout, push settings, profile edits and image upload below are all code-only, each
            // under its own string key.
            setonUserLogout(code);
            L("onUserLogout", ""+code) ;

        }



        @Override
        public void onPushSet(int code) {
            setonPushSet(code);
            L("onPushSet", ""+code) ;

        }

        /**
         * 用户信息查询
         * @param code
         * @param info
         */
        @Override
        public void onQueryUserInfo(int code, UserInfoEntity info) {
            // Passes the user info object and the code through
            // SpecialInterface.setonQueryUserInfo. Nothing here checks whether info is null when
            // the code reports a failure; that is left to the listener.
            setonQueryUserInfo(code, info);
            L("onQueryUserInfo", ""+code) ;
        }

        @Override
        public void onModifyUserInfo(int code) {
            setonModifyUserInfo(code);
            L("onModifyUserInfo", ""+code) ;
        }

        @Override
        public void onUploadUserImage(int code) {
            setonUploadUserImage(code);
            L("onUploadUserImage", ""+code) ;

        }

        @Override
        public void onAddUserRoom(int code, long id) {
            // The id of the newly added room goes to SpecialInterface.setonAddUserRoom together
            // with the code. The id is a long, so it is passed without narrowing.
            setonAddUserRoom(code,id);
            L("onAddUserRoom", ""+code) ;
        }

        @Override
        public void onModfiyUserRoom(int code) {
            // The key "ModfiyUserRoom" keeps this spelling. A listener that compares against the
            // exact string stops matching if the key is changed here alone.
            L("onModfiyUserRoom", ""+code) ;
            setonModfiyUserRoom(code);

        }

        @Override
        public void onDelUserRoom(int code) {
            // Unlike its neighbours, this callback uses LogUtils.i instead of L. Although it
            // carries only a code, it forwards through the SpecialInterface method
            // setonDelUserRoom rather than a string key.
            LogUtils.i("删除房间===="+code);
            setonDelUserRoom(code);
        }

        /**
         * The cast is unchecked. A listener that is only a BaseInterface makes every room deletion
         * throw ClassCastException here.
         */
        private void setonDelUserRoom(int code) {
            ((SpecialInterface)baseInterface).setonDelUserRoom(code);
        }

        @Override
        public void onUpdateDeviceIp(int code) {
            // Reported under "UpdateDevice", so a listener waiting for the IP update has to match
            // that key, not one that mentions the IP.
            L("onUpdateDeviceIp", ""+code) ;
            setonUpdateDeviceIp(code);

        }

        @Override
        public void onAddDevice(int code, String sn) {
            // The device serial number sn is dropped; only the code reaches the listener, under
            // "AddDevice".
            setonAddDevice(code);
            L("onAddDevice", ""+code) ;

        }

        @Override
        public void onModifyDevice(int code) {
            // A device modification is reported under "ModifyDeviceName", and L is given that same
            // name rather than the callback's own name.
            setonModifyDeviceName(code);
            L("onModifyDeviceName", ""+code) ;

        }

        @Override
        public void onQueryUserRoom(int code, List<RoomInfoEntity> listRoom) {
            // The room list and the code are handed over together, so the listener decides how to
            // treat the list when the code signals an error.
            setonQueryUserRoom(code,listRoom);
            L("onQueryUserRoom", ""+code) ;


        }

        /**
         * The body is empty, so the current-room entity is not passed to any listener.
         */
        @Override
        public void onQueryCurrentRoom(int code, RoomCurrentEntity currentEntity) {

        }

        @Override
        public void onSearchLocalDevice(int code, UserDevInfoEntity userDevInfo,
                                        List<SceneObjEntity> listSOEntity) {
            // The found device and its list of scene objects go out in a single SpecialInterface
            // call. The listener therefore gets both payloads, or neither, for one code.
            setonSearchLocalDevice(code, userDevInfo,listSOEntity);

            L("onSearchLocalDevice", ""+code) ;

        }

        @Override
        public void onDistributionNetworkIn(int code) {
            setonDistributionNetworkIn(code);
            L("onDistributionNetworkIn", ""+code) ;

        }

        @Override
        public void onDistributionNetworkOut(int code) {
            setonDistributionNetworkOut(code);
            L("onDistributionNetworkOut", ""+code) ;

        }

        @Override
        public void onDeleteDevice(int code) {
            setonDeleteDevice(code);
            L("onDeleteDevice", ""+code) ;

        }

        /**
         * Both this callback and onDeleteDevice emit the key "DeleteDevice" and the same L label.
         * A listener therefore cannot tell which of the two deletions finished.
         */
        @Override
        public void onDeleteUserDevice(int code) {
            setonDeleteDevice(code);
            L("onDeleteDevice", ""+code) ;
        }

        @Override
        public void onGetDeviceListFromPlatform(int code, List<UserDevInfoEntity> listDevice, List<CategoryEntity> listCategory) {
            // Forwards the device list but not listCategory, and unlike the other forwarding
            // callbacks it makes no L call.
            setonSetDeviceListFromPlatform(code,listDevice);

        }

        @Override
        public void onGetDevice4NBListFromPlatform(int reCode, List<UserDevInfoEntity> listDevice) {

        }

        @Override
        public void onQueryCompanyInfo(int code,List<CompanyEntity> listCompany){

        }

        @Override
        public void onGetDevInfo(int code, DeviceInfo deviceInfo){

        }

        @Override
        public void onModifyEndPointName(int code){
            // The endpoint rename result is code-only and uses the key "ModifyEndPointName".
            setonModifyEndPointName(code);
            L("onModifyEndPointName", ""+code) ;
        }

        /**
         * Switch, light, curtain, air and scene control each map to their own key. For example, a
         * light command that finishes with code 0 reaches the listener as set("LightControl", 0).
         */
        public void onSwitchControl(int code){
            setonSwitchControl(code);
            L("onSwitchControl", ""+code) ;
        }

        public void onLightControl(int code){
            setonLightControl(code);
            L("onLightControl", ""+code) ;
        }

        public void onCurtainControl(int code){
            setonCurtainControl(code);
            L("onCurtainControl", ""+code) ;
        }

        public void onAirControl(int code){
            setonAirControl(code);
            L("onAirControl", ""+code) ;
        }

        public void onSceneControl(int code){
            setonSceneControl(code);
            L("onSceneControl", ""+code) ;
        }

        @Override
        public void onAddUserScene(int code , SceneEntity sceneEntity){
            // The created SceneEntity goes to the listener along with the code, so the listener
            // sees what the library returned for the new scene.
            setonAddUserScene(code,sceneEntity);
            L("onAddUserScene", ""+code) ;
        }

        @Override
        public void onDelUserScene(int code){
            // Deleting or editing a scene and adding or removing a scene action are code-only,
            // each under its own key.
            setonDelUserScene(code);
            L("onDelUserScene", ""+code) ;
        }

        @Override
        public void onModfiyUserScene(int code){
            setonModfiyUserScene(code);
            L("onModfiyUserScene", ""+code) ;
        }

        @Override
        public void onAddUserSceneAction(int code){
            setonAddUserSceneAction(code);
            L("onAddUserSceneAction", ""+code) ;
        }

        @Override
        public void onDelUserSceneAction(int code){
            setonDelUserSceneAction(code);
            L("onDelUserSceneAction", ""+code) ;
        }

        @Override
        public void onQueryUserScene(int code, List<SceneEntity> listScene){
            // The scene list passes through SpecialInterface unchanged, alongside the code.
            setonQueryUserScene(code, listScene);
            L("onQueryUserScene", ""+code) ;
        }

        @Override
        public void onQueryUserSceneAciton(int code, List<ActionObjEntity> listAction){
            // The spelling Aciton is shared with the SpecialInterface method it calls, so the two
            // must be renamed together.
            setonQueryUserSceneAciton(code,listAction);
            L("onQueryUserSceneAciton", ""+code) ;
        }

        @Override
        public void onAddAutoMation(int code){
            // Adding, deleting and modifying an automation are reported by string key. Only the
            // automation query passes its list through SpecialInterface.
            setonAddAutoMation(code);
            L("onAddAutoMation", ""+code) ;
        }

        @Override
        public void onDelAutoMation(int code){
            setonDelAutoMation(code);
            L("onDelAutoMation", ""+code) ;
        }

        @Override
        public void onModfiyAutoMation(int code){
            setonModfiyAutoMation(code);
            L("onModfiyAutoMation", ""+code) ;
        }

        @Override
        public void onQueryAutoMation(int code,List<AutomationEntity> listAuto){
            // The automation list is forwarded with its code through
            // SpecialInterface.setonQueryAutoMation.
            setonQueryAutoMation(code,listAuto);
            L("onQueryAutoMation", ""+code) ;
        }

        /**
         * 未实现的监听
         * @param code
         */
        @Override
        public void onNBDeviceControl(int code){

        }



        /**
         * Code-only helpers: each calls set with a fixed key, and that key is the only thing
         * telling the listener which request finished. If two helpers share a key, their results
         * look the same to the listener.
         */
        private void setonUploadUserImage(int code) {
            baseInterface.set("UploadUserImage",code);
        }

        /**
         * Data-carrying helpers like this one cast baseInterface on every call. No instanceof
         * check guards the cast.
         */
        private void setonQueryUserInfo(int code, UserInfoEntity info) {
            ((SpecialInterface)baseInterface).setonQueryUserInfo(code,info);
        }

        private void setonModifyUserInfo(int code) {
            baseInterface.set("ModifyUserInfo",code);
        }

        private void setonAddUserRoom(int code, long id) {
            ((SpecialInterface)baseInterface).setonAddUserRoom(code,id);
        }
        private void setonPushSet(int code) {
            baseInterface.set("PushSet",code);
        }

        /**
         * Carries the room list for onQueryUserRoom. The parameter is named r, matching the
         * SpecialInterface method.
         */
        private void setonQueryUserRoom(int code, List<RoomInfoEntity> r) {
            ((SpecialInterface)baseInterface).setonQueryUserRoom(code,r);
        }

        private void setonModfiyUserRoom(int code) {
            baseInterface.set("ModfiyUserRoom",code);
        }

        /**
         * Called only from onUpdateDeviceIp.
         */
        private void setonUpdateDeviceIp(int code) {
            baseInterface.set("UpdateDevice",code);
        }

        private void setonDistributionNetworkIn(int code) {
            baseInterface.set("DistributionNetworkIn",code);
        }

        private void setonDistributionNetworkOut(int code) {
            baseInterface.set("DistributionNetworkOut",code);
        }

        private void setonAddDevice(int code) {
            baseInterface.set("AddDevice",code);
        }

        private void setonSmsAuth(int code) {
            baseInterface.set("SmsAuth",code);
        }

        /**
         * Shared by onDeleteDevice and onDeleteUserDevice, so the key "DeleteDevice" covers both.
         */
        private void setonDeleteDevice(int code) {
            baseInterface.set("DeleteDevice",code);
        }

        /**
         * Despite the helper's name, it calls setDeviceListFromPlatform, the only SpecialInterface
         * method whose name does not start with seton.
         */
        private void setonSetDeviceListFromPlatform(int code, List<UserDevInfoEntity> listDevice) {
            ((SpecialInterface)baseInterface).setDeviceListFromPlatform(code,listDevice);
        }

        private void setonSearchLocalDevice(int code, UserDevInfoEntity userDevInfo, List<SceneObjEntity> listSOEntity) {
            ((SpecialInterface)baseInterface).setonSearchLocalDevice(code,userDevInfo, listSOEntity);
        }

        private void setonLightControl(int code) {
            baseInterface.set("LightControl",code);
        }



        /**
         * Called only from onModifyDevice.
         */
        private void setonModifyDeviceName(int code) {
            baseInterface.set("ModifyDeviceName",code);
        }


        private void setonSwitchControl(int code) {
            baseInterface.set("SwitchControl",code);
        }

        private void setonCurtainControl(int code) {
            baseInterface.set("CurtainControl",code);
        }

        private void setonModifyEndPointName(int code) {
            baseInterface.set("ModifyEndPointName",code);
        }

        private void setonDelUserScene(int code) {
            baseInterface.set("DelUserScene",code);
        }


        private void setonAirControl(int code) {
            baseInterface.set("AirControl",code);
        }

        private void setonAddUserSceneAction(int code) {
            baseInterface.set("AddUserSceneAction",code);
        }

        private void setonModfiyUserScene(int code) {
            baseInterface.set("ModfiyUserScene",code);
        }

        private void setonSceneControl(int code) {
            baseInterface.set("SceneControl",code);
        }


        private void setonDelUserSceneAction(int code) {
            baseInterface.set("DelUserSceneAction",code);
        }

        private void setonAddUserScene(int code, SceneEntity sceneEntity) {
            ((SpecialInterface)baseInterface).setonAddUserScene(code,sceneEntity);
        }

        private void setonQueryUserScene(int code, List<SceneEntity> listScene) {
            ((SpecialInterface)baseInterface).setonQueryUserScene(code,listScene);
        }

        private void setonQueryUserSceneAciton(int code, List<ActionObjEntity> listAction) {
            ((SpecialInterface)baseInterface).setonQueryUserSceneAciton(code,listAction);
        }

        private void setonAddAutoMation(int code) {
            baseInterface.set("AddAutoMation",code);
        }

        private void setonDelAutoMation(int code) {
            baseInterface.set("DelAutoMation",code);
        }


        private void setonModfiyAutoMation(int code) {
            baseInterface.set("ModfiyAutoMation",code);
        }


        private void setonQueryAutoMation(int code, List<AutomationEntity> listAuto) {
            ((SpecialInterface)baseInterface).setonQueryAutoMation(code,listAuto);
        }


        private void setonUserLogout(int code) {
            baseInterface.set("UserLogout",code);
        }

        /**
         * Login and logout use separate keys, so a listener can tell them apart even when both
         * arrive with the same code.
         */
        private void setonUserLogin(int code) {
            baseInterface.set("UserLogin",code);
        }


        private void setonSetPassword(int code) {
            baseInterface.set("SetPassword",code);
        }

        private void setonRegistUser(int code) {
            baseInterface.set("RegistUser",code);
        }



        /**
         * Key for onQueryUser. The string has no "on" prefix, like every other key passed to set.
         */
        private void setonQueryUser(int code) {
            baseInterface.set("QueryUser",code);
        }
        
        //unuse
        @Override
        public void onTuyaAccountRegister(int code, TuyaAcountEntity entity) {

        }

        /**
         * Every callback from here to the end of the class has an empty body, so its code and any
         * payload go nowhere.
         */
        @Override
        public void onEzvizAccountRegister(int code, EzvizAcountEntity entity) {

        }

        @Override
        public void onQueryEventTypeList(int code, List<EventTypeEntity> entityList) {

        }

        @Override
        public void onQueryEventList(int code, List<EventEntity> entityList) {

        }
        @Override
        public void onQueryOssEventFileList(int code, List<EventOssFileListEntity> entityList) {

        }
        @Override
        public void onEzvizAccountLogin(int code, EzvizAcountEntity entity) {

        }

        @Override
        public void onEzvizAddDevice(int code) {

        }

        @Override
        public void onEzvizDelDevice(int code) {

        }
        @Override
        public void onCommunityRegisterRoomPerson(int code) {

        }
        @Override
        public void onCommunityRegisterRoomPersonFace(int code) {

        }
        @Override
        public void onCommunityDeleteRoomPersonPhoto(int code) {

        }
        /**
         * The room-person list is not forwarded, so no listener receives it.
         */
        @Override
        public void onCommunityQueryRoomPerson(int code, List<CommunityRoomInfoEntity> entityList) {

        }
        @Override
        public void onSelectUserRoom(int code) {

        }

        @Override
        public void onEzvizQueryAlarmEvent(int code, EzvizAlarmEventPage alarmEventPage) {

        }

        @Override
        public void onCommunityQuerySeviceList(int code, List<CommunityServiceListEntity> entityList) {

        }

        @Override
        public void onServicesUserSevice(int code, List<CommunityUserServiceEntity> entityList) {

        }
        @Override
        public void onServicesQueryPrivateItemData(int code, List<CommunityPrivatveItemDataEntity> entityList) {

        }
        @Override
        public void onServicesReportPrivateItemData(int code, List<CommunityUserPrivateServiceDataEntity> entityList) {

        }
        @Override
        public void onServicesBatchSaveItemOwnUser(int code) {

        }
        @Override
        public void onServicesAddOrUpdateItemOwnUser(int code, CommunityDouItemEntity douItemEntity) {

        }
        @Override
        public void onServicesBatchDeleteItemOwnUserData(int code) {

        }
        @Override
        public void onServicesQueryItemOwnUser(int code, List<CommunityLockItemUserEntity> entityList) {

        }
        @Override
        public void onServicesDeleteItemOwnUser(int code) {

        }
        @Override
        public void onServicesQueryUserPrivateService(int code, List<CommunityUserPrivateServiceEntity> entityList) {

        }
        @Override
        public void onServicesModifyUserPrivateServiceItems(int code) {

        }
        @Override
        public void onServicesDeleteUserPrivateServiceItems(int code) {

        }
        @Override
        public void onServicesAddUserPrivateServiceItems(int code, CommunityPrivateServiceIdEntity privateServiceIdEntity) {

        }
        @Override
        public void onAddOrUpdateDouUser(int code, DouIdEntity douIdEntity) {

        }
        @Override
        public void onServicesQueryAllUserCommunityDev(int code, List<CommunityAllUserServiceEntity> entityList) {

        }
        @Override
        public void onServicesDeleteUserLicenseForVChip(int code) {

        }
        @Override
        public void onServicesQueryUserLicenseForVChip(int code, List<CommunityVChipServiceEntity> vChipServiceEntityList) {

        }
        @Override
        public void onServicesQueryIpcList(int code, IpcListEntity ipcListEntity) {

        }
        @Override
        public void onServicesQueryYunAccount(int code, DongUserAccountEntity account) {

        }
        /**
         * Takes a type before the code, unlike most callbacks. onQueryCurrentEnvir uses the same
         * order.
         */
        @Override
        public void onQueryHistoryElec(int type, int code, HistoryElecEntity historyElecEntity) {

        }
        @Override
        public void onQueryCurrentElec(int code, StatisticsEntity statisticsEntity) {

        }
        @Override
        public void onQueryCurrentEnvir(int type, int code, StatisticsEntity statisticsEntity) {

        }

        @Override
        public void onQueryEnableAdd(int code, List<ProductJsonEntity> entityList) {

        }
        @Override
        public void onAddNBDevice(int code) {

        }
        @Override
        public void onQueryDeviceBaseInfo(int code, ProductBaseInfoEntity productBaseInfoEntity) {

        }
        @Override
        public void onModifyDeviceposition(int code) {

        }
        @Override
        public void onQueryDeviceOwner(int code, ProductOwnerEntity productOwnerEntity) {

        }
        @Override
        public void onDeleteDeviceOwner(int code) {

        }
        @Override
        public void onQueryProductInfo(int code, List<ProductInfoEntity> productInfoEntityList) {

        }
        @Override
        public void onQueryVersion(int code, VersionEntity versionEntity) {

        }

        @Override
        public void onModifyUserRoomArea(int code) {

        }
        @Override
        public void onDeleteUserRoomArea(int code) {

        }

        @Override
        public void onAddUserRoomArea(int code) {

        }
        @Override
        public void onQueryUserRoomArea(int code, List<RoomAreaEntity> entityList) {

        }
        @Override
        public void onAddUserRoomMember(int code) {

        }
        @Override
        public void onQueryUserRoomMember(int code, List<RoomMemberEntity> roomMemberEntityList) {

        }
        @Override
        public void onDeleteDeviceRoomArea(int code) {

        }
        @Override
        public void onUpdateUserEndPoint(int code) {

        }
        @Override
        public void onUpdateUserRoomAreaEndPoint(int code) {

        }
        @Override
        public void onDeleteUserEndPoint(int code) {

        }
        @Override
        public void onQueryUserDevEndPoint(int code, List<EndPointObjEntity> entityList) {

        }

        /**
         * The device info query result is dropped, even though a similar payload type is forwarded
         * by onSearchLocalDevice.
         */
        @Override
        public void onQueryUserDevInfo(int code, UserDevInfoEntity userDevInfo) {

        }
        @Override
        public void onQueryUserConfigInfoSuper(int code, UserConfigEntity configInfo) {

        }
        @Override
        public void onQueryEndpointRelationScene(int code, List<SceneEpRelationEntity> relationEntityList) {

        }
        @Override
        public void onQueryEndpointRelationAuto(int code, List<AutomationEntity> automationEntityList) {

        }
        @Override
        public void onQueryUserDeviceStatus(int code, StatusEntity status) {

        }
        @Override
        public void onQueryDeviceAlreadyUse(int code, Long cameraId) {

        }
        @Override
        public void onQueryCommType(int code, List<CommunicationEntity> resList) {

        }

        @Override
        public void onQueryDouUserInfo(int code, List<DouUserInfoEntity> infoEntityList) {

        }
        @Override
        public void onReportUserDeviceValueSuper(int code) {

        }
        @Override
        public void onSetUserConfigInfoSuper(int code) {

        }
        @Override
        public void onUploadAreaPhoto(int code) {

        }
        @Override
        public void onUploadRoomPhoto(int code) {

        }

        @Override
        public void onQueryUserEventList(int code, EventObjEntity eventObjEntity) {

        }

        @Override
        public void onUserChildLogin(int code, String user, String password) {

        }

        @Override
        public void onClearUserData(int code) {

        }
        @Override
        public void onDelCommon(int code) {

        }

        @Override
        public void onAddCommon(int code) {

        }

        @Override
        public void onBuglyRedCodeErrorUpdata(int code) {

        }
        @Override
        public void onRestore(int code) {

        }
        @Override
        public void onFactory(int code) {

        }
        @Override
        public void onSetPosition(int code) {

        }
        @Override
        public void onUniversalInfraredSetParam(int code) {

        }
        @Override
        public void onUniversalInfraredInsert(int code) {

        }

        @Override
        public void onScenePhotoUpload(int code) {

        }
        @Override
        public void onQueryCommonScene(int code, List<SceneEntity> sceneEntityList) {

        }
        @Override
        public void onBatchAddUserScene(int code) {

        }
        @Override
        public void onUpgrade(int code) {

        }
        /**
         * The only callback here with no status code; it receives just the discovered device
         * object, and the object is ignored.
         */
        @Override
        public void onDeviceDiscover(DeviceObjEntity device) {

        }
        @Override
        public void onAddCommonScene(int code) {

        }
        @Override
        public void onDeleteCommonScene(int code) {

        }
        @Override
        public void onClearUserSceneAction(int code) {

        }
        @Override
        public void onDeleteUserSceneDevice(int code) {

        }
        @Override
        public void onQueryUserNBEventList(int code, List<NBEventDetailEntity> nbEventDetailEntityList) {

        }
        @Override
        public void onQueryAepCommunity(int code, List<ProductAepCommunityEntity> aepCommunityEntityList) {

        }
    }


    /**
     * Single sink for code-only results. way is an operation key such as "AddDevice" or
     * "SceneControl", and code is the library's status code, passed on unchanged.
     */
    public interface BaseInterface {
        void set(String way ,int code);
    }


    /**
     * Extends BaseInterface so one object can take both kinds of result. The adapter holds the
     * listener typed as BaseInterface and casts it when a result carries data, so an implementer
     * of these ten methods also receives every string-keyed result through set.
     */
    public interface SpecialInterface extends BaseInterface{
        void setDeviceListFromPlatform(int code,List<UserDevInfoEntity> listDevice);
        void setonSearchLocalDevice(int code, UserDevInfoEntity userDevInfo, List<SceneObjEntity> listSOEntity);
        void setonQueryUserInfo(int code, UserInfoEntity info);
        void setonAddUserRoom(int code, long id);
        void setonQueryUserRoom(int code, List<RoomInfoEntity> r);
        void setonDelUserRoom(int code);
        void setonAddUserScene(int code , SceneEntity sceneEntity);
        void setonQueryUserScene(int code, List<SceneEntity> listScene);
        void setonQueryUserSceneAciton(int code, List<ActionObjEntity> listAction);
        void setonQueryAutoMation(int code,List<AutomationEntity> listAuto);
    }



    /**
     * Each call builds a new adapter bound to this MyMiLinkProxy around the given listener. The
     * adapter is only returned, not stored here, and the listener is not checked.
     */
    public MyMiLinkProxyImp getMyMiLinkProxyImp(BaseInterface baseInterface) {
        return new MyMiLinkProxyImp(baseInterface);
    }
}
