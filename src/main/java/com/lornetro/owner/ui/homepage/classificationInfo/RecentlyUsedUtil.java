/*
 * Chooses icons for "recently used" module entries, opens the screen each entry points to, and
 * stores a per-project click history as JSON in preferences. Entries with iconType "1" are
 * built-in modules, matched by their Chinese display name; types "2" to "5" are configured modules
 * described by an icon URL, a skip URL or skip values. skipActivity records the click before it
 * navigates, except for type "2": there a missing network ends the call before anything is saved.
 * Two separate histories exist, one for the home page and one for the service page, chosen by the
 * isService flag. Each history key is a fixed prefix plus the current project id.
 */
package com.lornetro.owner.ui.homepage.classificationInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.RecentlyUsedBean;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.main.brushCode.BrushCodeActivity;
import com.lornetro.owner.ui.opendoor.HasFaceActivity;
import com.lornetro.owner.ui.opendoor.OpenDoorActivity;
import com.lornetro.owner.ui.opendoor.RemoteOpenDoorActivity;
import com.lornetro.owner.ui.opendoor.UpdateFaceActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.owner.ui.shoppingmall.IntegralMallActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallCouponsActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.owner.ui.visitorsopendoor.VisitorsOpenDoorActivity;
import com.lornetro.owner.ui.yiShare.activity.LinLiChangeActivity;
import com.lornetro.owner.ui.yiShare.activity.LinliShareActivity;
import com.lornetro.owner.ui.yiShare.activity.WuyeshuoActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.OConstants;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ToastUtils;
import com.lornetro.weight.HousePhoneDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

//最近使用的功能模块加载图片及跳转
public class RecentlyUsedUtil {

    /**
     * For iconType "1", the name must be non-null because a Java switch on a null String throws.
     * An unknown name leaves the view's current image unchanged. Types "2", "3" and "4" load
     * iconUrl, and any other type (including "5") leaves the view untouched. Several aliases share
     * one drawable; for example, "缴费" and "物业缴费" both show icon_payment.
     */
    public static void showIconForName(Context context, RecentlyUsedBean recentlyUsedBean, ImageView iconImageView) {
        if ("1".equals(recentlyUsedBean.iconType)) {
            switch (recentlyUsedBean.name) {
                case "物业缴费":
                    iconImageView.setImageResource(R.drawable.icon_payment);
                    break;
                case "缴费":
                    iconImageView.setImageResource(R.drawable.icon_payment);
                    break;
                case "报修":
                    iconImageView.setImageResource(R.drawable.icon_service_repairs);
                    break;
                case "户内报修":
                    iconImageView.setImageResource(R.drawable.icon_service_repairs);
                    break;
                case "公区报事":
                    iconImageView.setImageResource(R.drawable.icon_public_area_quote);
                    break;
                case "报事报修":
                    iconImageView.setImageResource(R.drawable.icon_repair_matter);
                    break;
                case "物业表彰":
                    iconImageView.setImageResource(R.drawable.icon_commend);
                    break;
                case "表彰":
                    iconImageView.setImageResource(R.drawable.icon_commend);
                    break;
                case "投诉建议":
                    iconImageView.setImageResource(R.drawable.icon_service_complaint);
                    break;
                case "物业投诉":
                    iconImageView.setImageResource(R.drawable.icon_service_complaint);
                    break;
                case "投诉":
                    iconImageView.setImageResource(R.drawable.icon_service_complaint);
                    break;
                case "管家电话":
                    iconImageView.setImageResource(R.drawable.icon_guanjia_phone);
                    break;
                case "意见反馈":
                    iconImageView.setImageResource(R.drawable.icon_classification_yjfk);
                    break;
                case "社区商城":
                    iconImageView.setImageResource(R.drawable.icon_classification_sqsc);
                    break;
                case "积分商城":
                    iconImageView.setImageResource(R.drawable.icon_classification_jfsc);
                    break;
                case "用券专区":
                    iconImageView.setImageResource(R.drawable.icon_classification_yqzq);
                    break;
                case "一键开门":
                    iconImageView.setImageResource(R.drawable.icon_open_the_door);
                    break;
                case "访客开门":
                    iconImageView.setImageResource(R.drawable.icon_authorized);
                    break;
                case "调查问卷":
                    iconImageView.setImageResource(R.drawable.icon_classification_dcwj);
                    break;
                case "智能家居":
                    iconImageView.setImageResource(R.drawable.smart_home);
                    break;
                case "远程开门":
                    iconImageView.setImageResource(R.drawable.icon_open_door);
                    break;
                case "刷脸通行":
                    iconImageView.setImageResource(R.drawable.icon_face_swiping);
                    break;
                case "一码通行":
                    iconImageView.setImageResource(R.drawable.icon_brush_code);
                    break;
                // Unmatched built-in names fall through here without clearing the view, so a
                // recycled view may keep an earlier icon.
                default:
                    break;
            }
        } else if ("2".equals(recentlyUsedBean.iconType) || "3".equals(recentlyUsedBean.iconType)
                || "4".equals(recentlyUsedBean.iconType)) {
            // The last argument is passed as false to the project's image loader for every remote
            // icon type.
            ImageLoaderUtils.displayImage(recentlyUsedBean.iconUrl, iconImageView, false);
        }
    }

