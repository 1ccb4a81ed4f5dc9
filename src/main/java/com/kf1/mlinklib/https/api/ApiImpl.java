/*
 * Turns each cloud operation into a signed, asynchronous Retrofit call and delivers the decoded
 * reply to a caller's listener. Each request method picks an Action constant. Its comma-separated
 * key list filters and orders the caller's map into a query map or a URL-encoded form body; other
 * methods send a JSON or multipart body instead. The same constant then computes an Authorization
 * header from the unencoded parameter text or the JSON text, while login and account calls send a
 * fixed user-agent string in that slot. Calls go through one of six lazily built adapters held by
 * the singleton. RetrofitCallBackImpl maps HTTP status, a missing body and the reply's own success
 * flag to onSuccess or onFailure on the main thread.
 */
package com.kf1.mlinklib.https.api;

import static com.kf1.mlinklib.https.api.ApiImpl.Action.*;

import com.google.gson.JsonElement;
import com.kf1.mlinklib.https.MLConfig;
import com.kf1.mlinklib.https.data.DataPool;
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
import com.kf1.mlinklib.https.entity.PositionAreaEntity;
import com.kf1.mlinklib.https.entity.PositionCommonEntity;
import com.kf1.mlinklib.https.entity.PositionDevTypeEntity;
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
import com.kf1.mlinklib.https.entity.UserMasterDevEntity;
import com.kf1.mlinklib.https.entity.UserSubDevEntity;
import com.kf1.mlinklib.https.entity.UserTokenEntity;
import com.kf1.mlinklib.https.entity.VersionEntity;
import com.kf1.mlinklib.https.util.JsonUtil;
import com.kf1.mlinklib.https.util.StringUtils;
import com.kf1.mlinklib.okhttp.interceptor.LoggingInterceptor;
import com.kf1.mlinklib.okhttp.interceptor.SettingInterceptor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Exposes one public request method per server action, and every one of them returns void and
 * reports only through its listener. Callers reach it through getInstance, so the six Retrofit
 * adapters held in the instance fields are shared by all callers. The class keeps no other mutable
 * state; the only per-user input, the access token, is read from DataPool each time a signature is
 * built.
 */
public class ApiImpl {
    /**
     * Base addresses for the six adapters. createRetrofit adds a trailing slash when one is
     * missing, so these may be written without it. The super address serves the signed business
     * calls, the auth address serves the login and account calls that send the user-agent string,
     * and the IC, Ezviz and Tuya addresses serve the services/community, camera and Tuya groups
     * further down.
     */
    private static final String API_SUPER_URL = "https://cloud.example";
    private static final String API_AUTH_URL = "https://cloud.example";
    /**
     * Unlike its neighbours, this one comes from MLConfig. Being a static final, it is read once
     * when the class is initialised, so a later change in what MLConfig returns never reaches the
     * Bugly adapter.
     */
    private static final String API_BUGLY_URL = MLConfig.buglyUrl();
    private static final String API_IC_URL = "https://cloud.example";
    private static final String API_EZVIZ_URL = "http://cloud.example:9010";
    private static final String API_TUYA_URL = "http://cloud.example";

    /**
     * OAUTH_SCOPE is the prefix placed before the Base64 text in every signed Authorization value.
     * OAUTH_SCOPE1 is the first token of the user-agent string that unsigned auth-server calls
     * send instead.
     */
    private static final String OAUTH_SCOPE = "Basic";
    private static final String OAUTH_SCOPE1 = "OAUTH2_SDK/2.0";
    /**
     * The form type goes with bodies built by getRequestString, which are key=value pairs joined
     * by '&'. The JSON type goes with bodies produced by JsonUtil or handed to Retrofit as
     * objects. Each constant is used both as the Content-Type argument and, through
     * MediaType.parse, as the type of the RequestBody, so the two stay in step.
     */
    private static final String HEADER_CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    private static final String HEADER_CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    // http: 授权、业务
    private Retrofit mRestAdapterSuper, mRestAdapterAuth, mRestAdapterBugly, mRestAdapterIC, mRestAdapterEzviz, mRestAdapterTuya;
    /**
     * Written only inside the synchronized block of getInstance, which is also where every read of
     * it happens.
     */
    private static ApiImpl INSTANCE;
    /**
     * Code reported to listeners when the HTTP exchange succeeded but yielded no parsed body, and
     * when the call failed without any HTTP response at all. A genuine HTTP 404 also arrives as
     * 404 through response.code(), so a listener sees the same number in all three cases and must
     * use the message to tell them apart.
     */
    private static final int STATUS_NOFOUND_EXCEPTION = 404;

    /**
     * Lazily creates the single instance. The null check and the assignment both sit inside the
     * class lock, so two threads calling at once still get one object. The price is that every
     * call, not just the first, takes the lock. The instance is never cleared, so the adapters it
     * builds live for the rest of the process.
     */
    public static ApiImpl getInstance() {
        synchronized (ApiImpl.class) {
            if (INSTANCE == null) {
                INSTANCE = new ApiImpl();
            }
            return INSTANCE;
        }
    }

