/*
 * Drives the owner residence certification form: the user picks a community project, a
 * building/unit pair and a floor/room pair, enters a name and an 11-character phone number, picks
 * an identity button, and submits everything in one JSON request. The project comes from saved
 * preferences, from the project picker result, or, when the saved values are incomplete, from the
 * first entry of a remote project list. A nested dialog fills two shared lists (mLeftList,
 * mRightList) through chained level requests, and its click handlers write the chosen ids and
 * names back into the activity's fields. A timer posts a message every 100 ms so the handler can
 * recolour the submit button from isAllWrite. A successful submit opens the result screen.
 */
package com.lornetro.owner.ui.ownercertification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.model.CertificationAddResultBean;
import com.lornetro.model.CertificationBCFHBean;
import com.lornetro.model.CommunityProjectList;
import com.lornetro.model.CustomerProperty;
import com.lornetro.model.NewPropertyBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.CommunityActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the whole form state in plain fields. The dialog, the adapters and the
 * network callbacks all read and write these same fields, so changing one selection path can
 * change what submitTask sends.
 */
public class CertificationAddActivity extends BaseActivity implements View.OnClickListener {

	private TitleView mTvTitle;

	private EditText mName;
	private EditText mTel;

	private TextView mTvProperty;

	private TextView mTvProjectName;
	private LinearLayout mProjectLayout;

	private Button mBtnSubmit;

	private Gson gson;

	private LinearLayout ll_nodata;
	private TextView tv_nodata;
	private View layout_building_cell;
	private View layout_floor_room;

	private TextView mTvBuildingCell;

	private TextView mTvFloorRoom;
	private TextView txt_zhujiahao;// 主家号
	private TextView tvTitleBuild;
	private TextView tvTitleHouse;

	/**
	 * Project fields start as empty strings, never null, so the isStringNullOrEmpty checks and the
	 * string concatenations in submitTask work before any project is chosen.
	 */
	private String certicationProjectName = "";
	private String certicationProjectType = "";
	private String certicationProjectId = "";
	private String certicationOutProjectId = "";
	private String certicationCrmProjectId = "";
	private String certicationCrmProjectName = "";
	/**
	 * Index into mLeftList of the highlighted left row. LeftAdapter reads it to draw the tick, and
	 * the right-list click reads it to find the building or floor that goes with the picked unit
	 * or room.
	 */
	private int selectedPosition = 0;
	private String buildingId = "";
	private String cellId = "";
	private String floorId = "";
	private String houseId = "";

	private String buildingName = "";
	private String cellName = "";
	private String floorName = "";
	private String houseName = "";
	private String zsjHouseCode = "";
	/**
	 * Set to -1 when the preference is missing, to a picker result (default 0), or to the first
	 * remote project's value. Only the value 1 changes anything: it switches the two row labels,
	 * the building endpoint and the parent id used for the first building request.
	 */
	private int flag = 0; // 判断是否是青青似锦或Id

	/**
	 * These two lists are the backing data of the dialog's adapters, which keep references to
	 * these exact instances. They must be changed in place (clear/addAll), never reassigned, or
	 * the adapters stop seeing the data.
	 */
	private ArrayList<CertificationBCFHBean.Response> mLeftList = new ArrayList<CertificationBCFHBean.Response>();
	private ArrayList<CertificationBCFHBean.Response> mRightList = new ArrayList<CertificationBCFHBean.Response>();

	/**
	 * Decides which "select building first" toast is shown and is passed into each new dialog. It
	 * is set only by the isNewProperty response.
	 */
	private boolean checkNewProperty;// 是否是新物业
	// this is for upgrade
	private Boolean isGoUp = false;

	private String relateId; // 升级认证档案id

	/**
	 * Holds the three identity buttons in on-screen order, so selectBackground can treat button i
	 * as list index i-1.
	 */
	private ArrayList<Button> mCustomerProperty = new ArrayList<Button>();
	private ArrayList<String> mCustomerPropertyString;

	private Button mCustomerPropertyBt1;
	private Button mCustomerPropertyBt2;
	private Button mCustomerPropertyBt3;

	/**
	 * Identity code sent as houseState. It starts as "3", and the buttons map 1→"2", 2→"3", 3→"1".
	 * A request-code-11 result can also set it.
	 */
	private String mPropertyId;
	/**
	 * When true, a successful submit starts the result screen for a result instead of finishing,
	 * and that result closes this screen with result code 1.
	 */
	private boolean isFromropertyBill; // 是否是从账单列表进入的认证入住

	private static final int IS_FROM_ROPERTYBILL = 10;

