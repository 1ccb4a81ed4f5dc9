/*
 * Supplies three abstract adapter classes for the MiLinkCallback, MiLinkSubscribeCallback and
 * MiLinkKickCallback interfaces nested in MiLinkApiCallback, and every method in them has an empty
 * body. A caller subclasses an adapter, often anonymously, and overrides only the results it cares
 * about; every other notification arrives and is silently ignored. The adapters hold no state and
 * call nothing, so the order and thread in which callbacks fire are decided entirely by the code
 * that invokes them. Most methods take an integer error code first, followed by the payload of the
 * request that finished.
 */
package com.kf1.mlinklib.apis;

import com.kf1.mlinklib.core.entities.DeviceInfo;
import com.kf1.mlinklib.core.entities.DeviceStatus;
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
import com.kf1.mlinklib.https.entity.TokenEntity;
import com.kf1.mlinklib.https.entity.TokenRefreshEntity;
import com.kf1.mlinklib.https.entity.TuyaAcountEntity;
import com.kf1.mlinklib.https.entity.UserConfigEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;

import java.util.List;

/**
 * Serves only as a namespace for the adapters: it has no fields or methods of its own, and nothing
 * needs an instance of it.
 */
public class MiLinkApiCallbackProxy  {
    /**
     * The class is abstract although every method has a body, so it cannot be created directly and
     * must be subclassed. A subclass that leaves out an override gets a no-op, so a missed
     * override shows up as a request whose result never reaches the caller, not as a compile
     * error.
     */
    public static abstract class MiLinkCallbackImp implements MiLinkApiCallback.MiLinkCallback {
        /**
         * Receives the token after login. The adapter discards it, so a subclass that needs the
         * token for later calls must override this and keep it.
         */
        @Override
        public void onUserLogin(int errCode, String token) {
        }
        @Override
        public void onUserLogout(int errCode) {
        }
        @Override
        public void onUserChildLogin(int errCode, String token ,String endPointId) {
        }
        @Override
        public void onPushSet(int errCode) {
        }
        /**
         * The new device id arrives only here; without an override it is dropped.
         */
        @Override
        public void onAddDevice(int errCode, String deviceId) {
        }
        @Override
        public void onDeleteDevice(int errCode) {
        }
        @Override
        public void onModifyDevice(int errCode) {
        }
        @Override
        public void onDeleteDeviceOwner(int errCode) {
        }
        @Override
        public void onBatchAddUserScene(int errCode) {
        }
        @Override
        public void onAddUserScene(int errCode, SceneEntity scene) {
        }
        @Override
        public void onModfiyUserScene(int errCode) {
        }
        @Override
        public void onDelUserScene(int errCode) {
        }
        @Override
        public void onAddUserSceneAction(int errCode) {
        }
        @Override
        public void onDelUserSceneAction(int errCode) {
        }
        @Override
        public void onClearUserSceneAction(int errCode) {
        }
        @Override
        public void onModifyUserInfo(int errCode) {
        }
        @Override
        public void onUpdateUserEndPoint(int errCode) {
        }
        @Override
        public void onDeleteUserEndPoint(int errCode) {
        }
        /**
         * Passes the id of the created room as a long, and this is the only place the adapter
         * surfaces it.
         */
        @Override
        public void onAddUserRoom(int errCode ,long id) {
        }
        @Override
        public void onModfiyUserRoom(int errCode) {
        }
        @Override
        public void onDelUserRoom(int errCode) {
        }
        @Override
        public void onSelectUserRoom(int errCode) {
        }
        /**
         * The list is handed over exactly as the invoker supplies it, null or empty included. The
         * adapter never inspects it, so any null or empty check belongs in the override.
         */
        @Override
        public void onQueryUserRoom(int errCode, List<RoomInfoEntity> infoEntityList) {
        }