    /**
     * Works like showIconForName with the same type rules, but it covers a different name set. It
     * adds the community and housing modules (物业说, 业主说, 跳蚤市场, 闲置置换, 房屋信息) and drops aliases such
     * as "缴费", "报修", "表彰" and "投诉". A name that only the other method knows therefore shows no
     * built-in icon here.
     */
    public static void showServiceIconForName(Context context, RecentlyUsedBean recentlyUsedBean, ImageView iconImageView) {
        if ("1".equals(recentlyUsedBean.iconType)) {
            switch (recentlyUsedBean.name) {
                case "物业缴费":
                    iconImageView.setImageResource(R.drawable.icon_payment);
                    break;
                case "户内报修":
                    iconImageView.setImageResource(R.drawable.icon_service_repairs);
                    break;
                case "公区报事":
                    iconImageView.setImageResource(R.drawable.icon_public_area_quote);
                    break;
                case "报事报修":
                    iconImageView.setImageResource(R.drawable.icon_repair_matter);
                    break;
                case "物业表彰":
                    iconImageView.setImageResource(R.drawable.icon_commend);
                    break;
                case "物业投诉":
                    iconImageView.setImageResource(R.drawable.icon_service_complaint);
                    break;
                case "管家电话":
                    iconImageView.setImageResource(R.drawable.icon_guanjia_phone);
                    break;
                case "意见反馈":
                    iconImageView.setImageResource(R.drawable.icon_classification_yjfk);
                    break;
                case "社区商城":
                    iconImageView.setImageResource(R.drawable.icon_classification_sqsc);
                    break;
                case "积分商城":
                    iconImageView.setImageResource(R.drawable.icon_classification_jfsc);
                    break;
                case "用券专区":
                    iconImageView.setImageResource(R.drawable.icon_classification_yqzq);
                    break;
                case "一键开门":
                    iconImageView.setImageResource(R.drawable.icon_open_the_door);
                    break;

                case "访客开门":
                    iconImageView.setImageResource(R.drawable.icon_authorized);
                    break;
                case "调查问卷":
                    iconImageView.setImageResource(R.drawable.icon_classification_dcwj);
                    break;
                case "智能家居":
                    iconImageView.setImageResource(R.drawable.smart_home);
                    break;
                case "远程开门":
                    iconImageView.setImageResource(R.drawable.icon_open_door);
                    break;
                case "刷脸通行":
                    iconImageView.setImageResource(R.drawable.icon_face_swiping);
                    break;
                case "一码通行":
                    iconImageView.setImageResource(R.drawable.icon_brush_code);
                    break;
                // Of the two icon methods, only this one covers the five names from here down.
                case "物业说":
                    iconImageView.setImageResource(R.drawable.icon_tenement);
                    break;
                case "业主说":
                    iconImageView.setImageResource(R.drawable.icon_proprietor);
                    break;
                case "跳蚤市场":
                    iconImageView.setImageResource(R.drawable.icon_flea_market);
                    break;
                case "闲置置换":
                    iconImageView.setImageResource(R.drawable.icon_replacement);
                    break;
                case "房屋信息":
                    iconImageView.setImageResource(R.drawable.icon_housing);
                    break;
                default:
                    break;
            }
        } else if ("2".equals(recentlyUsedBean.iconType) || "3".equals(recentlyUsedBean.iconType)
                || "4".equals(recentlyUsedBean.iconType)) {
            ImageLoaderUtils.displayImage(recentlyUsedBean.iconUrl, iconImageView, false);
        }
    }