    /**
     * Each constant pairs a server action name with the comma-separated list of request keys that
     * action accepts. The list does two jobs: it drops keys the caller put in the map but the
     * action does not take, and it fixes the order of pairs in the form body and in the signed
     * text. Two constants may share a name with different lists, as ADD_USER_DEV and its NOROOM
     * twin do, where the second simply lacks room_uid.
     */
    public enum Action {
        ACT_BASIC_SERVER_SUPER("basic_server_super", "server_type"),
        ACT_BASIC_VERSION_SUPER("basic_version_super", "modelid,version,client_type,vertype"),
        ACT_BASIC_PUSH_SUPER("basic_push_super", "app_id,user_id,channel_id,request_id,client_type,imei,registration_id,client_id"),
        ACT_BASIC_SMS_SUPER("basic_sms_super", "phone,type,client_id,client_secret"),
        ACT_BASIC_USER_EXIT_SUPER("basice_user_exit_super", "account"),
        ACT_BASIC_IPC_IOT_URL("basic_ipc_iot_url", ""),//IPC直播访问遗址URL
        /**
         * The key order here is the order the login form body is written in, whatever order the
         * caller's map has. For example, a map holding password then account yields
         * "account=...&password=...". Keys absent from the map are skipped rather than sent empty.
         */
        ACT_USER_LOGIN_SUPER("user_login_super", "account,password,lng,lat,client_id,client_secret,expire_second,country,is_child,unique_id"),
        ACT_USER_LOGOUT_SUPER("user_logout_super", "access_token"),
        ACT_USER_REGISTER_SUPER("user_add_super", "account,password,tran_id,verify_code,client_type,nickname,client_id,client_secret,country"),
        ACT_USER_QUERY_SUPER("user_query_super", "access_token"),
        ACT_USER_MODIFY_SUPER("user_modify_super", "nickname,realname,sex,access_token"),
        ACT_USER_PHOTO_UPLOAD_SUPER("user_photo_upload_super", "access_token"),
        ACT_USER_PWD_FOUND_SUPER("user_password_found_super", "account,password,verify_code,tran_id,client_id,client_secret"),
        ACT_USER_THIRD_LOGIN_SUPER("user_third_login_super", "user_key,lng,lat,client_id,client_secret,expire_second,nickname,user_platform,sex,photo,country"),
        ACT_USER_THIRD_BIND_SUPER("user_third_bind_super", "account,client_id,client_secret,tran_id,verify_code,user_key,user_platform,country"),
        ACT_USER_TOKEN_REFRESH_SUPER("user_token_refresh_super", "refresh_token"),
        ACT_USER_MQTT_VALID_SUPER("user_mqtt_valid_super", "access_token"),
        ACT_USER_VALIDATE_TOKEN_SUPER("user_validate_token_super", "account,lng,lat,client_id,access_token"),
        ACT_PRODUCT_QUERY_ENABLE_ADD_SUPER("product_query_enable_add_super", "access_token,pid"),
        ACT_PRODUCT_QUERY_INFO_SUPER("product_query_info_super", "access_token,modelid,uuid"),
        ACT_PRODUCT_QUERY_COMM_TYPE_SUPER("product_query_comm_type_super", "access_token,commmodid"),
        ACT_PRODUCT_QUERY_COMPANY_INFO_SUPER("product_query_company_info_super", "access_token,companyid"),
        ACT_PRODUCT_ADD_USER_DEV_SUPER("product_add_user_dev_super", "room_uid,classid,fid,dev"),
        /**
         * Same server action as the entry above, minus room_uid. getProductAddUserMainDevSuper
         * switches to this one when its clssid argument is 0.
         */
        ACT_PRODUCT_ADD_USER_DEV_NOROOM_SUPER("product_add_user_dev_super", "classid,fid,dev"),
        ACT_PRODUCT_MODIFY_USER_DEVICE_SUPER("product_modify_user_device_super", "name,accept_push"),
        /**
         * An empty list makes getRequestParams return an empty map and getRequestString return an
         * empty string for any input. Constants like this one are therefore used only with a JSON
         * text or an empty string passed to getOAuthVerify(String), which never reads the list.
         */
        ACT_PRODUCT_UPDATE_USER_ENDPOINT_SUPER("product_update_user_endpoint_super", ""),
        ACT_PRODUCT_DELETE_USER_ENDPOINT_SUPER("product_delete_user_endpoint_super", ""),
        ACT_PRODUCT_RESET_USER_DEVDSK_SUPER("product_reset_user_devdsk_super", "dsk"),
        ACT_PRODUCT_ADD_DEV_BY_PROJECT_SUPER("product_add_dev_by_project_super", "room_uid,classid,fid,dev"),
        ACT_PRODUCT_DELETE_DEV_SUPER("product_delete_dev_super", ""),
        ACT_PRODUCT_DELETE_USER_DEV_SUPER("product_delete_user_dev_super", ""),
        ACT_PRODUCT_QUERY_USER_DEV_SUPER("product_query_user_dev_super", "access_token"),
        ACT_PRODUCT_QUERY_USER_DEVLIST_SUPER("product_query_user_devlist_super", "access_token,pageIndex,pageSize,room_uid"),
        /**
         * No-room twin of the device-list entry above. getProductQueryUserDevListSuper picks it
         * when clssid is 0, so a room_uid in the caller's map is then dropped from both the query
         * map and the signature.
         */
        ACT_PRODUCT_QUERY_USER_DEVLIST_NOROOM_SUPER("product_query_user_devlist_super", "access_token,pageIndex,pageSize"),
        ACT_PRODUCT_QUERY_USER_DEV_ENDPOINT_SUPER("product_query_user_dev_endpoint_super", "access_token"),
        ACT_PRODUCT_ADD_USER_DEV_ENDPOINT_LINK_SUPER("product_add_user_dev_endpoint_link_super", ""),
        ACT_PRODUCT_QUERY_USER_DEV_ENDPOINT_LINK_SUPER("product_query_user_dev_endpoint_link_super", "access_token,devid"),
        ACT_PRODUCT_MODIFY_USER_ENDPOINTNAME_SUPER("product_modify_user_devname_super", "name,endpoint_id,area_id"),
        ACT_PRODUCT_QUERY_USER_DEV_OWNER_SUPER("product_query_user_dev_owner_super", "access_token"),
        ACT_PRODUCT_DELETE_USER_DEV_OWNER_SUPER("product_delete_user_dev_owner_super", "ownerId"),
        ACT_PRODUCT_QUERY_DEVICE_BASE_INFO_SUPER("product_query_device_base_info_super", "access_token"),
        ACT_PRODUCT_COMPLETION_DEVICE_BASE_INFO_SUPER("product_completion_device_base_info_super", "device_id,lng,lat,desc,province,city,district,addr,aep_community_id,aep_community_name"),
        ACT_PRODUCT_NB_DEVICE_CONTROL_SUPER("product_nb_device_control_super", "encrypttype,device_id,cmd"),
        ACT_PRODUCT_QUERY_USER_DEVICE_STATUS_SUPER("product_query_user_device_status_super", "access_token"),
        ACT_PRODUCT_QUERY_USER_CONFIG_INFO_SUPER("product_query_user_config_info_super", "access_token"),
        ACT_PRODUCT_SET_USER_CONFIG_INFO_SUPER("product_set_user_config_info_super", "accept_push"),
        ACT_PRODUCT_REPORT_USER_DEVICE_VALUE_SUPER("product_report_user_device_value_super", ""),
        /**
         * A long list like this is matched key by key against the caller's map. Any subset may be
         * present, and only the keys the map actually contains appear in the form body, in this
         * order.
         */
        ACT_PRODUCT_ADD_OR_UPDATE_DOU_USER_SUPER("product_add_or_update_dou_user_super", "id,name,have_pwd,have_fingerprint,have_card,accept_push,user_type,device_type,push_time,start_time,end_time,holding_type"),
        ACT_PRODUCT_QUERY_DOU_USER_INFO_SUPER("product_query_dou_user_info_super", "access_token,device_type"),
        ACT_PRODUCT_SET_SCENE_POSITION_COMMON_SUPER("product_set_scene_position_common_super", "room_uid,position_type,item"),
        ACT_PRODUCT_SET_DEV_POSITION_COMMON_SUPER("product_set_dev_position_common_super", "room_uid,position_type,item"),
        ACT_PRODUCT_SET_POSITION_AREA_SUPER("product_set_position_area_super", "room_uid,position_type,area_id,item"),
        ACT_PRODUCT_SET_POSITION_DEVTYPE_SUPER("product_set_position_devtype_super", "room_uid,position_type,device_type,item"),
        ACT_PRODUCT_ADD_COMMON_SUPER("product_add_common_super", "room_uid,comm_uid,device"),
        ACT_PRODUCT_DEL_COMMON_SUPER("product_del_common_super", "room_uid,comm_uid,device"),
        ACT_PRODUCT_CLEAR_USER_DATA_SUPER("product_clear_user_data_super", ""),
        ACT_PRODUCT_QUERY_AEP_COMMUNITY_SUPER("product_query_aep_community_super", "provinceName,cityName,districtName"),
        ACT_ROOM_ADD_USER_ROOM_SUPER("room_add_user_room_super", "room_uid,name,city,address,username,usertel"),
        ACT_ROOM_PHOTO_UPLOAD_SUPER("room_photo_upload_super", "access_token"),
        ACT_ROOM_QUERY_USER_ROOM_SUPER("room_query_user_room_super", "access_token,name"),
        ACT_ROOM_ADD_USER_ROOM_MEMBER_SUPER("room_add_user_room_member_super", "username,userdesc"),
        ACT_ROOM_QUERY_USER_ROOM_MEMBER_SUPER("room_query_user_room_member_super", "access_token"),
        ACT_ROOM_DEL_USER_ROOM_SUPER("room_del_user_room_super", ""),
        ACT_ROOM_SELECT_USER_ROOM_SUPER("room_select_user_room_super", "room_uid,account"),
        ACT_ROOM_QUERY_CURRENT_ROOM_SUPER("room_query_current_room_super", "account"),
        ACT_SCENE_ADD_USER_SCENE_SUPER("scene_add_user_scene_super", "room_uid,scene_index,name,desc"),
        ACT_SCENE_MODIFY_USER_SCENE_SUPER("scene_modify_user_scene_super", "name,desc"),
        ACT_SCENE_DELETE_USER_SCENE_SUPER("scene_delete_user_scene_super", ""),
        ACT_SCENE_PHOTO_UPLOAD_SUPER("scene_photo_upload_super", "access_token"),
        ACT_SCENE_QUERY_USER_SCENE_SUPER("scene_query_user_scene_super", "access_token,room_uid"),
        ACT_SCENE_UPDATE_USER_SCENE_ACTION_SUPER("scene_update_user_scene_action_super", ""),
        ACT_SCENE_CLEAN_USER_SCENE_ACTION_SUPER("scene_clean_user_scene_action_super", ""),
        ACT_SCENE_DELETE_USER_SCENE_DEVICE_SUPER("scene_delete_user_scene_device_super", ""),
        ACT_SCENE_QUERY_USER_SCENE_ACTION_SUPER("scene_query_user_scene_action_super", "access_token"),
        ACT_SCENE_BATCH_ADD_USER_SCENE_SUPER("scene_batch_add_user_scene_super", ""),
        ACT_SCENE_DELETE_USER_SCENE_ACTION_SUPER("scene_delete_user_scene_action_super", ""),
        ACT_SCENE_QUERY_COMMON_SCENE_SUPER("scene_query_common_scene_super", "access_token,room_uid"),
        ACT_SCENE_ADD_COMMON_SCENE_SUPER("scene_add_common_scene_super", "room_uid,scene"),
        ACT_SCENE_DELETE_COMMON_SCENE_SUPER("scene_delete_common_scene_super", "room_uid,scene"),
        ACT_SCENE_QUERY_ENDPOINT_RELATION_SUPER("scene_query_endpoint_relation_super", "access_token,endpoint_id"),
        ACT_AREA_ADD_USER_ROOMAREA_SUPER("area_add_user_roomarea_super", ""),
        ACT_AREA_PHOTO_UPLOAD_SUPER("area_photo_upload_super", "access_token"),
        ACT_AREA_DELETE_USER_ROOMAREA_SUPER("area_delete_user_roomarea_super", "area_id"),
        ACT_AREA_MODIFY_USER_ROOMAREA_SUPER("area_modify_user_roomarea_super", "area_name,img_url,img_index"),
        ACT_AREA_QUERY_USER_ROOMAREA_SUPER("area_query_user_roomarea_super", "access_token"),
        ACT_AREA_UPDATE_USER_ROOMAREA_ENDPOINT_SUPER("area_query_user_roomarea_endpoint_super", ""),
        ACT_AREA_DELETE_DEVICE_ROOMAREA_SUPER("area_query_user_roomarea_endpoint_super", "sn"),
        ACT_EVENT_QUERY_EVENT_LIST_SUPER("event_query_event_list_super", "access_token,modelid"),
        ACT_EVENT_QUERY_USER_EVENT_LIST_SUPER("event_query_user_event_list_super", "access_token,event_type,device_id,endpoint_id,star,end,limit,page"),
        ACT_EVENT_QUERY_USER_NB_EVENT_LIST_SUPER("event_query_user_nb_event_list_super", "access_token,event_type,device_id,limit,page"),
        ACT_EVENT_QUERY_EVENT_TYPE_LIST_SUPER("event_query_event_type_list_super", "access_token"),
        ACT_EVENT_QUERY_OSS_EVENT_FILE_LIST_SUPER("event_query_oss_event_file_list_super", "filetype,begin,maxkeys,srcid"),
        ACT_AUTOMATION_ADD_SUPER("automation_add_super", "id,roomId,name,automation_index,conditions,results"),
        ACT_AUTOMATION_DELETE_SUPER("automation_delete_super", "access_token,automationId"),
        ACT_AUTOMATION_UPDATE_SUPER("automation_update_super", "id,roomId,name,automation_index,conditions,results"),
        ACT_AUTOMATION_QUERY_SUPER("automation_query_super", "access_token,roomId"),
        ACT_AUTOMATION_QUERY_ENDPOINT_RELATION_SUPER("automation_query_endpoint_relation_super", "access_token,endpoint_id"),
        ACT_PUBLIC_QUERY_RESOURCES_LIST_SUPER("public_query_resources_list_super", "application_type,resource_type"),
        ACT_STATISTICS_QUERY_HISTORY_ELEC_SUPER("statistics_query_history_elec_super", "access_token,star,end,pageIndex,pageSize"),
        ACT_STATISTICS_QUERY_CURRENT_ELEC_SUPER("statistics_query_current_elec_super", "access_token,currenttime"),
        ACT_STATISTICS_QUERY_CURRENT_ENVIR_SUPER("statistics_query_current_envir_super", "endpoint_id,currenttime"),
        ACT_SERVICES_USER_SERVICE_SUPER("services_user_service_super", "access_token"),
        ACT_SERVICES_QUERY_USER_PRIVATE_SERVICE_SUPER("services_query_user_private_service_super", "access_token"),
        ACT_SERVICES_ADD_USER_PRIVATE_SERVICE_ITEMS_SUPER("services_add_user_private_service_items_super", "serial_no,pin,item_type_id,name,model_type,send_push,accept_push,device_ac"),
        ACT_SERVICES_MODIFY_USER_PRIVATE_SERVICE_ITEMS_SUPER("services_modify_user_private_service_items_super", "name,status,pin,send_push,accept_push,device_ac,lock_password_share"),
        ACT_SERVICES_DELETE_USER_PRIVATE_SERVICE_ITEMS_SUPER("services_delete_user_private_service_items_super", "access_token"),
        ACT_SERVICES_QUERY_USER_LICENSE_FOR_VCHIP_SUPER("services_query_user_license_for_vchip_super", "access_token"),
        ACT_SERVICES_DELETE_USER_LICENSE_FOR_VCHIP_SUPER("services_delete_user_license_for_vchip_super", "item_user_id"),
        ACT_SERVICES_ADD_OR_UPDATE_ITEM_OWN_USER("services_add_or_update_item_own_user", "device_own_user_id,name,have_pwd,have_fingerprint,have_card,accept_push,user_type,push_time,start_time,end_time,holding_type"),
        ACT_SERVICES_QUERY_ITEM_OWN_USER_SUPER("services_query_item_own_user_super", "access_token"),
        ACT_SERVICES_DELETE_ITEM_OWN_USER_SUPER("services_delete_item_own_user_super", ""),
        ACT_SERVICES_BATCH_DELETE_ITEM_OWN_USER_DATA_SUPER("services_batch_delete_item_own_user_data_super", "user_type,data_type"),
        ACT_SERVICES_BATCH_SAVE_ITEM_OWN_USER_SUPER("services_batch_save_item_own_user_super", ""),
        ACT_SERVICES_QUERY_ALL_USER_COMMUNITY_DEV_SUPER("services_query_all_user_community_dev_super", "access_token"),
        ACT_SERVICES_QUERY_YUN_ACCOUNT_SUPER("services_query_yun_account_super", "access_token,child_account"),
        ACT_SERVICES_QUERY_IPC_LIST("services_query_ipc_list", "access_token"),
        ACT_SERVICES_QUERY_PRIVATE_ITEM_DATA_SUPER("services_query_private_item_data_super", "start_date,end_date,page,record_type,itemIds"),
        ACT_SERVICES_REPORT_PRIVATE_ITEM_DATA_SUPER("services_report_private_item_data_super", ""),
        ACT_COMMUNITY_QUERY_ROOM_PERSON_SUPER("community_query_room_person_super", "access_token,community_id,room_id,proprietor_id"),
        ACT_COMMUNITY_REGISTER_ROOM_PERSON_SUPER("community_register_room_person_super", "access_token,proprietor_id,person_role,name,phone,sex,credential_type,id_name"),
        ACT_COMMUNITY_REGISTER_ROOM_PERSON_FACE_SUPER("community_register_room_person_face_super", "access_token,community_id,room_id,proprietor_id"),
        ACT_COMMUNITY_QUERY_SERVICE_LIST_SUPER("community_query_service_list_super", "access_token"),
        ACT_COMMUNITY_DELETE_ROOM_PERSON_PHOTO_SUPER("community_delete_room_person_photo_super", "access_token,community_id,room_id,proprietor_id,photo_type"),
        ACT_BUGLY_RED_CODE_ERROR_UPDATA_SUPER("bugly_red_code_error_updata_super", "phone,remoteid,value"),
        ACT_EZVIZ_ACCOUNT_LOGIN_SUPER("ezviz_login_super", "account"),
        ACT_EZVIZ_ACCOUNT_REGISTER_SUPER("ezviz_register_super", "account"),
        ACT_EZVIZ_ADD_DEVICE_SUPER("ezviz_add_device_super", "device_serial,validate_code,name,room_id,user_id"),
        ACT_EZVIZ_DEL_DEVICE_SUPER("ezviz_del_device_super", "device_serial,user_id"),
        ACT_EZVIZ_ALARM_EVENT_SUPER("ezviz_alarm_event_super", "device_serial,start_time,end_time,page_start,page_size"),
        ACT_TUYA_ACCOUNT_REGISTER("tuya_register", "account,password"),
        ;