        /**
         * These one-line overrides behave exactly like the multi-line ones above: empty bodies
         * that ignore the error code and payload.
         */
        @Override public void onAddUserRoomMember(int errCode){}
        @Override public void onAddUserRoomArea(int errCode){}
        @Override
        public void onQueryUserRoomArea(int errCode, List<RoomAreaEntity> infoEntityList){}
        @Override public void onQueryUserRoomMember(int errCode,List<RoomMemberEntity> infoEntityList){}
        @Override public void onModifyUserRoomArea(int errCode){}
        @Override public void onDeleteUserRoomArea(int errCode){}
        @Override public void onQueryUserScene(int errCode, List<SceneEntity> list) {
        }
        @Override public void onQueryUserSceneAciton(int errCode, List<ActionObjEntity> list) {
        }
        @Override
        public void onDeleteDeviceRoomArea(int errCode) {
        }
        /**
         * Hands back the id entity of the created or updated user, which the empty body throws
         * away.
         */
        @Override
        public void onAddOrUpdateDouUser(int errCode, DouIdEntity entity) {
        }
        @Override
        public void onQueryDouUserInfo(int errCode, List<DouUserInfoEntity> list) {
        }
        @Override
        public void onBuglyRedCodeErrorUpdata(int errCode) {}
        @Override
        public void onAddNBDevice(int errCode){}
        @Override
        public void onGetDevInfo(int errCode, DeviceInfo deviceInfo){}
        /**
         * Delivers two lists in one call, devices and categories, so an override can handle both
         * together without waiting for a second callback.
         */
        @Override
        public void onGetDeviceListFromPlatform(int errCode, List<UserDevInfoEntity> list, List<CategoryEntity> cateList){}
        @Override
        public void onGetDevice4NBListFromPlatform(int errCode, List<UserDevInfoEntity> list){}
        @Override
        public void onSetPassword(int errCode) { }
        /**
         * The semicolon after each body here is an empty class-body declaration that Java allows
         * and ignores; it does not change the method.
         */
        @Override
        public void onRegistUser(int errCode){};
        @Override
        public void onAddCommon(int errCode){};
        @Override
        public void onDelCommon(int errCode){};
        @Override
        public void onUploadUserImage(int errCode){};
        @Override
        public void onUploadRoomPhoto(int errCode){};
        @Override
        public void onUploadAreaPhoto(int errCode){};
        @Override
        public void onUpdateDeviceIp(int errCode){};
        @Override
        public void onUpdateUserRoomAreaEndPoint(int errCode){};
        @Override
        public void onNBDeviceControl(int errCode){};
        @Override
        public void onReportUserDeviceValueSuper(int errCode){};

        /**
         * Some parameters from here on are spelled errcode rather than errCode. Java matches
         * overrides by position and type, not by parameter name, so the spelling changes nothing.
         */
        @Override
        public void onCommunityDeleteRoomPersonPhoto(int errCode){};
        @Override
        public void onCommunityRegisterRoomPersonFace(int errcode){}
        @Override
        public void onCommunityRegisterRoomPerson(int errcode){}
        @Override
        public void onCommunityQuerySeviceList(int errcode, List<CommunityServiceListEntity> list) {}
        @Override
        public void onCommunityQueryRoomPerson(int errcode, List<CommunityRoomInfoEntity> list){}
        @Override
        public void onServicesUserSevice(int errcode, List<CommunityUserServiceEntity> list){}
        @Override
        public void onServicesQueryIpcList(int errcode, IpcListEntity entity) {};
        @Override
        public void onServicesQueryUserPrivateService(int errcode, List<CommunityUserPrivateServiceEntity> list){}
        /**
         * Returns the id entity of the newly added private service items; a caller that must refer
         * to them later has to keep it here.
         */
        @Override
        public void onServicesAddUserPrivateServiceItems(int errcode, CommunityPrivateServiceIdEntity entity){}
        @Override
        public void onServicesModifyUserPrivateServiceItems(int errcode){}
        @Override
        public void onServicesDeleteUserPrivateServiceItems(int errcode){}
        @Override
        public void onServicesQueryPrivateItemData(int errcode, List<CommunityPrivatveItemDataEntity> list){}
        @Override
        public void onServicesQueryAllUserCommunityDev(int errcode, List<CommunityAllUserServiceEntity> list){}
        @Override
        public void onServicesQueryUserLicenseForVChip(int errcode, List<CommunityVChipServiceEntity> list){}
        @Override
        public void onServicesDeleteUserLicenseForVChip(int errcode){}
        @Override
        public void onServicesReportPrivateItemData(int errcode, List<CommunityUserPrivateServiceDataEntity> list){}
        @Override
        public void onServicesQueryItemOwnUser(int errcode, List<CommunityLockItemUserEntity> list){}
        @Override
        public void onServicesAddOrUpdateItemOwnUser(int errcode, CommunityDouItemEntity entity){}
        @Override
        public void onServicesDeleteItemOwnUser(int errcode){}
        @Override
        public void onServicesBatchDeleteItemOwnUserData(int errcode){}
        @Override
        public void onServicesBatchSaveItemOwnUser(int errcode){}
        @Override
        public void onServicesQueryYunAccount(int errcode, DongUserAccountEntity entity){}
        @Override
        public void onDistributionNetworkOut(int errcode) {}
        @Override
        public void onDistributionNetworkIn(int errcode) {}
        /**
         * Registration and login both pass the same account entity type, so one override pattern
         * can store the account from either path.
         */
        @Override
        public void onEzvizAccountRegister(int errcode, EzvizAcountEntity entity){}
        @Override
        public void onEzvizAccountLogin(int errcode, EzvizAcountEntity entity){}
        @Override
        public void onEzvizAddDevice(int errcode){}
        @Override
        public void onEzvizDelDevice(int errcode){}
        @Override public  void onQueryAepCommunity(int errcode, List<ProductAepCommunityEntity> info) {}

