/*
 * Declares, through Retrofit annotations, every HTTP request the library sends to its backend: the
 * verb, the relative path, the headers, the path segments, the query parameters and the body.
 * Retrofit builds the implementation at runtime from these annotations, so each method only
 * returns an unsent Call whose response is parsed into ApiResponse wrapping the declared payload
 * type. Calls on paths starting with oauth2 carry a User-Agent header, and all other calls carry
 * an Authorization header. Every method also takes a Content-Type header except the multipart
 * uploads and the prebuilt MultipartBody post. Nothing reaches the network until the caller
 * executes or enqueues the returned Call.
 */
package com.kf1.mlinklib.https.api;

import com.google.gson.JsonElement;
import com.kf1.mlinklib.https.entity.ActionCloudEntity;
import com.kf1.mlinklib.https.entity.ActionObjEntity;
import com.kf1.mlinklib.https.entity.Automation1Entity;
import com.kf1.mlinklib.https.entity.AutomationEntity;
import com.kf1.mlinklib.https.entity.BasicTradeEntity;
import com.kf1.mlinklib.https.entity.CommonObjEntity;
import com.kf1.mlinklib.https.entity.CommunicationEntity;
import com.kf1.mlinklib.https.entity.CommunityAllUserServiceEntity;
import com.kf1.mlinklib.https.entity.CommunityDouItemEntity;
import com.kf1.mlinklib.https.entity.CommunityLockItemEntity;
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
import com.kf1.mlinklib.https.entity.DongUserAccountEntity;
import com.kf1.mlinklib.https.entity.DouIdEntity;
import com.kf1.mlinklib.https.entity.DouUserInfoEntity;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.kf1.mlinklib.https.entity.EndPointObjEntity;
import com.kf1.mlinklib.https.entity.EventEntity;
import com.kf1.mlinklib.https.entity.EventObjEntity;
import com.kf1.mlinklib.https.entity.EventOssFileListEntity;
import com.kf1.mlinklib.https.entity.EventTypeEntity;
import com.kf1.mlinklib.https.entity.EzvizAcountEntity;
import com.kf1.mlinklib.https.entity.EzvizAlarmEventPage;
import com.kf1.mlinklib.https.entity.HistoryElecEntity;
import com.kf1.mlinklib.https.entity.IpcListEntity;
import com.kf1.mlinklib.https.entity.LinkObjEntity;
import com.kf1.mlinklib.https.entity.MiLinkConrolNBEntity;
import com.kf1.mlinklib.https.entity.NBEventDetailEntity;
import com.kf1.mlinklib.https.entity.ProductAepCommunityEntity;
import com.kf1.mlinklib.https.entity.ProductBaseInfoEntity;
import com.kf1.mlinklib.https.entity.ProductEntity;
import com.kf1.mlinklib.https.entity.ProductInfoEntity;
import com.kf1.mlinklib.https.entity.ProductOwnerEntity;
import com.kf1.mlinklib.https.entity.RegisterInfoEntity;
import com.kf1.mlinklib.https.entity.ResourceEntity;
import com.kf1.mlinklib.https.entity.RoomAreaEntity;
import com.kf1.mlinklib.https.entity.RoomCurrentEntity;
import com.kf1.mlinklib.https.entity.RoomDataEntity;
import com.kf1.mlinklib.https.entity.RoomInfoEntity;
import com.kf1.mlinklib.https.entity.RoomMemberEntity;
import com.kf1.mlinklib.https.entity.SceneEntity;
import com.kf1.mlinklib.https.entity.SceneEpRelationEntity;
import com.kf1.mlinklib.https.entity.SceneObjEntity;
import com.kf1.mlinklib.https.entity.ServerEntity;
import com.kf1.mlinklib.https.entity.StatisticsEntity;
import com.kf1.mlinklib.https.entity.StatusEntity;
import com.kf1.mlinklib.https.entity.ThridUserEntity;
import com.kf1.mlinklib.https.entity.ThridUserInfoEntity;
import com.kf1.mlinklib.https.entity.TokenEntity;
import com.kf1.mlinklib.https.entity.TokenRefreshEntity;
import com.kf1.mlinklib.https.entity.TuyaAcountEntity;
import com.kf1.mlinklib.https.entity.UserConfigEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.kf1.mlinklib.https.entity.UserDevInfoListEntity;
import com.kf1.mlinklib.https.entity.UserInfoEntity;
import com.kf1.mlinklib.https.entity.UserMasterDevDataEntity;
import com.kf1.mlinklib.https.entity.UserSubDevEntity;
import com.kf1.mlinklib.https.entity.UserTokenEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    //统计模块
    //query_total_elec_curr 查询当前用电数据
    @GET("iot/2.0/user/{user_id}/device/{device_id}/query/total/elec/curr")
    Call<ApiResponse<StatisticsEntity>> requestStatisticsQueryCurrentElec_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    //query_total_envirdata_curr 查询当前环境数据
    @POST("iot/2.0/user/{user_id}/query/total/envirdata_change/curr")
    Call<ApiResponse<StatisticsEntity>> requestStatisticsQueryCurrentEnvir_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    //query_history_elec 查询历史用电数据
    @GET("iot/2.0/user/{user_id}/device/{device_id}/query/history/elec")
    Call<ApiResponse<HistoryElecEntity>> requestStatisticsQueryHistoryElec_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );


    //支持场景模块接口
    @POST("iot/2.0/user/{user_id}/scene_often/add")
    Call<ApiResponse<Object>> requestSceneAddCommonScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body CommonObjEntity entity,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Posts the scene description as a raw RequestBody to the user's scene collection and expects
     * the created scene back as a SceneEntity. Because a Content-Type header parameter is present,
     * Retrofit uses that string as the body's media type instead of the one the RequestBody was
     * built with. A string that okhttp cannot parse as a media type makes request building fail.
     */
    @POST("iot/2.0/user/{user_id}/scene")
    Call<ApiResponse<SceneEntity>> requestSceneAddUserScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody scene,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Targets one scene by id, so userId 42 and sceneId 7 post to "iot/2.0/user/42/scene/7". The
     * new field values travel only in the raw body, and the reply payload is declared as a plain
     * Object with no typed shape.
     */
    @POST("iot/2.0/user/{user_id}/scene/{scene_id}")
    Call<ApiResponse<Object>> requestSceneModifyUserScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Multipart upload of one image part to a scene's photo path. There is no Content-Type
     * parameter, so Retrofit writes a multipart/form-data header with its own boundary. A raw
     * MultipartBody.Part gets no part name from Retrofit, so the caller must build it with its own
     * disposition headers. A null part is skipped rather than sent.
     */
    @Multipart
    @POST("iot/2.0/user/{user_id}/scene/{scene_id}/photo")
    Call<ApiResponse<Object>> requestScenePhotoUpload_Super(
            @Header("Authorization") String authorization,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @Part MultipartBody.Part imageParts,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Sends the same CommonObjEntity shape as the scene_often/add call, but to the app_del path,
     * so one entity type drives both adding and removing a scene_often entry. The typed entity is
     * serialized by the converter factory registered on the Retrofit instance rather than passed
     * through as raw bytes.
     */
    @POST("iot/2.0/user/{user_id}/scene_often/app_del")
    Call<ApiResponse<Object>> requestSceneDeleteCommonScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body CommonObjEntity entity,
            @QueryMap Map<String, Object> paramMap
    );

    @POST("iot/2.0/user/{user_id}/scene/{scene_id}/delete")
    Call<ApiResponse<Object>> requestSceneDeleteUserScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Removes only the listed actions from a scene. The items are ActionObjEntity, the same
     * element type the action query returns, so actions read back can be passed here directly. The
     * whole list is serialized as one body by the configured converter.
     */
    @POST("iot/2.0/user/{user_id}/scene/{scene_id}/action/delete")
    Call<ApiResponse<Object>> requestSceneDeleteUserSceneAction_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @Body List<ActionObjEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * The device id is a String path value, unlike the numeric user and scene ids. Retrofit
     * percent-encodes it, so a slash inside the id becomes "%2F" instead of adding a path segment,
     * and the id always stays one segment between scene and delete.
     */
    @POST("iot/2.0/user/{user_id}/scene/{scene_id}/device/{device_id}/delete")
    Call<ApiResponse<Object>> requestSceneDeleteUserSceneDevice_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Clears every action of one scene with an empty POST body and no list. The action/delete
     * call, by contrast, removes only the actions it is given.
     */
    @POST("iot/2.0/user/{user_id}/scene/{scene_id}/action/clear")
    Call<ApiResponse<Object>> requestSceneCleanUserSceneAction_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the scene_often list from a path under "web" rather than "user", but with the same
     * Authorization header and userId. The payload is a SceneEntity list, the same element type
     * the user scene query returns.
     */
    @GET("iot/2.0/web/{user_id}/scene_often")
    Call<ApiResponse<List<SceneEntity>>> requestSceneQueryCommonScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Looks up scene-to-endpoint relations with the filter carried only in the raw body. This
     * method has no query map parameter, so unlike most calls here no extra query string can be
     * attached to the request.
     */
    @POST("iot/2.0/user/{user_id}/scene/endpoint")
    Call<ApiResponse<List<SceneEpRelationEntity>>> requestSceneQueryEndpointRelation_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody
    );

    /**
     * Returns all of the user's scenes as SceneEntity items. Paging or filter keys go in the query
     * map as key=value pairs, and an empty map requests the bare path.
     */
    @GET("iot/2.0/user/{user_id}/scene")
    Call<ApiResponse<List<SceneEntity>>> requestSceneQueryUserScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Returns the actions of one scene as ActionObjEntity items. That is the element type the
     * action/delete call accepts, but not the type the action update call takes.
     */
    @GET("iot/2.0/user/{user_id}/scene/{scene_id}/action")
    Call<ApiResponse<List<ActionObjEntity>>> requestSceneQueryUserSceneAction_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Sets a scene's actions from a list of ActionCloudEntity. Items read through the action query
     * are ActionObjEntity, so they must be converted to this type before they can be sent back
     * here.
     */
    @POST("iot/2.0/user/{user_id}/scene/{scene_id}/action")
    Call<ApiResponse<Object>> requestSceneUpdateUserSceneAction_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("scene_id") long sceneId,
            @Body List<ActionCloudEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Saves several scenes in one POST. The reply carries SceneEntity items, a different type from
     * the SceneObjEntity items sent, so results must be read from the response rather than from
     * the request list.
     */
    @POST("iot/2.0/user/{user_id}/scene/batchsave")
    Call<ApiResponse<List<SceneEntity>>> requestSceneBatchAddUserScene_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body List<SceneObjEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    //支持自动化接口

    @POST("iot/2.0/user/{user_id}/automation/add")
    Call<ApiResponse<Object>> requestAutomationAdd_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body Automation1Entity entity,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Sends the same Automation1Entity body as the add call. The two automation query calls return
     * AutomationEntity, so reading and writing an automation use different types.
     */
    @POST("iot/2.0/user/{user_id}/automation/update")
    Call<ApiResponse<Object>> requestAutomationUpdate_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body Automation1Entity entity,
            @QueryMap Map<String, Object> paramMap
    );

    @GET("iot/2.0/user/{user_id}/automation/del")
    Call<ApiResponse<Object>> requestAutomationDelete_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );


    /**
     * Lists the user's automations as AutomationEntity items. Any filter goes through the query
     * map.
     */
    @GET("iot/2.0/user/{user_id}/automation")
    Call<ApiResponse<List<AutomationEntity>>> requestAutomationQuery_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Mirrors the scene endpoint-relation lookup but for automations. The filter sits only in the
     * raw body, there is no query map, and the reply reuses the AutomationEntity list type.
     */
    @POST("iot/2.0/user/{user_id}/automation/endpoint")
    Call<ApiResponse<List<AutomationEntity>>> requestAutomationQueryEndpointRelation_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody
    );

    //支持产品接口
    @GET("iot/2.0/basic/server")
    Call<ApiResponse<List<ServerEntity>>> requestBasicQueryServer_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Version lookup under the basic prefix. Inputs come only from the query map, and the path
     * carries no user id.
     */
    @GET("iot/2.0/basic/version")
    Call<ApiResponse<VersionEntity>> requestBasicQueryVersion_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Registers push data sent in the raw body. The reply payload is an untyped Object.
     */
    @POST("iot/2.0/basic/push")
    Call<ApiResponse<Object>> requestBasicRegisterPush_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Like every oauth2 call, this sends a User-Agent header instead of Authorization. This one
     * also takes no query map, so the SMS request data travels only in the raw body. The reply is
     * parsed as BasicTradeEntity.
     */
    @POST("oauth2/2.0/basic/sms")
    Call<ApiResponse<BasicTradeEntity>> requestBasicQuerySmsCode_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * A user existence check under iot/2.0 that uses Authorization, unlike the oauth2 account
     * calls. Lookup data comes only from the raw body, since there is no query map parameter.
     */
    @POST("iot/2.0/user/exist")
    Call<ApiResponse<Object>> requestBasicUserIsExist_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * Adds a device without any user id in the path. The reply payload is kept as a raw Gson
     * JsonElement, so callers must check whether it is an object, array, primitive or JSON null
     * before reading fields from it.
     */
    @POST("iot/2.0/device/add")
    Call<ApiResponse<JsonElement>> requestProductAddDevByProject_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Adds one sub-device from a typed UserSubDevEntity serialized by the converter. The reply
     * payload is parsed into a UserMasterDevDataEntity.
     */
    @POST("iot/2.0/user/{user_id}/subdev")
    Call<ApiResponse<UserMasterDevDataEntity>> requestProductAddOneSubdev_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body UserSubDevEntity entity,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * One POST path serves both adding and updating a Dou user on a device, and the reply is a
     * DouIdEntity. A GET on the same path, in requestProductQueryDouUserInfo_Super, reads the list
     * back.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}/dou")
    Call<ApiResponse<DouIdEntity>> requestProductAddOrUpdateDouUser_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Creates endpoint links from a list of LinkObjEntity. Neither a user id nor a device id
     * appears in the path, so every identifier must be inside the entities or the query map. The
     * link query call returns the same element type.
     */
    @POST("iot/2.0/endpoint/link/add")
    Call<ApiResponse<Object>> requestProductAddUserDevEndPointLink_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body List<LinkObjEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Uses the same JsonElement reply type as device/add, but the request is scoped by a user id
     * in the path. Both replies are untyped trees that the caller has to interpret.
     */
    @POST("iot/2.0/user/{user_id}/device")
    Call<ApiResponse<JsonElement>> requestProductAddUserDev_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Clears stored values of one user device. Which values are cleared is described only by the
     * raw body.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}/clear_value")
    Call<ApiResponse<Object>> requestProductClearUserData_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Adds a device_often entry using the CommonObjEntity type also used by the scene_often calls.
     * The device_often/del call takes the same body type.
     */
    @POST("iot/2.0/user/{user_id}/device_often/add")
    Call<ApiResponse<Object>> requestProductAddCommon_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body CommonObjEntity entity,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Removal counterpart of device_often/add, with the same body type, posted to the path ending
     * in del.
     */
    @POST("iot/2.0/user/{user_id}/device_often/del")
    Call<ApiResponse<Object>> requestProductDelCommon_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body CommonObjEntity entity,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Deletes a device by its id alone, with no user in the path and an empty POST body. This
     * differs from the user/{user_id}/device/{device_id}/delete call, which scopes deletion to a
     * user.
     */
    @POST("iot/2.0/device/{device_id}/delete")
    Call<ApiResponse<Object>> requestProductDeleteDev_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Removes an owner from a device. The path names the acting user and the device, while the
     * owner being removed is given in the raw body.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}/owner_del")
    Call<ApiResponse<Object>> requestProductDeleteDeviceOwner_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * User-scoped device deletion with an empty POST body. Compare device/{device_id}/delete,
     * which names no user.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}/delete")
    Call<ApiResponse<Object>> requestProductDeleteUserDev_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Deletes endpoints of one device from a list of EndPointObjEntity. That is the element type
     * the endpoint query returns, so queried items can be sent back unchanged.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}/endpoint/delete")
    Call<ApiResponse<Object>> requestProductDeleteUserEndPoint_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @Body List<EndPointObjEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Updates device info with every identifier in the raw body, because the path names neither a
     * user nor a device.
     */
    @POST("iot/2.0/device/info/update")
    Call<ApiResponse<Object>> requestProductModifyDevicePosition_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Sets item positions for the user. The positions travel only in the raw body.
     */
    @POST("iot/2.0/user/{user_id}/item_position")
    Call<ApiResponse<Object>> requestProductSetPosition_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * POST to the device's own path modifies it. A GET on the same path, in
     * requestProductQueryUserDev_Super, reads it.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}")
    Call<ApiResponse<Object>> requestProductModifyUserDevice_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Updates endpoints with EndPointObjEntity items, the type shared by the endpoint query and
     * the endpoint delete calls.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}/endpoint/update")
    Call<ApiResponse<Object>> requestProductUpdateUserEndPoint_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @Body List<EndPointObjEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Renames endpoints with the device identified only inside the raw body, since the path stops
     * at the user.
     */
    @POST("iot/2.0/user/{user_id}/endpoint/modify")
    Call<ApiResponse<Object>> requestProductModifyUserEndPointName_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the user's devices as one UserDevInfoListEntity. The single-device read returns
     * UserDevInfoEntity instead.
     */
    @GET("iot/2.0/user/{user_id}/device")
    Call<ApiResponse<UserDevInfoListEntity>> requestProductQueryUserDevList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * GET on the same path the modify call posts to. A device id with reserved characters is
     * percent-encoded into one path segment.
     */
    @GET("iot/2.0/user/{user_id}/device/{device_id}")
    Call<ApiResponse<UserDevInfoEntity>> requestProductQueryUserDev_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads one device's status, parsed into StatusEntity.
     */
    @GET("iot/2.0/user/{user_id}/device/{device_id}/status")
    Call<ApiResponse<StatusEntity>> requestProductQueryUserDeviceStatus_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Lists a device's endpoints as EndPointObjEntity items, ready for the endpoint update or
     * delete calls.
     */
    @GET("iot/2.0/user/{user_id}/device/{device_id}/endpoint")
    Call<ApiResponse<List<EndPointObjEntity>>> requestProductQueryUserDevEndPoint_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the owner data of one device as ProductOwnerEntity. Owners are removed through the
     * owner_del call.
     */
    @GET("iot/2.0/user/{user_id}/device/{device_id}/owner")
    Call<ApiResponse<ProductOwnerEntity>> requestProductQueryDeviceOwner_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * GET on the same dou path that the add-or-update call posts to. It returns a list of
     * DouUserInfoEntity.
     */
    @GET("iot/2.0/user/{user_id}/device/{device_id}/dou")
    Call<ApiResponse<List<DouUserInfoEntity>>> requestProductQueryDouUserInfo_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Queries endpoint links with no ids in the path. All filters come from the query map, so an
     * empty map requests the path with no query string.
     */
    @GET("iot/2.0/endpoint/link/query")
    Call<ApiResponse<List<LinkObjEntity>>> requestProductQueryUserDevEndPointLink_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Lists Aep community entries through a POST. The filter is in the raw body, and optional keys
     * can be added through the query map.
     */
    @POST("iot/2.0/user/{user_id}/aepcommunity/list")
    Call<ApiResponse<List<ProductAepCommunityEntity>>> requestProductQueryAepCommunity_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads communication types from the product path with no user in it. Inputs come only from
     * the query map.
     */
    @GET("iot/2.0/product/query_communication_type")
    Call<ApiResponse<List<CommunicationEntity>>> requestProductQueryCommType_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads company entries as a CompanyEntity list. Inputs come only from the query map.
     */
    @GET("iot/2.0/product/query_company_info")
    Call<ApiResponse<List<CompanyEntity>>> requestProductQueryCompanyInfo_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Looks up device base info keyed by imei_sn, a String path value, under device/ without any
     * user. It is percent-encoded like the device ids.
     */
    @GET("iot/2.0/device/{imei_sn}/info")
    Call<ApiResponse<ProductBaseInfoEntity>> requestProductQueryDeviceBaseInfo_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("imei_sn") String imeiSn,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Product info query returning ProductInfoEntity items. All inputs come through the query map.
     */
    @GET("iot/2.0/product/query")
    Call<ApiResponse<List<ProductInfoEntity>>> requestProductQueryInfo_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the product tree, parsed as a list of ProductEntity. There is no user id in the path.
     */
    @GET("iot/2.0/product/tree")
    Call<ApiResponse<List<ProductEntity>>> requestProductQueryEnableAdd_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the user's configuration as UserConfigEntity. It is written back through the
     * config_modify call.
     */
    @GET("iot/2.0/user/{user_id}/config_info")
    Call<ApiResponse<UserConfigEntity>> requestProductQueryUserConfigInfo_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reports endpoint values for one device as a single typed EndPointEntity. This is not the
     * EndPointObjEntity list used by the endpoint update and delete calls.
     */
    @POST("iot/2.0/user/{user_id}/device/{device_id}/report_value")
    Call<ApiResponse<Object>> requestProductReportUserDeviceValue_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("device_id") String deviceId,
            @Body EndPointEntity entity,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Resets dsk for a device named in the path, with no user id. Any extra data goes in the raw
     * body.
     */
    @POST("iot/2.0/device/{device_id}/dsk_reset")
    Call<ApiResponse<Object>> requestProductResetUserDevDsk_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("device_id") String deviceId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Writes user configuration from a raw body. The config_info call reads it back.
     */
    @POST("iot/2.0/user/{user_id}/config_modify")
    Call<ApiResponse<Object>> requestProductSetUserConfigInfo_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Sends a control command as a typed MiLinkConrolNBEntity to device/ctrl. No user or device
     * appears in the path, so the target must be identified inside the entity or the query map.
     */
    @POST("iot/2.0/device/ctrl")
    Call<ApiResponse<Object>> requestProductNBDeviceControl_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body MiLinkConrolNBEntity entity,
            @QueryMap Map<String, Object> paramMap
    );


    //支持事件接口
    @GET("iot/2.0/event")
    Call<ApiResponse<List<EventEntity>>> requestEventQueryEventList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the user's events as one EventObjEntity. The unscoped event call, by contrast, returns
     * a list of EventEntity.
     */
    @GET("iot/2.0/user/{user_id}/event/list")
    Call<ApiResponse<EventObjEntity>> requestEventQueryUserEventList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the user's NB events as NBEventDetailEntity items. All filters come from the query
     * map.
     */
    @GET("iot/2.0/user/{user_id}/event/nb/list")
    Call<ApiResponse<List<NBEventDetailEntity>>> requestEventQueryUserNBEventList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the list of event types for the user. Paging or filters, if any, go in the query map.
     */
    @GET("iot/2.0/user/{user_id}/event/type/list")
    Call<ApiResponse<List<EventTypeEntity>>> requestEventQueryEventTypeList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Posts to a path root other than iot/2.0 but with the same Authorization header pair. The
     * file filter is in the raw body, and the reply is an EventOssFileListEntity list.
     */
    @POST("MLock/2.0/oss/user/{user_id}/filelist")
    Call<ApiResponse<List<EventOssFileListEntity>>> requestEventQueryOssEventFileList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );


    /**
     * Login sends User-Agent and a raw credential body with no Authorization header, since no
     * token exists yet. The reply is parsed into UserTokenEntity.
     */
    @POST("oauth2/2.0/user/login")
    Call<ApiResponse<UserTokenEntity>> requestUserLogin_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * Registration posts a raw body under oauth2. The reply is parsed into RegisterInfoEntity.
     */
    @POST("oauth2/2.0/user/add")
    Call<ApiResponse<RegisterInfoEntity>> requestUserRegister_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * Password recovery posts a raw body. The reply payload is untyped.
     */
    @POST("oauth2/2.0/user/password")
    Call<ApiResponse<Object>> requestUserPasswordFound_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * MQTT user check done as a GET, so every input must be in the query map.
     */
    @GET("oauth2/2.0/mqtt_user")
    Call<ApiResponse<Object>> requestUserMqttValid_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Modifies user info from a raw body. Like the other oauth2 calls, it sends a User-Agent
     * header and no Authorization header.
     */
    @POST("oauth2/2.0/user/modify")
    Call<ApiResponse<Object>> requestUserModify_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * Reads user info as UserInfoEntity. Identifying inputs come only from the query map.
     */
    @GET("oauth2/2.0/user/info")
    Call<ApiResponse<UserInfoEntity>> requestUserQuery_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Token refresh is a GET, which cannot carry a body, so the refresh inputs must be in the
     * query map. The reply is TokenRefreshEntity.
     */
    @GET("oauth2/2.0/token/refresh")
    Call<ApiResponse<TokenRefreshEntity>> requestUserTokenRefresh_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Logout posts a raw body. The reply payload is untyped.
     */
    @POST("oauth2/2.0/user/logout")
    Call<ApiResponse<Object>> requestUserLogout_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * Token validation posts the token data in a raw body. The reply is parsed into TokenEntity.
     */
    @POST("oauth2/2.0/user/validateToken")
    Call<ApiResponse<TokenEntity>> requestUserValidateToken_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * Third-party login posts a raw body. The reply is parsed into ThridUserEntity.
     */
    @POST("oauth2/2.0/third_user/login")
    Call<ApiResponse<ThridUserEntity>> requestUserThirdLogin_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * Binds a third-party account from a raw body. The reply is ThridUserInfoEntity.
     */
    @POST("oauth2/2.0/third_user/bind")
    Call<ApiResponse<ThridUserInfoEntity>> requestUserThirdBind_Super(
            @Header("User-Agent") String userAgent,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );

    /**
     * The only multipart upload that sends User-Agent instead of Authorization. It also has no
     * user id in the path, so the account must be identified through the query map.
     */
    @Multipart
    @POST("oauth2/2.0/user/photo")
    Call<ApiResponse<Object>> requestUserPhotoUpload_Super(
            @Header("User-Agent") String userAgent,
            @Part MultipartBody.Part imageParts,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Adds a room from a raw body. The reply is parsed into RoomDataEntity.
     */
    @POST("iot/2.0/user/{user_id}/room/add")
    Call<ApiResponse<RoomDataEntity>> requestRoomAddUserRoom_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Uploads a room photo keyed by room_uid alone, with no user id in the path. The multipart
     * header comes from Retrofit.
     */
    @Multipart
    @POST("iot/2.0/user/room/{room_uid}/photo")
    Call<ApiResponse<Object>> requestRoomPhotoUpload_Super(
            @Header("Authorization") String authorization,
            @Path("room_uid") long roomUid,
            @Part MultipartBody.Part imageParts,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Deletes a room with an empty POST body. The user and room_uid in the path are the only
     * identifiers.
     */
    @POST("iot/2.0/user/{user_id}/room/{room_uid}/del")
    Call<ApiResponse<Object>> requestRoomDelUserRoom_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("room_uid") long roomUid,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Selects the current room from a raw body. The room/current/query call reads the selection
     * back.
     */
    @POST("iot/2.0/user/{user_id}/room/current")
    Call<ApiResponse<Object>> requestRoomSelectUserRoom_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Lists the user's rooms as RoomInfoEntity items.
     */
    @GET("iot/2.0/user/{user_id}/room")
    Call<ApiResponse<List<RoomInfoEntity>>> requestRoomQueryUserRoom_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Lists the members of one room identified by room_uid.
     */
    @GET("iot/2.0/user/{user_id}/room/{room_uid}/list")
    Call<ApiResponse<List<RoomMemberEntity>>> requestRoomQueryUserRoomMember_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("room_uid") long roomUid,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the current room through a POST whose filter is in the raw body. The reply is a single
     * RoomCurrentEntity.
     */
    @POST("iot/2.0/user/{user_id}/room/current/query")
    Call<ApiResponse<RoomCurrentEntity>> requestRoomQueryCurrentRoom_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Adds a member to a room. The member data is in the raw body.
     */
    @POST("iot/2.0/user/{user_id}/room/{room_uid}/add")
    Call<ApiResponse<Object>> requestRoomAddUserRoomMember_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("room_uid") long roomUid,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );


    /**
     * Adds areas to a room from a list of RoomAreaEntity, the same type area_get returns. This
     * path names the room by room_id, while the room calls above use room_uid.
     */
    @POST("iot/2.0/user/{user_id}/room/{room_id}/area_add")
    Call<ApiResponse<Object>> requestAreaAddUserRoomArea_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("room_id") long roomId,
            @Body List<RoomAreaEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Modifies one area chosen by area_id. The new values come from the raw body.
     */
    @POST("iot/2.0/user/{user_id}/area/{area_id}/update")
    Call<ApiResponse<Object>> requestAreaModifyUserRoomArea_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("area_id") long areaId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Deletes areas whose identities are given only in the raw body, because the path carries no
     * area id.
     */
    @POST("iot/2.0/user/{user_id}/area/del")
    Call<ApiResponse<Object>> requestAreaDeleteUserRoomArea_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Detaches devices from their areas. The body is a plain list of device id strings, even
     * though the parameter is named deviceId in the singular.
     */
    @POST("iot/2.0/user/{user_id}/device/del_area")
    Call<ApiResponse<Object>> requestAreaDeleteDeviceRoomArea_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body List<String> deviceId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Saves the set of devices in one area. The devices are described in the raw body.
     */
    @POST("iot/2.0/user/{user_id}/area/{area_id}/save_device")
    Call<ApiResponse<Object>> requestAreaUpdateUserRoomAreaEndPoint_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("area_id") long areaId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );


    /**
     * Reads the areas of one room as RoomAreaEntity items, the type the area_add call accepts.
     */
    @GET("iot/2.0/user/{user_id}/room/{room_id}/area_get")
    Call<ApiResponse<List<RoomAreaEntity>>> requestAreaQueryUserRoomArea_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("room_id") long roomId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Multipart image upload for one area, identified by both the user and the area id. Retrofit
     * supplies the multipart header.
     */
    @Multipart
    @POST("iot/2.0/user/{user_id}/area/{area_id}/area_img")
    Call<ApiResponse<Object>> requestAreaPhotoUpload_Super(
            @Header("Authorization") String authorization,
            @Path("user_id") long userId,
            @Path("area_id") long areaId,
            @Part MultipartBody.Part imageParts,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * First of the ys/1.0 calls, which use the same Authorization and Content-Type pair as
     * iot/2.0. The filter is in the raw body, and the reply is a page object of alarm events.
     */
    @POST("ys/1.0/api/alarm_event")
    Call<ApiResponse<EzvizAlarmEventPage>> requestEzvizQueryAlarmEvent_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Adds a device through the ys/1.0 path. The device data is in the raw body, and the reply
     * payload is untyped.
     */
    @POST("ys/1.0/api/add_device")
    Call<ApiResponse<Object>> requestEzvizAddDevice_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Removes a device through the ys/1.0 path. The removal data is in the raw body.
     */
    @POST("ys/1.0/api/del_device")
    Call<ApiResponse<Object>> requestEzvizDelDevice_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Registers an account through the ys/1.0 path. The reply type is the same account entity that
     * the config call returns.
     */
    @POST("ys/1.0/api/register")
    Call<ApiResponse<EzvizAcountEntity>> requestEzvizAccountRegister_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );


    /**
     * Posts to the config path but returns the same account entity as register, so both calls
     * yield the same payload shape.
     */
    @POST("ys/1.0/api/config")
    Call<ApiResponse<EzvizAcountEntity>> requestEzvizAccountLogin_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Registers an account under a separate tuya path root. Its parameters are named body and
     * param, but they carry the same annotations and behave like the other calls.
     */
    @POST("tuya/1.0/api/user/add")
    Call<ApiResponse<TuyaAcountEntity>> requestTuyaRegister(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody body,
            @QueryMap Map<String, Object> param
    );


    /**
     * Deletion declared as a GET, so the person photo to remove can only be named through the
     * query map.
     */
    @GET("MLock/2.0/user/{user_id}/community/room/person/photo/del")
    Call<ApiResponse<Object>> requestCommunityDeleteRoomPersonPhoto_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads room person data as CommunityRoomInfoEntity items. Filters come from the query map.
     */
    @GET("MLock/2.0/user/{user_id}/community/room/person/query")
    Call<ApiResponse<List<CommunityRoomInfoEntity>>> requestCommunityQueryRoomPerson_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Lists services for the user as CommunityServiceListEntity items.
     */
    @GET("MLock/2.0/user/{user_id}/community/service")
    Call<ApiResponse<List<CommunityServiceListEntity>>> requestCommunityQueryServiceList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Multipart face registration with one image part. The person it belongs to must be identified
     * through the query map, because the path holds only the user id.
     */
    @Multipart
    @POST("MLock/2.0/user/{user_id}/community/room/person/face/reg")
    Call<ApiResponse<Object>> requestCommunityRegisterRoomPersonFace_Super(
            @Header("Authorization") String authorization,
            @Path("user_id") long userId,
            @Part MultipartBody.Part imageParts,
            @QueryMap Map<String, Object> paramMap
    );

    @POST("MLock/2.0/user/{user_id}/community/{community_id}/room/{room_id}/user_room_person/add")
    Call<ApiResponse<Object>> requestCommunityRegisterRoomPerson_Super(
            @Header("Authorization") String authorization,
            @Path("user_id") long userId,
            @Path("community_id") long communityId,
            @Path("room_id") long roomId,
            @Body MultipartBody multipartBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the resource list under the basic prefix. There is no user in the path.
     */
    @GET("iot/2.0/basic/resource")
    Call<ApiResponse<List<ResourceEntity>>> requestPublicQueryResourcesList_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @QueryMap Map<String, Object> paramMap
    );


    /**
     * One POST path adds or updates an item's Dou user, and the reply is CommunityDouItemEntity. A
     * GET on the same path reads the list back.
     */
    @POST("MLock/2.0/user/{user_id}/item/{item_id}/dou")
    Call<ApiResponse<CommunityDouItemEntity>> requestServicesAddOrUpdateItemOwnUser_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("item_id") long itemId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );


    /**
     * Adds items to one private service. The reply is parsed into CommunityPrivateServiceIdEntity.
     */
    @POST("MLock/2.0/user/{user_id}/private_service/{service_id}/item")
    Call<ApiResponse<CommunityPrivateServiceIdEntity>> requestServicesAddUserPrivateServiceItems_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("service_id") long serviceId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Deletes data of an item's own users in one request. Which data is deleted is described by
     * the raw body.
     */
    @POST("MLock/2.0/user/{user_id}/item/{item_id}/delete_data")
    Call<ApiResponse<Object>> requestServicesBatchDeleteItemOwnUserData_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("item_id") long itemId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Batch-saves items from a list of CommunityLockItemEntity. The path holds no item id, so each
     * entity must identify its own item.
     */
    @POST("MLock/2.0/user/{user_id}/dou/batchsave")
    Call<ApiResponse<Object>> requestServicesBatchSaveItemOwnUser_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body List<CommunityLockItemEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Deletes one Dou entry chosen by dou_id. Extra data can travel in the raw body.
     */
    @POST("MLock/2.0/user/{user_id}/dou/{dou_id}/delete")
    Call<ApiResponse<Object>> requestServicesDeleteItemOwnUser_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("dou_id") long douId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Deletes the license of one item through a POST with a raw body. The item is chosen by
     * item_id.
     */
    @POST("MLock/2.0/user/{user_id}/item/{item_id}/del")
    Call<ApiResponse<Object>> requestServicesDeleteUserLicenseForVChip_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("item_id") long itemId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    @DELETE("MLock/2.0/user/{user_id}/private_service/{service_id}/item/{item_id}")
    Call<ApiResponse<Object>> requestServicesDeleteUserPrivateServiceItems_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("service_id") long serviceId,
            @Path("item_id") long itemId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * PUT on the same path the DELETE call uses, carrying the new item data. The Content-Type
     * header overrides the RequestBody's own media type.
     */
    @PUT("MLock/2.0/user/{user_id}/private_service/{service_id}/item/{item_id}")
    Call<ApiResponse<Object>> requestServicesModifyUserPrivateServiceItems_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("service_id") long serviceId,
            @Path("item_id") long itemId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads every community device across the user's communities as CommunityAllUserServiceEntity
     * items.
     */
    @GET("MLock/2.0/user/{user_id}/community/device")
    Call<ApiResponse<List<CommunityAllUserServiceEntity>>> requestServicesQueryAllUserCommunityDev_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads IPC devices for one community. The reply is a single IpcListEntity, not a list.
     */
    @GET("MLock/2.0/user/{user_id}/community/{community_id}/ipc_device")
    Call<ApiResponse<IpcListEntity>> requestServicesQueryIpcList(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("community_id") long communityId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * GET on the item dou path, returning CommunityLockItemUserEntity items.
     */
    @GET("MLock/2.0/user/{user_id}/item/{item_id}/dou")
    Call<ApiResponse<List<CommunityLockItemUserEntity>>> requestServicesQueryItemOwnUser_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("item_id") long itemId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Queries private item data through a POST whose filter is in the raw body.
     */
    @POST("MLock/2.0/user/{user_id}/private_item_data")
    Call<ApiResponse<List<CommunityPrivatveItemDataEntity>>> requestServicesQueryPrivateItemData_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body RequestBody requestBody,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads the more_user data for one item as CommunityVChipServiceEntity items.
     */
    @GET("MLock/2.0/user/{user_id}/item/{item_id}/more_user")
    Call<ApiResponse<List<CommunityVChipServiceEntity>>> requestServicesQueryUserLicenseForVChip_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("item_id") long itemId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Lists the user's private services as CommunityUserPrivateServiceEntity items.
     */
    @GET("MLock/2.0/user/{user_id}/private_service")
    Call<ApiResponse<List<CommunityUserPrivateServiceEntity>>> requestServicesQueryUserPrivateService_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reads yun_account data for the user as one DongUserAccountEntity.
     */
    @GET("MLock/2.0/user/{user_id}/yun_account")
    Call<ApiResponse<DongUserAccountEntity>> requestServicesQueryYunAccount_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Reports private item data as a list of CommunityUserPrivateServiceDataEntity to a path
     * ending in data2.
     */
    @POST("MLock/2.0/user/{user_id}/private_service_data2")
    Call<ApiResponse<Object>> requestServicesReportPrivateItemData_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Body List<CommunityUserPrivateServiceDataEntity> entities,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * Lists the user's services within one community chosen by community_id.
     */
    @GET("MLock/2.0/user/{user_id}/community/{community_id}/service")
    Call<ApiResponse<List<CommunityUserServiceEntity>>> requestServicesUserService_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("user_id") long userId,
            @Path("community_id") long communityId,
            @QueryMap Map<String, Object> paramMap
    );

    /**
     * The leading slash makes Retrofit resolve this path against the base URL's host and drop any
     * path the base URL has. A base ending in "/api/" still leads to "/redCodeError/upData" on
     * that host. No query map can be attached to this call.
     */
    @POST("/redCodeError/upData")
    Call<ApiResponse<Object>> requestBuglyRedCodeErrorUpdata_Super(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody requestBody
    );


    /**
     * Generic result callback: a caller receives either the payload of type T through onSuccess or
     * an error code and message through onFailure.
     */
    public interface IRequestListener<T> {

        /**
         * Receives the payload already typed as T, so a listener for a list call is declared with
         * the list type.
         */
        void onSuccess(T t);

        /**
         * Receives an int code and a message. Nothing in this interface ties the code to an HTTP
         * status.
         */
        void onFailure(int errorCode, String errorMessage);
    }
}
