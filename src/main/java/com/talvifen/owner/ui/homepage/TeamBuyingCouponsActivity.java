/*
 * Lets the user enter a group-buy coupon code for one goods item and checks it with the server
 * before handing it back to the calling screen. A verify click with a non-empty code starts
 * VerifyTask. It builds a GET request from goodsId and the URL-encoded code, parses the reply into
 * the coupons field and returns a result code. On the main thread the result code picks an error
 * toast. A parsed reply whose status, isSupport and couponsState are all "0" returns RESULT_OK
 * with the price and coupon id and closes the screen, while other replies show a reason toast.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.TeamBuyingCoupons;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class TeamBuyingCouponsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Goods item the code is checked against, taken from the launching intent's goodsId extra.
	 */
	private String goodsId;
	private EditText mEdCode;
	private Button mBtnVerify;
	/**
	 * Parsed server reply shared between the background step and onPostExecute; it is reset to
	 * null before each request so a failed request cannot reuse an earlier reply.
	 */
	private TeamBuyingCoupons coupons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_veri);
		goodsId=getIntent().getStringExtra("goodsId");
		init();
	}
	
	private void init(){
		TextView TvTitle = (TextView) findViewById(R.id.tvTitle);
		TvTitle.setText(getString(R.string.use_the_coupons));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mEdCode=(EditText) findViewById(R.id.couponsCode);
		mBtnVerify=(Button) findViewById(R.id.verify);
		mBtnVerify.setOnClickListener(this);
	}
	
	public void onLeftClicked(View v) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if(v == mBtnVerify){
			// The trimmed code must be non-empty; blank input shows a toast and sends no request.
			if(PublicFunction.isStringNullOrEmpty(mEdCode.getText().toString().trim())){
				showCustomToast(getString(R.string.coupons_code_not_null));
				return;
			}
			verify();
		}
	}
	
	private void verify(){
		VerifyTask task = new VerifyTask();
		task.execute();
	}
	
	private class VerifyTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes: 1 reply parsed, 0 protocol error, -1 I/O error, -2 bad URI, -3 parse
			// error.
			int result = 0;
			ParseTool parseTool = new ParseTool();
			StringBuilder url = new StringBuilder();
			url.append("http://wx.community.example/app/rest/");
			url.append("goodsModuleInfo/checkCoupons");
			url.append("?goodsId=");
			url.append(goodsId);
			url.append("&couponsCode=");
			coupons=null;
			try {
				// 用户输入的券码需编码后再拼入请求参数
				url.append(URLEncoder.encode(mEdCode.getText().toString().trim(), "UTF-8"));
				Log.i("verify teambuyingcoupons url:" + url.toString());
				InputStream input = parseTool.getUrlDataOfGet(url.toString(),
						false);
				coupons = parseTool.getTeamBuyingCoupons(input);
				result = 1;
			} catch (ClientProtocolException e) {
				result = 0;
				e.printStackTrace();
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = -2;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = -3;
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.is_verifying_coupons));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// Codes 0, -1 and -2 share the network-failure toast and -3 reports a parse failure,
			// while 1 shows nothing here and the reply checks below decide the outcome.
			switch (result) {
			case 0:showCustomToast("网络请求失败");break;
			case -1:showCustomToast("网络请求失败");break;
			case -2:showCustomToast("网络请求失败");break;
			case -3:showCustomToast("数据解析失败");break;
			}
			if(coupons!=null){
				String status=coupons.getStatus();
				String isSupport=coupons.getIsSupport();
				String couponsState=coupons.getCouponsState();
				String price=coupons.getPrice();
				Log.i("response:"+status+isSupport+couponsState+price);
				// Success needs all three fields to be "0"; the price and coupon id then go back
				// to the caller through the result intent.
				if("0".equals(status)&&"0".equals(isSupport)&&"0".equals(couponsState)){
					showCustomToast("验证成功");
					Intent intent=new Intent();
					intent.putExtra("price", price);
					intent.putExtra("couponsId", coupons.getCouponsId());
					setResult(RESULT_OK, intent);
					finish();
				}else if("1".equals(status)){
					showCustomToast("团购券不存在或已被使用");
				}else if(isSupport!=null){
					if("0".equals(isSupport)){
						if(couponsState!=null){
							switch (Integer.valueOf(couponsState)) {
							case 1:showCustomToast("未到使用时间");break;
							case 2:showCustomToast("已过期");break;
							}
						}
					}else{
						showCustomToast("该团购不支持优惠券");
					}
				}
			}
		}
		
	}
}
