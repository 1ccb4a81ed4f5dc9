/*
 * Declares the callback contracts through which the MiLink library hands results back to an
 * integrating app, grouped as three nested interfaces inside MiLinkApiCallback. MiLinkKickCallback
 * carries session events (MQTT disconnect, token validation and refresh). MiLinkSubscribeCallback
 * carries pushed device state, device events and the unsubscribe result. MiLinkCallback carries
 * one method per local or platform operation. Most methods take an int result first, followed by
 * the payload entity or list for that operation; a few, such as onDeviceDiscover and
 * onSubscribeDeviceState, take only a payload. None of the methods has a default body, so an
 * implementing class has to supply every method of the nested interface it implements.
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
 * 外部若想对接MiLink提供的操作，需要实现此回调接口处理
 */
public interface MiLinkApiCallback {
    //用户创建，登录，subtoken等标准回调
    interface MiLinkKickCallback{
        /**
         * Takes no arguments, so the implementer learns only that the MQTT link dropped, not why;
         * any reaction has to be decided from this signal alone.
         */
        void onMqttDisconnected();

        /**
         * Pairs the int result of token validation with a TokenEntity; since the outcome is passed
         * separately from the entity, implementations should check result before reading fields
         * from tokenEntity.
         */
        void onUserValidateToken(int result, TokenEntity tokenEntity);

        /**
         * Same result-plus-entity shape as onUserValidateToken, but for a refresh, delivering a
         * TokenRefreshEntity rather than a TokenEntity.
         */
        void onUserTokenRefresh(int result, TokenRefreshEntity tokenRefreshEntity);

    }

    //订阅回调
    interface MiLinkSubscribeCallback{
        /**
         * 设备属性变更
         * @param deviceStatus
         */
        void onSubscribeDeviceState(DeviceStatus deviceStatus);

        /**
         * 设备事件
         * @param eventName
         * @param sceneId
         * @param endPointId
         */
        void onSubscribeDeviceEvent(String eventName,int sceneId,int endPointId);

        /**
         * 取消订阅设备
         * @param result
         */
        void onUnSubscribeDevice(int result);

    }


    /**
     * Gathers operation results in one flat interface, spanning local calls (discovery, network
     * provisioning, device info) and platform calls (accounts, rooms, scenes, automations,
     * community services); an implementing class must define all of these methods, even ones it
     * does not use, or be declared abstract.
     */
    interface MiLinkCallback {
        //local api
        /**
         * 扫描回调
         */
        void onDeviceDiscover(DeviceObjEntity deviceObjEntity);

        /**
         * 设备配网时，连接设备回调
         * @param result
         */
        void onDistributionNetworkIn(int result);

        /**
         * 设备断开配网回调
         * @param result
         */
        void onDistributionNetworkOut(int result);

        /**
         * 连接设备，搜索本地保存的绑定信息
         * @param result
         */
        void onSearchLocalDevice(int result, UserDevInfoEntity userDevInfoEntity, List<SceneObjEntity> sceneObjEntities);

        /**
         * 获取设备信息
         */
        void onGetDevInfo(int result, DeviceInfo deviceInfo);


        //android api
        /**
         * 涂鸦绑定子用户接口回调
         * @param result
         */
        void onTuyaAccountRegister(int result, TuyaAcountEntity tuyaAcountEntity);

        /**
         * 萤石注册用户回调
         * @param result
         */
        void onEzvizAccountRegister(int result, EzvizAcountEntity ezvizAcountEntity);

        /**
         * 萤石登录用户回调
         * @param result
         */
        void onEzvizAccountLogin(int result,EzvizAcountEntity ezvizAcountEntity);

        /**
         * 萤石添加设备
         * @param result
         */
        void onEzvizAddDevice(int result);

        /**
         * 萤石删除设备
         * @param result
         */
        void onEzvizDelDevice(int result);

        /**
         * 萤石告警日志查询
         * @param result
         */
        void onEzvizQueryAlarmEvent(int result, EzvizAlarmEventPage ezvizAlarmEventPage);

        /**
         * 获取设备运行状态
         * @param result
         */
        void onNBDeviceControl(int result);

        /**
         * 注册
         * @param result
         */
        void onRegistUser(int result);

        /**
         * 登录回调
         * @param result
         */
        void onUserLogin(int result, String userToken);

        /**
         * 子用户登录
         * @param result
         * @param userChildToken
         * @param childToken
         */
        void onUserChildLogin(int result, String userChildToken, String childToken);

        /**
         * 验证用户登录子账号
         * @param result
         */
        void onQueryUserConfigInfoSuper(int result,UserConfigEntity userConfigEntity);

        /** 上报一次数据信息
         * @param result
         */
        void onReportUserDeviceValueSuper(int result);