    /**
     * Dispatches on iconType: it saves the entry into the history picked by isService, then starts
     * the matching screen. For type "1", the history is written before the switch runs. So a click
     * is recorded even when the branch later shows only a toast, opens nothing, or returns early,
     * as the points-mall check does. An iconType outside "1" to "5" neither saves nor navigates.
     */
    public static void skipActivity(Context context, RecentlyUsedBean recentlyUsedBean, boolean isService) {
        if ("1".equals(recentlyUsedBean.iconType)) {//属于原生模块
            if (isService) {
                saveServiceRecentlyUsed(recentlyUsedBean.name, "1");
            } else {
                saveRecentlyUsedInfo(recentlyUsedBean.name, "1");
            }
            // Cases that are stacked without a break share one action, so aliases such as "报修" and
            // "户内报修" open the same screen with the same arguments.
            switch (recentlyUsedBean.name) {
                case "物业缴费":
                case "缴费":
                    // The payment mode is an integer cached in preferences under a fixed key. The
                    // value 1 opens native icon 19 and 2 opens native icon 2. The default 0, or
                    // any other value, shows a toast asking the user to refresh the home page
                    // first.
                    int type = PublicFunctionU.getPrefInt(
                            "https://wx.yiyunzhihui.com/yjqapp/rest/propertyPaymentInfo/judgeProjectId", 0);
                    if (type == 1 || type == 2) {
                        if (type == 1) {
                            PublicFunction.processNativeIcon(context, 19, 0);
                        } else {
                            PublicFunction.processNativeIcon(context, 2, 0);
                        }
                    } else {
                        ToastUtils.showToast(context, "请在首页刷新后重试");
                    }
                    break;
                case "报修":
                case "户内报修":
                    // "报修", "户内报修" and "报事报修" all call processNativeIcon(12, 4), while "公区报事" uses
                    // 12 with sub-index 1.
                    PublicFunction.processNativeIcon(context, 12, 4);
                    break;
                case "公区报事":
                    PublicFunction.processNativeIcon(context, 12, 1);
                    break;
                case "报事报修":
                    PublicFunction.processNativeIcon(context, 12, 4);
                    break;
                case "物业表彰":
                case "表彰":
                    PublicFunction.processNativeIcon(context, 1, 2);
                    break;
                case "投诉建议":
                case "投诉":
                case "物业投诉":
                    PublicFunction.processNativeIcon(context, 1, 3);
                    break;
                case "管家电话":
                    // The phone list is a JSON string stored under a key made of a fixed prefix
                    // plus the default project name. Two projects therefore keep separate lists
                    // only if their names differ.
                    String decodeStr = PublicFunction.getPrefString(
                            "property_phone_number_list"
                                    + PublicFunction.getPrefString("default_project_name", ""),
                            "");
                    // The dialog needs an Activity. With any other Context (for example an
                    // application context), this case does nothing apart from the history save
                    // above.
                    if (context instanceof Activity) {
                        showPhoneDialog(decodeStr, (Activity) context);
                    }
                    break;
                case "意见反馈":
                    context.startActivity(new Intent(context, SuggestActivity.class));
                    break;
                case "社区商城":
                    PublicFunction.startMainActivity(context, 2);
                    break;
                case "积分商城":
                    // The feature flag is a boolean preference whose key ends with the default
                    // project id, and it defaults to false. When the flag is missing, the user
                    // sees the "function not supported" toast.
                    if (!PublicFunction.getPrefBoolean("https://wx.yiyunzhihui.com/yjqapp/rest/funDic/checkFunDic" +
                            PublicFunctionU.getPrefString("default_project_id", ""), false)) {
                        ToastUtil.show(context, context.getResources().getString(R.string.function_not_supported));
                        // This return leaves the whole method, not just the switch. No later code
                        // runs, but the history entry has already been saved.
                        return;
                    }
                    context.startActivity(new Intent(context, IntegralMallActivity.class));
                    break;
                case "用券专区":
                    context.startActivity(new Intent(context, ShopMallCouponsActivity.class));
                    break;
                case "一键开门":
                case "开门":
                    // When the global open-door flag is off, tapping this entry silently does
                    // nothing.
                    if (OConstants.IS_OPENDOOR_OPEN) {
                        context.startActivity(new Intent(context, OpenDoorActivity.class));
                    }
                    break;
                case "访客开门":
                    context.startActivity(new Intent(context, VisitorsOpenDoorActivity.class));
                    break;
                case "房屋信息":
                    context.startActivity(new Intent(context, MyAuthenticationAddressActivity.class));
                    break;
                case "调查问卷":
                    context.startActivity(new Intent(context, QuestingInvestActivity.class));
                    break;
                case "物业说":
                    context.startActivity(new Intent(context, WuyeshuoActivity.class));
                    break;
                case "业主说":
                    context.startActivity(new Intent(context, LinliShareActivity.class));
                    break;
                case "跳蚤市场":
                    // Both market entries open the same activity and pick the tab through the
                    // "index" extra: 0 for "跳蚤市场" and 1 for "闲置置换".
                    Intent intent1 = new Intent(context, LinLiChangeActivity.class);
                    intent1.putExtra("index", 0);
                    context.startActivity(intent1);
                    break;
                case "闲置置换":
                    Intent intent2 = new Intent(context, LinLiChangeActivity.class);
                    intent2.putExtra("index", 1);
                    context.startActivity(intent2);
                    break;
                case "远程开门":
                    // All three door features ("远程开门", "刷脸通行", "一码通行") need a non-empty stored
                    // smart-door token. Without one, they show the same "account not activated"
                    // toast.
                    String token = PublicFunction.getPrefString("smart_door_token", "");
                    if (!token.isEmpty()) {
                        context.startActivity(new Intent(context, RemoteOpenDoorActivity.class));
                    } else {
                        ToastUtil.show(context, "目前账号未开通，请联系物业管家申请");
                    }
                    break;
                case "刷脸通行":
                    String token2 = PublicFunction.getPrefString("smart_door_token", "");
                    if (!token2.isEmpty()) {
                        String face = PublicFunction.getPrefString("smartDoor_FACE", "");
                        // An empty stored face value sends the user to upload a face first. Any
                        // non-empty value opens the screen for an existing face.
                        if ("".equals(face)) {
                            context.startActivity(new Intent(context, UpdateFaceActivity.class));
                        } else {
                            context.startActivity(new Intent(context, HasFaceActivity.class));
                        }
                    } else {
                        ToastUtil.show(context, "目前账号未开通，请联系物业管家申请");
                    }
                    break;
                case "一码通行":
                    String token3 = PublicFunction.getPrefString("smart_door_token", "");
                    if (!token3.isEmpty()) {
                        context.startActivity(new Intent(context, BrushCodeActivity.class));
                    } else {
                        ToastUtil.show(context, "目前账号未开通，请联系物业管家申请");
                    }
                    break;
                default:
                    break;
            }
        } else if ("2".equals(recentlyUsedBean.iconType)) {
            // Type "2" is the only type that checks the network, and it does so before saving. So
            // an offline tap is neither recorded nor opened.
            if (PublicFunction.netWorkNotAvailabe(context)) {
                return;
            }
            if (isService) {
                // Web entries save iconUrl and skipUrl and leave both skip values null, so the
                // stored bean carries only what this branch needs to rebuild the tap.
                saveServiceRecentlyUsed(recentlyUsedBean.name, "2", recentlyUsedBean.iconUrl, recentlyUsedBean.skipUrl);
            } else {
                saveRecentlyUsedInfo(recentlyUsedBean.name, "2", recentlyUsedBean.iconUrl, recentlyUsedBean.skipUrl);
            }
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            // The web page address travels in "extra_prefix", and the module name becomes the page
            // title.
            intent.putExtra("extra_prefix", recentlyUsedBean.skipUrl);
            intent.putExtra("isFromHomeFragNew", true);
            intent.putExtra("moduleTitle", recentlyUsedBean.name);
            context.startActivity(intent);
        } else if ("3".equals(recentlyUsedBean.iconType)) {
            // Category entries save no skipUrl but keep both skip values. They are passed on with
            // skipValue1 as category_id and skipValue2 as module_type, so their order matters.
            if (isService) {
                saveServiceRecentlyUsed(recentlyUsedBean.name, "3", recentlyUsedBean.iconUrl, null, recentlyUsedBean.skipValue1, recentlyUsedBean.skipValue2);
            } else {
                saveRecentlyUsedInfo(recentlyUsedBean.name, "3", recentlyUsedBean.iconUrl, null, recentlyUsedBean.skipValue1, recentlyUsedBean.skipValue2);
            }
            Intent intent = new Intent(context, ShopMallCategoryListActivity.class);
            intent.putExtra("module_type", recentlyUsedBean.skipValue2);
            intent.putExtra("category_id", recentlyUsedBean.skipValue1);
            intent.putExtra("slidename", recentlyUsedBean.name);
            context.startActivity(intent);
        } else if ("4".equals(recentlyUsedBean.iconType)) {
            if (isService) {
                // Local-life entries keep only skipValue1, which is handed to the list screen as
                // "LocalLifeId".
                saveServiceRecentlyUsed(recentlyUsedBean.name, "4", recentlyUsedBean.iconUrl, null, recentlyUsedBean.skipValue1, null);
            } else {
                saveRecentlyUsedInfo(recentlyUsedBean.name, "4", recentlyUsedBean.iconUrl, null, recentlyUsedBean.skipValue1, null);
            }
            Intent intent = new Intent();
            intent.setClass(context, ShoppingMallJuJiaListActivity.class);
            intent.putExtra("LocalLifeId", recentlyUsedBean.skipValue1);
            context.startActivity(intent);
        } else if ("5".equals(recentlyUsedBean.iconType)) {
            if (isService) {
                // Type "5" saves the entry before it checks the URL below. So a tap whose skipUrl
                // fails the check is still added to the history, even though no screen opens.
                saveServiceRecentlyUsed(recentlyUsedBean.name, "5", recentlyUsedBean.iconUrl, recentlyUsedBean.skipUrl,null,null);
            } else {
                saveRecentlyUsedInfo(recentlyUsedBean.name, "5", recentlyUsedBean.iconUrl, recentlyUsedBean.skipUrl,null,null);
            }

            //进入天航
            if (recentlyUsedBean != null && !TextUtils.isEmpty(recentlyUsedBean.skipUrl) && recentlyUsedBean.skipUrl.contains("oauth/authorize")) {
                // A new page opens only for a non-empty skipUrl containing "oauth/authorize". The
                // bound phone number is requested from PublicFunction before the web page starts.
                PublicFunction.getBindingPhoneNumber(context);

                Intent intent = new Intent(context, NewWebViewActivity.class);
                intent.putExtra("extra_prefix", recentlyUsedBean.skipUrl);
                intent.putExtra("from", "tianhang");
                intent.putExtra("moduleTitle", recentlyUsedBean.name);
                context.startActivity(intent);


            } else {
                // For a skipUrl that is empty or lacks "oauth/authorize", the only effect besides
                // the history save is this log line.
                LogUtils.i("天航票务的bean为null 或者skipUrl为空");
            }

        }
    }

