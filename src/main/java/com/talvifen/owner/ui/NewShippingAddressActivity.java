/*
 * Lets the user enter or edit a delivery address: contact name, an 11-character phone number, a
 * street address and a province/city/district area picked on three linked wheels. On create it
 * posts a request for the area tree, and the parsed reply fills a province array plus
 * city-by-province and district-by-city maps that feed the wheels. Turning the province wheel
 * rebuilds the city wheel, which rebuilds the district wheel, and the current names are kept in
 * three shared fields read by the confirm button and the submit task. Submit validates the form,
 * then a background task posts either a new address or, when a RoadAccess extra was passed in, an
 * update of that record, and closes with RESULT_OK when the result code is 1.
 */
package com.talvifen.owner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.ShippingAddressBean;
import com.lornetro.model.ShippingAddressBean.AreasData;
import com.lornetro.model.ShippingAddressBean.AreasData.Provinces;
import com.lornetro.model.ShippingAddressBean.AreasData.Provinces.Cities;
import com.lornetro.model.ShippingAddressBean.AreasData.Provinces.Cities.Districts;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.wheel.widget.OnWheelChangedListener;
import com.lornetro.view.wheel.widget.WheelView;
import com.lornetro.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.lornetro.wheel2.TextUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.BaseActivity;
import java.security.GeneralSecurityException;

/**
 * 新增送货地址
 */