	/**
	 * Created in init and cancelled in onDestroy. Its thread never touches views itself; it only
	 * posts messages to mHandler.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_add_activity);

		// Reads the launch extras before init runs, because init uses isGoUp to choose the title.
		isGoUp = getIntent().getBooleanExtra("submitType", false);
		relateId = getIntent().getStringExtra("relateId");
		isFromropertyBill = getIntent().getBooleanExtra("isFromropertyBill", false);
		mCustomerPropertyString = new ArrayList<String>();
		mCustomerPropertyString.add(getResources().getString(R.string.customer_property_bt1));
		mCustomerPropertyString.add(getResources().getString(R.string.customer_property_bt2));
		mCustomerPropertyString.add(getResources().getString(R.string.customer_property_bt3));
		// 默认客源为3 已入住
		mPropertyId = "3";

		// The identity buttons are wired here, outside init. The click handler reads
		// mCustomerProperty, so the list must be filled before any click can arrive.
		mCustomerPropertyBt1 = (Button) findViewById(R.id.customer_property_bt1);
		mCustomerPropertyBt2 = (Button) findViewById(R.id.customer_property_bt2);
		mCustomerPropertyBt3 = (Button) findViewById(R.id.customer_property_bt3);

		mCustomerProperty.add(mCustomerPropertyBt1);
		mCustomerProperty.add(mCustomerPropertyBt2);
		mCustomerProperty.add(mCustomerPropertyBt3);

		mCustomerPropertyBt1.setOnClickListener(this);
		mCustomerPropertyBt2.setOnClickListener(this);
		mCustomerPropertyBt3.setOnClickListener(this);
		// init reads preferences and may start a network request. It must run after the extras are
		// read, because the title depends on isGoUp.
		init();
	}

	/**
	 * Looks up the views, restores the last chosen project from preferences, starts the polling
	 * timer, and then either applies the stored project's labels or fetches a project.
	 */
	private void init() {
		mTvTitle = (TitleView) findViewById(R.id.tvTitle);
		tvTitleBuild = (TextView) findViewById(R.id.tv_title_build);
		tvTitleHouse = (TextView) findViewById(R.id.tv_title_house);
		if (!isGoUp) {// 普通认证
			mTvTitle.setTitle(getString(R.string.my_user_auth));
		} else {// 升级认证
			mTvTitle.setTitle("升级认证信息");
		}
		mName = (EditText) findViewById(R.id.name);
		// Filters the name as it is typed. For example, "Li 3" becomes "Li", because the regex
		// drops everything except ASCII letters and characters in the CJK range, and then the
		// caret moves to the end.
		mName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String editable = mName.getText().toString();
				// 只保留字母和汉字
				String str = Pattern.compile("[^A-Za-z\u4e00-\u9fa5]").matcher(editable).replaceAll("").trim();
				// setText triggers this listener again. On that second pass the text is already
				// filtered, so the equality check ends the loop.
				if (!editable.equals(str)) {
					mName.setText(str);
					// 设置新的光标所在位置
					mName.setSelection(str.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mTel = (EditText) findViewById(R.id.tel);
		// One Gson instance serves every callback except isNewProperty, which makes its own.
		gson = new Gson();
		mTvProperty = (TextView) findViewById(R.id.customer_property);
		mTvProjectName = (TextView) findViewById(R.id.projectName);
		// Only the name and id are used later by the submit validation. The other three values
		// feed the decision below and the building requests.
		certicationProjectName = PublicFunction.getPrefString("default_project_name", "");
		certicationProjectId = PublicFunction.getPrefString("default_project_id", "");
		certicationProjectType = PublicFunction.getPrefString("select_certication_project_type", "");
		certicationOutProjectId = PublicFunction.getPrefString("select_certication_out_project_id", "");
		certicationCrmProjectId = PublicFunction.getPrefString("select_certication_project_crmid", "");
		// -1 marks "no saved flag", so together with the two string checks it tells whether the
		// saved project is complete enough to use.
		flag = PublicFunction.getPrefInt("select_certication_project_flag", -1);
		mTvProjectName.setText(certicationProjectName);
		mProjectLayout = (LinearLayout) findViewById(R.id.project_layout);
		mProjectLayout.setOnClickListener(this);

		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		layout_building_cell = findViewById(R.id.layout_building_cell);
		layout_building_cell.setOnClickListener(this);
		layout_floor_room = findViewById(R.id.layout_floor_room);
		layout_floor_room.setOnClickListener(this);
		mTvBuildingCell = (TextView) findViewById(R.id.building_cell);
		mTvFloorRoom = (TextView) findViewById(R.id.floor_room);
		txt_zhujiahao = (TextView) findViewById(R.id.txt_zhujiahao);
		// The phone field is pre-filled with the bound number. It still has to pass the
		// 11-character check on submit.
		mTel.setText(PublicFunction.getBindingPhoneNumber(this));

		timer = new Timer();

		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				// 判断是否完善，设置按钮颜色
				mHandler.sendMessage(msg);
			}
		};
		// The first tick runs after 500 ms and then every 100 ms, so the button colour follows the
		// form within about a tenth of a second.
		timer.schedule(timerTask, 500, 100);
		// 在首页的上次选择的项目有数据
		if (!PublicFunction.isStringNullOrEmpty(certicationProjectType)
				&& !PublicFunction.isStringNullOrEmpty(certicationOutProjectId) && flag != -1) {
			// With a complete saved project, only the row labels need updating; the building data
			// is loaded later, when a dialog opens.
			setQQorBuilding();
		} else {
			// 首页选择的项目为空
			// 获取哪些项目能进行认证，取第一个进行认证
			getCurrentProjectInfo();

		}
	}

	// 获取当前可以认证的小区项目
	public void getCurrentProjectInfo() {
		// Requests the sorted project list with empty city and coordinates and the current project
		// name. It takes the first project of the first group and copies its outer id, type, CRM
		// id and flag, then refreshes the labels. It does not change certicationProjectId or
		// certicationProjectName.
		AsyncUtils utils = new AsyncUtils(CertificationAddActivity.this);
		HashMap<String, Object> mMap = new HashMap<String, Object>();
		mMap.put("service", "getSortCityNameList");
		HashMap<String, Object> mHashMap = new HashMap<String, Object>();
		// 项目所在城市名称
		mHashMap.put("cityName", "");
		// 当前项目名称
		mHashMap.put("projectName", certicationProjectName);
		// 用户当前定位的经度
		mHashMap.put("userLon", "");
		// 用户当前定位的纬度
		mHashMap.put("userLat", "");
		mMap.put("request", mHashMap);
		utils.getJson("https://api.community.example/app/rest/projectInfo/getSortProjectList", mMap,
				new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String jsonData) {
				// Every level of the response is null- and size-checked. Any empty or missing
				// level, a non-"0" status, or a network failure leaves the form unchanged, with no
				// message.
				if (!PublicFunction.isStringNullOrEmpty(jsonData)) {
					CommunityProjectList entity = gson.fromJson(jsonData, CommunityProjectList.class);
					if (entity != null && "0".equals(entity.status)) {
						if (entity.response != null && entity.response.projectGroup != null
								&& entity.response.projectGroup.size() > 0
								&& entity.response.projectGroup.get(0).projectList != null
								&& entity.response.projectGroup.get(0).projectList.size() > 0) {
							// 取第一个
							certicationOutProjectId = entity.response.projectGroup.get(0).projectList.get(0).outProjectId;
							// 项目类型
							certicationProjectType = entity.response.projectGroup.get(0).projectList.get(0).crmProjectType;
							// crm项目Id
							certicationCrmProjectId = entity.response.projectGroup.get(0).projectList.get(0).crmProjectId;
							flag = entity.response.projectGroup.get(0).projectList.get(0).flag;
							// 判断楼栋 期区楼栋 青青似锦的
							setQQorBuilding();
						}
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

			}
		});
	}