    //管家电话点击
    private static void showPhoneDialog(String phoneData, Activity context) {//拨打电话对话框
        // Gson turns the stored JSON string into a list of AroundBusiness entries for the dialog.
        List<AroundBusiness> pPhoneList = new Gson().fromJson(phoneData, new
                TypeToken<List<AroundBusiness>>() {
                }.getType());

        // The builder chain creates the dialog, sets the phone list and shows it in one step.
        if (context != null) {
            new HousePhoneDialog(context).builder().setPhoneList(pPhoneList).show();
        }
    }

    //保存内置模块点击顺序
    public static void saveRecentlyUsedInfo(String name, String iconType) {
        // Shortcut for built-in home modules: it stores only the name and type and leaves all four
        // link fields null.
        saveRecentlyUsedInfo(name, iconType, null, null, null, null);
    }

    //保存服务模块点击顺序
    public static void saveServiceRecentlyUsed(String name, String iconType){
        // Service-page version of the shortcut above. It writes to the service history key rather
        // than the home one.
        saveServiceRecentlyUsed(name, iconType, null, null, null, null);
    }

    //保存配置模块点击顺序
    public static void saveRecentlyUsedInfo(String name, String iconType, String iconUrl, String skipUrl) {
        // Saves an entry that has an icon and a skip URL but no skip values; both skip values are
        // stored as null.
        saveRecentlyUsedInfo(name, iconType, iconUrl, skipUrl, null, null);
    }

