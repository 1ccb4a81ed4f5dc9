/*
 * Routes a web page URL to a native screen. The URL is tested with contains against a fixed list
 * of page paths, in order. The first match builds an explicit Intent with extras copied from the
 * URL's query parameters, starts it on the given Context and returns true. No match, or an empty
 * or null URL, starts nothing and returns false.
 */
package com.talvifen.util.native_params;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talvifen.owner.ui.homepage.GoodsDetailActivity;
import com.talvifen.owner.ui.homepage.SearchActivity;
import com.talvifen.owner.ui.homepage.SecondDetaiActivity;
import com.talvifen.owner.ui.homepage.SecondHandActivity;
import com.talvifen.owner.ui.homepage.SellerGoodsActivity;
import com.talvifen.owner.ui.property.PoiLocationActivity;

public class Web2NativeUtil {
	
	
	
	/**
	 * 服务指南页面跳转
	 * @param mURL
	 * @param mContext
	 */
	public static boolean getNativeClass(String mURL, Context mContext){
		// Starts true and is cleared only on the two paths that start nothing.
		boolean isGo = true;
		
		if (!TextUtils.isEmpty(mURL)) {
			Uri uri = Uri.parse(mURL);
			Intent intent = new Intent();
			// contains matches the path anywhere in the string, so scheme, host and query do not
			// matter, and branch order decides the screen if paths overlap.
			if (mURL.contains("ebei/ownerWeixin/home/recommendation/search-list.htm")) {
				// 商品搜索列表
				intent.setClass(mContext, SearchActivity.class);
				String searchField = uri.getQueryParameter("searchField");
				String searchType = uri.getQueryParameter("searchType");
				String moduleType = uri.getQueryParameter("moduleType");
				intent.setClass(mContext, SearchActivity.class);
				// moduleType "3" sets the same limit-buying extras as the limit-list branch below.
				// Any other value, including a missing one, sets moduleType "7" with empty
				// category extras.
				if (!TextUtils.isEmpty(moduleType) && moduleType.equals("3")) {
                    intent.putExtra("is_limit_buying", true);
					intent.putExtra("moduleType", "3");//秒杀标识
					intent.putExtra("title","秒杀专区");//跳转到专区
				} else {
					intent.putExtra("moduleType", "7");
					intent.putExtra("category_id", "");
					intent.putExtra("category_flag", "");
				}

				// The searchField value is passed only when searchType is non-empty; otherwise the
				// extra is an empty string.
				if (!TextUtils.isEmpty(searchType)) {
					intent.putExtra("search_filed", searchField);						
				} else {
					intent.putExtra("search_filed", "");
				}
				
				// search_type is "1" only for an exact "1" and "0" for anything else, including a
				// missing parameter.
				if (!TextUtils.isEmpty(searchType) && searchType.equals("1")) {
					intent.putExtra("search_type", "1");						
				} else {
					intent.putExtra("search_type", "0");
				}
				mContext.startActivity(intent);
			}else if (mURL.contains("ebei/ownerWeixin/home/recommendation/seller-goods.html")) {
				intent.setClass(mContext, SellerGoodsActivity.class);
				// This page's query parameter is spelled searchFiled, unlike searchField in the
				// search-list branch.
				String searchFiled = uri.getQueryParameter("searchFiled");	
				intent.putExtra("sellerName", searchFiled);
				intent.putExtra("moduleType", "7");
				mContext.startActivity(intent);
			}else if (mURL.contains("ebei/ownerWeixin/home/recommendation/detail.html")) {
				intent.setClass(mContext, GoodsDetailActivity.class);
				String goodsId = uri.getQueryParameter("goodsId");
				// The goods ID travels under the extra_prefix key; a missing goodsId makes
				// getQueryParameter return null, which is passed on as the extra.
				intent.putExtra("extra_prefix", goodsId);
				mContext.startActivity(intent);
			}else if (mURL.contains("ebei/ownerWeixin/home/limit/limit-list.html")) {
				// 秒杀专区
				intent.setClass(mContext, SearchActivity.class);
				intent.putExtra("is_limit_buying", true);
				intent.putExtra("moduleType", "3");//秒杀标识
				intent.putExtra("title","秒杀专区");//跳转到专区
				mContext.startActivity(intent);
			}else if (mURL.contains("ebei/ownerWeixin/home/limit/detail.html")) {
				intent.setClass(mContext, GoodsDetailActivity.class);
				String goodsId = uri.getQueryParameter("goodsId");
				intent.putExtra("extra_prefix", goodsId);
				// The is_limit_buying flag is the only difference from the plain detail branch.
				intent.putExtra("is_limit_buying", true);
				mContext.startActivity(intent);
			}else if (mURL.contains("ebei/ownerWeixin/home/second/second.html")) {
				intent.setClass(mContext, SecondHandActivity.class);
				mContext.startActivity(intent);
			}else if (mURL.contains("ebei/ownerWeixin/home/second/detail.html")) {
				intent.setClass(mContext, SecondDetaiActivity.class);
				String stId = uri.getQueryParameter("stId");
				intent.putExtra("stId", stId);
				mContext.startActivity(intent);
			}else if (mURL.contains("ebei/ownerWeixin/housekeeper/yidiant.html")) {
				intent.setClass(mContext, PoiLocationActivity.class);
				mContext.startActivity(intent);
			}else{
				// No known path matched, so nothing is started.
				isGo = false;
			}
			
			
		}else{
			System.err.println("URL为空");
			isGo = false;
		}
		
		return isGo;
	}
	
}
