/*
 * Decides whether a URL requested by a web page should open a native screen instead.
 * getNativeClass checks the URL with contains against a chain of path fragments in order, so the
 * first fragment found wins. On a match it fills an Intent from query parameters read through Uri,
 * starts the matching activity and returns true. False means no native screen was opened: nothing
 * matched, the URL was empty, the network was down for a page that needs it, or the branch leaves
 * the URL to the caller.
 */
package com.lornetro.util.native_params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.bhservice.prepaidphonecall.PrepaidPhoneCallsActivity;
import com.lornetro.owner.ui.bill.PerpertyBillHistoryActivity;
import com.lornetro.owner.ui.bill.PropertyBillActivity;
import com.lornetro.owner.ui.binguo.BinGuoBoxActivity;
import com.lornetro.owner.ui.homepage.SecondDetaiActivity;
import com.lornetro.owner.ui.homepage.SecondHandActivity;
import com.lornetro.owner.ui.property.PoiLocationActivity;
import com.lornetro.owner.ui.property.PropertyRepairActivity;
import com.lornetro.owner.ui.property.QuestingContentListActivity;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallCouponsActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallLimitedActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSearchActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.owner.ui.yiyantang.YiyantangActivity;
import com.lornetro.parking.view.ParkMainActivity;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;

/**
 * A stateless helper with one static entry point.
 */
public class Web2NativeUtil {