        /**
         * actionId is the server's name for the operation. reqParams is the raw comma list. The
         * list is split with no trimming, so a space after a comma would become part of the
         * following key and that key would never match; every list here is written without spaces.
         */
        private String actionId;
        private String reqParams;

        /**
         * Enum constructor; it only stores the two strings, and splitting is deferred to
         * getReqParamKeys, which runs on every request.
         */
        Action(String actionId, String reqParams) {
            this.actionId = actionId;
            this.reqParams = reqParams;
        }

        /**
         * Splits the key list on commas and returns null, not an empty array, when the list is
         * null or empty. Both callers test for null before iterating. For "access_token,pid" the
         * result is {"access_token", "pid"}. A fresh array is built on each call.
         */
        private String[] getReqParamKeys() {
            if (reqParams == null || reqParams.isEmpty()) {
                return null;
            }
            return reqParams.split(",");
        }

        /**
         * Builds the filtered map sent as query parameters. It walks the whitelist and copies each
         * key the caller's map contains, including keys whose value is null. Example: whitelist
         * "access_token,modelid,uuid" and a map {uuid:"u1", access_token:"t", page:2} give
         * {access_token:"t", uuid:"u1"}; page is dropped. A null or empty input map, or an empty
         * whitelist, yields a new empty HashMap, never null, so Retrofit always gets a map.
         */
        private Map<String, Object> getRequestParams(Map<String, Object> paramMap) {
            Map<String, Object> requestParams = new HashMap<>();
            if (paramMap == null || paramMap.isEmpty()) {
                return requestParams;
            }
            String[] reqParamKeys = getReqParamKeys();
            if (reqParamKeys == null) {
                return requestParams;
            }
            for (String key : reqParamKeys) {
                if (paramMap.containsKey(key)) {
                    requestParams.put(key, paramMap.get(key));
                }
            }
            return requestParams;
        }

        /**
         * Default used for request bodies: values are URL-encoded. Signing goes through the
         * two-argument form with encode false, so body and signature cover the same keys in the
         * same order and differ only in escaping.
         */
        private String getRequestString(Map<String, Object> paramMap) {
            return getRequestString(paramMap, true);
        }

        /**
         * Builds "k1=v1&k2=v2" in whitelist order from the keys the map contains. Example:
         * whitelist "phone,type,client_id,client_secret" and map {type:1, phone:"138 0"} give
         * "phone=138+0&type=1" when encoded and "phone=138 0&type=1" when not. An empty string
         * comes back for a null or empty map or an empty whitelist. A present key with a null
         * value is written as "key=null", because both the encoder and StringBuilder print null
         * that way.
         */
        private String getRequestString(Map<String, Object> paramMap, boolean encode) {
            if (paramMap == null || paramMap.isEmpty()) {
                return "";
            }
            String[] reqParamKeys = getReqParamKeys();
            if (reqParamKeys == null) {
                return "";
            }
            StringBuilder requestParams = new StringBuilder();
            for (String key : reqParamKeys) {
                if (paramMap.containsKey(key)) {
                    // The '&' is added only before the second and later pairs that are actually
                    // written. Keys missing from the map therefore leave neither a stray separator
                    // nor an empty "key=" pair, so a map holding only the third whitelisted key
                    // produces just "key3=value".
                    if (requestParams.length() > 0) {
                        requestParams.append("&");
                    }
                    requestParams.append(key);
                    requestParams.append("=");
                    // With encode off, the raw value object is appended through StringBuilder,
                    // which calls its toString. This raw text is what the signature covers, while
                    // the body sent on the wire uses the encoded branch.
                    requestParams.append(encode ? encodeValue(paramMap.get(key)) : paramMap.get(key));
                }
            }
            return requestParams.toString();
        }

        /**
         * Form-encodes String.valueOf(value) as UTF-8 with URLEncoder: spaces become '+', and
         * reserved characters and non-ASCII bytes become %XX. Example: "a b&c=d" becomes
         * "a+b%26c%3Dd". Escaping is what keeps a value holding '&' or '=' from being read as
         * extra pairs. A null value turns into the four letters "null".
         */
        private static String encodeValue(Object value) {
            try {
                return URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Only reached if the runtime lacks UTF-8. Java requires every runtime to support
                // it, so in practice the encoded text is always returned. If this path ever ran,
                // the raw value would be sent unescaped.
                return String.valueOf(value);
            }
        }

        /**
         * Turns the parameter map into whitelist-ordered text and signs that. Callers pass the
         * same map they used for the body or query, so the signed keys match the keys sent. When
         * the map is empty or the whitelist is empty, the text is empty and the header depends
         * only on time and token.
         */
        private String getOAuthVerify(Map<String, Object> paramMap) {
            // The signature covers the unencoded values.
            String paramString = getRequestString(paramMap, false);
            return getOAuthVerify(paramString);
        }

        /**
         * Builds the Authorization value for one request. The parameter text is hashed with MD5.
         * That hash, the timestamp, a literal "0" and a fixed suffix are joined with '|' and
         * hashed again to give the nonce. The fixed first field, timestamp, nonce, current access
         * token and "0" are then joined with ':', Base64-encoded and prefixed with OAUTH_SCOPE and
         * a space. The server can only accept the header if it rebuilds the same text, so the
         * field order and separators here must not change on their own.
         */
        private String getOAuthVerify(String paramString) {
            // Whole seconds since the epoch. It is read once and used both inside the nonce and as
            // its own field, which ties the two together. Two calls with the same parameters in
            // the same second therefore produce identical headers.
            long timestamp = System.currentTimeMillis() / 1000;
            // Fixed first field of the colon-joined text. It is a literal and does not vary by
            // user or request.
            String wsPwd = "111111";
            String tsString = String.valueOf(timestamp);
            // The nonce is a hash of a hash: first the parameter text alone, then that digest
            // joined with the timestamp, a literal "0" and a fixed suffix. Any change to a single
            // parameter character, or to the second, changes the nonce.
            String nonceSource = StringUtils.md5(paramString);
            nonceSource = nonceSource + "|" + tsString + "|" + "0" + "|" + "YOUR_APP_SECRET";
            String nonce = StringUtils.md5(nonceSource);//生成nonce
            String userToken = "";
            // The token is read from DataPool at the moment the call is built, not when it is
            // sent. If no token object is stored, the field stays empty and the joined text has
            // two adjacent colons, as in "...:nonce::0". A token containing ':' would shift the
            // fields the server splits on.
            if (DataPool.getInstance().getUserToken() != null) {
                userToken = DataPool.getInstance().getUserToken().getAccess_token();
            }
            String sauthstr = wsPwd + ":" + tsString + ":" + nonce + ":" + userToken + ":" + "0";
            // Base64 only makes the colon-joined text header-friendly. The text can be decoded
            // back, so the timestamp, nonce and token are readable by anyone who sees the header.
            String base64Str = StringUtils.base64Encode(sauthstr);//base64 认证参数
            return OAUTH_SCOPE + " " + base64Str;
        }

        /**
         * Returns a constant string, "OAUTH2_SDK/2.0 (TYPE 0;CLIENT_TYPE 3;ANDROID 7.0;JAVA
         * 1.8.1)", built piece by piece on each call. Auth-server methods pass it in the slot
         * where other methods pass the signed Authorization value. Those calls therefore carry no
         * timestamp, nonce or token and do not depend on DataPool.
         */
        private String get0UserAgent() {
            StringBuilder userAgent = new StringBuilder();
            userAgent.append(OAUTH_SCOPE1);
            userAgent.append(" (");
            userAgent.append("TYPE 0");
            userAgent.append(";");
            userAgent.append("CLIENT_TYPE 3");
            userAgent.append(";");
            userAgent.append("ANDROID 7.0");
            userAgent.append(";");
            userAgent.append("JAVA 1.8.1");
            userAgent.append(")");
            return userAgent.toString();
        }

        public String getActionId() {
            return actionId;
        }
    }

