/*
 * Shows a QR code for door access. onCreate and the refresh button both start the same two-step
 * chain: first fetch the equipment list, then post the collected `num` values to get the QR
 * content. That content is drawn as a bitmap into `qr_code`. Both requests send a bearer token
 * read from preferences. A preference flag decides whether the certification prompt shows; tapping
 * it opens the certification screen and closes this one.
 */
package com.lornetro.owner.ui.main.brushCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.main.bean.EntranceMachineListBean;
import com.lornetro.owner.ui.main.bean.QRcodeBean;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BrushCodeActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brush_code_activity);
		
		mTvTitle = (TextView)findViewById(R.id.tvTitle);
		qr_code = (ImageView)findViewById(R.id.qr_code);
		refresh = (TextView)findViewById(R.id.refresh);
		mTvAuth = (TextView)findViewById(R.id.property_repair_auth_tv);
		mProperty = (LinearLayout)findViewById(R.id.property_repair_auth_ll);
		// The flag defaults to false, so the certification prompt stays visible unless the
		// preference was saved as true.
		boolean isleast = PublicFunction.getPrefBoolean("is_cer_current_project",false);
		if (isleast){
			mProperty.setVisibility(View.GONE);
		}else{
			mProperty.setVisibility(View.VISIBLE);
		}
		
		mTvTitle.setText(R.string.brushcode);
		mTvTitle.setTextColor(Color.BLACK);
		mTvAuth.setOnClickListener(this);
		refresh.setOnClickListener(this);
		
		// The QR image only changes after both chained requests succeed with non-empty bodies; any
		// earlier failure leaves the current image as it is.
		initEntranceMachineList();
	}

	private void initEntranceMachineList() {
		AsyncUtils utils = new AsyncUtils(BrushCodeActivity.this);
		// The token is read on every call, so a refresh uses whatever token is stored at that
		// moment; an empty preference sends "Bearer " with nothing after it.
		utils.addHeader("Authorization","Bearer "+PublicFunction.getPrefString("smart_door_token", ""));
		utils.getAuth("https://ucloud.taichuan.net/api/talkbackmobile/house/equipments?x-api-version=1.0", true, new AsyncUtils.MyAsyncUtilInterface() {

            @Override
			public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    EntranceMachineListBean entranceMachineListBean = gson.fromJson(result,
                            EntranceMachineListBean.class);
                    // Each entry's num is copied in list order, so two machines with nums "A" and
                    // "B" give the list [A, B].
                    String nums[] = new String[entranceMachineListBean.getData().size()];
                    for (int i = 0; i < entranceMachineListBean.getData().size(); i++) {
                        nums[i] = entranceMachineListBean.getData().get(i).getNum();
                    }
					// Arrays.asList returns a fixed-size list backed by the array; it is only read
					// when it becomes the request body.
					List<String> list = Arrays.asList(nums);
					LogUtils.d("智能门禁门口机列表onSuccess:"+list.toString());
					initQRcode(list);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				// Failure is only logged, so no QR request follows and the screen keeps its
				// previous image.
				LogUtils.i("智能门禁门口机列表onFailure:"+e);
				
			}
		});
	}
	
	private void initQRcode(List<String> nums){
		LogUtils.d("智能门禁nums:"+nums.toString());
		AsyncUtils utils = new AsyncUtils(BrushCodeActivity.this);
		utils.addHeader("Authorization","Bearer "+PublicFunction.getPrefString("smart_door_token", ""));
		Map<String, List<String>> params = new HashMap<String,List<String>>();
		params.put("nums", nums);
		// The body holds the "nums" list plus an "expiry" value of 1.
		JSONObject jsonObject = new JSONObject(params);
		try {
			jsonObject.put("expiry", 1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		utils.postJsonNoParam("https://ucloud.taichuan.net/api/talkbackmobile/house/qrcodes/online?x-api-version=1.0", jsonObject, new AsyncUtils.MyAsyncUtilInterface() {
			
			@Override
			public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    QRcodeBean qRcodeBean = gson.fromJson(result,QRcodeBean.class);
                    // Only a non-empty data string is rendered; a null or empty one leaves the
                    // previous bitmap in place.
                    if (qRcodeBean.getData()!=null && !qRcodeBean.getData().isEmpty()) {
						LogUtils.d("智能门禁二维码onSuccess:"+qRcodeBean.getData());
						qr_code.setImageBitmap(Create2DCode(qRcodeBean.getData()));
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				LogUtils.i("智能门禁onFailure:"+e);
			}
		});
	}
	
	public void onLeftClicked(View v) {
		BrushCodeActivity.this.finish();
	}
	
	  /**
	   * Encodes the string as a QR matrix requested at 300 by 300 and copies it into an ARGB_8888
	   * bitmap, reading width and height back from the matrix. On WriterException it returns null.
	   */
	  public static Bitmap Create2DCode(String str) {  
          //生成二维矩阵,编码时指定大小  
          BitMatrix matrix = null;
        try {
			matrix = new MultiFormatWriter().encode(str,	BarcodeFormat.QR_CODE, 300, 300);

        int width = matrix.getWidth();  
        int height = matrix.getHeight();  
        //二维矩阵转为一维像素数组,也就是一直横着排了  
        int[] pixels = new int[width * height];  
        // Pixels are stored row by row at y * width + x; for a 300-wide matrix, x = 5 and y = 2
        // lands at 605. Only set modules become opaque black; the rest keep the array's default 0,
        // which is fully transparent.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {  
                if(matrix.get(x, y)){  
                    pixels[y * width + x] = 0xff000000;  
                }  
            }  
        }  
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
        // A stride equal to width matches the packed, row-after-row layout of the pixel array.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
        
		} catch (WriterException e) {
			e.printStackTrace();
		} 
		
        return null;  
    }
	  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.property_repair_auth_tv:
			startActivity(new Intent(this, CertificationAddActivity.class));
			// Finishing here means Back from the certification screen does not return to this one.
			finish();
			break;
		case R.id.refresh:
			// Refresh reruns the whole chain, so the equipment list is fetched again before a new
			// code is requested.
			initEntranceMachineList();
			break;
		default:
			break;
		}
		
	}
	/**
	 * These views are assigned once in onCreate and used later by the async callbacks.
	 */
	private ImageView qr_code;
	private TextView refresh;
	private TextView mTvAuth;
	private LinearLayout mProperty;
}