        /**
         * 设置子账号登录信息
         * @param result
         */
        void onSetUserConfigInfoSuper(int result);

        /**
         * 获取设备列表
         * @param result
         */
        void onGetDeviceListFromPlatform(int result,List<UserDevInfoEntity> userDevInfoEntities,List<CategoryEntity> categories);

        /**
         * 获取NB设备
         * @param result
         * @param nbListEntityList
         */
        void onGetDevice4NBListFromPlatform(int result, List<UserDevInfoEntity> nbListEntityList);

        /**
         * 删除设备
         * @param result
         */
        void onDeleteDevice(int result);

        /**
         * 修改设备的位置
         * @param result
         */
        void onModifyDeviceposition(int result);

        /**
         * 删除用户设备
         * @param result
         */
        void onDeleteUserDevice(int result);

        /**
         * 更新设备Ip
         * @param result
         */
        void onUpdateDeviceIp(int result);

        /**
         * 修改设备
         * @param result
         */
        void onModifyDevice(int result);

        /**
         * 升级
         * @param result
         */
        void onUpgrade(int result);

        /**
         * 退出登录
         * @param result
         */
        void onUserLogout(int result);

        /**
         * 查询用户的信息
         * @param result
         */
        void onQueryUserInfo(int result, UserInfoEntity userInfoEntity);

        /**
         * 设备工厂恢复
         * @param result
         */
        void onFactory(int result);

        /**
         * 重启回调
         * @param result
         */
        void onRestore(int result);

        /**
         * 查询版本信息
         * @param result
         */
        void onQueryVersion(int result, VersionEntity versionEntity);

        /**
         * 配网人脸识别上传
         * @param result
         */
        void onUploadUserImage(int result);

        /**
         * 推送设置
         * @param result
         */
        void onPushSet(int result);

        /**
         * 修改用户信息
         * @param result
         */
        void onModifyUserInfo(int result);

        /**
         * 围绕居委魔方的接口，查找大渔id
         * @param result
         */
        void onQueryDouUserInfo(int result, List<DouUserInfoEntity> douUserInfoEntities);

        /**
         * 查询房间信息
         * @param result
         */
        void onQueryUserRoom(int result, List<RoomInfoEntity> roomInfoEntities);

        /**
         * 查询房间中的人员
         * @param result
         */
        void onQueryUserRoomMember(int result, List<RoomMemberEntity> roomMemberEntities);

        /**
         * 查询房间区域
         * @param result
         */
        void onQueryUserRoomArea(int result, List<RoomAreaEntity> roomAreaEntities);

        /**
         * 删除房间区域
         * @param result
         */
        void onDeleteUserRoomArea(int result);

        /**
         * Reports only the int result for deleting a room; the removed room's data is not passed
         * back.
         */
        void onDelUserRoom(int result);

        /**
         * Result-only, like onDelUserRoom; the spelling Modfiy is part of the method name, and an
         * implementing class must match it exactly to override it.
         */
        void onModfiyUserRoom(int result);

        void onSelectUserRoom(int result);

        /**
         * The id is a primitive long, so it is always present even when result reports a failure;
         * it cannot be null to signal absence, so read it only after checking result.
         */
        void onAddUserRoom(int result, long id);

        /**
         * Adding a room member returns only the result, unlike onAddUserRoom, which also supplies
         * the new id.
         */
        void onAddUserRoomMember(int result);

        void onModifyEndPointName(int result);

        /**
         * Area creation reports just the result, with no id, in contrast to onAddUserRoom; area
         * lists arrive through onQueryUserRoomArea.
         */
        void onAddUserRoomArea(int result);

        void onDeleteDeviceRoomArea(int result);

        void onModifyUserRoomArea(int result);

        /**
         * Scene creation hands back the created SceneEntity together with the result, whereas
         * modifying (onModfiyUserScene) and deleting scenes report only the result.
         */
        void onAddUserScene(int result, SceneEntity sceneEntity);

        void onModfiyUserScene(int result);

        void onDelUserScene(int result);

        /**
         * Delivers scenes as a List<SceneEntity>; onQueryCommonScene uses the same element type
         * for the common-scene query.
         */
        void onQueryUserScene(int result, List<SceneEntity> sceneEntityList);

        void onBatchAddUserScene(int result);

        /**
         * Although the parameter name is plural, a single UserDevInfoEntity is delivered, not a
         * list.
         */
        void onQueryUserDevInfo(int result, UserDevInfoEntity userDevInfoEntitys);

        void onAddUserSceneAction(int result);

        /**
         * Scene actions come back as ActionObjEntity items; the spelling Aciton belongs to the
         * method name and must be matched when overriding.
         */
        void onQueryUserSceneAciton(int result, List<ActionObjEntity> actionObjEntities);