public class NewShippingAddressActivity extends BaseActivity implements
		View.OnClickListener,OnWheelChangedListener {

	private TextView mTvTitle;
	private EditText mEtName, mEtTel, mEtAddress;
	/**
	 * Record being edited, read from the "RoadAccess" intent extra; null means a new address is
	 * being added, which selects the title, the submit URL and the parameters sent.
	 */
	private RoadAccess mRoadAccess;
	private Button mBtnSubmit,mBtnConfirm,mBtnCancel;
	

	private LinearLayout ll_wheel,ll_area;
	protected String[] mProvinceDatas;
	/**
	 * Maps a province name to its city names; filled by initInfo.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * Maps a city name to its district names, keyed by city name alone, so a later city with the
	 * same name replaces an earlier one's entry.
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/**
	 * Only mCurrentDistrictName starts as an empty string; the province and city names stay null
	 * until initInfo or a wheel change sets them.
	 */
	protected String mCurrentProviceName,mCurrentCityName,mCurrentDistrictName="";
	private WheelView mViewProvince,mViewCity,mViewDistrict;
	private TextView mTvArea;
	private Animation myAnimation_Translate;
	
	/**
	 * True while the wheel panel is shown, so showWheel and hideWheel only act on a real change of
	 * state.
	 */
	private boolean flag = false;
	
	/**
	 * Replaced by the parsed server reply in initData's success callback.
	 */
	private ShippingAddressBean addressBean = new ShippingAddressBean();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_shipping_address);
		
		mRoadAccess = (RoadAccess) getIntent().getSerializableExtra(
				"RoadAccess");
		
		// initData posts the area request; init binds the views and, in edit mode, prefills the
		// form from mRoadAccess.
		initData();
		init();
		
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.shipping_address));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mEtAddress = (EditText) findViewById(R.id.address);
		mTvArea = (TextView) findViewById(R.id.tv_area);
		mEtName =  (EditText) findViewById(R.id.name);
		mEtTel = (EditText) findViewById(R.id.tel);
		
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);

		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);

		ll_wheel = (LinearLayout) findViewById(R.id.ll_wheel);
		ll_area = (LinearLayout) findViewById(R.id.ll_area);
		ll_area.setOnClickListener(this);
		
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		
		// These settings let the street address wrap onto several top-aligned lines instead of
		// scrolling sideways on one line.
		mEtAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		mEtAddress.setGravity(Gravity.TOP);
		mEtAddress.setSingleLine(false);  //设置多行
		mEtAddress.setHorizontallyScrolling(false); 
		if (mRoadAccess != null) {			
			Log.e("mRoadAccess" + mRoadAccess);
			mEtAddress.setText(mRoadAccess.getStreet_address());
			mEtName.setText(mRoadAccess.getContactName());
			// The area text is the plain concatenation of the three parts, e.g. "A"+"B"+"C" gives
			// "ABC"; the submit task compares against this same form to tell whether the area was
			// changed.
			mTvArea.setText(mRoadAccess.getProvince() + mRoadAccess.getCity()
					+ mRoadAccess.getDistrict());
			mEtTel.setText(mRoadAccess.getContactTel());
			mTvTitle.setText(getString(R.string.update_shipping_address));
		}
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		
		hineKeyBoard(mEtAddress);
		hineKeyBoard(mEtName);
		hineKeyBoard(mEtTel);
	}
	
	private void initData() {
		AsyncUtils client = new AsyncUtils(NewShippingAddressActivity.this);
		String url = "http://api.example/app/rest/crmServiceInfo/getCommonAreasData";
		RequestParams params = new RequestParams();
		client.post(url, params,
				new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String result) {
						// An empty reply is ignored, and a reply that parses to null leaves the
						// wheels unfilled.
						if (!TextUtils.isEmpty(result)) {
							Gson gson = new Gson();
							addressBean = gson.fromJson(result,ShippingAddressBean.class);
							if(addressBean != null){
								initInfo();
							}
						}
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						// Without a body nothing is logged; otherwise the body is decoded as UTF-8
						// and logged with the error.
						if (responseBody == null)
							return;
						try {
							String responseData = new String(
									responseBody,
									"utf-8");
							Log.e("onFailure" + responseData + error);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Each wheel only rebuilds the wheels below it: province reloads cities and through them
		// districts, city reloads districts, and district just records its selected name.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
		}
	}
	
	/**
	 * 设置地址选择的相关数据
	 */
	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// updateCities already ends with updateAreas, so the second call rebuilds the district
		// wheel again; any exception from either is swallowed here.
		try {
			updateCities();
			updateAreas();
		} catch (Exception e) {
		}
	}
	
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		String[] cityArr = mCitisDatasMap.get(mCurrentProviceName);
		// With no cities for the province the city name becomes an empty string, and the district
		// lookup below then falls back as well.
		mCurrentCityName = (cityArr == null || cityArr.length == 0) ? "" : cityArr[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A single blank entry keeps the wheel non-empty and makes mCurrentDistrictName an empty
		// string.
		if (areas == null || areas.length == 0) {
			areas = new String[]{""};
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this,areas));
		// Resetting to the first item keeps the stored district name in step with what the wheel
		// shows.
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
	}

	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// Picking the third province sets the name to mProvinceDatas[2], resets the city wheel to
		// index 0, and updateAreas then takes that province's first city and its first district.
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// Only null is replaced here; an empty city array goes to the adapter as is, and
		// updateAreas handles that case.
		if (cities == null) {
			cities = new String[]{""};
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);

		updateAreas();
	}

	private class RequestAreasDataTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected Integer doInBackground(Void... params) {		
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
	
	protected void initInfo(){
		try{
			// Only the first AreasData entry is read, and the current names start as its first
			// province, that province's first city and that city's first district. An empty list,
			// a null field or a list that is not an ArrayList throws into the catch below, which
			// logs it and shows the download-failure toast.
			ArrayList<AreasData> aList = (ArrayList<AreasData>) addressBean.areasData;
			
			ArrayList<Provinces> pList = (ArrayList<Provinces>) aList.get(0).provinces;			
			mCurrentProviceName = pList.get(0).name;
			
			ArrayList<Cities> cList = (ArrayList<Cities>) pList.get(0).cities;
			mCurrentCityName = cList.get(0).name;
			
			mCurrentDistrictName = ((ArrayList<Districts>) cList.get(0).districts).get(0).name;
					
			// One pass walks provinces, then each province's cities, then each city's districts,
			// filling the province array and both lookup maps; province i's cities end up under
			// mProvinceDatas[i].
			mProvinceDatas = new String[aList.get(0).provinces.size()];
			for(int i=0; i<mProvinceDatas.length; i++){
				mProvinceDatas[i] = aList.get(0).provinces.get(i).name;
				
				ArrayList<Cities> tempCities = (ArrayList<Cities>) aList.get(0).provinces.get(i).cities;
				String[] cityArr = new String[tempCities.size()];
				for(int j=0; j<cityArr.length; j++){
					cityArr[j] = tempCities.get(j).name;			
					
					ArrayList<Districts> tempDistricts = (ArrayList<Districts>) tempCities.get(j).districts;
					String[] districtArr = new String[tempDistricts.size()];
					for(int z=0; z<districtArr.length; z++){
						districtArr[z] = tempDistricts.get(z).name;						
					}
					mDistrictDatasMap.put(tempCities.get(j).name, districtArr);
				}
				mCitisDatasMap.put(mProvinceDatas[i], cityArr);
			}
			// The wheels are bound only after both maps are complete, since updateCities and
			// updateAreas read them.
			setUpData();
		}catch(Exception e){
			Log.e("initInfo" + e);
			showCustomToast("下载所属区域失败");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Copies the wheel selection into the area text; the same fields are what a new
			// address submits.
			mTvArea.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
			hideWheel();	
			break;
		case R.id.btn_submit:
			// Checks run in order: name present, name format via PinyinUtils.checkNameChese,
			// phone, street address, area; the first failure shows its toast and stops the submit.
			if (PublicFunction.isStringNullOrEmpty(mEtName.getText().toString())) {
				showCustomToast(getString(R.string.road_name_not_null));
				return;
			}
			if(!PinyinUtils.checkNameChese(mEtName.getText().toString(), 1, 10)){
				showCustomToast(getString(R.string.road_name_error));
				return;
			}
			// The phone passes only when non-empty and exactly 11 characters long, e.g. a 10-digit
			// entry shows the error toast; the characters themselves are not checked.
			if (!TextUtil.isEmpty(mEtTel.getText().toString()) && mEtTel.getText().toString().length() == 11) {
			
			} else {
				showCustomToast("请输入正确的手机号");
				return;
			}
			if (PublicFunction.isStringNullOrEmpty(mEtAddress.getText()
					.toString())) {
				showCustomToast(getString(R.string.detailed_address_not_null));
				return;
			}
			if (PublicFunction.isStringNullOrEmpty(mTvArea.getText().toString())) {
				showCustomToast(getString(R.string.area_address_not_null));
				return;
			}
			SubmitBuildingThread task = new SubmitBuildingThread();
			task.execute();
			break;
		case R.id.btn_cancel:
			hideWheel();
			break;
		case R.id.ll_area :
			// The wheel opens only once a province and a city name are set, which needs the area
			// data to have loaded.
			if(PublicFunction.isStringNullOrEmpty(mCurrentProviceName) || PublicFunction.isStringNullOrEmpty(mCurrentCityName)){
				showCustomToast("下载所属区域失败");
			}else{
				showWheel();				
			}
		    break;  
		default:
			break;
		}
	}

	private void hineKeyBoard(EditText editText){	
		// Any focus change on the field, gained or lost, hides the wheel panel.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideWheel();
			}
		});	
	}
	
	private void hideWheel(){
		if(flag){
			ll_wheel.setVisibility(View.GONE);
			flag = false;
		}
	}
	
	private void showWheel(){
		if(!flag){		
			// The soft keyboard is hidden for all three fields and their focus cleared so the
			// wheel panel is not covered.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEtAddress.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(mEtTel.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);
			mEtAddress.clearFocus();
			mEtTel.clearFocus();
			mEtName.clearFocus();  
			mEtAddress.setFocusable(true);  
			ll_wheel.setVisibility(View.VISIBLE);				
			// Slides the panel in from one parent width to the left (-1f) to its normal spot (0)
			// on the x axis, with no vertical move, over 1000 ms.
			myAnimation_Translate= new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT,
					0,Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0);
			myAnimation_Translate.setDuration(1000);
			myAnimation_Translate.setInterpolator(AnimationUtils.loadInterpolator(
							this,android.R.anim.accelerate_decelerate_interpolator));
			ll_wheel.startAnimation(myAnimation_Translate);
				
			flag = true;
		}
	}
	
	private class SubmitBuildingThread extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Result code: 1 from the server means success, -1 marks a failed connection
			// (IOException), and 0 is returned for the other caught errors.
			int returnCode = 0;
			ParseTool tool = new ParseTool();
			InputStream inputStream;
			String url = null;
			Map<String, String> valuePair = new HashMap<String, String>();
			valuePair.put("address", mEtAddress.getText().toString());
			valuePair.put("contactName", mEtName.getText().toString());
			valuePair.put("contactTel", mEtTel.getText().toString());
			
			// A new address sends the stored user id along with the names currently held from the
			// wheels.
			if (mRoadAccess == null) {
				url = "https://api.example/app/rest/crmServiceInfo/uploadCrmBuildLocation";
				String userid = PublicFunction.getPrefString("userId", "");
				
				valuePair.put("userId", userid);
				valuePair.put("province", mCurrentProviceName);
				valuePair.put("city", mCurrentCityName);
				valuePair.put("district", mCurrentDistrictName);
				
				Log.e("url:" + url + "?userId=" + valuePair.get("userId") + "&address=" + valuePair.get("address") + "&contactName=" + valuePair.get("contactName") + "&contactTel=" + valuePair.get("contactTel"));
			} else {
				url = "https://api.example/app/rest/crmServiceInfo/updateCrmLocation";
				
				// In edit mode the original area parts are sent unless the shown area text differs
				// from their concatenation, that is, unless the user confirmed a new wheel choice.
				if((mRoadAccess.getProvince() + mRoadAccess.getCity()+ mRoadAccess.getDistrict()).equals(mTvArea.getText())){
					valuePair.put("province", mRoadAccess.getProvince());
					valuePair.put("city", mRoadAccess.getCity());
					valuePair.put("district", mRoadAccess.getDistrict());
					Log.e("默认");
				}else{
					valuePair.put("province", mCurrentProviceName);
					valuePair.put("city", mCurrentCityName);
					valuePair.put("district", mCurrentDistrictName);
					Log.e("修改");
				}
				
				// relateId ties the update to the record being edited.
				valuePair.put("relateId",
						mRoadAccess.getRoadId());

				Log.i("url:" + url + "?relateId=" + valuePair.get("relateId") + "&address=" + valuePair.get("address"));

			}
			try {
				inputStream = tool.getUrlDataOfPost(url, valuePair,	-1);
				// getResult turns the reply stream into the result code handled in onPostExecute.
				returnCode = tool.getResult(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return 0;
			} catch (IOException e) {
				e.printStackTrace();
				// 连接服务器失败
				returnCode = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				return 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return 0;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				return 0;
			}
			return returnCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only 1 closes the screen with RESULT_OK for the caller; -1 shows the no-connection
			// message and any other code the generic failure.
			if (result == 1) {
				setResult(RESULT_OK);
				finish();
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
			// The dialog is dismissed on every path, including after finish() on success.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
}
