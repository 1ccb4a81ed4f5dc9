/*
 * Downloads three home-page goods lists over HTTP on a background thread and replaces their cached
 * copies in a content provider in one batch. The worker fetches the limited-time, boutique and
 * group-buy lists in that order. For each list, addOps queues a delete of its table followed by
 * one insert per item. Only after the batch is applied does it store a load time and broadcast a
 * refresh. An exception anywhere in the worker broadcasts a failure instead.
 */
package com.talvifen.owner.ui.homepage;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.lornetro.application.OApplication;
import com.lornetro.model.Goods;
import com.welrara.community.OProvider;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HomeGoodsHelper {
	private Context mContext;
	private Thread mLoadThread;
	public static HomeGoodsHelper mLoadHelper;
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static HomeGoodsHelper getInstance(){
		if(mLoadHelper == null){
			mLoadHelper = new HomeGoodsHelper();
		}
		return mLoadHelper;
	}
	
	public  HomeGoodsHelper(){
		// OApplication.context must already be set when the helper is first created, because every
		// later call uses it.
		this.mContext = OApplication.context;
	}
	
	public void load(){
		if(PublicFunction.isNetworkAvailable(mContext)){
			System.out.println("mLoginThread == null?"+(mLoadThread == null));
			// A non-null field means a worker is still running, so a second load returns without
			// starting another.
			if(mLoadThread != null){
				Log.i("a loading thead is still goign on!");
				return;
			}
			mLoadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ParseTool parseTool = new ParseTool();
						/**限时抢购商品*/
						String mUrl="http://wx.shop.example/shopapp/rest/goodsModuleInfo/getGoodsModuleList?projectId="+PublicFunction.getPrefString("default_project_id", "")+"&moduleType=3&pageNum=1&isCover=1&perSize=1";
						
						Log.i("load buying goods url:"+mUrl);
						InputStream is = parseTool.getUrlDataOfGet(mUrl, false);
						List<Goods> mGoods = parseTool.getGoodsList(is);

						Log.i("buying goods size:"+mGoods.size());
						
						// Collect the goods operations for the content provider.
						ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
						// Flag 1 targets the limited-time table; it is the only flag that also
						// stores the start and end times.
						addOps(mGoods, ops,1);
						
						/**精品推荐*/
						mUrl = "http://wx.shop.example/shopapp/rest/goodsModuleInfo/getHomepageRem?projectId="+PublicFunction.getPrefString("default_project_id", "")+"&type=3";
						Log.i("load boutique goods url:"+mUrl);
						android.util.Log.e("限时购url", mUrl);
						is = parseTool.getUrlDataOfGet(mUrl, false);
						mGoods = parseTool.getGoodsList(is);
						Log.i("boutique goods size:"+mGoods.size());
						addOps(mGoods, ops,0);
						// The timestamp is taken before the group-buy request, so the saved load
						// time is earlier than the last download.
						long time = System.currentTimeMillis();
						
						/**团购商品*/
						mUrl = "http://wx.shop.example/shopapp/rest/goodsModuleInfo/getHomepageRem?projectId="+PublicFunction.getPrefString("default_project_id", "")+"&type=4";
						android.util.Log.e("限时购url", mUrl);
						is = parseTool.getUrlDataOfGet(mUrl, false);
						mGoods = parseTool.getGoodsList(is);
						android.util.Log.e("mGoods的值", mGoods.toString()+"");
						Log.i("boutique goods size:"+mGoods.size());
						addOps(mGoods, ops,2);
						// If any download or parse threw earlier, this line is never reached, and
						// the previously cached rows stay unchanged.
						mContext.getContentResolver().applyBatch("com.welrara.community.provider.ownerprovider", ops);
						ops.removeAll(ops);
						PublicFunction.setPrefLong("home_goods_load_time", time);
						Intent mIntent = new Intent("refresh_home_goods");
						mContext.sendBroadcast(mIntent);
						
					} catch (Exception e) {
						Intent d = new Intent("load_home_goods_fail");
						mContext.sendBroadcast(d);
					}finally{
						Log.i("login finally");
						// This runs after both success and failure, so clearing the field here is
						// what lets the next load start.
						if(mLoadThread != null){
							synchronized (mLoadThread) {
								mLoadThread = null;
								System.out.println("mLoginThread = null");
							}
						}
					}
					
				}
			});
			// The thread was created just above and is not yet started, so this check passes and
			// the thread starts.
			if(!mLoadThread.isAlive()){
				mLoadThread.start();
			}
		}else{
			// Without a network, the failure broadcast goes out at once and no thread is created.
			Intent d = new Intent("load_home_goods_fail");
			mContext.sendBroadcast(d);
		}
	}

	/**
	 * The flag selects the table: 1 is limited-time, 0 is boutique and 2 is group-buy; any other
	 * value queues nothing. Because the delete comes first, the table is replaced rather than
	 * appended to. For example, three boutique goods give one delete and three inserts.
	 */
	private void addOps(List<Goods> goods, ArrayList<ContentProviderOperation> ops,int isLimit) {
			if (isLimit==1) {
				
				ops.add(ContentProviderOperation.newDelete(OProvider.HOME_BUYING_GOODS_URI).build());
			}else if (isLimit==0) {
				
				ops.add(ContentProviderOperation.newDelete(OProvider.HOME_BOUTIQUE_GOODS_URI).build());
			}else if (isLimit==2) {
				android.util.Log.e("添加数据", "newDelete");
				ops.add(ContentProviderOperation.newDelete(OProvider.HOME_TEAM_BUYING_GOODS_URI).build());			
			}
		ContentValues values;
		for(Goods g : goods){
			values = new ContentValues();
			values.put("goods_id", g.getGoodsId());
			values.put("goods_name", g.getGoodsName());
			values.put("goods_url", g.getPicUrl());
			values.put("market_price", Double.valueOf(g.getMarketPrice()));
			values.put("sale_price", Double.valueOf(g.getSalePrice()));
			// The time columns are only filled for limited-time rows; rows in the other tables
			// leave them unset.
			if(isLimit==1){
				values.put("limit_start_time", g.getLimitStartTime());
				values.put("limit_end_time", g.getLimitEndTime());
			}
			if (isLimit==1) {
				
				ops.add(ContentProviderOperation.newInsert(OProvider.HOME_BUYING_GOODS_URI).withValues(values).build());
			}else if (isLimit==0) {
				
				ops.add(ContentProviderOperation.newInsert(OProvider.HOME_BOUTIQUE_GOODS_URI).withValues(values).build());
			}else if (isLimit==2) {
				android.util.Log.e("添加数据", "newInsert");
				ops.add(ContentProviderOperation.newInsert(OProvider.HOME_TEAM_BUYING_GOODS_URI).withValues(values).build());			
			}
		}
	}
	
	
}