        /**
         * Reports a single device found by a local search together with its scene objects, in one
         * call.
         */
        @Override
        public void onSearchLocalDevice(int errcode, UserDevInfoEntity product,
                                        List<SceneObjEntity> sceneObjEntityList) {}
        @Override
        public void onDeleteUserDevice(int errcode) { };
        @Override
        public void onQueryUserDevInfo(int errcode,  UserDevInfoEntity userDevInfo) {}
        @Override
        public void onQueryUserDevEndPoint(int errcode,  List<EndPointObjEntity> endPointObjEntityList) {}
        @Override
        public void onQueryUserDeviceStatus(int errcode, StatusEntity statusEntity) {}
        @Override
        public void onDeleteUserSceneDevice(int errcode) {}
        @Override
        public void onQueryUserEventList(int errcode, EventObjEntity eventObjEntity) {}
        @Override
        public void onQueryUserNBEventList(int errcode, List<NBEventDetailEntity> entityList) {}
        @Override
        public void onQueryCompanyInfo(int errcode, List<CompanyEntity> companyEntity) {}
        @Override
        public void onEzvizQueryAlarmEvent(int errcode, EzvizAlarmEventPage companyEntity) {}
        @Override
        public void onFactory(int errcode) {}
        @Override
        public void onRestore(int errcode) {}
        @Override
        public void onUpgrade(int errcode) {}
        @Override
        public void onModifyEndPointName(int errcode) {}
        @Override
        public void onClearUserData(int errcode) {}
        @Override
        public void onSetPosition(int errcode) {}
        @Override
        public void onQueryVersion(int errcode, VersionEntity versionEntity) {}
        @Override
        public void onModifyDeviceposition(int errcode) {}
        @Override
        public void onQueryEndpointRelationAuto(int errcode, List<AutomationEntity> automationEntity) {}

        @Override
        public void onQueryEndpointRelationScene(int errcode, List<SceneEpRelationEntity> automationEntity) {}

        /**
         * This is the only method of this adapter with no error code. It receives a discovered
         * device entity directly, so an override cannot tell failure from success by a code here.
         */
        @Override
        public void onDeviceDiscover(DeviceObjEntity entity) {}
        @Override
        public void onScenePhotoUpload(int errcode) {}
        @Override
        public void onTuyaAccountRegister(int errcode, TuyaAcountEntity entity) {}
        @Override
        public void onQueryCurrentRoom(int errcode, RoomCurrentEntity entity) {}
        /**
         * Carries the endpoint id next to the history data, so an override can tell which endpoint
         * a result belongs to when several queries are outstanding.
         */
        @Override
        public void onQueryHistoryElec(int errcode, int endpointId, HistoryElecEntity entityList) {}
        @Override
        public void onQueryCurrentElec(int errcode, StatisticsEntity entity) {}
        /**
         * The extra type argument lets one override serve several environment readings by
         * branching on type.
         */
        @Override
        public void onQueryCurrentEnvir(int errcode, int type,StatisticsEntity entity) {}
        @Override
        public void onQueryDeviceBaseInfo(int errcode, ProductBaseInfoEntity entity){}
        @Override
        public void onQueryDeviceOwner(int errcode, ProductOwnerEntity entity){}
        /**
         * The user id is a boxed Long, so an override must allow for null before unboxing it, or
         * it throws NullPointerException.
         */
        @Override
        public void onQueryDeviceAlreadyUse(int errcode, Long userId){}
        public void onUniversalInfraredCtrl(int errcode) {}
        public void onUniversalInfraredRemoteCtrl(int errcode) {}
        public void onUniversalInfraredCtrlTest(int errcode) {}
        @Override
        public void onUniversalInfraredSetParam(int errcode) {}
        @Override
        public void onUniversalInfraredInsert(int errcode) {}

