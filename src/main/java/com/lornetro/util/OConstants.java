/*
 * Groups constants shared across the app: string identifiers, small int codes and storage
 * directory names. Every field is static and all but IS_OPENDOOR_OPEN are final, so
 * IS_OPENDOOR_OPEN is the only value that can change at run time, and every reader sees the same
 * copy. The directory strings begin and end with '/', so they can be joined to a base path with no
 * added separator, and the cache, photo and avatar folders nest under FILE_DIR. IMAGE_FILE_SAVE
 * alone is computed, once, from the external storage directory when the class is first
 * initialised.
 */
package com.lornetro.util;

public class OConstants {
    public static final String API_PARAMS_GETMANUFACTURERST = "api_params_getmanufacturerst";
    public static final String API_PARAMS_GETPACKAGENAME = "api_params_getpackagename";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";// 本地使用的是业主昵称；其他：手机号码
    public static final String USER_TEL = "usertel";
    public static final String USER_ISNEW = "userIsNew";
    public static final String LAST_ACCOUNT = "last_account";
    public static final String ID_NUMBER = "id_number";
    public static final String ID_Name = "id_name";
    public static final String BIND_PHONE = "bindPhone";
    public static final String IS_CONFLICT = "is_conflict";
    /**
     * The codes 1 to 5 form one sequence, so a network state never equals NETWORK_ERR or
     * URL_IS_NULL when compared as ints.
     */
    public static final int NET_STATE_NULL = 1;
    public static final int NET_STATE_MOBILE = 2;
    public static final int NET_STATE_WIFI = 3;
    public static final int NETWORK_ERR = 4;
    public static final int URL_IS_NULL = 5;
    public static final String SERVICE_NAME = "service_name";
    public static final String DEFAULT_PROJECT_ID = "default_project_id";
    public static final String DEFAULT_PROJECT_NAME = "default_project_name";
    public static final String ISNEW_PROPERTY = "is_new_property";

    public static final String NET_STATE_COOKIE = "net_state_cookie";

    public static final String USE_WIFI_SWITCH = "use_wifi_switch";

    /**
     * These key values mix spellings (smart_door_, smartDoor_, SMART_DOOR_), and each is an exact
     * string, so its case must be kept as written.
     */
    public static final String SMARTDOOR = "smart_door_token";
    public static final String SMARTDOOR_FACE = "smartDoor_FACE";
    public static final String SMARTDOOR_USERID = "smartDoor_userId";

    public static final String SMARTDOOR_ADMIN = "smart_door_admin_token";// 业委会管理员
    /** 2 智慧门禁里面性别 3：保密, 2：女, 1：男*/
    public static final String SMARTDOOR_USERGENDER = "smart_door_userGender";
    /** 3 智慧门禁里面用户身份 认证类型：2：业主，3：租户，4：租借*/
    public static final String SMARTDOOR_IDENTITYTYPE = "smart_door_identityType";
    /** 4 门禁id 字符串，门禁权限*/
    public static final String SMARTDOOR_ELEVATORSCOPE = "SMART_DOOR_ELEVATORSCOPE";

    public static final String RMB = "¥";

    /**
     * The complaint and repair entries follow one pattern, a start-date key plus a times key, so
     * each feature keeps its two values apart.
     */
    public static final String COMPLAINT_HOUR_START_DATE = "complaint_hour_start_date";
    public static final String COMPLAINT_HOUR_TIMES = "complaint_hour_times";
    public static final String REPAIR_HOUR_START_DATE = "repair_hour_start_date";
    public static final String REPAIR_HOUR_TIMES = "repair_hour_times";

    public static final String OPENDOOR_RULE_COUNT = "opendoor_rule_count";
    public static final String OPENDOOR_MOST_COUNT = "opendoor_most_count";

    //最近选中地址和联系人的信息
    public static final String RECENT_CHOOSE_CONTACT_PHONE = "recent_choose_contact_phone";
    public static final String RECENT_CHOOSE_CONTACT_NAME = "recent_choose_contact_name";
    public static final String RECENT_CHOOSE_ADDRESS = "recent_choose_address";

    /**
     * 报事预约信息
     **/
    public static final String REPORT_ADDR = "report_appointment_address";

    // ----------------SharedPreferences
    public static final String SHARED_PRE_USER_ID_KEY = "user_id";
    public static final String SHARED_PRE_CHANNEL_ID_KEY = "channel_id";
    public static final String SHARED_PRE_STATE_LOGIN_KEY = "login_state";// 业主登录状态
    public static final String USER_GOODS_ID = "user_goods_id";
    public static final String HOME_GOODS_LOAD_TIME = "home_goods_load_time";

    /**
     * Set to -100, so it differs from the codes 1 to 5 here and from Android's Activity.RESULT_OK,
     * which is -1.
     */
    public static final int RESULT_OK = -100;
    /**
     * 保存sharedpreferences文件夹名字
     */
    public static final String FILE_DIR = "/owner/";
    /**
     * 保存缓存数据的文件夹名字
     */
    public static final String CACHE_DIR = "/owner/cache/";

    /**
     * 保存照片图片
     */
    public static final String PHOTO_DIR = "/owner/photo/";
    /**
     * 保存朋友圈头像
     */
    public static final String AVATAR_ALBUM_PATH = "/owner/friends_avatar/";

    /**
     * 当前APP版本号
     */
    public static final String APP_VERSION_NAME = "app_version_name";

    /**
     * 开门功能开关，由服务端配置接口写入
     */
    public static boolean IS_OPENDOOR_OPEN = false;

    /**
     * 保存分享图片的文件夹
     */
    public static final String IMAGE_FILE_SAVE = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/owner/image/";

}
