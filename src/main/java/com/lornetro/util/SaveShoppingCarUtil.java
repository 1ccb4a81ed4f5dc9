/*
 * Sends one cart change to the server and reports the outcome through a single static listener
 * shared by all callers. saveGoodsCount wraps the goods fields in a one-item list, posts it, and
 * calls the listener from the reply handler. setSaveShoppingCarListener must run before a reply
 * arrives, since the handlers call the listener without a null check. Each new listener replaces
 * the previous one.
 */
package com.lornetro.util;

import android.content.Context;

import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.model.SaveShoppingRequest;
import com.lornetro.model.SaveShoppingRespon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class SaveShoppingCarUtil {

	private static SaveShoppingCarListener mSaveShoppingCarListener;

	public static void saveGoodsCount(final Context mContext, String goodsId, int operateType, int goodsCnt,
			String goodsSpec, final boolean isSkippingPage) {
		try {
			SaveShoppingRequest.GoodsInfo goodsInfo = new SaveShoppingRequest.GoodsInfo();
			goodsInfo.goodsCnt = goodsCnt;
			goodsInfo.goodsId = goodsId;
			goodsInfo.goodsSpec = goodsSpec;
			goodsInfo.operateType = operateType;
			List<SaveShoppingRequest.GoodsInfo> goodslist = new ArrayList<SaveShoppingRequest.GoodsInfo>();
			goodslist.add(goodsInfo);
			AsyncUtils asyncUtils = new AsyncUtils(mContext);
			HashMap<String, Object> maps = new HashMap<String, Object>();
			maps.put("service", "saveShoppingCartInfo");
			SaveShoppingRequest req = new SaveShoppingRequest();
			req.goodsInfos = goodslist;

			maps.put("request", req);
			asyncUtils.postJson("https://api.example/yjqapp/rest/orderInfo/saveShoppingCartInfo", maps,
					new AsyncUtils.MyAsyncUtilInterface() {
						@Override
						public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
							// onFailure reports "-1" and never asks to skip the page, whatever
							// isSkippingPage was.
							mSaveShoppingCarListener.onResult(false, false, "-1");
						}

						@Override
						public void onSuccess(String arg0) {
							SaveShoppingRespon result = new Gson().fromJson(arg0, SaveShoppingRespon.class);
							// Status "0" reports success and passes isSkippingPage through; any
							// other status reports failure with the server's errCode.
							if ("0".equals(result.status)) {
								if (isSkippingPage) {
									mSaveShoppingCarListener.onResult(true, true, "0");
								} else {
									mSaveShoppingCarListener.onResult(true, false, "0");
								}
							} else {
								mSaveShoppingCarListener.onResult(false, isSkippingPage, result.errCode);
								// Error codes starting with "2000" show the server's errMsg, and
								// all others show a fixed "failed to update the cart" message.
								if (result.errCode.startsWith("2000")) {
									ToastUtil.show(mContext, result.errMsg);
								} else {
									ToastUtil.show(mContext, "更新购物车失败!");
								}
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setSaveShoppingCarListener(SaveShoppingCarListener saveShoppingCarListener) {
		mSaveShoppingCarListener = saveShoppingCarListener;
	}

	public interface SaveShoppingCarListener {
		public void onResult(boolean isSuccess, boolean isSkippingPage, String status);
	}

}