	/**
	 * 是否是新物业
	 */
	private void isNewProperty() {
		// Asks whether the current project id is a new-style property. The answer sets
		// checkNewProperty and the two row titles, the same titles setQQorBuilding sets for flag
		// 1.
		AsyncUtils utils = new AsyncUtils(CertificationAddActivity.this);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();

		hashMap.put("projectId", certicationProjectId);

		utils.getJson("https://api.community.example/app/rest/propertyPaymentInfo/judgeProjectId", hashMap,
				new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String jsonData) {
				Gson gson = new Gson();
				NewPropertyBean newPropertyBean = gson.fromJson(jsonData, NewPropertyBean.class);
				// This callback has no null check: it assumes the body always parses into an
				// object. A non-"0" status shows the server's error message and leaves the labels
				// as they were.
				if ("0".equals(newPropertyBean.getStatus())) {
					if (newPropertyBean.isResponse()) {// 新物业
						tvTitleBuild.setText("期区楼栋");
						tvTitleHouse.setText("单元房间");
						checkNewProperty = true;
					} else {// 旧物业
						tvTitleBuild.setText(R.string.building_cell);
						tvTitleHouse.setText(R.string.floor_room);
						checkNewProperty = false;
					}
				} else {
					ToastUtils.showToast(CertificationAddActivity.this, newPropertyBean.getErrMsg());
					return;
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer and dropping queued message 0 ensures no recolour runs against views
		// after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This check does not look at resultCode, so any return from the result screen started
		// with request code 10 ends this screen with result 1.
		if (requestCode == IS_FROM_ROPERTYBILL) {
			// 认证成功,通知账单列表刷新
			setResult(1);
			finish();
		}
		// Request code 0 comes from the project picker started in onClick. Request code 11 carries
		// a serialized CustomerProperty.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {// 项目
				String dataProjectName = data.getStringExtra("select_certication_project_name");
				String dataProjectType = data.getStringExtra("select_certication_project_type");
				String dataProjectId = data.getStringExtra("select_certication_project_id");
				String dataOutProjectId = data.getStringExtra("select_certication_out_project_id");
				String dataProjectCrmId = data.getStringExtra("select_certication_project_crmid");
				// 获取flag 判断是否是青青似锦或是Id
				int dataProjectFlag = data.getIntExtra("select_certication_project_flag", 0);

				LogUtils.i("dataProjectName=" + dataProjectName + "dataProjectType=" + dataProjectType
						+ "dataProjectId=" + dataProjectId + "dataOutProjectId=" + dataOutProjectId
						+ "dataProjectCrmId=" + dataProjectCrmId);

				// A result with no name or no id is ignored. Otherwise the picked project is
				// applied.
				if (!(PublicFunction.isStringNullOrEmpty(dataProjectName) || PublicFunction
						.isStringNullOrEmpty(dataProjectId))) {
					// A different project invalidates every location choice, so ids, labels and
					// selectedPosition are reset. Picking the same name keeps them, and the labels
					// are simply refreshed.
					if (!dataProjectName.equals(mTvProjectName.getText().toString().trim())) {
						certicationProjectName = dataProjectName;
						certicationProjectType = dataProjectType;
						certicationProjectId = dataProjectId;
						certicationOutProjectId = dataOutProjectId;
						certicationCrmProjectId = dataProjectCrmId;
						mTvProjectName.setText(dataProjectName);
						mTvBuildingCell.setText("");
						mTvFloorRoom.setText("");
						buildingId = "";
						cellId = "";
						floorId = "";
						houseId = "";
						selectedPosition = 0;
						flag = dataProjectFlag;
					}
					setQQorBuilding();
				}
			} else if (requestCode == 11) {// 客源
				// A null property leaves both mPropertyId and the displayed identity unchanged.
				CustomerProperty property = (CustomerProperty) data.getSerializableExtra("property");
				if (property != null) {
					mPropertyId = property.getPropertyId();
					mTvProperty.setText(property.getPropertyName());
				}
			}

		}
	}

	/**
	 * Only the row titles change here; flag 1 gets a different pair of labels. Data loading waits
	 * until a dialog opens.
	 */
	private void setQQorBuilding() {
		if (flag == 1) {
			tvTitleBuild.setText("期区楼栋");
			tvTitleHouse.setText("单元房间");
		} else {
			tvTitleBuild.setText(R.string.building_cell);
			tvTitleHouse.setText(R.string.floor_room);
		}
	}