        void onDelUserSceneAction(int result);

        void onClearUserSceneAction(int result);

        void onClearUserData(int result);

        /**
         * NB event queries deliver a flat List<NBEventDetailEntity>, while onQueryUserEventList,
         * declared next, delivers one EventObjEntity instead of a list.
         */
        void onQueryUserNBEventList(int result, List<NBEventDetailEntity> nbEventDetailEntityList);

        void onQueryUserEventList(int result, EventObjEntity eventObjEntity);

        /**
         * Endpoints arrive as a List<EndPointObjEntity>; the endpoint update and delete callbacks
         * report only the result.
         */
        void onQueryUserDevEndPoint(int result, List<EndPointObjEntity> endPointObjEntityList);

        void onUpdateUserEndPoint(int result);

        void onUpdateUserRoomAreaEndPoint(int result);

        void onSetPassword(int result);

        void onSmsAuth(int result);

        /**
         * Device status is delivered as a single StatusEntity alongside the result.
         */
        void onQueryUserDeviceStatus(int result, StatusEntity statusEntity);

        void onQueryCompanyInfo(int result, List<CompanyEntity> companyEntityList);

        /**
         * Device addition returns the device id as a String together with the result;
         * onAddNBDevice, by contrast, returns only the result.
         */
        void onAddDevice(int result,String deviceId);

        /**
         * Serves both adding and updating a Dou user, with the resulting id wrapped in a
         * DouIdEntity.
         */
        void onAddOrUpdateDouUser(int result, DouIdEntity douIdEntity);

        void onScenePhotoUpload(int result);

        void onSetPosition(int result);

        void onQueryCommType(int result, List<CommunicationEntity> communicationEntityList);

        void onQueryDeviceBaseInfo(int result, ProductBaseInfoEntity productBaseInfoEntity);

        void onAddNBDevice(int result);

        void onQueryCommonScene(int result, List<SceneEntity> sceneEntities);

        void onQueryEventList(int result, List<EventEntity> eventEntityList);

        void onAddAutoMation(int result);

        void onModfiyAutoMation(int result);

        void onDelAutoMation(int result);

        /**
         * Automations are delivered as AutomationEntity lists here and also by
         * onQueryEndpointRelationAuto, so one element handler can serve both callbacks.
         */
        void onQueryAutoMation(int result, List<AutomationEntity> automationEntityList);

        /**
         * Scenes linked to an endpoint come back as SceneEpRelationEntity items, a different type
         * from the SceneEntity used by the scene queries.
         */
        void onQueryEndpointRelationScene(int result, List<SceneEpRelationEntity> sceneEpRelationEntityList);

        void onQueryEndpointRelationAuto(int result, List<AutomationEntity> automationEntityList);

        void onAddCommon(int result);

        void onDelCommon(int result);

        void onAddCommonScene(int result);

        /**
         * The count is a boxed Long, so it may be null; unboxing it into a long without a null
         * check throws NullPointerException.
         */
        void onQueryDeviceAlreadyUse(int result, Long count);

        /**
         * Owner lookup yields one ProductOwnerEntity, while onDeleteDeviceOwner reports only the
         * result.
         */
        void onQueryDeviceOwner(int result, ProductOwnerEntity productOwnerEntity);

        void onQueryEventTypeList(int result, List<EventTypeEntity> eventTypeEntities);

        void onDeleteDeviceOwner(int result);

        void onQueryCurrentRoom(int result, RoomCurrentEntity roomCurrentEntity);

        void onDeleteUserEndPoint(int result);

        void onUploadRoomPhoto(int result);

        void onUploadAreaPhoto(int result);

        void onQueryProductInfo(int result, List<ProductInfoEntity> productInfoEntities);

        void onDeleteCommonScene(int result);

        void onDeleteUserSceneDevice(int result);

        void onQueryAepCommunity(int result, List<ProductAepCommunityEntity> productAepCommunityEntities);

        /**
         * The list element type is ProductJsonEntity, not ProductInfoEntity as in
         * onQueryProductInfo.
         */
        void onQueryEnableAdd(int result, List<ProductJsonEntity> productJsonEntities);

        /**
         * The first parameter is named code rather than result but takes the same leading
         * position; appCode is passed alongside it, as in onQueryCurrentEnvir, whose comment
         * describes it as the appcode passed in, so a response can be matched to the appCode that
         * was supplied.
         */
        void onQueryHistoryElec(int code,int appCode, HistoryElecEntity historyElecEntity);

         /**
          * Unlike onQueryCurrentEnvir and onQueryHistoryElec, this variant carries no appCode, so
          * responses of this kind cannot be told apart by that value.
          */
         void onQueryCurrentElec(int result, StatisticsEntity statisticsEntity);