    /**
     * 跳转本地原生页面，已处理时返回true
     */
    public static boolean getNativeClass(String url, Context mContext) {

        if (!TextUtils.isEmpty(url)) {
            // Parsed once so that each branch can read its own query parameters; getQueryParameter
            // returns null for a missing key, and that null is passed on as the extra.
            Uri URI = Uri.parse(url);
            Intent intent = new Intent();

            // contains matches anywhere in the string, query included, so branch order decides
            // which screen wins when a URL holds more than one fragment.
            if (url.contains("ebei/ownerYJQ/stayhome/searchResult.html")) { //关键字搜索
                intent.setClass(mContext, ShopMallSearchActivity.class);
                String searchField = URI.getQueryParameter("searchField");
                String searchType = URI.getQueryParameter("searchType");
                // searchField is forwarded only when searchType is present; otherwise the extra is
                // an empty string.
                if (!TextUtils.isEmpty(searchType)) { //表示有传来不同类型的字段
                    intent.putExtra("search_filed", searchField);
                } else {
                    intent.putExtra("search_filed", "");
                }

                // The page's searchType is remapped for the native screen: "2" gives search_type
                // "1" and mall type "2", "1" gives "2" and "1", and anything else gives "0" and
                // "1".
                if (!TextUtils.isEmpty(searchType) && searchType.equals("2")) {
                    intent.putExtra("search_type", "1");
                    intent.putExtra("shopping_mall_seach_type", "2");
                } else if (!TextUtils.isEmpty(searchType) && searchType.equals("1")) {
                    intent.putExtra("search_type", "2");
                    intent.putExtra("shopping_mall_seach_type", "1");
                } else {
                    intent.putExtra("search_type", "0");
                    intent.putExtra("shopping_mall_seach_type", "1");
                }
                mContext.startActivity(intent);
                return true;

            }else if (url.contains("ebei/ownerWeixin/home/recommendation/seller-goods.html")||
                    url.contains("ebei/ownerYJQ/stayhome/mall/sjsy.html")) { // 商家商品(点击商家后，查看商家的商品列表)
                intent.setClass(mContext, ShopMallSellerActivity.class);
                String sellerId = URI.getQueryParameter("sellerId");
                String moduleType = URI.getQueryParameter("moduleType");
                // The seller name is read from the query key searchFiled.
                intent.putExtra("sellerName", URI.getQueryParameter("searchFiled")); //url传过来的字段是searchFiled
                intent.putExtra("sellerId", sellerId);
                // A missing or empty moduleType defaults to "0".
                if (TextUtils.isEmpty(moduleType)){
                    intent.putExtra("moduleType", "0");
                }else {
                    intent.putExtra("moduleType", moduleType);
                }
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/home/recommendation/detail.html")||
                       url.contains("ebei/ownerYJQ/stayhome/mall/spxq.html")) { //商品详情
                // When the network is unavailable this returns false without starting anything,
                // leaving the URL to the caller; the coupon and category branches below do the
                // same.
                if (PublicFunction.netWorkNotAvailabe(mContext)){
                    return false;
                }
                intent.setClass(mContext, ShoppingMallGoodsDetailActivity.class);
                String goodsId = URI.getQueryParameter("goodsId");
                intent.putExtra("extra_prefix", goodsId);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/home/limit/limit-list.html")||
                       url.contains("ebei/ownerYJQ/stayhome/mall/xsg.html")) { // 限时购主界面
                intent.setClass(mContext, ShopMallLimitedActivity.class);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/home/limit/detail.html")||
                       url.contains("ebei/ownerYJQ/stayhome/mall/spxq_xsg.html")) { //限时购 -商品详情
                if (PublicFunction.netWorkNotAvailabe(mContext)){
                    return false;
                }
                // Opens the same detail screen as the plain goods branch, with is_limit_buying set
                // to true.
                intent.setClass(mContext, ShoppingMallGoodsDetailActivity.class);
                String goodsId = URI.getQueryParameter("goodsId");
                intent.putExtra("extra_prefix",goodsId);
                intent.putExtra("is_limit_buying", true);  //限时购的时候用到
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerYJQ/stayhome/mall/yjzq.html")) { //优惠券
                if (PublicFunction.netWorkNotAvailabe(mContext)){
                    return false;
                }
                mContext.startActivity(new Intent(mContext, ShopMallCouponsActivity.class));
                return true;

            } else if (url.contains("ebei/ownerYJQ/stayhome/mall/pllb.html")) {//商品品类查看列表
                if (PublicFunction.netWorkNotAvailabe(mContext)){
                    return false;
                }
                intent.setClass(mContext, ShopMallCategoryListActivity.class);
                String categoryId = URI.getQueryParameter("skuCategoryId");
                intent.putExtra("category_id",categoryId);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/home/second/second.html")) {//二手市场
                intent.setClass(mContext, SecondHandActivity.class);
                // Logs a click with id 120 and a fixed label before opening the screen.
                SaveClickInfoUtil.saveClickLog(mContext,
                                               120,"\u8df3\u86a4\u5e02\u573a");
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/home/second/detail.html")) {//二手市场-具体二手商品
                intent.setClass(mContext, SecondDetaiActivity.class);
                String secondId = URI.getQueryParameter("stId");
                // The click log records id 160 with the item's stId, which is null when the query
                // lacks it.
                SaveClickInfoUtil.saveClickLog(mContext,
                                               160,secondId);
                intent.putExtra("stId", secondId);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/housekeeper/yidiant.html")) {//e站通查询
                intent.setClass(mContext, PoiLocationActivity.class);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("jfmall/wx/index.htm") || url.contains("mallyjq/wx/index.htm") ||
                       url.contains("ebei/ownerYJQ/stayhome/jfmall/jfindex.html")) { //积分商城
                // All three fragments open the main activity through startMainActivity with 30,
                // not a dedicated activity.
                PublicFunction.startMainActivity(mContext, 30);
                return true;

            } else if (url.contains("ebei/ownerYJQ/stayhome/home/productlist.html")) {//居家生活主页
                intent.setClass(mContext, ShoppingMallJuJiaListActivity.class);
                String LocalLifeId = URI.getQueryParameter("categoryId");
                intent.putExtra("LocalLifeId", LocalLifeId);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("wechat/h5/product_detail.html")) {//居家生活/(话费)详情
                // Opens the detail screen with the product id taken from the query key id.
                intent.setClass(mContext, LocalLifeProductDetailActivity.class);
                String LocalLifeId = URI.getQueryParameter("id");
                intent.putExtra("LocalLifeProductDetailId", LocalLifeId);
                mContext.startActivity(intent);
                return true;


            } else if (url.contains("wechat/h5/recharge.html")) { // 话费充值
                intent.setClass(mContext, PrepaidPhoneCallsActivity.class);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/housekeeper/erSFWquestionnaire/questionnaire.html")) {//二手房调查(跳转到二手房调查界面)
                // Both questionnaire branches open QuestingInvestActivity; this one sets
                // isSecondHouse and logs code "08", while the next logs "06" and does not set the
                // flag.
                intent.setClass(mContext, QuestingInvestActivity.class);
                intent.putExtra("isSecondHouse", true);
                SaveClickInfoUtil.saveClickLog(mContext,
                                               110, "08");
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/housekeeper/questionnaire/questionnaire.html")) {//物业调查
                intent.setClass(mContext, QuestingInvestActivity.class);
                SaveClickInfoUtil.saveClickLog(mContext,
                                               110, "06");
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("ebei/ownerWeixin/housekeeper/questionnaire/questionnaire2.html")) {//调查问卷详情
                String quesitonId = URI.getQueryParameter("mpqid");
                // Opens the question list for the mpqid in the query, with isSecondHouse
                // explicitly false.
                intent.setClass(mContext, QuestingContentListActivity.class);
                intent.putExtra("isSecondHouse", false);
                intent.putExtra("invest_id", quesitonId);
                mContext.startActivity(intent);
                return true;

            } else if (url.contains("wechat/financial/scfinancial.html")) {//社区理财

                // With a bound phone number this returns false and leaves the page to the caller;
                // only without one does it open the binding screen.
                if(!PublicFunction.isStringNullOrEmpty(PublicFunction.getBindingPhoneNumber(mContext))){
                    return false;
                }

                // startActivityForResult with request code 100 needs an Activity, so mContext must
                // be one here or the cast fails.
                intent.setClass(mContext, NewBindingActivity.class);
                intent.putExtra("isFromBackHome", true);
                ((Activity) mContext).startActivityForResult(intent, 100);
                return true;

            }  else if (url.contains("ebei/ownerWeixin/center/about/advice.html")) {//意见建议
                intent.setClass(mContext, SuggestActivity.class);
                mContext.startActivity(intent);
                return true;

            }else if (url.contains("ebei/ownerWeixin/home/recommendation/goods-recommand.html")) {
                // This page is matched only to return false at once, so it never reaches the later
                // branches.
                return false;
            } else if (url.contains("wechat/parking/wx/index.do")) {
                intent.setClass(mContext, ParkMainActivity.class);
                mContext.startActivity(intent);
                return true;
            } else if(url.contains("ebei/ownerWeixin/housekeeper/property/index.html")){//物业报修
                intent.setClass(mContext,PropertyRepairActivity.class);
                mContext.startActivity(intent);
                return true;
            }
            //一言堂
            else if(url.contains("ebei/ownerWeixin/content/content.html")){
                intent.setClass(mContext,YiyantangActivity.class);
                mContext.startActivity(intent);
                return true;
            }
            //物业缴费跳转未缴费
            else if(url.contains("page/ebei/ownerYJQ/managementFee/fees.html")){
                intent.setClass(mContext,PropertyBillActivity.class);
                mContext.startActivity(intent);
                return true;
            }
            //物业缴费跳转已缴费列表
            else if(url.contains("page/ebei/ownerYJQ/managementFee/historyList.html")){
                intent.setClass(mContext,PerpertyBillHistoryActivity.class);
                mContext.startActivity(intent);
                return true;
            }

            //1002
            else if(url.contains("www.1002.com")){
                // Returns true either way: with a bound phone it opens BinGuoBoxActivity, and
                // without one it only shows a toast asking the user to bind a number, so the
                // caller treats the URL as handled.
                if(!PublicFunction.isStringNullOrEmpty(PublicFunction.getBindingPhoneNumber(mContext))){
                    Intent binguoIntent = new Intent(mContext, BinGuoBoxActivity.class);
                    mContext.startActivity(binguoIntent);
                }else {
                    ToastUtil.show(mContext,"请绑定手机号!");
                }
                return true;
            }


            // A non-empty URL that matched no fragment.
            return false;
        }
        // Reached only for a null or empty URL, which is logged before returning false.
        System.err.println("URL\u4e3a\u7a7a");
        return false;

    }
}