    //保存服务配置模块点击顺序
    public static void saveServiceRecentlyUsed(String name, String iconType, String iconUrl, String skipUrl) {
        // Service-page version of the four-argument save. It also stores both skip values as null.
        saveServiceRecentlyUsed(name, iconType, iconUrl, skipUrl, null, null);
    }

    //保存配置模块点击顺序
    public static void saveRecentlyUsedInfo(String name, String iconType, String iconUrl, String skipUrl,
                                            String skipValue1, String skipValue2) {
        // Keeps at most six entries per project, one per name. When a module is clicked again, its
        // old entry is replaced and gets a new timestamp, rather than being added a second time.
        RecentlyUsedBean recentlyUsedBean = new RecentlyUsedBean(name, iconType, iconUrl, skipUrl,
                skipValue1, skipValue2);
        // When no default project id is stored, the key falls back to the bare prefix, so that
        // history is shared by every session that has no project id.
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        String json = PublicFunction.getPrefString("recently_used_history" + projectId, "");

        Gson gson = new Gson();
        ArrayList<RecentlyUsedBean> recentlyUsedBeanList;
        // An empty or missing preference starts a fresh list; otherwise the stored JSON is read
        // back as an ArrayList of beans.
        if (!TextUtils.isEmpty(json)) {
            recentlyUsedBeanList = gson.fromJson(json, new TypeToken<ArrayList<RecentlyUsedBean>>() {
            }.getType());
        } else {
            recentlyUsedBeanList = new ArrayList<>();
        }

        // Every stored bean with the same name is removed, not only the first one. The name of the
        // new bean must not be null, because equals is called on it.
        Iterator<RecentlyUsedBean> iterator = recentlyUsedBeanList.iterator();
        while (iterator.hasNext()) {
            RecentlyUsedBean bean = iterator.next();
            if (recentlyUsedBean.name.equals(bean.name)) {
                iterator.remove();
            }
        }

        // The trim runs only when exactly six entries remain, and it drops the last element in
        // stored order. Example: six stored entries, none named like the new one, become five,
        // then six again after the add. If the name was already stored, removing it leaves five,
        // nothing is trimmed, and the add brings the list back to six.
        int size = recentlyUsedBeanList.size();
        if (size == 6) {
            recentlyUsedBeanList.remove(size - 1);
        }

        // The timestamp is set just before insertion, so the new entry carries the latest usedTime
        // in the list.
        recentlyUsedBean.usedTime = System.currentTimeMillis();
        recentlyUsedBeanList.add(recentlyUsedBean);

        // The sort uses RecentlyUsedBean's own Comparable ordering. That order is what the size
        // check above relies on when it drops the last element on the next save.
        Collections.sort(recentlyUsedBeanList);
        json = gson.toJson(recentlyUsedBeanList);
        // The entire list is written back as one JSON string, replacing the previous history for
        // this project.
        PublicFunction.setPrefString("recently_used_history" + projectId, json);
    }

