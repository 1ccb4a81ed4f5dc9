/*
 * Lets the user add, edit or delete a shipping address. An optional RoadAccess extra picks the
 * mode: without it the screen adds a new address, and with it the form is prefilled and a delete
 * action appears. On start a POST fetches the area hierarchy, Gson parses it into
 * ShippingAddressBean, and initInfo flattens it into a province array plus two name-keyed maps
 * that feed three linked wheels. Text watchers restyle the submit button once all four fields look
 * complete. Submit and delete run SubmitBuildingThread, which posts to an add, update or delete
 * endpoint and closes the screen with RESULT_OK when the parsed result is 1.
 */
package com.lornetro.owner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 收货地址编辑添加页面
 *
 */
public class ShippingAddressAddActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener {

	// 所属区域二三级联动控件
	private WheelView mViewProvince; // 滚轮控件--省份
	private WheelView mViewCity;// 滚轮控件--城市
	private WheelView mViewDistrict; // 滚轮控件--城区
	private Button mBtnConfirm, mBtnCancel; // 确定、取消按钮
	private LinearLayout ll_wheel; // 滚轮控件总布局
	/**
	 * Clickable area row that opens the wheel panel, but only after area data has loaded.
	 */
	private RelativeLayout ll_area;
	/**
	 * 所有省
	 */
	protected String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 市 values - 区
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/**
	 * 当前省名称
	 */
	protected String mCurrentProviceName;
	/**
	 * 当前市名称
	 */
	protected String mCurrentCityName;
	/**
	 * 当前区名称
	 */
	protected String mCurrentDistrictName = "";
	private EditText mEtAddress, mEtName, mEtTel; // 详细地址、联系人、联系人电话
	private Button mBtnSubmit; // 提交按钮
	private Context mContext;
	/**
	 * Type codes passed to SubmitBuildingThread; it tests only for CODE_OF_DELETE, so with an
	 * existing address any other value means update.
	 */
	private static final int CODE_OF_SUBMIT = 1; // 提交编辑、新增地址
	private static final int CODE_OF_DELETE = -1; // 删除地址
	private SubmitBuildingThread task;
	private TextView mTvTitle, mDeleteText; // 地址编辑标题、删除地址文字
	/**
	 * Null means add mode and non-null means edit mode; doInBackground uses the same test to
	 * choose the endpoint.
	 */
	private RoadAccess mRoadAccess; // 收货地址

	private TextView mTvArea;// 所属区域

	private ImageView address_icon;// 详细地址前的那个小圆点图标

