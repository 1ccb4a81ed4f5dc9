/*
 * Collects string constants used as identifiers. All are public static final, so callers read them
 * without creating an OSP. Most values are lower-case snake_case, but isNull, isFirstIn,
 * CBindingPhone and mAdvertPageBeanResult are camel case, and is_refuse_WRITE_EXTERNAL_STORAGE
 * mixes in upper case. Changing any value, even only its case, yields a different identifier.
 * Related fields sit together: the selected certification project, the open-door QR cache and the
 * recently-used history lists.
 */
package com.welrara.util;

public class OSP {
    public static final String ADVERT_PAGE_BEAN_RESULT = "mAdvertPageBeanResult";
    public static final String SHENFEN = "shenfen";
    public static final String ISNULL = "isNull";
    public static final String ISFIRSTIN = "isFirstIn";
    public static final String CBINDINGPHONE = "CBindingPhone";
    public static final String SHOWTIANHANG = "show_tian_hang";
    // 是否强制更新
    public static final String LOGIN_APP_UPDATE = "login_app_update";
    public static final String CERTIFICATIONLIST_LOC = "certification_list_loc";
    public static final String SHIPPINGADDRESSLIST_LOC = "shippingaddresslist_loc";
    public static final String SHOPPING_MALL_SEACH_TYPE = "shopping_mall_seach_type";
    public static final String WX_SCAN_GOODS_ID = "wx_scan_goods_id";

    public static final String MAIN_TAB_SAVE_BITMAP_COUNT = "main_tab_save_bitmap_count";
    public static final String PROPERTY_PHONE_NUMBER = "property_phone_number";
    public static final String IS_RESTRA_APP = "is_restra_app";

    public static final String IS_CLEAR_CACHE_INFO = "is_clear_cache_info";

    public static final String CERTIFICATIONLIST_ISSHOW_GOUP_POP = "certificationlist_isshow_goup_pop";
    // 当前认证小区ID
    public static final String SELECT_CERTICATION_PROJECT_ID = "select_certication_project_id";
    // 当前认证小区名称
    public static final String SELECT_CERTICATION_PROJECT_NAME = "select_certication_project_name";
    // 当前认证小区类型
    public static final String SELECT_CERTICATION_PROJECT_TYPE = "select_certication_project_type";
    /**
     * These three extend the selected certification project entries above. OUT_PROJECT_ID is a
     * separate identifier from PROJECT_ID, not an alias.
     */
    public static final String SELECT_CERTICATION_PROJECT_FLAG = "select_certication_project_flag";
    public static final String SELECT_CERTICATION_PROJECT_CRMID = "select_certication_project_crmid";
    public static final String SELECT_CERTICATION_OUT_PROJECT_ID = "select_certication_out_project_id";
    public static final String CURRENT_PROJECT_SECRET_KEY = "current_project_secret_key";

    public final static String LOAD_ICON_CONFIG = "load_icon_config";
    public static final String IS_GET_CER_STATE = "is_get_cer_state";
    /**
     * The value's camel-case tail, isCer, differs from the upper-case constant name, so use the
     * constant rather than retyping the string.
     */
    public static final String HOMEFRAG_IS_CER = "homefrag_isCer";
    public static final String IS_CER_CURRENT_PROJECT = "is_cer_current_project";
    // 是否需要请求图标 false:不需要 true：需要
    public static final String IS_REQUEST_ICON = "is_request_icon";

    public static final String OPENDOOR_QR_CACHE_TIME = "opendoor_qr_cache_time";
    public static final String OPENDOOR_QR_CACHE_IMAGE = "opendoor_qr_cache_image";

    /**
     * Distinct from PROPERTY_PHONE_NUMBER, so the single number and the list are kept under
     * separate identifiers.
     */
    public static final String PROPERTY_PHONE_NUMBER_LIST = "property_phone_number_list";
    // 公约搜索
    public static final String PROCESS_SEARCH_HISTORY_NATIVE = "process_search_history_native";

    //最近使用的功能
    public static final String RECENTLY_USED_HISTORY = "recently_used_history";
    // 用来存放服务配置模块中最近使用的功能
    public static final String SERVICE_RECENTLY_USED_HISTORY = "service_recently_used_history";

    public static final String ADVERT_BITMAP = "advert_bitmap";

    /** 是否拒绝SD卡权限*/
    public static final String IS_REFUSE_WRITE_EXTERNAL_STORAGE = "is_refuse_WRITE_EXTERNAL_STORAGE";
}