	/**
	 * Builds the submit request as {service, request{...}} from the current fields and posts it
	 * with certicationProjectId as an extra argument. It then routes to the result screen or shows
	 * an error toast.
	 */
	private void submitTask() {
		showLoadingDialog("正在提交...");

		AsyncUtils utils = new AsyncUtils(CertificationAddActivity.this);

		HashMap<String, Object> mMap = new HashMap<String, Object>();
		mMap.put("service", "crmSubmitOwnerLocation");
		// 参数
		HashMap<String, Object> mHashMap = new HashMap<String, Object>();
		// 提交的类型(0:认证入住 1：升级认证提交)
		if (isGoUp) {
			// "1" marks an upgrade submission, which also carries relateId from the launch intent.
			// "0" is a normal check-in.
			mHashMap.put("submitType", "1");
		} else {
			mHashMap.put("submitType", "0");
		}
		// 房间号
		mHashMap.put("crmRoomName", houseName);
		// 房间号id
		mHashMap.put("crmRoomId", houseId);
		// 楼层
		mHashMap.put("crmFloorName", floorName);
		// 楼层id
		mHashMap.put("crmFloorId", floorId);
		// 单元
		mHashMap.put("crmUnitName", cellName);
		// 单元id
		mHashMap.put("crmUnitId", cellId);
		// 楼栋号
		mHashMap.put("crmBuildingName", buildingName);
		// 楼栋号id
		mHashMap.put("crmBuildingId", buildingId);
		// 项目名字
		mHashMap.put("crmProjectName", certicationProjectName);
		// 升级认证 档案id
		mHashMap.put("relateId", relateId);
		// houseCode sends the same value as crmRoomId.
		mHashMap.put("houseCode", houseId);
		// 主家号
		mHashMap.put("unitCode", txt_zhujiahao.getText().toString());
		// 姓名
		mHashMap.put("contactName", mName.getText().toString().trim());
		// 手机号
		mHashMap.put("contactTel", mTel.getText().toString().trim());
		// 用户的身份
		mHashMap.put("houseState", mPropertyId);
		// Joined with no separators. For example, project "Garden", building "B2", unit "U1",
		// floor "F3" and room "301" give "GardenB2U1F3301".
		mHashMap.put("address", certicationCrmProjectName + buildingName + cellName + floorName + houseName);
		// 小区id,楼栋id,单元id,楼层id,房间id以逗号隔开
		mHashMap.put("addressCodes", certicationProjectId + "," + buildingId + "," + cellId + "," + floorId + ","
				+ houseId);

		// Crm项目id
		mHashMap.put("crmProjectId", certicationCrmProjectId);

		// Crm项目类型
		mHashMap.put("crmProjectType", certicationProjectType);

		// zsjHouseCode is taken from the room row picked in the floor/room dialog and stays ""
		// until a room is chosen.
		mHashMap.put("zsjHouseCode", zsjHouseCode);
		// flag 判断是青青似锦或是Id
		mHashMap.put("flag", flag);
		// LogUtils writes the whole parameter map, including name and phone, before sending.
		mMap.put("request", mHashMap);

		LogUtils.i("提交认证参数 ：" + mMap.toString());

		// The loading dialog opened at the top is dismissed in both callbacks, so it never stays
		// on screen after a reply or failure.
		utils.postJsonCertificationAdd("https://api.community.example/app/rest/crmServiceInfo/crmSubmitOwnerLocation",
				mMap, certicationProjectId, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String jsonData) {
						dismissLoadingDialog();
						CertificationAddResultBean entity = gson.fromJson(jsonData, CertificationAddResultBean.class);
						if (entity != null) {
							LogUtils.i("提交认证" + "  error; " + entity.errCode + "   message :" + entity.errMsg);
						}
						// Status "0" means success. Any other status falls through to the
						// error-code checks below.
						if (entity != null && "0".equals(entity.status)) {
							IntegralTipsUtil.getIntegral(CertificationAddActivity.this, "key1", "", "");
							Intent intent = new Intent(CertificationAddActivity.this,
									CertificationResultActivivty.class);
							// 如果是从账单列表进来的就直接跳转到认证结果活动,账单列表在结束自己
							if (isFromropertyBill) {
								intent.putExtra("isFromropertyBill", true);
								// Request code 10 here is what makes onActivityResult close this
								// screen and return result 1 to the bill list.
								startActivityForResult(intent, IS_FROM_ROPERTYBILL);
							} else {
								// 处理房间
								String string = getIntent().getStringExtra("isFormHouseAuth");
								// The house-auth marker is passed on only when this screen was
								// launched with it; the screen finishes right after starting the
								// result.
								if ("isFormHouseAuth".equals(string)) {
									intent.putExtra("isFormHouseAuth", "isFormHouseAuth");
								}
								startActivity(intent);
								finish();
							}
						} else if (entity != null && entity.errCode.contains("10002")) {
							// An error code containing "10002" gets a generic system-error toast.
							// Other failures show the server message with "!" appended, or a
							// generic failure when the body did not parse.
							showCustomToast("系统异常");
						} else {
							if (entity != null) {
								showCustomToast(entity.errMsg + "!");
							} else {
								showCustomToast("提交失败");
							}
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						dismissLoadingDialog();
						LogUtils.i("提交认证" + "  errormessage; " + arg3.getMessage());
						showCustomToast("提交失败");
					}
				});
	}

	/**
	 * Finishes without setting a result.
	 */
	public void onLeftClicked(View View) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, so each branch handles exactly one registered view.
		if (v == mCustomerPropertyBt1) {
			selectBackground(1);
		} else if (v == mCustomerPropertyBt2) {
			selectBackground(2);
		} else if (v == mCustomerPropertyBt3) {
			selectBackground(3);
		} else if (v == mProjectLayout) {
			// Request code 0 ties the picker's reply to the project branch in onActivityResult.
			Intent intent = new Intent(this, CommunityActivity.class);
			intent.putExtra("mIsChangeComm", false);
			intent.putExtra("from", "auth");
			startActivityForResult(intent, 0);
		} else if (v == mBtnSubmit) {
			// Checks run in this order: project, non-empty name, name passing checkNameChese with
			// bounds 1 and 10, phone of exactly 11 characters after trim, and a chosen room. The
			// first failure shows its toast and stops. isAllWrite repeats these checks without
			// toasts, so both must change together.
			if (PublicFunction.isStringNullOrEmpty(certicationProjectName)
					|| PublicFunction.isStringNullOrEmpty(certicationProjectId)) {
				showCustomToast(getString(R.string.project_not_null));
				return;
			}
			if (PublicFunction.isStringNullOrEmpty(mName.getText().toString().trim())) {
				showCustomToast(getString(R.string.road_name_not_null));
				return;
			}
			if (!PinyinUtils.checkNameChese(mName.getText().toString().trim(), 1, 10)) {
				showCustomToast(getString(R.string.road_name_error));
				return;
			}
			if (PublicFunction.isStringNullOrEmpty(mTel.getText().toString().trim())
					|| mTel.getText().toString().trim().length() != 11) {
				showCustomToast("请输入正确的手机号");
				return;
			}

			// houseId is cleared whenever a new building dialog opens or a new unit is picked, so
			// an old room can never be submitted under a new unit.
			if (PublicFunction.isStringNullOrEmpty(houseId.toString())) {
				showCustomToast(getString(R.string.select_room_info));
				return;
			}

			submitTask();

		} else if (v == layout_building_cell) {// 楼栋单元监听

			// Opening the building/unit dialog needs a project, because its first request uses the
			// project's ids.
			if (PublicFunction.isStringNullOrEmpty(certicationProjectId)
					|| PublicFunction.isStringNullOrEmpty(certicationProjectName)) {
				showCustomToast(getString(R.string.project_not_null));
				return;
			}

			BCFHDialog mBCFHDialog;
			// 楼层房间清空
			floorId = "";
			// A floor/room chosen under the previous unit would no longer match, so it is dropped
			// before the new choice.
			houseId = "";
			mTvFloorRoom.setText("");

			// Emptying the shared lists first keeps the new dialog from showing the last dialog's
			// rows before its own request returns.
			mLeftList.clear();
			mRightList.clear();
			// Type 0 is the building/unit dialog. Its data loads in the dialog's onCreate, which
			// runs on show.
			mBCFHDialog = new BCFHDialog(CertificationAddActivity.this, R.style.dialogTheme_Holo_Light, 0,
					checkNewProperty);

			// The window is stretched to full width, wraps its height and sits at the bottom, so
			// it shows as a bottom sheet. A touch outside cancels it without changing the
			// selection.
			Window mWindow = mBCFHDialog.getWindow();
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
			mWindow.setAttributes(lp);
			mBCFHDialog.setCanceledOnTouchOutside(true);
			mBCFHDialog.show();
		} else if (v == layout_floor_room) {// 楼层房间监听
			if (PublicFunction.isStringNullOrEmpty(certicationProjectId)
					|| PublicFunction.isStringNullOrEmpty(certicationProjectName)) {
				showCustomToast(getString(R.string.project_not_null));
				return;
			}

			// Floors are requested under cellId, so the displayed unit label serves as the sign
			// that a unit has been picked.
			if (PublicFunction.isStringNullOrEmpty(mTvBuildingCell.getText().toString())) {
				if (checkNewProperty) {
					showCustomToast("请先选择期区楼栋");
				} else {
					showCustomToast(getString(R.string.select_buildingcell_info));
				}
				return;
			}

			BCFHDialog mBCFHDialog;

			mLeftList.clear();
			mRightList.clear();

			// Resetting the index highlights the first floor row, which is the floor initBCFHData
			// loads rooms for.
			selectedPosition = 0;

			mBCFHDialog = new BCFHDialog(CertificationAddActivity.this, R.style.dialogTheme_Holo_Light, 1,
					checkNewProperty);

			Window mWindow = mBCFHDialog.getWindow();
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
			mWindow.setAttributes(lp);
			mBCFHDialog.setCanceledOnTouchOutside(true);
			mBCFHDialog.show();
		}

	}

	/**
	 * Highlights the button at position index and greys the other two. It then maps the index to
	 * the identity code; for example, index 3 sets "1". An index outside 1..3 greys all three
	 * buttons and leaves mPropertyId unchanged.
	 */
	public void selectBackground(int index) {

		for (int i = 0; i < mCustomerProperty.size(); i++) {
			if (i == index - 1) {
				mCustomerProperty.get(i).setBackgroundResource(R.drawable.item_type_bg_orange);
				mCustomerProperty.get(i).setTextColor(getResources().getColor(R.color.ff5300));
			}
			// 不选中显示初始颜色
			else {
				mCustomerProperty.get(i).setBackgroundResource(R.drawable.item_type_bg_gray);
				mCustomerProperty.get(i).setTextColor(getResources().getColor(R.color.color_1E));
			}
		}

		// 选择客源
		switch (index) {
		case 1:
			mPropertyId = "2";
			break;
		case 2:
			// 已入住
			mPropertyId = "3";
			break;
		case 3:
			mPropertyId = "1";
			break;
		default:
			break;
		}
	}

	/**
	 * 是否能够提交
	 * 
	 * @return
	 */
	private boolean isAllWrite() {
		// Same conditions as the submit click, but without side effects. It is called every 100 ms
		// from mHandler.
		if (PublicFunction.isStringNullOrEmpty(certicationProjectName)
				|| PublicFunction.isStringNullOrEmpty(certicationProjectId)) {
			return false;
		}

		if (PublicFunction.isStringNullOrEmpty(mName.getText().toString().trim())) {
			return false;
		}

		if (!PinyinUtils.checkNameChese(mName.getText().toString().trim(), 1, 10)) {
			return false;
		}

		if (PublicFunction.isStringNullOrEmpty(mTel.getText().toString().trim())
				|| mTel.getText().toString().trim().length() != 11) {
			return false;
		}

		if (PublicFunction.isStringNullOrEmpty(houseId.toString())) {
			return false;
		}

		return true;
	}

	/**
	 * Runs on the thread that created the activity, so isAllWrite and the button updates run there
	 * even though the timer fires on its own thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 0, the timer tick, is handled. Orange with white text means ready; grey
			// with grey text means something is missing.
			if (msg.what == 0) {
				if (isAllWrite()) {
					mBtnSubmit.setBackgroundResource(R.drawable.button_ff5300);
					mBtnSubmit.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mBtnSubmit.setBackgroundResource(R.drawable.button_dfdfdf);
					mBtnSubmit.setTextColor(Color.parseColor("#7a7a7a"));
				}
			}
		}
	};

	/**
	 * Two-column picker. Type 0 shows buildings on the left and units on the right; type 1 shows
	 * floors on the left and rooms on the right. It reads and writes the activity's lists and
	 * selection fields directly.
	 */
	private class BCFHDialog extends Dialog {
		private ListView listviewLeft;
		private ListView listviewRight;
		private BaseAdapter mLeftAdapter;
		private BaseAdapter mRightAdapter;
		/**
		 * Chosen once in the constructor. It selects both the requests in initBCFHData and the
		 * meaning of every click.
		 */
		private int type = 0; // 0楼栋单元 1楼层房间

		private TextView tv_right_info;
		private Context context;
		private boolean isNewProperty;

		/**
		 * isNewProperty is stored from checkNewProperty at the moment the dialog is created.
		 */
		public BCFHDialog(Context context, int theme, int type, boolean isNewProperty) {
			super(context, theme);
			this.context = context;
			this.type = type;
			this.isNewProperty = isNewProperty;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.certification_two_listview_layout);
			initView();
			// The view must be set up first, because the load callbacks use the adapters,
			// ll_nodata and tv_right_info that initView assigns.
			initBCFHData();

		}

		/**
		 * Binds each list to its adapter over the shared lists. It also points the activity's
		 * ll_nodata and tv_nodata fields at this dialog's views, so later load callbacks update
		 * the open dialog.
		 */
		private void initView() {
			listviewLeft = (ListView) findViewById(R.id.listviewleft);
			mLeftAdapter = new LeftAdapter(context, mLeftList);
			listviewLeft.setAdapter(mLeftAdapter);

			ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
			tv_nodata = (TextView) findViewById(R.id.tv_nodata);

			listviewRight = (ListView) findViewById(R.id.listviewright);
			mRightAdapter = new RightAdapter(context, mRightList);
			tv_right_info = (TextView) findViewById(R.id.tv_right_info);
			listviewRight.setAdapter(mRightAdapter);
			listviewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Moving the highlight does not set buildingId for type 0; the building is
					// read from this index only when a unit is clicked.
					selectedPosition = position;
					switch (type) {
					case 0:
						// 楼栋
						mRightList.clear();
						// Level "4" under the clicked building's id refills the right list with
						// its units.
						loadCellOrBuildingInfo(2, "4", mLeftList.get(position).crmResourcesId,
								certicationProjectType, flag);
						break;
					case 1:
						// 楼层
						floorId = mLeftList.get(position).crmResourcesId;
						floorName = mLeftList.get(position).crmResourcesName;
						mRightList.clear();
						loadCellOrBuildingInfo(3, "6", floorId, certicationProjectType, flag);
						break;
					default:
						break;
					}

					// Both lists refresh now, so the tick moves and the right list empties at
					// once, before the new rows arrive.
					mLeftAdapter.notifyDataSetChanged();
					mRightAdapter.notifyDataSetChanged();
				}
			});

			listviewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (type) {
					case 0:
						// 单元
						houseId = "";
						// Picking a unit commits the cell and takes the building from the
						// highlighted left row. The displayed label becomes, for example,
						// crmProjectName "Phase1" + "B2" + "-" + "U1" = "Phase1B2-U1".
						cellId = mRightList.get(position).crmResourcesId;
						cellName = mRightList.get(position).crmResourcesName;
						certicationCrmProjectName = certicationProjectName;

						// This guard keeps selectedPosition inside mLeftList. If it fails, only
						// the label changes, to "全部-全部", and buildingId keeps its old value.
						if (mLeftList.size() >= selectedPosition + 1) {
							buildingId = mLeftList.get(selectedPosition).crmResourcesId;
							buildingName = mLeftList.get(selectedPosition).crmResourcesName;
							// An empty building or unit name is shown as "全部". Only when both
							// names are present are floorId and houseId cleared here.
							if (!(PublicFunction.isStringNullOrEmpty(mLeftList.get(selectedPosition).crmResourcesName) || PublicFunction
									.isStringNullOrEmpty(mRightList.get(position).crmResourcesName))) {
								if (!PublicFunction.isStringNullOrEmpty(mLeftList.get(selectedPosition).crmProjectName)) {
									certicationCrmProjectName = mLeftList.get(selectedPosition).crmProjectName;
									mTvBuildingCell.setText(mLeftList.get(selectedPosition).crmProjectName
											+ mLeftList.get(selectedPosition).crmResourcesName + "-"
											+ mRightList.get(position).crmResourcesName);
								} else {
									mTvBuildingCell.setText(mLeftList.get(selectedPosition).crmResourcesName + "-"
											+ mRightList.get(position).crmResourcesName);
								}

								// A new unit means any earlier floor and room belong to a
								// different unit.
								floorId = "";
								houseId = "";
							} else if (PublicFunction.isStringNullOrEmpty(mLeftList.get(selectedPosition).crmResourcesName)
									&& !PublicFunction.isStringNullOrEmpty(mRightList.get(position).crmResourcesName)) {

								mTvBuildingCell.setText("全部-" + mRightList.get(position).crmResourcesName);

							} else if (!PublicFunction.isStringNullOrEmpty(mLeftList.get(selectedPosition).crmResourcesName)
									&& PublicFunction.isStringNullOrEmpty(mRightList.get(position).crmResourcesName)) {

								mTvBuildingCell.setText(mLeftList.get(selectedPosition).crmResourcesName + "-" + "全部");

							} else {
								mTvBuildingCell.setText("全部-全部");
							}

						} else {
							mTvBuildingCell.setText("全部-全部");
						}
						break;
					case 1:
						// 房间
						houseId = mRightList.get(position).crmResourcesId;
						houseName = mRightList.get(position).crmResourcesName;
						// The room row supplies three values: houseId, houseName and zsjHouseCode.
						// floorId and floorName were already set from the left list.
						zsjHouseCode = mRightList.get(position).zsjHouseCode;

						// Label rules match the unit case: an empty floor or room name is shown as
						// "全部". The unit code is fetched only when the index guard passes.
						if (mLeftList.size() >= selectedPosition + 1) {
							if (!PublicFunction.isStringNullOrEmpty(mLeftList.get(selectedPosition).crmResourcesName)
									&& !PublicFunction.isStringNullOrEmpty(mRightList.get(position).crmResourcesName)) {
								mTvFloorRoom.setText(mLeftList.get(selectedPosition).crmResourcesName + "-"
										+ mRightList.get(position).crmResourcesName);
							} else if (PublicFunction.isStringNullOrEmpty(mLeftList.get(selectedPosition).crmResourcesName)
									&& !PublicFunction.isStringNullOrEmpty(mRightList.get(position).crmResourcesName)) {
								mTvFloorRoom.setText("全部" + "-" + mRightList.get(position).crmResourcesName);
							} else if (!PublicFunction.isStringNullOrEmpty(mLeftList.get(selectedPosition).crmResourcesName)
									&& PublicFunction.isStringNullOrEmpty(mRightList.get(position).crmResourcesName)) {
								mTvFloorRoom.setText(mLeftList.get(selectedPosition).crmResourcesName + "-" + "全部");
							} else {
								mTvFloorRoom.setText("全部" + "-" + "全部");
							}
							// The fetched code fills txt_zhujiahao later, and submitTask sends it
							// as unitCode.
							getZhujiahao(houseId);
						} else {
							mTvFloorRoom.setText("全部-全部");
						}
						break;
					default:
						break;
					}
					// Any right-row click closes the dialog, so one tap commits the pair.
					BCFHDialog.this.dismiss();
				}
			});
		}

		/**
		 * Starts the chain for the dialog's type. Type 0 loads buildings, whose callback then
		 * loads the first or previous building's units. Type 1 loads floors under cellId, whose
		 * callback then loads the first floor's rooms.
		 */
		private void initBCFHData() {
			tv_nodata.setText(com.chad.library.R.string.loading);
			switch (type) {
			case 0:
				// For flag 1 the building list is keyed by certicationProjectId; otherwise it uses
				// certicationOutProjectId.
				if (flag == 1) {
					loadCellOrBuildingInfo(0, "3", certicationProjectId, certicationProjectType, flag);
				} else {
					loadCellOrBuildingInfo(0, "3", certicationOutProjectId, certicationProjectType, flag);
				}
				// Clearing happens after the request is sent, but the callback runs later, so the
				// right list is still empty when the reply arrives.
				mRightList.clear();
				break;
			case 1:
				loadCellOrBuildingInfo(1, "5", cellId, certicationProjectType, flag);
				mRightList.clear();
				break;
			default:
				break;
			}
		}

		/**
		 * bcfhType picks where the reply goes: 0 buildings and 1 floors go to the left list, 2
		 * units and 3 rooms go to the right. requestLevel "3"-"6" is the matching server level.
		 * The flag parameter hides the field of the same name.
		 */
		private void loadCellOrBuildingInfo(final int bcfhType, String requestLevel, String parentId,
				String projectType, final int flag) {
			String URL = "";
			// Flag 1 switches to the other building endpoint; the request body is the same for
			// both.
			if (flag == 1) {
				URL = "https://api.community.example/app/rest/crmServiceInfo/ygjBuildingsNew";
			} else {
				URL = "https://api.community.example/app/rest/crmServiceInfo/ygjBuildings";
			}
			AsyncUtils utils = new AsyncUtils(CertificationAddActivity.this);
			HashMap<String, Object> mMap = new HashMap<String, Object>();
			mMap.put("service", "crmBuildings");
			HashMap<String, Object> mHashMap = new HashMap<String, Object>();
			// 请求不同级别的参数
			mHashMap.put("requestLevel", requestLevel);
			// 父级ID
			mHashMap.put("parentId", parentId);
			mHashMap.put("projectType", projectType);
			mMap.put("request", mHashMap);
			utils.getJson(URL, mMap, new AsyncUtils.MyAsyncUtilInterface() {
				@Override
				public void onSuccess(String jsonData) {
					// An empty body is ignored, so the dialog stays open with whatever it shows.
					if (!PublicFunction.isStringNullOrEmpty(jsonData)) {
						CertificationBCFHBean entity = gson.fromJson(jsonData, CertificationBCFHBean.class);
						// A null entity, a non-"0" status or a missing response list closes the
						// dialog with a failure toast.
						if (entity != null && "0".equals(entity.status) && entity.response != null) {
							switch (bcfhType) {
							case 0:
								// 楼栋
								mLeftList.clear();
								mLeftList.addAll(entity.response);
								// An empty building list shows the unsupported-owner message and
								// loads no units.
								if (mLeftList.size() > 0) {
									ll_nodata.setVisibility(View.GONE);
									// A building chosen earlier is highlighted again if it is
									// still in the list. If it is missing, row 0 is highlighted
									// but buildingId keeps the old id, and the unit request below
									// uses that old id.
									if (TextUtils.isEmpty(buildingId)) {
										buildingId = mLeftList.get(0).crmResourcesId;
										buildingName = mLeftList.get(0).crmResourcesName;
										selectedPosition = 0;
									} else {
										selectedPosition = 0;
										for (int i = 0; i < mLeftList.size(); i++) {
											if (buildingId.equals(mLeftList.get(i).crmResourcesId)) {
												selectedPosition = i;
												break;
											}
										}
									}

									// Chains straight to level "4", so the right column fills
									// without a tap.
									mRightList.clear();
									loadCellOrBuildingInfo(2, "4", buildingId, certicationProjectType, flag);
								} else {
									ll_nodata.setVisibility(View.VISIBLE);
									tv_nodata.setText(R.string.author_ownernosupport);
								}
								mLeftAdapter.notifyDataSetChanged();
								break;
							case 1:
								// 楼层
								mLeftList.clear();
								mLeftList.addAll(entity.response);
								if (mLeftList.size() > 0) {
									ll_nodata.setVisibility(View.GONE);

									// Type 1 always starts on the first floor. Unlike buildings,
									// it does not look for an earlier floor choice.
									floorId = mLeftList.get(0).crmResourcesId;
									floorName = mLeftList.get(0).crmResourcesName;

									mRightList.clear();
									loadCellOrBuildingInfo(3, "6", floorId, certicationProjectType, flag);
								} else {
									ll_nodata.setVisibility(View.VISIBLE);
									tv_nodata.setText(R.string.no_data_page_text_no_data);
								}

								mLeftAdapter.notifyDataSetChanged();
								break;
							case 2:
							case 3:
								// 单元或房间
								mRightList.clear();
								mRightList.addAll(entity.response);
								// An empty unit or room list hides the right list and shows
								// tv_right_info instead.
								if (mRightList.size() > 0) {
									tv_right_info.setVisibility(View.GONE);
									listviewRight.setVisibility(View.VISIBLE);
								} else {
									listviewRight.setVisibility(View.GONE);
									tv_right_info.setVisibility(View.VISIBLE);
								}
								mRightAdapter.notifyDataSetChanged();
								break;
							default:
								break;
							}
						} else {
							// Reply errors and network failures both close the dialog, and the
							// user has to reopen it to retry.
							showCustomToast("请求失败!");
							BCFHDialog.this.dismiss();
						}
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					showCustomToast("网络连接失败!");
					BCFHDialog.this.dismiss();

				}
			});
		}

		/**
		 * Row holder for the right list: only classifyName is filled.
		 */
		private class ViewHolder {
			public ImageView image;
			public TextView classifyName;
		}

		private class ViewListHolder {
			public ImageView image;
			public TextView infoName;
			public TextView projectName;
			public TextView line;
		}

		/**
		 * Left column rows show an optional project name above the resource name. The tick and the
		 * divider line switch according to selectedPosition.
		 */
		private class LeftAdapter extends BaseAdapter {

			private Context mContext;
			private ArrayList<CertificationBCFHBean.Response> list;

			public LeftAdapter(Context context, ArrayList<CertificationBCFHBean.Response> List) {
				this.mContext = context;
				this.list = List;
			}

			@Override
			public int getCount() {
				// Both branches return list.size().
				return list.size() == 0 ? 0 : list.size();
			}

			@Override
			public Object getItem(int position) {
				// getItem returns the position itself; the click handlers index the shared lists
				// directly.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewListHolder holder;
				View view = convertView;
				// Inflated rows are reused through the view tag, so each branch below must set
				// every field it touches.
				if (view == null) {
					holder = new ViewListHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.classify_list_layout, null);
					holder.infoName = (TextView) view.findViewById(R.id.tv_info);
					holder.projectName = (TextView) view.findViewById(R.id.tv_project);
					holder.image = (ImageView) view.findViewById(R.id.ivSelected);
					holder.line = (TextView) view.findViewById(R.id.list_line);
					view.setTag(holder);
				} else {
					holder = (ViewListHolder) view.getTag();
				}
				CertificationBCFHBean.Response response = list.get(position);
				if (!PublicFunction.isStringNullOrEmpty(response.crmProjectName)) {
					holder.projectName.setVisibility(View.VISIBLE);
					holder.projectName.setText(response.crmProjectName);
				} else {
					holder.projectName.setVisibility(View.GONE);
				}
				if (PublicFunction.isStringNullOrEmpty(response.crmResourcesName)) {
					holder.infoName.setText("全部");
				} else {
					holder.infoName.setText(response.crmResourcesName);
				}

				// Exactly one row shows the tick and hides its divider; every other row shows the
				// divider.
				if (selectedPosition == position) {
					holder.image.setVisibility(View.VISIBLE);
					holder.line.setVisibility(View.INVISIBLE);

				} else {
					holder.image.setVisibility(View.INVISIBLE);
					holder.line.setVisibility(View.VISIBLE);
				}
				return view;
			}
		}

		/**
		 * Right column rows show only the resource name, with "全部" for an empty name.
		 */
		private class RightAdapter extends BaseAdapter {

			private Context mContext;
			private ArrayList<CertificationBCFHBean.Response> itemList;

			public RightAdapter(Context context, ArrayList<CertificationBCFHBean.Response> list) {
				this.mContext = context;
				this.itemList = list;
			}

			@Override
			public int getCount() {
				// A null list is swapped for a new empty one, so getCount returns 0 instead of
				// throwing.
				if (itemList == null) {
					itemList = new ArrayList<CertificationBCFHBean.Response>();
				}
				return itemList.size() == 0 ? 0 : itemList.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				View view = convertView;
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.classify_item, null);
					holder.classifyName = (TextView) view.findViewById(R.id.tvContent);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				// mRightList
				CertificationBCFHBean.Response response = itemList.get(position);
				// An empty name is shown as "全部", the same word the click handlers use in the
				// summary labels.
				if (PublicFunction.isStringNullOrEmpty(response.crmResourcesName)) {
					holder.classifyName.setText("全部");
				} else {
					holder.classifyName.setText(response.crmResourcesName);
				}
				return view;
			}

		}

	}

	/**
	 * 获取住家号
	 * 
	 * @param houseId
	 */
	private void getZhujiahao(String houseId) {
		// Fetches the unit code for a room with a GET request, passing houseId as a query
		// parameter.
		String URL = "https://api.community.example/app/rest/qrcodeInfo/getUnitCode";
		String builder = URL + "?houseId=" + houseId;
		AsyncUtils asyncUtils = new AsyncUtils(this);
		asyncUtils.get(builder, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String jsonData) {
				try {
					JSONObject jsonObject = new JSONObject(jsonData);
					// optString gives "" when the response has no "data" field, so the label is
					// cleared rather than left unchanged.
					txt_zhujiahao.setText(jsonObject.optString("data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// On failure the label keeps its previous text, which submitTask would still send
				// as unitCode.
				Toast.makeText(getApplicationContext(), "获取住家号失败！", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