	private ImageView consignee_icon;// 收货人前面的那个小圆点图标
	private ImageView contact_phone_icon;// 联系电话前面的那个小圆点图标
	private ImageView address_from_icon;// 所属区域左侧圆点图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_shipping_address_activity);
		mContext = this;
		// Callers must put the address as a Serializable under this exact key for edit mode to
		// apply.
		mRoadAccess = (RoadAccess) getIntent().getSerializableExtra(
				"shippingaddressadd");
		// initData only starts the request; its callback fills the wheels, which need the views
		// that init looks up.
		initData();
		init();
	}

	/**
	 * True while ll_wheel is shown, so repeated showWheel or hideWheel calls do nothing.
	 */
	private boolean flag = false; // 标志--是否弹出滚轮

	private void init() {
		mTvTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.shipping_address));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE); // 显示标题栏左侧图标
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE); // 显示标题栏右侧图标
		mDeleteText = (TextView) findViewById(R.id.textRight);
		mDeleteText.setTextColor(mContext.getResources().getColor(
				R.color.prepaid_click_color));
		mEtAddress = (EditText) findViewById(R.id.address);
		mTvArea = (TextView) findViewById(R.id.tv_area);
		mEtName = (EditText) findViewById(R.id.name);
		mEtName.setOnClickListener(this);

		mEtTel = (EditText) findViewById(R.id.tel);
		consignee_icon = (ImageView) findViewById(R.id.consignee_icon);
		contact_phone_icon = (ImageView) findViewById(R.id.contact_phone_icon);
		address_from_icon = (ImageView) findViewById(R.id.address_from_icon);
		address_icon = (ImageView) findViewById(R.id.address_icon);
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);

		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		// The cancel button id comes from a different R class than the other views, and onClick
		// matches it the same way.
		mBtnCancel = (Button) findViewById(com.yyzh.unifypay.R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		ll_wheel = (LinearLayout) findViewById(R.id.ll_wheel);
		ll_area = (RelativeLayout) findViewById(R.id.ll_area);
		ll_area.setOnClickListener(this);

		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		// 如果已经存在收货地址就是编辑，反之就添加
		if (mRoadAccess != null) {// 编辑

			mEtAddress.setText(mRoadAccess.getStreet_address());
			mEtName.setText(mRoadAccess.getContactName());
			mTvArea.setText(mRoadAccess.getProvince() + mRoadAccess.getCity()
					+ mRoadAccess.getDistrict());// 所属区域
			mEtTel.setText(mRoadAccess.getContactTel());
			mTvTitle.setText(getString(R.string.edit_address_new));
			mDeleteText.setVisibility(View.VISIBLE);
			mDeleteText.setText(getString(R.string.delete));
			consignee_icon.setVisibility(View.GONE);
			contact_phone_icon.setVisibility(View.GONE);
			address_from_icon.setVisibility(View.GONE);
			address_icon.setVisibility(View.GONE);
			// The watchers are added further down, so the setText calls above trigger none of
			// them; the active style is set here directly because every field is already filled.
			mBtnSubmit
					.setBackgroundResource(R.drawable.login_btn_by_phone_shape_after);
		}

		// All three wheels report to onChanged, which keeps the lower wheels in step with the
		// upper ones.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		// Focusing any text field closes the wheel panel.
		hineKeyBoard(mEtAddress);
		hineKeyBoard(mEtName);
		hineKeyBoard(mEtTel);

		// 所有项都填写有效时按钮切换为可提交样式
		mEtName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each watcher checks its own field from the Editable and the other three from
				// their trimmed text. For example, name "A", an 11-character phone, address "x"
				// and a non-empty area give the active style.
				isButtonColorChange = s.length() > 0
						&& mEtTel.getText().toString().trim().length() == 11
						&& mEtAddress.getText().toString().trim().length() > 0
						&& mTvArea.getText().toString().trim().length() > 0 ? true
						: false;
				changeButtonColor(isButtonColorChange);
			}
		});
		mEtTel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The phone must be exactly 11 characters, so 10 or 12 reverts the button to the
				// inactive style.
				isButtonColorChange = s.length() == 11
						&& mEtName.getText().toString().trim().length() > 0
						&& mEtAddress.getText().toString().trim().length() > 0
						&& mTvArea.getText().toString().trim().length() > 0 ? true
						: false;
				changeButtonColor(isButtonColorChange);
			}
		});
		mEtAddress.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				isButtonColorChange = s.length() > 0
						&& mEtName.getText().toString().trim().length() > 0
						&& mEtTel.getText().toString().trim().length() == 11
						&& mTvArea.getText().toString().trim().length() > 0 ? true
						: false;
				changeButtonColor(isButtonColorChange);
			}
		});
		// Fires when btn_confirm writes the chosen area, so picking a region can complete the
		// form.
		mTvArea.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				isButtonColorChange = s.length() > 0
						&& mEtName.getText().toString().trim().length() > 0
						&& mEtTel.getText().toString().trim().length() == 11
						&& mEtAddress.getText().toString().trim().length() > 0 ? true
						: false;
				changeButtonColor(isButtonColorChange);
			}
		});
	}

	/**
	 * Holds the latest result of a watcher check and is read only by changeButtonColor.
	 */
	private boolean isButtonColorChange = false;

	/**
	 * Changes only the background; the button stays clickable, and onClick still validates every
	 * field on submit.
	 */
	private void changeButtonColor(boolean b) {
		if (b) {
			mBtnSubmit
					.setBackgroundResource(R.drawable.login_btn_by_phone_shape_after);
		} else {
			mBtnSubmit
					.setBackgroundResource(R.drawable.login_btn_by_phone_shape);
		}
	}

	/**
	 * A new animation is built on each showWheel call.
	 */
	private Animation myAnimation_Translate; // 动画效果

	/**
	 * Replaced by the parsed response; the initial empty bean is never read by initInfo.
	 */
	private ShippingAddressBean addressBean = new ShippingAddressBean();

	// 从网络获取数据
	private void initData() {
		// The request sends no parameters.
		AsyncUtils au = new AsyncUtils(this);
		RequestParams rp = new RequestParams();
		au.post(
				"https://api.community-app.example/yjqapp/rest/crmServiceInfo/getCommonAreasData",
				rp, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String result) {
						// An empty or null response leaves the wheels unfilled and the province
						// and city names null, so tapping the area row shows the download-failed
						// toast.
						if (!TextUtils.isEmpty(result)) {
							Gson gson = new Gson();
							addressBean = gson.fromJson(result,
									ShippingAddressBean.class);
							if (addressBean != null) {
								initInfo();
							}

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Failure is only logged; the area names stay null, with the same effect
						// as an empty response.
						if (responseBody != null) {
							try {
								String response = new String(responseBody,
										"utf-8");
								com.lornetro.util.Log.e("onFailure" + response
										+ error);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				});

	}

	// 滚轮选中项改变时联动更新
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds both lower wheels through updateCities, a city change
		// rebuilds only the district wheel, and a district change only records the name, looked up
		// under the current city.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
		}
	}

	/**
	 * Each wheel shows 7 rows, and any exception while linking them is swallowed so the screen
	 * still opens.
	 */
	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		try {
			updateCities();
			updateAreas();
		} catch (Exception e) {

		}
	}

	/**
	 * The city index comes from the wheel position. For example, with province cities ["A","B"]
	 * and the wheel at 1, the city is "B" and its districts come from mDistrictDatasMap.
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem(); // 当前选中项的位置
		String[] cityArray = mCitisDatasMap.get(mCurrentProviceName);
		mCurrentCityName = (cityArray == null || cityArray.length == 0) ? ""
				: cityArray[pCurrent]; // 获取城市名称
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		// 防止其他城市数据都是空的情况
		if (areas == null || areas.length == 0) {
			// A city without districts gets one blank item, so the wheel still has a row and the
			// district name becomes "".
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
	}

	/**
	 * The city wheel is reset to 0 so its index stays valid for the new province's list before
	 * updateAreas reads it.
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem(); // 当前选中项的位置
		mCurrentProviceName = mProvinceDatas[pCurrent]; // 获取省份名称
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// 防止有些省份都是空的情况
		if (cities == null) {
			// A province missing from the map gets one blank city; updateAreas then finds no city
			// array and uses "" as the city name.
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	// 初始化数据
	protected void initInfo() {
		try {
			// Only the first entry of areasData is read; any empty list or missing field throws
			// and is caught below, leaving the wheels unfilled and clearing the current names so
			// the area row reports the failure.
			ArrayList<AreasData> allDistricts = (ArrayList<AreasData>) addressBean.areasData;
			ArrayList<Provinces> provinces = (ArrayList<Provinces>) allDistricts
					.get(0).provinces;
			// The first province, city and district preset the current selection, so confirming
			// without scrolling still gives a full area.
			mCurrentProviceName = provinces.get(0).name;
			ArrayList<Cities> cities = (ArrayList<Cities>) provinces.get(0).cities;
			mCurrentCityName = cities.get(0).name;
			ArrayList<Districts> districts = (ArrayList<Districts>) cities
					.get(0).districts;
			mCurrentDistrictName = districts.get(0).name;
			// Provinces keep response order. Districts are keyed by city name alone, so a city
			// name repeated under another province keeps only the last one's districts.
			mProvinceDatas = new String[allDistricts.get(0).provinces.size()]; // 省份个数
			for (int i = 0; i < mProvinceDatas.length; i++) {// 遍历所有省份
				mProvinceDatas[i] = allDistricts.get(0).provinces.get(i).name; // 省份名称
				ArrayList<Cities> cityList = (ArrayList<Cities>) allDistricts
						.get(0).provinces.get(i).cities;
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityNames.length; j++) {// 遍历省下面的所有市
					cityNames[j] = cityList.get(j).name; // 城市名称
					ArrayList<Districts> districtList = (ArrayList<Districts>) cityList
							.get(j).districts;
					String[] distrinctArray = new String[districtList.size()];
					for (int k = 0; k < distrinctArray.length; k++) {// 遍历市下面所有区/县的数据
						distrinctArray[k] = districtList.get(k).name; // 区/县的名称
					}
					mDistrictDatasMap.put(cityList.get(j).name, distrinctArray);// 市-区/县的数据保存到Map中
				}

				mCitisDatasMap.put(mProvinceDatas[i], cityNames); // 省-市的数据，保存到mCitisDatasMap
			}
			setUpData();// 联动和滚轮初始化
		} catch (Exception e) {
			// Clearing these names sends later area-row taps to the failure toast instead of an
			// empty wheel; the district name is left as it was.
			mCurrentProviceName = null;
			mCurrentCityName = null;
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

	/**
	 * Hides the keyboard from the address field, then closes without setting a result.
	 */
	public void onLeftClicked(View v) {
		PublicFunction.hideKeyboard(this, mEtAddress);
		finish();
	}

	/**
	 * 点击删除
	 */
	public void onRightClicked(View view) {
		// Delete runs only in edit mode and starts immediately with no confirmation.
		if (mRoadAccess != null) {
			task = new SubmitBuildingThread(CODE_OF_DELETE);
			task.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order (name present, name format with bounds 1 and 10, 11-character phone,
		// address, area), and only the first failing check shows its toast.
		case R.id.btn_submit:
			if (PublicFunction.isStringNullOrEmpty(mEtName.getText()
					.toString())) {
				showCustomToast(getString(R.string.road_name_not_null));
			} else if (!PinyinUtils.checkNameChese(mEtName.getText()
					.toString(), 1, 10)) {
				showCustomToast(getString(R.string.road_name_error));
			} else if (TextUtil.isEmpty(mEtTel.getText().toString())
					|| mEtTel.getText().toString().length() != 11) {
				showCustomToast("请输入正确的手机号");
			} else if (PublicFunction.isStringNullOrEmpty(mEtAddress.getText()
					.toString())) {
				showCustomToast(getString(R.string.detailed_address_not_null));
			} else if (PublicFunction.isStringNullOrEmpty(mTvArea.getText()
					.toString())) {
				showCustomToast(getString(R.string.area_address_not_null));
			} else { // 提交信息
				task = new SubmitBuildingThread(CODE_OF_SUBMIT);
				task.execute();
			}
			break;
		case R.id.name:
			hideWheel();
			break;
		case R.id.ll_area:
			// Both names are non-empty only after initInfo succeeded.
			if (PublicFunction.isStringNullOrEmpty(mCurrentProviceName)
					|| PublicFunction.isStringNullOrEmpty(mCurrentCityName)) {
				showCustomToast("下载所属区域失败");
			} else {
				showWheel();
			}
			break;
		case com.yyzh.unifypay.R.id.btn_cancel:
			hideWheel();
			break;
		case R.id.btn_confirm:
			// Writing the joined names fires the area watcher, which may switch the submit button
			// to its active style.
			mTvArea.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
			hideWheel();
			break;
		default:
			break;
		}
	}

	/**
	 * 用于设置editText焦点改变监听
	 */
	private void hineKeyBoard(EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideWheel();
			}
		});
	}

	/**
	 * 隐藏滚轮
	 */
	private void hideWheel() {
		// Hides the panel immediately, with no exit animation.
		if (flag) {
			ll_wheel.setVisibility(View.GONE);
			flag = false;
		}
	}

	/**
	 * 显示滚轮
	 */
	private void showWheel() {
		if (!flag) {
			// Hides the keyboard for all three fields and clears their focus, so a later tap
			// refocuses a field and its focus listener closes the wheel.
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(mEtAddress.getWindowToken(), 0);
			manager.hideSoftInputFromWindow(mEtTel.getWindowToken(), 0);
			manager.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);
			mEtAddress.clearFocus();
			mEtTel.clearFocus();
			mEtName.clearFocus();
			mEtAddress.setFocusable(true);
			ll_wheel.setVisibility(View.VISIBLE);
			// Slides the panel in from one full width to the left of its place, over 1000 ms.
			myAnimation_Translate = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			myAnimation_Translate.setDuration(1000);
			myAnimation_Translate.setInterpolator(AnimationUtils
					.loadInterpolator(this,
							android.R.anim.accelerate_decelerate_interpolator));
			ll_wheel.startAnimation(myAnimation_Translate);
			flag = true;
		}
	}

	/**
	 * 提交建筑信息或者是删除地址线程
	 */
	private class SubmitBuildingThread extends AsyncTask<Void, Void, Integer> {
		/**
		 * One of the CODE_OF_ constants; it matters only when an existing address is present.
		 */
		private int mType;

		public SubmitBuildingThread(int type) {
			mType = type;
		}

		@Override
		protected Integer doInBackground(Void... voids) {
			ParseTool parseTool = new ParseTool();
			int result = -1;
			String json = null;
			String url = "";
			HashMap<String, String> mapParams = new HashMap<>();
			mapParams.put("address", mEtAddress.getText().toString());
			mapParams.put("contactName", mEtName.getText().toString());
			mapParams.put("contactTel", mEtTel.getText().toString());
			// Add mode ignores mType and sends the user id from preferences, or "" if none is
			// stored, together with the current wheel names.
			if (mRoadAccess == null) {// 提交新地址信息,此时mRoadAccess为空
				url = "https://api.community-app.example/yjqapp/rest/crmServiceInfo/uploadCrmBuildLocation";
				mapParams.put("userId",
						PublicFunction.getPrefString("userId", ""));
				mapParams.put("province", mCurrentProviceName);
				mapParams.put("city", mCurrentCityName);
				mapParams.put("district", mCurrentDistrictName);
				Log.e("url:" + url + "?userId=" + mapParams.get("userId")
						+ "&address=" + mapParams.get("address")
						+ "&contactName=" + mapParams.get("contactName")
						+ "&contactTel=" + mapParams.get("contactTel"));
			} else if (mType == CODE_OF_DELETE) {// 编辑,然后删除地址
				url = "https://api.community-app.example/yjqapp/rest/crmServiceInfo/deleteCrmLocation";
				mapParams.put("relateId", mRoadAccess.getRoadId());
			} else {// 编辑提交地址
				url = "https://api.community-app.example/yjqapp/rest/crmServiceInfo/updateCrmLocation";
				// If the area text still equals the original concatenation, the stored parts are
				// resent; otherwise the current wheel selection is sent.
				if ((mRoadAccess.getProvince() + mRoadAccess.getCity() + mRoadAccess
						.getDistrict()).equals(mTvArea.getText())) {
					mapParams.put("province", mRoadAccess.getProvince());
					mapParams.put("city", mRoadAccess.getCity());
					mapParams.put("district", mRoadAccess.getDistrict());
					Log.e("默认");
				} else {
					mapParams.put("province", mCurrentProviceName);
					mapParams.put("city", mCurrentCityName);
					mapParams.put("district", mCurrentDistrictName);
					Log.e("修改");
				}
				mapParams.put("relateId", mRoadAccess.getRoadId());
				Log.i("url:" + url + "?relateId=" + mapParams.get("relateId")
						+ "&address=" + mapParams.get("address"));
			}
			try {
				json = parseTool.getUrlStringOfPost(url, mapParams, -1);
				result = parseTool.getResult(json);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog shows before the background request begins and is dismissed in
			// onPostExecute.
			showLoadingDialog(getString(R.string.submitting_request)); // 显示加载框
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only a parsed result of 1 counts as success, returning RESULT_OK to the caller and
			// closing the screen.
			if (result == 1) {
				setResult(RESULT_OK);
				finish();
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
}