    /**
     * Builds one adapter for one base address. Each call creates its own OkHttpClient, so the six
     * adapters do not share connection pools or dispatchers. Connect waits up to 10 seconds, and
     * read and write up to 30 seconds each. SettingInterceptor is added before LoggingInterceptor,
     * and OkHttp runs application interceptors in the order added, so the logger sees requests
     * after SettingInterceptor has changed them.
     */
    private Retrofit createRetrofit(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new SettingInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
        // Retrofit rejects a base URL whose path does not end in '/', so a slash is appended when
        // it is missing. Relative endpoint paths in ApiInterface then resolve under the base
        // instead of replacing its last segment.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        // Replies are delivered on the main thread, as Retrofit does by itself on Android (on a plain
        // JVM host it would call back on OkHttp's threads).
        final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        // The callback executor decides where RetrofitCallBackImpl runs. Because it posts to the
        // main looper, listeners may touch UI directly but must not block. Gson decodes each reply
        // into the ApiResponse envelope typed by the Call.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new java.util.concurrent.Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each completed call becomes one message on the main thread's queue.
                        // Replies therefore reach listeners one at a time, in the order they were
                        // posted.
                        mainHandler.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Creates the super adapter on first use and keeps it. Retrofit.create builds a new
     * ApiInterface proxy on every call, so callers get a fresh proxy each time while the client
     * underneath is reused. The null check is not under a lock, unlike getInstance.
     */
    private ApiInterface getServiceSuper() {
        if (mRestAdapterSuper == null) {
            mRestAdapterSuper = createRetrofit(API_SUPER_URL);
        }
        return mRestAdapterSuper.create(ApiInterface.class);
    }

    /**
     * Same lazy pattern for the auth server. Only the unsigned login and account methods use it.
     */
    private ApiInterface getServiceAuth() {
        if (mRestAdapterAuth == null) {
            mRestAdapterAuth = createRetrofit(API_AUTH_URL);
        }
        return mRestAdapterAuth.create(ApiInterface.class);
    }


    /**
     * Same lazy pattern for the IC server, used by the services and community methods.
     */
    private ApiInterface getServiceIC() {
        if (mRestAdapterIC == null) {
            mRestAdapterIC = createRetrofit(API_IC_URL);
        }
        return mRestAdapterIC.create(ApiInterface.class);
    }


    /**
     * Adapter for the Bugly address taken from MLConfig. Its first use builds a client like the
     * others; only the error-report method reaches it.
     */
    private ApiInterface getServiceBugly() {
        if (mRestAdapterBugly == null) {
            mRestAdapterBugly = createRetrofit(API_BUGLY_URL);
        }
        return mRestAdapterBugly.create(ApiInterface.class);
    }

    /**
     * Adapter for the Ezviz camera server. All five Ezviz methods go through it and also forward a
     * caller-supplied header map.
     */
    private ApiInterface getServiceEzviz() {
        if (mRestAdapterEzviz == null) {
            mRestAdapterEzviz = createRetrofit(API_EZVIZ_URL);
        }
        return mRestAdapterEzviz.create(ApiInterface.class);
    }

    /**
     * Adapter for the Tuya server, used only by requestTuyaRegister.
     */
    private ApiInterface getServiceTuya() {
        if (mRestAdapterTuya == null) {
            mRestAdapterTuya = createRetrofit(API_TUYA_URL);
        }
        return mRestAdapterTuya.create(ApiInterface.class);
    }

    //basic_server_super 基础服务类型服务器查询
    public void getBasicQueryServerSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<ServerEntity>> listener) {
        // Query-style call. The caller's map is filtered to the whitelist, that filtered map is
        // signed, and the same filtered map is sent as query parameters, so the server sees
        // exactly what was signed. Example: {server_type:2, debug:true} becomes {server_type:2},
        // and the signature covers "server_type=2".
        Action action = ACT_BASIC_SERVER_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<ServerEntity>>> call = getServiceSuper().requestBasicQueryServer_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //basic_version_super 移动设备版本查询
    public void getBasicQueryVersionSuper(Map<String, Object> params, ApiInterface.IRequestListener<VersionEntity> listener) {
        Action action = ACT_BASIC_VERSION_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<VersionEntity>> call = getServiceSuper().requestBasicQueryVersion_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //basic_push_super SDK推送注册
    // app_id=admin&user_id=test001&channel_id=test001&request_id=test001&client_type=3&imei=test0010&registration_id=test001&client_id=test001
    public void getBasicRegisterPushSuper(Map<String, Object> header, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        // Form-body call with extra headers. The body map is written as an encoded form string and
        // signed unencoded in the same key order. The header map is forwarded untouched to
        // ApiInterface and is not part of the signature. Keys outside the eight whitelisted ones
        // are left out of both the body and the signature.
        Action action = ACT_BASIC_PUSH_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestBasicRegisterPush_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody, header);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //basic_sms_super 获取手机验证码
    public void getBasicSmsCodeSuper(Map<String, Object> params, ApiInterface.IRequestListener<BasicTradeEntity> listener) {
        // Unsigned auth-server call. It sends the user-agent string instead of an Authorization
        // value, so it works before any token exists in DataPool. The form body carries phone,
        // type, client_id and client_secret in that order, each URL-encoded.
        Action action = ACT_BASIC_SMS_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<BasicTradeEntity>> call = getServiceAuth().requestBasicQuerySmsCode_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //basice_user_exit_super 用户帐户是否已存在
    public void queryBasicUserIsExistSuper(Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // Signed even though it runs on the super server before login. With no token stored, the
        // signature simply carries an empty token field. Only the account key survives filtering.
        Action action = ACT_BASIC_USER_EXIT_SUPER;
        String bodyString = action.getRequestString(params);
        String authorization = action.getOAuthVerify(params);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestBasicUserIsExist_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_login_super 用户登陆
    public void getUserLoginSuper(Map<String, Object> params, ApiInterface.IRequestListener<UserTokenEntity> listener) {
        // The login form body is built in whitelist order with every value URL-encoded. A password
        // with '&' or '+' therefore arrives intact as one field. Only the user-agent string
        // accompanies it, so no earlier token is needed.
        Action action = ACT_USER_LOGIN_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<UserTokenEntity>> call = getServiceAuth().requestUserLogin_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_logout_super 用户注销
    public void getUserLogoutSuper(Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_USER_LOGOUT_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceAuth().requestUserLogout_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_add_super 用户注册

    /**
     * "account", "password", "tran_id", "verify_code", "client_type", "nickname", "client_id", "client_secret", "country"
     *
     * @param params
     * @param listener
     */
    public void getUserRegisterSuper(Map<String, Object> params, ApiInterface.IRequestListener<RegisterInfoEntity> listener) {
        // Registration form body. Only the nine whitelisted keys listed in the Javadoc above are
        // taken from the map. The unsigned auth-server path means no DataPool token is read.
        Action action = ACT_USER_REGISTER_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<RegisterInfoEntity>> call = getServiceAuth().requestUserRegister_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_query_super 用户详情查询

    /**
     * 只需要AccessToken
     *
     * @param params
     * @param listener
     */
    public void getUserQuerySuper(Map<String, Object> params, ApiInterface.IRequestListener<UserInfoEntity> listener) {
        // Query-style call on the auth server. Only access_token survives filtering, and because
        // no signature is computed the filtered map alone carries the caller's identity.
        Action action = ACT_USER_QUERY_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String userAgent = action.get0UserAgent();
        Call<ApiResponse<UserInfoEntity>> call = getServiceAuth().requestUserQuery_Super(userAgent, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_modify_super 用户字段修改
    public void getUserModifySuper(Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_USER_MODIFY_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceAuth().requestUserModify_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_photo_upload_super 用户头像上传
    public void getUserPhotoUploadSuper(File file, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_USER_PHOTO_UPLOAD_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String userAgent = action.get0UserAgent();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        Call<ApiResponse<Object>> call = getServiceAuth().requestUserPhotoUpload_Super(userAgent, body, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_password_found_super 用户找回密码
    public void getUserPasswordFoundSuper(Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_USER_PWD_FOUND_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceAuth().requestUserPasswordFound_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_third_login_super 用户第三方登陆
    //user_key=test001&lng=test&lat=test001&client_id=test001&client_secret=test001&expire_second=800&nickname=test&user_platform=QQ&sex=0&photo=test&country=china
    public void getUserThridLoginSuper(Map<String, Object> params, ApiInterface.IRequestListener<ThridUserEntity> listener) {
        Action action = ACT_USER_THIRD_LOGIN_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<ThridUserEntity>> call = getServiceAuth().requestUserThirdLogin_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_third_bind_super 用户第三方绑定
    public void getUserThridBindSuper(Map<String, Object> params, ApiInterface.IRequestListener<ThridUserInfoEntity> listener) {
        Action action = ACT_USER_THIRD_BIND_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<ThridUserInfoEntity>> call = getServiceAuth().requestUserThirdBind_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_token_refresh_super 用户刷新AccessToken
    public void getUserTokenRefreshSuper(Map<String, Object> params, ApiInterface.IRequestListener<TokenRefreshEntity> listener) {
        // Only refresh_token survives filtering. The call uses the unsigned path and does not read
        // the stored access token, so it can run when that token has already expired.
        Action action = ACT_USER_TOKEN_REFRESH_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String userAgent = action.get0UserAgent();
        Call<ApiResponse<TokenRefreshEntity>> call = getServiceAuth().requestUserTokenRefresh_Super(userAgent, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_mqtt_valid_super 用户MQTT有效性验证
    public void getUserMqttValidSuper(Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_USER_MQTT_VALID_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String userAgent = action.get0UserAgent();
        Call<ApiResponse<Object>> call = getServiceAuth().requestUserMqttValid_Super(userAgent, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //user_validate_token_super 用户AccessToken有效性验证
    public void getUserValidateTokenSuper(Map<String, Object> params, ApiInterface.IRequestListener<TokenEntity> listener) {
        Action action = ACT_USER_VALIDATE_TOKEN_SUPER;
        String bodyString = action.getRequestString(params);
        String userAgent = action.get0UserAgent();
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<TokenEntity>> call = getServiceAuth().requestUserValidateToken_Super(userAgent, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_enable_add_super 查询支持添加的除猫眼以外的产品列表
    public void getProductQueryEnableAddSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<ProductEntity>> listener) {
        // Signed query-style call; filtering keeps access_token and pid. The same filtered map is
        // both signed and sent.
        Action action = ACT_PRODUCT_QUERY_ENABLE_ADD_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<ProductEntity>>> call = getServiceSuper().requestProductQueryEnableAdd_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_info_super 根据产品型号ID/产品模型UUID查询产品型号的详细信息
    public void getProductQueryInfoSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<ProductInfoEntity>> listener) {
        Action action = ACT_PRODUCT_QUERY_INFO_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<ProductInfoEntity>>> call = getServiceSuper().requestProductQueryInfo_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_comm_type_super 通过设备通讯方式类型ID查询设备通讯方式
    public void getProductQueryCommTypeSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<CommunicationEntity>> listener) {
        Action action = ACT_PRODUCT_QUERY_COMM_TYPE_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunicationEntity>>> call = getServiceSuper().requestProductQueryCommType_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_company_info_super 通过设备公司ID查询设备厂商信息
    public void getProductQueryCompanyInfoSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<CompanyEntity>> listener) {
        Action action = ACT_PRODUCT_QUERY_COMPANY_INFO_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CompanyEntity>>> call = getServiceSuper().requestProductQueryCompanyInfo_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_user_dev_super 通过REST接口添加用户设备信息
    public void getProductAddUserMainDevSuper(long clssid, long pageIndex, Map<String, Object> params, UserMasterDevEntity userMasterDevEntity, ApiInterface.IRequestListener<JsonElement> listener) {
        // Adds a main device with a JSON body. When clssid is 0 the NOROOM action is chosen,
        // otherwise the room-bound one. The entity is serialised once by JsonUtil, and that exact
        // text is both signed and sent, with JSON as both the Content-Type argument and the body
        // type. pageIndex and the unfiltered params map are passed to ApiInterface beside the
        // body.
        Action action = ACT_PRODUCT_ADD_USER_DEV_SUPER;
        if (clssid == 0) {
            action = ACT_PRODUCT_ADD_USER_DEV_NOROOM_SUPER;
        }
        String bodyString = JsonUtil.toJson(userMasterDevEntity);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<JsonElement>> call = getServiceSuper().requestProductAddUserDev_Super(authorization, HEADER_CONTENT_TYPE_JSON, pageIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_user_dev_super 通过REST接口添加用户子设备信息
    public void getProductAddUserSubDevSuper(long pageIndex, Map<String, Object> params, UserSubDevEntity userSubDevEntity, ApiInterface.IRequestListener<JsonElement> listener) {
        // Same endpoint as the main-device call, but with a sub-device entity and always the
        // room-bound action. The JSON text produced here is both the signed input and the body.
        Action action = ACT_PRODUCT_ADD_USER_DEV_SUPER;
        String bodyString = JsonUtil.toJson(userSubDevEntity);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<JsonElement>> call = getServiceSuper().requestProductAddUserDev_Super(authorization, HEADER_CONTENT_TYPE_JSON, pageIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_modify_user_device_super 修改用户设备信息
    public void getProductModifyUserDeviceSuper(long clssid, String fid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        // The form body holds only name and accept_push from body. The clssid, fid and unfiltered
        // params are passed as separate ApiInterface arguments and are not signed; only the body
        // pairs feed the signature.
        Action action = ACT_PRODUCT_MODIFY_USER_DEVICE_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductModifyUserDevice_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_update_user_endpoint_super 批量修改用户设备通道信息
    // [{"e":1,"i":"com.waterheater.getCurTemp","d":"HZG80","s":1},{"e":1,"i":"com.waterheater.getCurTemp","d":"HZG80","s":1},{"e":1,"i":"com.waterheater.getCurTemp","d":"HZG80","s":1}]
    public void getProductUpdateUserEndPointSuper(long clssid, String fid, List<EndPointObjEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // JSON batch update. The signature is computed from JsonUtil's text of the list, while the
        // list object itself, not that text, is handed to ApiInterface. The example above shows
        // the short keys each element carries.
        Action action = ACT_PRODUCT_UPDATE_USER_ENDPOINT_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductUpdateUserEndPoint_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, fid, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_delete_user_endpoint_super 批量删除用户设备通道信息
    // [{"e":1,"i":"com.waterheater.getCurTemp","d":"HZG80"},{"e":1,"i":"com.waterheater.getCurTemp","d":"HZG80","s":1}]
    public void getProductDeleteUserEndPointSuper(long clssid, String fid, List<EndPointObjEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_DELETE_USER_ENDPOINT_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductDeleteUserEndPoint_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, fid, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_reset_user_devdsk_super 设备数据点自定义命名操作
    // access_token=test001&uid=5555&fid=test&dsk=test001
    public void getProductResetUserDevDskSuper(String fid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_RESET_USER_DEVDSK_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductResetUserDevDsk_Super(authorization, HEADER_CONTENT_TYPE_FORM, fid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_dev_by_project_super 通过项目工程方式添加产品主设备数据
    public void getProductAddMainDevByProjectSuper(Map<String, Object> params, UserMasterDevEntity userMasterDevEntity, ApiInterface.IRequestListener<JsonElement> listener) {
        Action action = ACT_PRODUCT_ADD_DEV_BY_PROJECT_SUPER;
        String bodyString = JsonUtil.toJson(userMasterDevEntity);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<JsonElement>> call = getServiceSuper().requestProductAddDevByProject_Super(authorization, HEADER_CONTENT_TYPE_JSON, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_dev_by_project_super 通过项目工程方式添加产品子设备数据
    public void getProductAddSubDevByProjectSuper(Map<String, Object> params, UserSubDevEntity userSubDevEntity, ApiInterface.IRequestListener<JsonElement> listener) {
        Action action = ACT_PRODUCT_ADD_DEV_BY_PROJECT_SUPER;
        String bodyString = JsonUtil.toJson(userSubDevEntity);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<JsonElement>> call = getServiceSuper().requestProductAddDevByProject_Super(authorization, HEADER_CONTENT_TYPE_JSON, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_delete_dev_super 通过物理ID删除设备
    public void getProductDeleteDevSuper(String fid, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_DELETE_DEV_SUPER;
        // No body and no filtered parameters: the signed text is empty, so the header varies only
        // with the second and the stored token. fid and the params map go to ApiInterface as
        // given.
        String authorization = action.getOAuthVerify("");
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductDeleteDev_Super(authorization, HEADER_CONTENT_TYPE_FORM, fid, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_delete_user_dev_super 根据物理ID删除用户设备信息
    public void getProductDeleteUserDevSuper(long clssid, String fid, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_DELETE_USER_DEV_SUPER;
        String authorization = action.getOAuthVerify("");
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductDeleteUserDev_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_user_dev_super 根据物理ID查询用户设备详细信息
    public void getProductQueryUserDevSuper(long clssid, String fid, Map<String, Object> params, ApiInterface.IRequestListener<UserDevInfoEntity> listener) {
        Action action = ACT_PRODUCT_QUERY_USER_DEV_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<UserDevInfoEntity>> call = getServiceSuper().requestProductQueryUserDev_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_user_devlist_super 查询用户所有设备信息
    public void getProductQueryUserDevListSuper(long clssid, long pageIndex, Map<String, Object> params, ApiInterface.IRequestListener<UserDevInfoListEntity> listener) {
        // Query-style device list. With clssid 0 the NOROOM whitelist applies. Example:
        // {access_token:"t", pageIndex:1, pageSize:20, room_uid:"r"} keeps room_uid only when
        // clssid is non-zero. The same choice decides both what is signed and what is sent.
        Action action = ACT_PRODUCT_QUERY_USER_DEVLIST_SUPER;
        if (clssid == 0) {
            action = ACT_PRODUCT_QUERY_USER_DEVLIST_NOROOM_SUPER;
        }
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<UserDevInfoListEntity>> call = getServiceSuper().requestProductQueryUserDevList_Super(authorization, HEADER_CONTENT_TYPE_FORM, pageIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_user_dev_endpoint_super 根据拉取设备能力点、能力点条数、状态值、状态集
    public void getProductQueryUserDevEndPointSuper(long clssid, String fid, Map<String, Object> params, ApiInterface.IRequestListener<List<EndPointObjEntity>> listener) {
        Action action = ACT_PRODUCT_QUERY_USER_DEV_ENDPOINT_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<EndPointObjEntity>>> call = getServiceSuper().requestProductQueryUserDevEndPoint_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_user_dev_endpoint_link_super 添加用户设备通道联动数据
    // [{"i":"com.waterheater.getCurTemp","d":"HZG80","o":0},{"i":"com.waterheater.getCurTemp","d":"HZG80","o":0}]
    public void getProductAddUserDevEndPointLinkSuper(List<LinkObjEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_ADD_USER_DEV_ENDPOINT_LINK_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductAddUserDevEndPointLink_Super(authorization, HEADER_CONTENT_TYPE_JSON, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_user_dev_endpoint_link_super 查询用户设备所有的联动数据
    public void getProductQueryUserDevEndPointLinkSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<LinkObjEntity>> listener) {
        Action action = ACT_PRODUCT_QUERY_USER_DEV_ENDPOINT_LINK_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<LinkObjEntity>>> call = getServiceSuper().requestProductQueryUserDevEndPointLink_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_modify_user_devname_super 修改用户设备通道名称
    // access_token=test001&uid=5555&fid=test&endpoint_id=test&name=test&area_id=test
    public void getProductModifyUserEndPointNameSuper(long clssid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        // The form body keeps name, endpoint_id and area_id in that order. clssid and the
        // unfiltered params map are passed beside it. The example above shows the full set of
        // values a caller supplies across body and params.
        Action action = ACT_PRODUCT_MODIFY_USER_ENDPOINTNAME_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductModifyUserEndPointName_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_user_dev_owner_super 查询产品设备所有者
    public void getProductQueryDeviceOwnerSuper(long clssid, String fid, Map<String, Object> params, ApiInterface.IRequestListener<ProductOwnerEntity> listener) {
        Action action = ACT_PRODUCT_QUERY_USER_DEV_OWNER_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<ProductOwnerEntity>> call = getServiceSuper().requestProductQueryDeviceOwner_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_delete_user_dev_owner_super 删除产品设备所有者
    public void getProductDeleteDeviceOwnerSuper(long clssid, String fid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_DELETE_USER_DEV_OWNER_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductDeleteDeviceOwner_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_device_base_info_super 查询设备基本信息
    public void getProductQueryDeviceBaseInfoSuper(String fid, Map<String, Object> params, ApiInterface.IRequestListener<ProductBaseInfoEntity> listener) {
        Action action = ACT_PRODUCT_QUERY_DEVICE_BASE_INFO_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<ProductBaseInfoEntity>> call = getServiceSuper().requestProductQueryDeviceBaseInfo_Super(authorization, HEADER_CONTENT_TYPE_FORM, fid, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_completion_device_base_info_super 完善设备基本信息
    public void getProductModifyDevicePositionSuper(Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_COMPLETION_DEVICE_BASE_INFO_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductModifyDevicePosition_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_nb_device_control_super 发送二进制命令
    public void getProductNBDeviceControlSuper(Map<String, Object> params, MiLinkConrolNBEntity body, ApiInterface.IRequestListener<Object> listener) {
        // JSON control command. The entity is serialised by JsonUtil only to compute the
        // signature, and the entity object is what ApiInterface receives. The whitelist of
        // encrypttype, device_id and cmd is not consulted on this path.
        Action action = ACT_PRODUCT_NB_DEVICE_CONTROL_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductNBDeviceControl_Super(authorization, HEADER_CONTENT_TYPE_JSON, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_user_device_status_super 根据设备物理ID获取用户设备通道状态
    public void getProductQueryUserDeviceStatusSuper(long clssid, String fid, Map<String, Object> params, ApiInterface.IRequestListener<StatusEntity> listener) {
        Action action = ACT_PRODUCT_QUERY_USER_DEVICE_STATUS_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<StatusEntity>> call = getServiceSuper().requestProductQueryUserDeviceStatus_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_user_config_info_super 查询用户配置信息
    public void getProductQueryUserConfigInfoSuper(long clssid, Map<String, Object> params, ApiInterface.IRequestListener<UserConfigEntity> listener) {
        Action action = ACT_PRODUCT_QUERY_USER_CONFIG_INFO_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<UserConfigEntity>> call = getServiceSuper().requestProductQueryUserConfigInfo_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_set_user_config_info_super 添加用户配置信息
    public void getProductSetUserConfigInfoSuper(long clssid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_SET_USER_CONFIG_INFO_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductSetUserConfigInfo_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_report_user_device_value_super 上传通道状态(service)
    public void getProductReportUserDeviceValueSuper(long clssid, String fid, EndPointEntity body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_REPORT_USER_DEVICE_VALUE_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductReportUserDeviceValue_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, fid, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_or_update_dou_user_super 门锁服务新增修改用户信息
    public void getProductAddOrUpdateDouUserSuper(long clssid, String fid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<DouIdEntity> listener) {
        Action action = ACT_PRODUCT_ADD_OR_UPDATE_DOU_USER_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<DouIdEntity>> call = getServiceSuper().requestProductAddOrUpdateDouUser_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_dou_user_info_super 门锁服务查询用户信息
    public void getProductQueryDouUserInfoSuper(long clssid, String fid, Map<String, Object> params, ApiInterface.IRequestListener<List<DouUserInfoEntity>> listener) {
        Action action = ACT_PRODUCT_QUERY_DOU_USER_INFO_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<DouUserInfoEntity>>> call = getServiceSuper().requestProductQueryDouUserInfo_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_set_scene_position_common_super 场景位置设置,设置常用场景
    public void getProductSetScenePositionCommonSuper(long clssid, Map<String, Object> params, PositionCommonEntity body, ApiInterface.IRequestListener<Object> listener) {
        // Each of the four position setters serialises its own entity type to JSON, signs that
        // text, and sends the same text through the shared requestProductSetPosition_Super. They
        // differ only in the body class.
        Action action = ACT_PRODUCT_SET_SCENE_POSITION_COMMON_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductSetPosition_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_set_dev_position_common_super设备位置设置,设置常用设备
    public void getProductSetDevPositionCommonSuper(long clssid, Map<String, Object> params, PositionCommonEntity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_SET_DEV_POSITION_COMMON_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductSetPosition_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_set_position_area_super设备区域位置设置
    public void getProductSetPositionAreaSuper(long clssid, Map<String, Object> params, PositionAreaEntity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_SET_POSITION_AREA_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductSetPosition_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_set_position_devtype_super设备类型位置设置
    public void getProductSetPositionDevTypeSuper(long clssid, Map<String, Object> params, PositionDevTypeEntity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_SET_POSITION_DEVTYPE_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductSetPosition_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_common_super 添加常用项
    public void getProductAddCommonSuper(long clssid, Map<String, Object> params, CommonObjEntity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_ADD_COMMON_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductAddCommon_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_del_common_super 删除已有常用项数据
    public void getProductDelCommonSuper(long clssid, Map<String, Object> params, CommonObjEntity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_DEL_COMMON_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductDelCommon_Super(authorization, HEADER_CONTENT_TYPE_JSON, clssid, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_clear_user_data_super 根据用户中心ID列表清空用户的设备通道数据和经纬度数据
    public void getProductClearUserDataSuper(long clssid, String fid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_PRODUCT_CLEAR_USER_DATA_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestProductClearUserData_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, fid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_query_aep_community_super 根据城市，区县名称查询AEP的所在的小区
    public void getProductQueryAepCommunitySuper(long clssid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<List<ProductAepCommunityEntity>> listener) {
        Action action = ACT_PRODUCT_QUERY_AEP_COMMUNITY_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<List<ProductAepCommunityEntity>>> call = getServiceSuper().requestProductQueryAepCommunity_Super(authorization, HEADER_CONTENT_TYPE_FORM, clssid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //product_add_user_dev_super 添加单个子设备
    public void getProductAddOneSubdevSuper(long pageIndex, Map<String, Object> params, UserSubDevEntity userSubDevEntity, ApiInterface.IRequestListener<UserMasterDevDataEntity> listener) {
        // Same add-device endpoint as getProductAddUserSubDevSuper. Here the reply is typed as
        // UserMasterDevDataEntity instead of a raw JsonElement, and the entity object is passed to
        // ApiInterface instead of a prebuilt RequestBody.
        Action action = ACT_PRODUCT_ADD_USER_DEV_SUPER;
        String bodyString = JsonUtil.toJson(userSubDevEntity);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<UserMasterDevDataEntity>> call = getServiceSuper().requestProductAddOneSubdev_Super(authorization, HEADER_CONTENT_TYPE_JSON, pageIndex, userSubDevEntity, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }
    // roomitem_***************************************************************************************

    //room_add_user_room_super 添加用户房间信息
    public void getRoomAddUserRoomSuper(long pageIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<RoomDataEntity> listener) {
        // Form-body call creating a room. The six whitelisted keys from body are encoded and
        // signed in order. pageIndex and params are passed separately.
        Action action = ACT_ROOM_ADD_USER_ROOM_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<RoomDataEntity>> call = getServiceSuper().requestRoomAddUserRoom_Super(authorization, HEADER_CONTENT_TYPE_FORM, pageIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //room_photo_upload_super 房间头像上传
    public void getRoomPhotoUploadSuper(long pageIndex, File file, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // Signed multipart upload. Only access_token from params is kept, signed and sent as
        // query, and the image goes in the "upload" part as in the user photo call. Unlike that
        // call, no content-type argument is passed, since the multipart body sets its own.
        Action action = ACT_ROOM_PHOTO_UPLOAD_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        Call<ApiResponse<Object>> call = getServiceSuper().requestRoomPhotoUpload_Super(authorization, pageIndex, body, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //room_query_user_room_super 查询用户房间信息
    public void getRoomQueryUserRoomSuper(long pageIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<RoomInfoEntity>> listener) {
        Action action = ACT_ROOM_QUERY_USER_ROOM_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<RoomInfoEntity>>> call = getServiceSuper().requestRoomQueryUserRoom_Super(authorization, HEADER_CONTENT_TYPE_FORM, pageIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //room_add_user_room_member_super 通过用户房间ID添加用户房间成员
    //  access_token=test001&username=test001&userdesc=test00
    public void getRoomAddUserRoomMemberSuper(long clIndex, long pageIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_ROOM_ADD_USER_ROOM_MEMBER_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestRoomAddUserRoomMember_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, pageIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //room_query_user_room_member_super 通过用户房间ID查询用户房间成员
    public void getRoomQueryUserRoomMemberSuper(long clIndex, long pageIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<RoomMemberEntity>> listener) {
        Action action = ACT_ROOM_QUERY_USER_ROOM_MEMBER_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<RoomMemberEntity>>> call = getServiceSuper().requestRoomQueryUserRoomMember_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, pageIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //room_del_user_room_super 通过用户房间ID删除用户房间
    public void getRoomDelUserRoomSuper(long clIndex, long pageIndex, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_ROOM_DEL_USER_ROOM_SUPER;
        // Deletion with no body. The signed text is empty, and clIndex and pageIndex identify the
        // room in the call to ApiInterface.
        String authorization = action.getOAuthVerify("");
        Call<ApiResponse<Object>> call = getServiceSuper().requestRoomDelUserRoom_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, pageIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //room_select_user_room_super 用户房间选择
    public void getRoomSelectUserRoomSuper(long pageIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_ROOM_SELECT_USER_ROOM_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestRoomSelectUserRoom_Super(authorization, HEADER_CONTENT_TYPE_FORM, pageIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //room_query_current_room_super 查询当前房间配置
    public void getRoomQueryCurrentRoomSuper(long pageIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<RoomCurrentEntity> listener) {
        Action action = ACT_ROOM_QUERY_CURRENT_ROOM_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<RoomCurrentEntity>> call = getServiceSuper().requestRoomQueryCurrentRoom_Super(authorization, HEADER_CONTENT_TYPE_FORM, pageIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // scene_***************************************************************************************

    //scene_add_user_scene_super 添加用户场景
    public void getSceneAddUserSceneSuper(long roomId, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<SceneEntity> listener) {
        Action action = ACT_SCENE_ADD_USER_SCENE_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<SceneEntity>> call = getServiceSuper().requestSceneAddUserScene_Super(authorization, HEADER_CONTENT_TYPE_FORM, roomId, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_modify_user_scene_super 修改用户场景常规信息
    //  access_token=test001&uid=test&pid=test&name=test&desc=test00
    public void getSceneModifyUserSceneSuper(long roomId, long pid, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SCENE_MODIFY_USER_SCENE_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneModifyUserScene_Super(authorization, HEADER_CONTENT_TYPE_FORM, roomId, pid, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_delete_user_scene_super 根据用户场景ID删除用户场景
    public void getSceneDeleteUserSceneSuper(long roomId, long pid, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SCENE_DELETE_USER_SCENE_SUPER;
        // Like the room deletion, the header covers only time and token, while roomId and pid
        // select the scene.
        String authorization = action.getOAuthVerify("");
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneDeleteUserScene_Super(authorization, HEADER_CONTENT_TYPE_FORM, roomId, pid, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_photo_upload_super 场景列表/标签列表设备头像上传
    public void getScenePhotoUploadSuper(long roomId, long pid, File file, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SCENE_PHOTO_UPLOAD_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        Call<ApiResponse<Object>> call = getServiceSuper().requestScenePhotoUpload_Super(authorization, roomId, pid, body, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_query_user_scene_super 通过房间Y查询用户场景与设备引用关系
    public void getSceneQueryUserSceneSuper(long roomId, Map<String, Object> params, ApiInterface.IRequestListener<List<SceneEntity>> listener) {
        Action action = ACT_SCENE_QUERY_USER_SCENE_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<SceneEntity>>> call = getServiceSuper().requestSceneQueryUserScene_Super(authorization, HEADER_CONTENT_TYPE_FORM, roomId, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_update_user_scene_action_super 更新用户场景动作
    public void getSceneUpdateUserSceneActionSuper(long clIndex, long orIndex, List<ActionCloudEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // Replaces a scene's actions. The action list is serialised once for the signature, and
        // the list object itself goes to ApiInterface with clIndex and orIndex.
        Action action = ACT_SCENE_UPDATE_USER_SCENE_ACTION_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneUpdateUserSceneAction_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, orIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_clean_user_scene_action_super 清空用户某个场景的所有动作
    //  access_token=test001&uid=test&sid=1222222
    public void getSceneCleanUserSceneActionSuper(long clIndex, long orIndex, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SCENE_CLEAN_USER_SCENE_ACTION_SUPER;
        String authorization = action.getOAuthVerify("");
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneCleanUserSceneAction_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_delete_user_scene_device_super 根据用户场景ID和设备删除用户场景对应的动作
    public void getSceneDeleteUserSceneDeviceSuper(long clIndex, long orlndex, String feindex, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // feindex is a string, unlike the numeric indices, and reaches ApiInterface unchanged. The
        // signed text is empty, as with the other body-less deletions.
        Action action = ACT_SCENE_DELETE_USER_SCENE_DEVICE_SUPER;
        String authorization = action.getOAuthVerify("");
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneDeleteUserSceneDevice_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orlndex, feindex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_query_user_scene_action_super 查询用户场景下的所有动作
    public void getSceneQueryUserSceneActionSuper(long clIndex, long orIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<ActionObjEntity>> listener) {
        Action action = ACT_SCENE_QUERY_USER_SCENE_ACTION_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<ActionObjEntity>>> call = getServiceSuper().requestSceneQueryUserSceneAction_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_batch_add_user_scene_super 批量添加用户场景
    public void getSceneBatchAddUserSceneSuper(long roomId, List<SceneObjEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<List<SceneEntity>> listener) {
        Action action = ACT_SCENE_BATCH_ADD_USER_SCENE_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<List<SceneEntity>>> call = getServiceSuper().requestSceneBatchAddUserScene_Super(authorization, HEADER_CONTENT_TYPE_JSON, roomId, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_delete_user_scene_action_super 批量删除用户某个场景的动作
    public void getSceneDeleteUserSceneActionSuper(long clIndex, long orIndex, List<ActionObjEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SCENE_DELETE_USER_SCENE_ACTION_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneDeleteUserSceneAction_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, orIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_query_common_scene_super 通过用户人ID和房间ID，查询用户的常用场景
    public void getSceneQueryCommonSceneSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<SceneEntity>> listener) {
        Action action = ACT_SCENE_QUERY_COMMON_SCENE_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<SceneEntity>>> call = getServiceSuper().requestSceneQueryCommonScene_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_add_common_scene_super 添加用户的常用场景
    public void getSceneAddCommonSceneSuper(long clIndex, Map<String, Object> params, CommonObjEntity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SCENE_ADD_COMMON_SCENE_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneAddCommonScene_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_delete_common_scene_super 删除用户的常用场景
    public void getSceneDeleteCommonSceneSuper(long clIndex, Map<String, Object> params, CommonObjEntity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SCENE_DELETE_COMMON_SCENE_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestSceneDeleteCommonScene_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //scene_query_endpoint_relation_super 根据设备通道ID查询场景信息
    public void getSceneQueryEndpointRelationSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<SceneEpRelationEntity>> listener) {
        Action action = ACT_SCENE_QUERY_ENDPOINT_RELATION_SUPER;
        // The params map serves as the form body here. access_token and endpoint_id are encoded
        // into it and signed raw. No separate query map is passed, so keys outside the whitelist
        // are not sent anywhere.
        String bodyString = action.getRequestString(params);
        String authorization = action.getOAuthVerify(params);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<List<SceneEpRelationEntity>>> call = getServiceSuper().requestSceneQueryEndpointRelation_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // areaitem_***************************************************************************************

    //area_add_user_roomarea_super 批量添加区域信息
    public void getAreaAddUserRoomAreaSuper(long clIndex, long orIndex, List<RoomAreaEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_AREA_ADD_USER_ROOMAREA_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAreaAddUserRoomArea_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, orIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //area_photo_upload_super 用户区域头像上传
    public void getAreaPhotoUploadSuper(long clIndex, long orIndex, File file, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_AREA_PHOTO_UPLOAD_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAreaPhotoUpload_Super(authorization, clIndex, orIndex, body, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //area_delete_user_roomarea_super 通过区域ID删除用户区域信息
    public void getAreaDeleteUserRoomAreaSuper(long clIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_AREA_DELETE_USER_ROOMAREA_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAreaDeleteUserRoomArea_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //area_modify_user_roomarea_super 编辑修改用户区域信息
    public void getAreaModifyUserRoomAreaSuper(long clIndex, long orIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_AREA_MODIFY_USER_ROOMAREA_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAreaModifyUserRoomArea_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //area_query_user_roomarea_super 查询用户区域信息
    public void getAreaQueryUserRoomAreaSuper(long clIndex, long orIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<RoomAreaEntity>> listener) {
        Action action = ACT_AREA_QUERY_USER_ROOMAREA_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<RoomAreaEntity>>> call = getServiceSuper().requestAreaQueryUserRoomArea_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //area_query_user_roomarea_endpoint_super 批量添加区域下的well/jd设备的点
    public void getAreaUpdateUserRoomAreaEndPointSuper(long clIndex, long orIndex, List<String> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // JSON array of strings: a list ["a","b"] becomes the body text ["a","b"]. That same text
        // is both signed and sent as a RequestBody.
        Action action = ACT_AREA_UPDATE_USER_ROOMAREA_ENDPOINT_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_JSON), bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAreaUpdateUserRoomAreaEndPoint_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, orIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //area_query_user_roomarea_endpoint_super 删除设备所有关联的区域信息
    public void getAreaDeleteDeviceRoomAreaSuper(long pageIndex, List<String> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_AREA_DELETE_DEVICE_ROOMAREA_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAreaDeleteDeviceRoomArea_Super(authorization, HEADER_CONTENT_TYPE_JSON, pageIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }
    // event_***************************************************************************************

    //event_query_event_list_super 查询设备联网上报事件
    public void getEventQueryEventListSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<EventEntity>> listener) {
        Action action = ACT_EVENT_QUERY_EVENT_LIST_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<EventEntity>>> call = getServiceSuper().requestEventQueryEventList_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //event_query_user_event_list_super 查询用户通知类事件消息列表
    public void getEventQueryUserEventListSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<EventObjEntity> listener) {
        // Query-style event list. Filtering keeps up to eight keys, including star, end, limit and
        // page, so paging values outside those names are silently dropped.
        Action action = ACT_EVENT_QUERY_USER_EVENT_LIST_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<EventObjEntity>> call = getServiceSuper().requestEventQueryUserEventList_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //event_query_user_nb_event_list_super 查询用户NB下的事件快照，重要性事件
    public void getEventQueryUserNBEventListSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<NBEventDetailEntity>> listener) {
        Action action = ACT_EVENT_QUERY_USER_NB_EVENT_LIST_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<NBEventDetailEntity>>> call = getServiceSuper().requestEventQueryUserNBEventList_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //event_query_event_type_list_super 查询事件类型列表
    public void getEventQueryEventTypeListSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<EventTypeEntity>> listener) {
        Action action = ACT_EVENT_QUERY_EVENT_TYPE_LIST_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<EventTypeEntity>>> call = getServiceSuper().requestEventQueryEventTypeList_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //event_query_oss_event_file_list_super 根据时间段查询对应事件段文件信息
    public void getEventQueryOssEventFileListSuper(long clIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<List<EventOssFileListEntity>> listener) {
        // Form body with filetype, begin, maxkeys and srcid, encoded for sending and raw for
        // signing. clIndex and params go alongside.
        Action action = ACT_EVENT_QUERY_OSS_EVENT_FILE_LIST_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<List<EventOssFileListEntity>>> call = getServiceSuper().requestEventQueryOssEventFileList_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // autoitem_***************************************************************************************

    //automation_add_super 添加用户场景自动化指令集
    public void getAutomationAddSuper(long clIndex, Map<String, Object> params, Automation1Entity body, ApiInterface.IRequestListener<Object> listener) {
        // Adds an automation as JSON. Gson-style text from JsonUtil is signed, and the entity
        // object is passed to ApiInterface. The whitelist listing id, roomId and the other fields
        // is not used on this path.
        Action action = ACT_AUTOMATION_ADD_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAutomationAdd_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //automation_delete_super 根据ID删除用户场景自动化指令集
    public void getAutomationDeleteSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_AUTOMATION_DELETE_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAutomationDelete_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //automation_update_super 根据ID更新用户场景自动化指令集
    //{"automationId":"15","roomId":"9707","name":"test","index":2,"conditions":[{"logop": 0,"endpoint": "e12394324","compop": 0,"logvalue": 1}],"results": [{"devDid": "device2","device": "device1","feId": "e12394324"}]
    public void getAutomationUpdateSuper(long clIndex, Map<String, Object> params, Automation1Entity body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_AUTOMATION_UPDATE_SUPER;
        String bodyString = JsonUtil.toJson(body);
        String authorization = action.getOAuthVerify(bodyString);
        Call<ApiResponse<Object>> call = getServiceSuper().requestAutomationUpdate_Super(authorization, HEADER_CONTENT_TYPE_JSON, clIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //automation_query_super 查询用户所有场景自动化指令集
    public void getAutomationQuerySuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<AutomationEntity>> listener) {
        Action action = ACT_AUTOMATION_QUERY_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<AutomationEntity>>> call = getServiceSuper().requestAutomationQuery_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //automation_query_endpoint_relation_super 根据设备通道ID查询自动化信息
    public void getAutomationQueryEndpointRelationSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<AutomationEntity>> listener) {
        Action action = ACT_AUTOMATION_QUERY_ENDPOINT_RELATION_SUPER;
        // Like the scene relation query: the params map becomes the form body, it is signed in the
        // same key order, and no separate query map is sent.
        String bodyString = action.getRequestString(params);
        String authorization = action.getOAuthVerify(params);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<List<AutomationEntity>>> call = getServiceSuper().requestAutomationQueryEndpointRelation_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // publicitem_***************************************************************************************

    //public_query_resources_list_super 查询资源列表
    public void getPublicQueryResourcesListSuper(Map<String, Object> params, ApiInterface.IRequestListener<List<ResourceEntity>> listener) {
        Action action = ACT_PUBLIC_QUERY_RESOURCES_LIST_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<ResourceEntity>>> call = getServiceSuper().requestPublicQueryResourcesList_Super(authorization, HEADER_CONTENT_TYPE_FORM, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // statisticsitem_***************************************************************************************

    //statistics_query_history_elec_super 查询设备历史用电量信息
    public void getStatisticsQueryHistoryElecSuper(long clIndex, String moduleId, Map<String, Object> params, ApiInterface.IRequestListener<HistoryElecEntity> listener) {
        // moduleId is a separate string argument beside clIndex. Only the five whitelisted keys
        // from params are signed and sent.
        Action action = ACT_STATISTICS_QUERY_HISTORY_ELEC_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<HistoryElecEntity>> call = getServiceSuper().requestStatisticsQueryHistoryElec_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, moduleId, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //statistics_query_current_elec_super 查询设备当前用电量信息
    public void getStatisticsQueryCurrentElecSuper(long clIndex, String moduleId, Map<String, Object> params, ApiInterface.IRequestListener<StatisticsEntity> listener) {
        Action action = ACT_STATISTICS_QUERY_CURRENT_ELEC_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<StatisticsEntity>> call = getServiceSuper().requestStatisticsQueryCurrentElec_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, moduleId, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //statistics_query_current_envir_super 查询水务设备环境当前信息
    public void getStatisticsQueryCurrentEnvirSuper(long clIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<StatisticsEntity> listener) {
        Action action = ACT_STATISTICS_QUERY_CURRENT_ENVIR_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<StatisticsEntity>> call = getServiceSuper().requestStatisticsQueryCurrentEnvir_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // communitytem_***************************************************************************************

    //services_user_service_super 查询用户增值服务项
    public void getServicesUserSeviceSuper(long clIndex, long orIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<CommunityUserServiceEntity>> listener) {
        // First of the IC-server calls; the first one made builds the IC adapter. The header is
        // computed exactly as for the super server.
        Action action = ACT_SERVICES_USER_SERVICE_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunityUserServiceEntity>>> call = getServiceIC().requestServicesUserService_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_query_user_private_service_super 查询用户DOU服务信息
    public void getServicesQueryUserPrivateServiceSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<CommunityUserPrivateServiceEntity>> listener) {
        Action action = ACT_SERVICES_QUERY_USER_PRIVATE_SERVICE_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunityUserPrivateServiceEntity>>> call = getServiceIC().requestServicesQueryUserPrivateService_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_add_user_private_service_items_super 添加绑定用户DOU服务信息
    // serial_no=100000000000002&pin=1234&item_type_id=64&name=dou1&model_type=6&send_push=1&accept_push={"sms":1,"mobile":1,"push":0}&device_ac={"lock":1,"unlock":1,"reset":1,"homing":1,"status":1}
    public void getServicesAddUserPrivateServiceItemsSuper(long clIndex, long orIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<CommunityPrivateServiceIdEntity> listener) {
        // Form body whose values can themselves be JSON text, as in the example above. Encoding
        // turns {"sms":1} into %7B%22sms%22%3A1%7D in the body, while the signature covers the raw
        // {"sms":1}. The server must decode the form before checking the signature.
        Action action = ACT_SERVICES_ADD_USER_PRIVATE_SERVICE_ITEMS_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<CommunityPrivateServiceIdEntity>> call = getServiceIC().requestServicesAddUserPrivateServiceItems_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_modify_user_private_service_items_super 修改用户DOU服务信息
    // name=test00&status=1&pin=1234&send_push=0&accept_push={"sms":0,"mobile":0,"push":1}&device_ac={"lock":1,"unlock":1,"reset":1,"homing":1,"status":0}&lock_password_share=test001
    public void getServicesModifyUserPrivateServiceItemsSuper(long clIndex, long orIndex, long id, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        // The modify variant adds a numeric id beside clIndex and orIndex. Its seven whitelisted
        // body keys follow the same encode-for-body, raw-for-signature split.
        Action action = ACT_SERVICES_MODIFY_USER_PRIVATE_SERVICE_ITEMS_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceIC().requestServicesModifyUserPrivateServiceItems_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, id, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_delete_user_private_service_items_super 删除用户DOU服务信息
    public void getServicesDeleteUserPrivateServiceItemsSuper(long clIndex, long orIndex, long id, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SERVICES_DELETE_USER_PRIVATE_SERVICE_ITEMS_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<Object>> call = getServiceIC().requestServicesDeleteUserPrivateServiceItems_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, id, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_query_user_license_for_vchip_super 查询猫眼服务
    public void getServicesQueryUserLicenseForVChipSuper(long clIndex, long orIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<CommunityVChipServiceEntity>> listener) {
        Action action = ACT_SERVICES_QUERY_USER_LICENSE_FOR_VCHIP_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunityVChipServiceEntity>>> call = getServiceIC().requestServicesQueryUserLicenseForVChip_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_delete_user_license_for_vchip_super 删除猫眼服务
    public void getServicesDeleteUserLicenseForVChipSuper(long clIndex, long orIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SERVICES_DELETE_USER_LICENSE_FOR_VCHIP_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceIC().requestServicesDeleteUserLicenseForVChip_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_add_or_update_item_own_user 门锁服务新增修改用户信息
    public void getServicesAddOrUpdateItemOwnUserSuper(long clIndex, long orIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<CommunityDouItemEntity> listener) {
        Action action = ACT_SERVICES_ADD_OR_UPDATE_ITEM_OWN_USER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<CommunityDouItemEntity>> call = getServiceIC().requestServicesAddOrUpdateItemOwnUser_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_query_item_own_user_super 门锁服务查询用户信息
    public void getServicesQueryItemOwnUserSuper(long clIndex, long orIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<CommunityLockItemUserEntity>> listener) {
        Action action = ACT_SERVICES_QUERY_ITEM_OWN_USER_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunityLockItemUserEntity>>> call = getServiceIC().requestServicesQueryItemOwnUser_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_delete_item_own_user_super DOU服务单个删除用户信息
    public void getServicesDeleteItemOwnUserSuper(long clIndex, long orIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SERVICES_DELETE_ITEM_OWN_USER_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceIC().requestServicesDeleteItemOwnUser_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_batch_delete_item_own_user_data_super 批量删除门锁
    public void getServicesBatchDeleteItemOwnUserDataSuper(long clIndex, long orIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SERVICES_BATCH_DELETE_ITEM_OWN_USER_DATA_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceIC().requestServicesBatchDeleteItemOwnUserData_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_batch_save_item_own_user_super 同步门锁服务用户数据到芯片
    public void getServicesBatchSaveItemOwnUserSuper(long clIndex, List<CommunityLockItemEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SERVICES_BATCH_SAVE_ITEM_OWN_USER_SUPER;
        // This action's whitelist is empty, so reqParams is always empty and the signature covers
        // an empty string whatever params holds. The item list is passed as an object, with the
        // same JSON content type as the other JSON calls, written out as a literal.
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<Object>> call = getServiceIC().requestServicesBatchSaveItemOwnUser_Super(authorization, "application/json;charset=utf-8", clIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_query_all_user_community_dev_super 查询所有用户社区下的设备绑定信息
    public void getServicesQueryAllUserCommunityDevSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<CommunityAllUserServiceEntity>> listener) {
        Action action = ACT_SERVICES_QUERY_ALL_USER_COMMUNITY_DEV_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunityAllUserServiceEntity>>> call = getServiceIC().requestServicesQueryAllUserCommunityDev_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_query_yun_account_super 根据用户查询云帐号信息
    public void getServicesYunAccountSuper(long clIndex, Map<String, Object> params, ApiInterface.IRequestListener<DongUserAccountEntity> listener) {
        Action action = ACT_SERVICES_QUERY_YUN_ACCOUNT_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<DongUserAccountEntity>> call = getServiceIC().requestServicesQueryYunAccount_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_query_ipc_list 查询IPC平台列表信息
    public void requestServicesQueryIpcList(long clIndex, long orIndex, Map<String, Object> params, ApiInterface.IRequestListener<IpcListEntity> listener) {
        Action action = ACT_SERVICES_QUERY_IPC_LIST;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<IpcListEntity>> call = getServiceIC().requestServicesQueryIpcList(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, orIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_query_private_item_data_super 查询用户DOU服务数据
    public void getServicesQueryPrivateItemDataSuper(long clIndex, Map<String, Object> params, Map<String, Object> body, ApiInterface.IRequestListener<List<CommunityPrivatveItemDataEntity>> listener) {
        Action action = ACT_SERVICES_QUERY_PRIVATE_ITEM_DATA_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<List<CommunityPrivatveItemDataEntity>>> call = getServiceIC().requestServicesQueryPrivateItemData_Super(authorization, HEADER_CONTENT_TYPE_FORM, clIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //services_report_private_item_data_super 批量上报设备数据
    public void getServicesReportPrivateItemDataSuper(long orIndex, List<CommunityUserPrivateServiceDataEntity> body, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_SERVICES_REPORT_PRIVATE_ITEM_DATA_SUPER;
        // As in the batch-save call, the empty whitelist leaves reqParams empty, so the header
        // depends only on time and token while the list and the full params map are sent.
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<Object>> call = getServiceIC().requestServicesReportPrivateItemData_Super(authorization, HEADER_CONTENT_TYPE_JSON, orIndex, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // ic_***************************************************************************************

    //community_query_room_person_super 社区小区住户人员查询
    public void getCommunityQueryRoomPersonSuper(long pageIndex, Map<String, Object> params, ApiInterface.IRequestListener<List<CommunityRoomInfoEntity>> listener) {
        Action action = ACT_COMMUNITY_QUERY_ROOM_PERSON_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunityRoomInfoEntity>>> call = getServiceIC().requestCommunityQueryRoomPerson_Super(authorization, HEADER_CONTENT_TYPE_FORM, pageIndex, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //community_register_room_person_super 社区小区住户人员注册
    public void getCommunityRegisterRoomPersonSuper(long roomId, long uIndex, long hIndex, File credential_url, File credential_url_bak, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // Multipart registration with two images. Only the whitelisted keys of params are signed,
        // while both files and params go to ApiInterface. Both getName calls run here, so either
        // file being null throws before queuing.
        Action action = ACT_COMMUNITY_REGISTER_ROOM_PERSON_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), credential_url);
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/*"), credential_url_bak);
        // FORM type yields multipart/form-data. Each file sits under its own field name,
        // credential_url and credential_url_bak, and the server tells the two images apart by
        // those names.
        MultipartBody postBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("credential_url", credential_url.getName(), requestFile)
                .addFormDataPart("credential_url_bak", credential_url_bak.getName(), requestFile1)
                .build();
        Call<ApiResponse<Object>> call = getServiceIC().requestCommunityRegisterRoomPerson_Super(authorization, roomId, uIndex, hIndex, postBody, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //community_register_room_person_face_super 社区小区住户人脸注册
    public void getCommunityRegisterRoomPersonFaceSuper(long roomId, File face_url, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        // Single-part upload under the field name face_url. Signing uses the filtered params and
        // never touches the file.
        Action action = ACT_COMMUNITY_REGISTER_ROOM_PERSON_FACE_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), face_url);
        MultipartBody.Part body = MultipartBody.Part.createFormData("face_url", face_url.getName(), requestFile);
        Call<ApiResponse<Object>> call = getServiceIC().requestCommunityRegisterRoomPersonFace_Super(authorization, roomId, body, params);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //community_query_service_list_super 查询用户可购买服务项列表
    public void getCommunityQuerySeviceListSuper(long roomId, Map<String, Object> params, ApiInterface.IRequestListener<List<CommunityServiceListEntity>> listener) {
        Action action = ACT_COMMUNITY_QUERY_SERVICE_LIST_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<List<CommunityServiceListEntity>>> call = getServiceIC().requestCommunityQueryServiceList_Super(authorization, HEADER_CONTENT_TYPE_FORM, roomId, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //community_delete_room_person_photo_super 删除人脸或证件底片
    public void getCommunityDeleteRoomPersonPhotoSuper(long roomId, Map<String, Object> params, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_COMMUNITY_DELETE_ROOM_PERSON_PHOTO_SUPER;
        Map<String, Object> reqParams = action.getRequestParams(params);
        String authorization = action.getOAuthVerify(reqParams);
        Call<ApiResponse<Object>> call = getServiceIC().requestCommunityDeleteRoomPersonPhoto_Super(authorization, HEADER_CONTENT_TYPE_FORM, roomId, reqParams);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // bugly***************************************************************************************

    //bugly_red_code_error_updata_super 红外码错误上报异常
    public void getBuglyRedCodeErrorUpdataSuper(Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        // Signed form-body report sent to the Bugly adapter. phone, remoteid and value are encoded
        // in that order, and no extra header or query map is passed.
        Action action = ACT_BUGLY_RED_CODE_ERROR_UPDATA_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceBugly().requestBuglyRedCodeErrorUpdata_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    // 萤石监控
    //ezviz_login_super  萤石云产商账号登录
    public void getEzvizAccountLoginSuper(Map<String, Object> header, Map<String, Object> body, ApiInterface.IRequestListener<EzvizAcountEntity> listener) {
        // Ezviz calls use the same signature scheme on a different host. The caller's header map
        // is forwarded untouched and is not signed. Only account is kept from body.
        Action action = ACT_EZVIZ_ACCOUNT_LOGIN_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<EzvizAcountEntity>> call = getServiceEzviz().requestEzvizAccountLogin_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody, header);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //ezviz_register_super  萤石云产商账号注册
    public void getEzvizAccountRegisterSuper(Map<String, Object> header, Map<String, Object> body, ApiInterface.IRequestListener<EzvizAcountEntity> listener) {
        Action action = ACT_EZVIZ_ACCOUNT_REGISTER_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<EzvizAcountEntity>> call = getServiceEzviz().requestEzvizAccountRegister_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody, header);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //ezviz_add_device_super  萤石云添加摄像头设备
    public void getEzvizAddDeviceSuper(Map<String, Object> header, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        // Five whitelisted body keys, encoded for sending and signed raw. The header map again
        // travels unchanged.
        Action action = ACT_EZVIZ_ADD_DEVICE_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceEzviz().requestEzvizAddDevice_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody, header);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //ezviz_del_device_super  萤石云删除摄像头设备
    public void getEzvizDelDeviceSuper(Map<String, Object> header, Map<String, Object> body, ApiInterface.IRequestListener<Object> listener) {
        Action action = ACT_EZVIZ_DEL_DEVICE_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<Object>> call = getServiceEzviz().requestEzvizDelDevice_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody, header);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    //ezviz_alarm_event_super  查询萤石云设备报警事件
    public void getEzvizQueryAlarmEventSuper(Map<String, Object> header, Map<String, Object> body, ApiInterface.IRequestListener<EzvizAlarmEventPage> listener) {
        // Paging here uses page_start and page_size in the body, not a path index.
        Action action = ACT_EZVIZ_ALARM_EVENT_SUPER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<EzvizAlarmEventPage>> call = getServiceEzviz().requestEzvizQueryAlarmEvent_Super(authorization, HEADER_CONTENT_TYPE_FORM, postBody, header);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }
    // 涂鸦

    //tuya_register  涂鸦账号注册
    public void requestTuyaRegister(Map<String, Object> header, Map<String, Object> body, ApiInterface.IRequestListener<TuyaAcountEntity> listener) {
        // Tuya registration sends account and password as an encoded form body signed in the same
        // order, through the Tuya adapter, with the caller's header map forwarded.
        Action action = ACT_TUYA_ACCOUNT_REGISTER;
        String bodyString = action.getRequestString(body);
        String authorization = action.getOAuthVerify(body);
        RequestBody postBody = RequestBody.create(MediaType.parse(HEADER_CONTENT_TYPE_FORM), bodyString);
        Call<ApiResponse<TuyaAcountEntity>> call = getServiceTuya().requestTuyaRegister(authorization, HEADER_CONTENT_TYPE_FORM, postBody, header);
        call.enqueue(new RetrofitCallBackImpl<>(listener));
    }

    /**
     * Shared callback for every request. It unwraps the ApiResponse envelope and calls exactly one
     * listener method per completed call. It holds only the listener given at construction, so one
     * instance belongs to one call.
     */
    private static class RetrofitCallBackImpl<T> implements Callback<ApiResponse<T>> {
        private ApiInterface.IRequestListener<T> listener;

        public RetrofitCallBackImpl(ApiInterface.IRequestListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
            // A null listener makes the response a no-op: nothing is parsed further and nothing is
            // reported.
            if (listener != null) {
                // isSuccessful covers HTTP codes 200 to 299. Anything else goes to the else branch
                // with the raw status code and reason phrase.
                if (response.isSuccessful()) {
                    ApiResponse<T> apiResponse = response.body();
                    // A 2xx reply with no decodable body, for example an empty body on a 204, is
                    // reported as STATUS_NOFOUND_EXCEPTION with a fixed message rather than as
                    // success.
                    if (apiResponse == null) {
                        listener.onFailure(STATUS_NOFOUND_EXCEPTION, "response body is null");
                        return;
                    }
                    // The envelope can report failure inside an HTTP 200. In that case the
                    // server's own error code and message reach the listener, and onSuccess is not
                    // called.
                    if (!apiResponse.isSuccess()) {
                        listener.onFailure(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
                        return;
                    }
                    listener.onSuccess(apiResponse.getBody());
                } else {
                    // Non-2xx status: the error body is not parsed, so only the status code and
                    // reason phrase are passed on.
                    listener.onFailure(response.code(), response.message());
                }
            }
        }

        @Override
        public void onFailure(Call<ApiResponse<T>> call, Throwable e) {
            // The throwable is logged before the listener check, so transport failures are
            // recorded even for calls made without a listener.
            LoggingInterceptor.log(e);
            if (listener != null) {
                // Timeouts, refused connections and Gson parse errors all end here with the same
                // 404 code. getMessage may be null, so listeners should allow a null message.
                listener.onFailure(STATUS_NOFOUND_EXCEPTION, e.getMessage());
            }
        }
    }
}