    //保存服务配置模块点击顺序
    public static void saveServiceRecentlyUsed(String name, String iconType, String iconUrl, String skipUrl,
                                               String skipValue1, String skipValue2) {
        // Same algorithm as saveRecentlyUsedInfo: remove entries with the same name, trim at
        // exactly six, stamp the time, add, sort and save. Only the preference key prefix differs,
        // so the home and service histories never affect each other.
        RecentlyUsedBean recentlyUsedBean = new RecentlyUsedBean(name, iconType, iconUrl, skipUrl,
                skipValue1, skipValue2);
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        // The service history uses its own prefix plus the project id, so the same module can
        // appear in both histories with separate timestamps.
        String json = PublicFunction.getPrefString("service_recently_used_history" + projectId, "");

        Gson gson = new Gson();
        ArrayList<RecentlyUsedBean> recentlyUsedBeanList;
        if (!TextUtils.isEmpty(json)) {
            recentlyUsedBeanList = gson.fromJson(json, new TypeToken<ArrayList<RecentlyUsedBean>>() {
            }.getType());
        } else {
            recentlyUsedBeanList = new ArrayList<>();
        }

        // Like the home history, this removes every duplicate by name before adding, so each
        // service module appears at most once.
        Iterator<RecentlyUsedBean> iterator = recentlyUsedBeanList.iterator();
        while (iterator.hasNext()) {
            RecentlyUsedBean bean = iterator.next();
            if (recentlyUsedBean.name.equals(bean.name)) {
                iterator.remove();
            }
        }

        // Only an exact size of six triggers the trim; the last element in sorted order is dropped
        // to make room for the new entry.
        int size = recentlyUsedBeanList.size();
        if (size == 6) {
            recentlyUsedBeanList.remove(size - 1);
        }

        recentlyUsedBean.usedTime = System.currentTimeMillis();
        recentlyUsedBeanList.add(recentlyUsedBean);

        // Sorting after the add keeps the stored list in the bean's natural order, which the next
        // save relies on when it trims.
        Collections.sort(recentlyUsedBeanList);
        json = gson.toJson(recentlyUsedBeanList);
        // This overwrites the whole service history for the current project with the updated list.
        PublicFunction.setPrefString("service_recently_used_history" + projectId, json);
    }
}
