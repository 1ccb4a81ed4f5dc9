/*
 * A QR scanner screen that reacts to each decoded text by testing markers in a fixed order, so the
 * first match wins. Shop product links open a product page. Face-pay product links fetch the goods
 * in the background, then open payment. Other matches open local-life details or sentry payment,
 * send the raw text back to the caller, run a door-open request, or open the pay-type chooser.
 * isQrPay carries the branch choice from resultQr to LoadGoodsThread. Any rejected or failed scan
 * shows a toast and resets the camera to scan again, and onPause always sets result code 1100 and
 * finishes the screen.
 */
package com.lornetro.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.evberix.bingoboxopendoor.presente.BingoBoxController;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.model.Goods;
import com.lornetro.owner.ui.bhservice.LocalLifeProductDetailActivity;
import com.lornetro.owner.ui.binguo.BinGuoOpenScanImpl;
import com.lornetro.owner.ui.binguo.BinGuoScanUtil;
import com.lornetro.owner.ui.homepage.ConfirmOrderActivity;
import com.lornetro.owner.ui.homepage.RQCodePayActivity;
import com.lornetro.owner.ui.scanpay.ChoosePayTypeActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.parking.view.money.TemporaryResultAcitivity;
import com.lornetro.zxing.view.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZxingUtil extends MipcaActivityCapture {
	/**
	 * Set false by the shop branch and true by the face-pay branch. onPostExecute reads it to pick
	 * the payment screen or the order confirmation.
	 */
	private  boolean isQrPay;
	/**
	 * Holds the helper built by the latest door-open scan; each such scan replaces it.
	 */
	private BinGuoScanUtil binGuoScanUtil;
	
    @Override
    public void resultQr(String result, Bitmap barcode) {
        Log.e("============"+ result);

        if(TextUtils.isEmpty(result)){
        	toFailed();
        	return;
        }
        //扫描商城商品的二维码
        if (result.contains("page/ebei/ownerWeixin/cart/qrso.html") || result.contains("page/ebei/ownerWeixin/cart/qrlbso.html")) {
            String goodsId = Uri.parse(result).getQueryParameter("gmId");
            // The gmId query parameter must be present and numeric; otherwise the scan fails and
            // the camera resets.
            if(TextUtils.isEmpty(goodsId) || !PublicFunction.isNumeric(goodsId)){
            	toFailed();
                return;
            }
            isQrPay = false;
        	Intent intent=new Intent(ZxingUtil.this,ShoppingMallGoodsDetailActivity.class);
        	intent.putExtra("extra_prefix", ""+goodsId);
        	startActivity(intent);
        	finish();
        }
        //扫描人脸支付的的二维码
        else if (result.contains("page/ebei/ownerWeixin/cart/qrsoFace.html")) {
            String goodsId = Uri.parse(result).getQueryParameter("gmId");
            if(TextUtils.isEmpty(goodsId) || !PublicFunction.isNumeric(goodsId)){
                toFailed();
                return;
            }
            isQrPay = true;
            // The screen stays open while the fetch runs, and onPostExecute decides what happens
            // next.
            getGoodsDetail(goodsId);
            LogUtils.i("qrsoFace=="+goodsId);
        }
        //本地生活
        else if(result.contains("wechat/product/skuDetail.do")){
        	// id is not checked here and may be null when the parameter is missing.
        	String id=Uri.parse(result).getQueryParameter("id");
        	Intent it=new Intent(this, LocalLifeProductDetailActivity.class);
        	it.putExtra("LocalLifeProductDetailId", id);
        	startActivity(it);
        	finish();
        }
        //岗亭临时缴费
		else if (result.contains("sentry_box_id") && result.contains("yard_id")) {
			try {
				JSONObject object = new JSONObject(result);
				Intent intent1=new Intent(this, TemporaryResultAcitivity.class);
				intent1.putExtra("tempmoneyresult", object.optString("sentry_box_id"));
				intent1.putExtra("yard_id", object.optString("yard_id"));
				startActivity(intent1);
			} catch (Exception e) {
				ToastUtil.show(this, "请扫描正确的岗亭二维码");
				toFailed();
				e.printStackTrace();
			}
		}
        else if (result.contains(".midea.")) {
            // The raw scanned text is returned to the caller under this key, and ZxingUtilMid
            // forwards it as "result".
            Intent intent = new Intent();
            intent.putExtra("midea_data", result);
            setResult(RESULT_OK, intent);
            finish();
        }
        //宾果盒子
        else if(BingoBoxController.getInstance().judgeScanURL(result) == 1){
        	String telPhone = PublicFunction.getBindingPhoneNumber(ZxingUtil.this);
        	BinGuoOpenScanImpl.OpenDoorInterface openDoorInterface = new BinGuoOpenScanImpl.OpenDoorInterface() {
				@Override
				public void openDoorSuccess(String response) {
					try {
						JSONObject object = new JSONObject(response);
						
						// Only a status of exactly "200" reports success. Any other status, a
						// missing status, which makes getString throw, or the failure callback all
						// report "fail" and call toFailed before finishing.
						if(object.getString("status").equals("200")){
							Intent intent = new Intent();
				            intent.putExtra("binguoboxResult","success");
				            setResult(RESULT_OK, intent);
				            finish();
						}else {
							toFailed();
							
							Intent intent = new Intent();
				            intent.putExtra("binguoboxResult","fail");
				            setResult(RESULT_OK, intent);
				            finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						
						toFailed();
						
						Intent intent = new Intent();
			            intent.putExtra("binguoboxResult","fail");
			            setResult(RESULT_OK, intent);
			            finish();
					}
				}
				@Override
				public void openDoorFial(String response) {
					toFailed();
					
					Intent intent = new Intent();
		            intent.putExtra("binguoboxResult","fail");
		            setResult(RESULT_OK, intent);
		            finish();
				}
			};
			
			BinGuoOpenScanImpl binGuoOpenScanImpl = new BinGuoOpenScanImpl(ZxingUtil.this, openDoorInterface);
			binGuoScanUtil = new BinGuoScanUtil(ZxingUtil.this, binGuoOpenScanImpl);
			binGuoScanUtil.setTelPhone(telPhone);
			binGuoScanUtil.scanBinGuo(result);	
        }
        //统一支付码
        else if(BingoBoxController.getInstance().judgeScanURL(result) == 2){

        	String telPhone = PublicFunction.getBindingPhoneNumber(ZxingUtil.this);
        	String id = PublicFunctionU.getPrefString("userId", "");
        	Intent intent = new Intent(ZxingUtil.this, ChoosePayTypeActivity.class);
        	intent.putExtra("payUrl",result);
        	intent.putExtra("payUserID",id);
        	intent.putExtra("payTelephone", telPhone);
        	// The scanner finishes when it pauses, so the pay screen answers the scanner's caller.
        	intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        	startActivity(intent);
        }
        else {
        	toFailed();
        }
    }
    
    private void getGoodsDetail(String goodsId){
    	// THREAD_POOL_EXECUTOR lets the fetch run in parallel instead of waiting behind other
    	// tasks on the default serial executor.
    	new LoadGoodsThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, goodsId);
    }
    
    private void toFailed(){
    	ToastUtil.show(this, "识别失败");
        // resetCamera belongs to the scanner base class; here it is what lets scanning start again
        // after a rejected code.
        resetCamera();
    }
    
    private class LoadGoodsThread extends AsyncTask<String, Void, Goods>{

		@Override
		protected Goods doInBackground(String... params) {
			ParseTool tool = new ParseTool();
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			String userId = PublicFunction.getPrefString("userId", "");
			String urlData = "https://api.example/yjqapp/rest/goodsModuleInfo/getGoodsDetail?goodsId=" + params[0] + "&projectId=" + projectId + "&userId=" + userId;
			Goods goods = null;
			try {
				goods = tool.getGoodsDetail(tool.getUrlDataOfGet(urlData, false));
				LogUtils.i("扫描商品的详情url=   " + urlData);
				LogUtils.i("获得商品信息为=  " + goods);
			} catch (Exception e) {
				e.printStackTrace();
			}
				return goods;
		}
    	
		@Override
		protected void onPostExecute(Goods result) {
			super.onPostExecute(result);
			if(result != null){
			// Without network the camera is reset with no toast, even though goods were loaded.
			if(PublicFunction.netWorkNotAvailabe(ZxingUtil.this)){
				resetCamera();
				return;
			}
			// Checks run in order: an isPutGoods value of "0" means off the shelf, then an empty
			// model together with an empty remain count means sold out. After that the first
			// comma-separated model is chosen. Sold out is also reported when the first remain
			// count is empty or not above zero; for example, "3,0" passes and stores 3.
			if(isQrPay){
	            	Intent intent=new Intent(ZxingUtil.this, RQCodePayActivity.class);
	            	result.setNumber(1);
	            	if("0".equals(result.isPutGoods)){
						Toast.makeText(ZxingUtil.this, "对不起，商品已下架", Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					if(TextUtils.isEmpty(result.getModel())){
						if(TextUtils.isEmpty(result.getRemainCount())){
							Toast.makeText(ZxingUtil.this, "对不起,商品已售罄", Toast.LENGTH_LONG).show();
							finish();
							return;
						}
					}
					result.setChoosedModel(result.getModel().split(",")[0]);
	            	if(TextUtils.isEmpty(result.getRemainCount()) || Integer.valueOf(result.getRemainCount().split(",")[0]) <= 0 ){
						Toast.makeText(ZxingUtil.this, "对不起,商品已售罄", Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					if (!TextUtils.isEmpty(result.getRemainCount())) {
						result.setStoreRemainCount(result.getRemainCount().split(",")[0]);
					}
	            	List<Goods> list=new ArrayList<Goods>();
	            	list.add(result);
	            	intent.putExtra("extra_prefix", PublicFunction.reverseGoodsToSeller(list, false, true));
	            	intent.putExtra("isFromZxing", true);
	            	startActivity(intent);
			}else {
				Intent intent=new Intent(ZxingUtil.this, ConfirmOrderActivity.class);
				result.setNumber(1);
				// This path assumes both model and remain count are non-null, because it splits
				// them without the checks used on the payment path.
				result.setChoosedModel(result.getModel().split(",")[0]);
            	result.setStoreRemainCount(result.getRemainCount().split(",")[0]);
            	List<Goods> list=new ArrayList<Goods>();
            	list.add(result);
            	intent.putExtra("extra_prefix", PublicFunction.reverseGoodsToSeller(list, false, true));
            	intent.putExtra("isFromZxing", true);
            	intent.putExtra("types", "detail");
            	startActivity(intent);
            	finish();
			}
			}else {
				toFailed();
			}
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = new Intent();
        setResult(1100, intent);
        finish();
    }
}