        /**
         *
         * @param result
         * @param appCode 传入的appcode
         * @param statisticsEntity
         */
        void onQueryCurrentEnvir(int result,int appCode, StatisticsEntity statisticsEntity);

        /**
         * Event file listings arrive as a List<EventOssFileListEntity>; the two infrared callbacks
         * after it report only the result.
         */
        void onQueryOssEventFileList(int result, List<EventOssFileListEntity> eventOssFileListEntityList);

        void onUniversalInfraredSetParam(int result);

        void onUniversalInfraredInsert(int result);

        /**
         * 云同步相关API回调。查询我的云
         * @param result
         * @param dongUserAccountEntity
         */
        void onServicesQueryYunAccount(int result, DongUserAccountEntity dongUserAccountEntity);

        /**
         * 除VChip外，查询渔果用户所有业主/管理员的访问IPC接口
         * @param result
         * @param ipcListEntity
         */
        void onServicesQueryIpcList(int result, IpcListEntity ipcListEntity);

        /**
         * Item owner users are delivered as CommunityLockItemUserEntity items, whereas
         * add-or-update returns a single CommunityDouItemEntity, and delete and batch save return
         * only the result.
         */
        void onServicesQueryItemOwnUser(int result, List<CommunityLockItemUserEntity> communityLockItemUserEntityList);

        void onServicesAddOrUpdateItemOwnUser(int result, CommunityDouItemEntity communityDouItemEntity);

        void onServicesDeleteItemOwnUser(int result);

        void onServicesBatchSaveItemOwnUser(int result);

        /**
         * 批量删除渔果用户-设备-角色
         * @param result
         */
        void onServicesBatchDeleteItemOwnUserData(int result);

        /**
         * Covers all users' community devices in one list of CommunityAllUserServiceEntity.
         */
        void onServicesQueryAllUserCommunityDev(int result, List<CommunityAllUserServiceEntity> communityAllUserServiceEntityList);

        /**
         * Adding private service items returns a CommunityPrivateServiceIdEntity with the result;
         * the modify and delete callbacks after it return only the result.
         */
        void onServicesAddUserPrivateServiceItems(int result, CommunityPrivateServiceIdEntity communityPrivateServiceIdEntity);

        void onServicesModifyUserPrivateServiceItems(int result);

        void onServicesDeleteUserPrivateServiceItems(int result);

        /**
         * The entity type name is spelled Privatve and must be imported under that exact name; the
         * list holds the queried private item data.
         */
        void onServicesQueryPrivateItemData(int result, List<CommunityPrivatveItemDataEntity> communityPrivatveItemDataEntity);

        /**
         * 为某渔果用户在一个私有云服务/项目增加数据插入（增量，是插入，不是替换）
         * @param result
         * @param communityUserPrivateServiceDataEntityList
         */
        void onServicesReportPrivateItemData(int result, List<CommunityUserPrivateServiceDataEntity> communityUserPrivateServiceDataEntityList);

        /**
         * The first of the VChip license pair: deletion reports only the result, and the query
         * that follows returns CommunityVChipServiceEntity items.
         */
        void onServicesDeleteUserLicenseForVChip(int result);

        void onServicesQueryUserLicenseForVChip(int result, List<CommunityVChipServiceEntity> communityVChipServiceEntityList);

        /**
         * 查询当前用户所有权限范围之内的渔果服务云账号（服务和项目的主账号）
         * @param result
         * @param communityUserPrivateServiceEntity
         */
        void onServicesQueryUserPrivateService(int result, List<CommunityUserPrivateServiceEntity> communityUserPrivateServiceEntity);

        /**
         * The method name is spelled Sevice and must be matched exactly when overriding; the list
         * holds CommunityUserServiceEntity items.
         */
        void onServicesUserSevice(int result, List<CommunityUserServiceEntity> communityUserServiceEntity);

        /**
         * Room person registration, photo deletion and face registration report only the result,
         * while the room person query returns CommunityRoomInfoEntity items.
         */
        void onCommunityRegisterRoomPerson(int result);

        /**
         * Spelled Sevice as well; the list holds CommunityServiceListEntity items.
         */
        void onCommunityQuerySeviceList(int result, List<CommunityServiceListEntity> communityServiceListEntity);

        void onCommunityQueryRoomPerson(int result, List<CommunityRoomInfoEntity> communityRoomInfoEntityList);

        void onCommunityDeleteRoomPersonPhoto(int result);

        void onCommunityRegisterRoomPersonFace(int result);

        /**
         * The last callback of the interface takes only the int result, with no payload.
         */
        void onBuglyRedCodeErrorUpdata(int result);
    }

}