        @Override
        public void onSetUserConfigInfoSuper(int errcode) {}
        @Override
        public void onQueryUserConfigInfoSuper(int errcode, UserConfigEntity userConfigEntity) {}
        @Override
        public void onAddCommonScene(int errcode) {}
        @Override
        public void onQueryCommonScene(int errcode, List<SceneEntity> sceneEntityList) {}
        @Override
        public void onDeleteCommonScene(int errcode) {}
        @Override
        public void onQueryUserInfo(int errcode, UserInfoEntity userInfo) {}
        @Override
        public void onQueryAutoMation(int errcode, List<AutomationEntity> list){}
        /**
         * In these four methods the annotation sits before the Javadoc comment; it still applies
         * to the method that follows.
         */
        @Override
        /** 查询产品信息 */
        public void onQueryProductInfo(int errcode, List<ProductInfoEntity> product) {}
        @Override
        /** 删除自动化 */
        public void onDelAutoMation(int errcode) {}
        @Override
        /** 增加自动化 */
        public void onAddAutoMation(int errcode){}
        @Override
        /** 修改自动化 */
        public void onModfiyAutoMation(int errcode){}
        @Override
        public void onQueryEnableAdd(int errcode, List<ProductJsonEntity> product){}

        @Override
        public void onSmsAuth(int errcode){}

        /**
         * Like the other list callbacks, these last four pass the list on as received, so ordering
         * and emptiness are the override's concern.
         */
        @Override
        public void onQueryOssEventFileList(int errCode, List<EventOssFileListEntity> list) {}
        @Override
        public void onQueryEventTypeList(int errCode, List<EventTypeEntity> typeEntityList) {}
        @Override
        public void onQueryCommType(int errCode, List<CommunicationEntity> typeEntityList) {}
        @Override
        public void onQueryEventList(int errCode, List<EventEntity> eventEntityList) {}

    }

    /**
     * Adapter for subscription results. As with the others, every method is empty, and the class
     * is abstract only to force subclassing.
     */
    public static abstract class MiLinkSubscribeCallbackImp implements MiLinkApiCallback.MiLinkSubscribeCallback {
        /**
         * Takes the error code last, after the hardware version and product id, unlike most
         * callbacks here, so the argument order must be kept when overriding.
         */
        @Override
        public void onSubscribeDeviceEvent(String hardwareVersion, int productId, int errCode) {}
        /**
         * Receives device state with no error code; a state change has an effect only if this is
         * overridden.
         */
        @Override
        public void onSubscribeDeviceState(DeviceStatus deviceStatus) { }
        @Override
        public void onUnSubscribeDevice(int errcode) {}
    };

    /**
     * Adapter for session-level notices: the MQTT disconnect and the results of token validation
     * or refresh.
     */
    public static abstract class MiLinkKickCallbackImp implements MiLinkApiCallback.MiLinkKickCallback {
        /**
         * Has no arguments at all, so an override learns only that the disconnect happened, not
         * why.
         */
        @Override
        public void onMqttDisconnected() {}
        @Override
        public void onUserValidateToken(int errcode, TokenEntity entity) {}
        /**
         * The refreshed token entity is dropped unless this is overridden, so code that keeps a
         * token for later requests should take it from here.
         */
        @Override
        public void onUserTokenRefresh(int errcode, TokenRefreshEntity entity) {}
    };
}
