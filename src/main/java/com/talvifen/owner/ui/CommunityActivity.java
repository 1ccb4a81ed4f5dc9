/*
 * Lets the user pick a residential project from a server list, shown as an optional "nearby"
 * header section followed by every project grouped by city, with a letter bar for jumping between
 * city groups. Each location fix, search, refresh or back-from-search calls loadData, whose task
 * rebuilds loc_lists, allCity_lists and mRoadAccess and installs a fresh ListAdapter. Picking a
 * project (by tap or QR scan) either returns it to the caller when mIsChangeComm is false, or runs
 * ChooseCommThread, whose success leads to load_icon_config, which stores the choice in
 * preferences and opens MainActivity. The location fields, locStr and sortProject are shared
 * between the UI thread and the background tasks.
 */
package com.talvifen.owner.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welrara.community.R;
import com.talvifen.dialog.BaseDialog;
import com.talvifen.dialog.PopWindowUtil;
import com.talvifen.model.GroupByCityName;
import com.talvifen.model.ProjectBeansByDistance;
import com.talvifen.model.RoadAccess;
import com.talvifen.model.SameCityNameProjects;
import com.talvifen.model.Service;
import com.talvifen.model.SortProject;
import com.talvifen.provider.OProvider;
import com.talvifen.util.AsyncUtils;
import com.talvifen.util.IntegralTipsUtil;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.LocLetterListView;
import com.talvifen.zxing.view.MipcaActivityCapture;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

public class CommunityActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener ,AbsListView.OnScrollListener{

	/**
	 * Request code for the QR scanner; onActivityResult handles only this code.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private EditText mEtSearch;;
	private TextView mTvSearch;
	private LinearLayout mSearchLayout;
	/**
	 * Server-provided projects in grouped order; unlike allCity_lists it has no placeholder row,
	 * and QR matching searches it.
	 */
	private List<RoadAccess> mRoadAccess;
	private TextView mTvTitle;
	private RoadAccess mScanRoadAccess;
	/**
	 * True means the pick switches the active project and opens MainActivity; false means the pick
	 * is returned to the caller as the "project" extra.
	 */
	private boolean mIsChangeComm = true;
	/**
	 * Set from the picked project before any request; load_icon_config and its callback read them
	 * to build the URL and the preference keys.
	 */
	private String mDefaultProjectId,mDefaultProjectName,mDefaultBuilding;

	private DecimalFormat df;
	private long mRequestTime;
	private LocationClient mLocClient;
	private ArrayList<String> bList;
	private LocLetterListView letterListView;
	private ListView cityListView;
	/**
	 * Rows of the main list: index 0 is a placeholder that ListAdapter renders as the header, and
	 * projects start at index 1.
	 */
	private ArrayList<RoadAccess> allCity_lists ;
	private ArrayList<ProjectBeansByDistance> distancesData = new ArrayList<ProjectBeansByDistance>();
	/**
	 * Nearby projects; their distance strings are treated as metres by LocAdapter.
	 */
	private ArrayList<RoadAccess> loc_lists ;
	private ArrayList<GroupByCityName> cityData = new ArrayList<GroupByCityName>();
	/**
	 * Maps a letter to the list position where a city group with that initial starts, for the
	 * letter bar.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private BaseAdapter adapter;
	private SortProject sortProject;
	private String locStr;
	private PopWindowUtil pw;	
	private BaseDialog dialog;
	/**
	 * Stay 0.0 until the first location fix and are sent as-is in the project and history
	 * requests.
	 */
	private double mLatitude,mLongitude;
	private Button mBtClear;
	/**
	 * True: the left button asks to exit. False after a non-empty search: the left button clears
	 * the search instead.
	 */
	private boolean isFlag;//返回按钮标记
	/**
	 * Set from the server response to "Y" or "N"; while it is still empty, the header shows
	 * neither branch's layout.
	 */
	private String isLocation = "";//区分地理位置功能是否开启标记
	/** 地理定位功能使用的监听定位服务变化的内部类 */
	private BDLocationListener locListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each received fix stores coordinates and city, then reloads with the current search
			// text, so the nearby section follows the latest position.
			if (location != null) {	
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
				locStr = location.getCity();// 更新页面的地址定位
				loadData(mEtSearch.getText().toString().trim());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// goLogin finishes the activity but does not return early, so location start-up and view
		// setup still run afterwards.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		isFlag = true;
		goLogin();
		initLoc();
		Intent intent = getIntent();
		mIsChangeComm = intent.getBooleanExtra("mIsChangeComm", true);
		init();
		// The integral tip is requested only for a logged-in user; the key string is passed
		// unchanged.
		String userId = PublicFunction.getPrefString("userId", "");
		if(!TextUtils.isEmpty(userId)){
			IntegralTipsUtil.getIntegral(this, "key8", "", "");
		}
	}

	private void initLoc() {
		// Requests GPS, bd09ll coordinates and address data; the address is what lets the listener
		// read a city name for locStr.
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		mLocClient  = new LocationClient(CommunityActivity.this);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.registerLocationListener(locListener);
	}

	/**
	 * 按关键字请求项目列表
	 * @param keyword 项目名称关键字
	 */
	public void loadData(String keyword) {
		// Every call starts a new task; when calls overlap, whichever finishes last leaves its
		// lists on screen.
		LoadProjectThread lp = new LoadProjectThread(keyword);
		lp.execute();
	}



	// 如果没有登录，进入登录界面
	private void goLogin() {
		// With no stored user id, sets a preference flag, opens LoginActivity and finishes this
		// screen.
		String mUserAccount = PublicFunction.getPrefString("userId", "");
		if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
			PublicFunction.setPrefBoolean("communityactivitylogin", true);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 2);
			dismissLoadingDialog();
			this.finish();
		}
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTvTitle != null) {
			mTvTitle.setText(getString(R.string.choose_community));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);

		// One decimal place, for example 1.53 km shows as "1.5".
		df = new DecimalFormat("######0.0");
		mRoadAccess = new ArrayList<RoadAccess>();

		mSearchLayout = (LinearLayout)findViewById(R.id.searchLayout);
		mSearchLayout.setVisibility(View.VISIBLE);

		mTvSearch = (TextView)findViewById(R.id.tvSearch);
		mTvSearch.setOnClickListener(this);
		mEtSearch = (EditText)findViewById(R.id.etSearch);
		mEtSearch.setHint(R.string.input_community_name_hint);
		//清除EditText内容
		mBtClear = (Button)findViewById(R.id.bt_clear);
		mBtClear.setOnClickListener(this);
		mEtSearch.addTextChangedListener(mTextWatcher);
		
		cityListView = (ListView) findViewById(R.id.list_view);
		letterListView = (LocLetterListView) findViewById(R.id.loc_letter_listView);
		bList = new ArrayList<String>();
		alphaIndexer = new HashMap<String, Integer>();
		allCity_lists = new ArrayList<RoadAccess>();
		loc_lists = new ArrayList<RoadAccess>();

		// The adapter is still null here, so the list stays empty until LoadProjectThread installs
		// one through setAdapter.
		cityListView.setAdapter(adapter);
		//监听ListView滑动
		cityListView.setOnScrollListener(this);
	}

	/**
	 * A new adapter per load carries that load's keyword, which decides between the nearby header
	 * and the search-result header.
	 */
	private void setAdapter(ArrayList<RoadAccess> list, String keyword) {
		adapter = new ListAdapter(this, list,keyword);
		cityListView.setAdapter(adapter);
	}

	//生成城市的悬浮字母条
	private void initLetterData(ArrayList<RoadAccess> cityLists) {
		// Walks rows in order and records where each new pinyin group starts. Example: pinyins
		// "0", "beijing", "beijing", "shanghai" give "#"→0 (the placeholder), "B"→1, "S"→3. Two
		// cities sharing an initial overwrite the same key, so that letter maps to the later
		// group.
		alphaIndexer = new HashMap<String, Integer>();
		bList.clear();
		for (int i = 0; i < cityLists.size(); i++) {
			// 当前城市拼音
			String currentStr = cityLists.get(i)
					.getCityNamePingyin();

			// 上一个城市拼音，如果不存在为" "
			String previewStr = (i - 1) >= 0 ? cityLists.get(i - 1)
					.getCityNamePingyin() : " ";

					// Only the first row of a run with the same pinyin opens a group; the rest of
					// that city's rows are skipped.
					if(!previewStr.equals(currentStr)){

						String name = getAlpha(cityLists.get(i)
								.getCityNamePingyin());
						alphaIndexer.put(name, i);
						if (!bList.contains(name)) {
							bList.add(name);
						}
					}

		}
		// 悬浮字母条
		if(bList.size()>0){
			// The touch listener is attached only when at least one letter was found.
			Object[] bArr = bList.toArray();
			String[] sArr = new String[bArr.length];
			for (int i = 0; i < sArr.length; i++) {
				sArr[i] = bArr[i].toString();
			}
			letterListView.invalidate();
			letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		}

	}

	public void onRightClicked(View v){
		//扫一扫按钮
		Intent intent = new Intent();
		// The scanner returns its text as the "result" extra, read in onActivityResult.
		intent.setClass(CommunityActivity.this, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
	}

	public void onBtnBackClicked(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the exit popup first so it does not stay attached after the activity is gone.
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		}
		super.onDestroy();
		closeLoc();
		
	}

	private void closeLoc() {
		// Only a started client is stopped; nulling it makes a second call a no-op.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
			mLocClient = null;
		}
	}

	/**
	 * 选择项目进入系统时候调用
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// The position indexes mRoadAccess directly. In switch mode a project with an empty id
		// does nothing; otherwise the id, name and building are recorded before the requests read
		// them.
		RoadAccess ra = mRoadAccess.get(postion);
		if (mIsChangeComm) {
			/* 切换小区操作 */
			mDefaultProjectId = ra.getProjectId();
			mDefaultProjectName = ra.getProjectName();
			mDefaultBuilding = ra.getProjectName();
			if (!PublicFunction.isStringNullOrEmpty(ra.getProjectId())) {
				load_icon_config();
				ChooseCommThread cct = new ChooseCommThread(ra.getProjectId());
				cct.execute();
			}
		} else {
			/* 选择小区操作 */
			Intent intent = new Intent();
			// In select mode the caller receives the tapped RoadAccess and this screen closes.
			intent.putExtra("project", ra);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Both outcomes save the chosen name and id and open MainActivity; they differ only in what is
	 * stored as the icon configuration.
	 */
	AsyncUtils.MyAsyncUtilInterface loadIconConfigCallback = new AsyncUtils.MyAsyncUtilInterface() {

		@Override
		public void onSuccess(String content) {
			// The configuration body is stored under a key suffixed with the project id; an empty
			// body and a failed request both store "", so readers treat "" as no configuration.
			if (!TextUtils.isEmpty(content)) {
				PublicFunction.setPrefString("load_icon_config" + mDefaultProjectId, content);
				PublicFunction.checkIsOpenDoorExsit(content);
			} else {
				PublicFunction.setPrefString("load_icon_config" + mDefaultProjectId, "");
			}
			PublicFunction.setPrefString("default_project_name", mDefaultProjectName);
			PublicFunction.setPrefString("default_project_id", mDefaultProjectId);

			// 默认进入主界面
			Intent intent = new Intent(CommunityActivity.this, MainActivity.class);
			startActivity(intent);
			setResult(OConstants.RESULT_OK);
			finish();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			PublicFunction.setPrefString("load_icon_config" + mDefaultProjectId, "");
			PublicFunction.setPrefString("default_project_name", mDefaultProjectName);
			PublicFunction.setPrefString("default_project_id", mDefaultProjectId);
			// 默认进入主界面
			Intent intent = new Intent(CommunityActivity.this, MainActivity.class);
			startActivity(intent);
			setResult(OConstants.RESULT_OK);
			finish();
		}
	};

	private void load_icon_config(){
		String url = "http://wx.community.example/communityapp/rest/indexConfigInfo/getIndexConfigInfo";
		// Depends on mDefaultProjectId being set first; channel is fixed at 1, and client and
		// version identify the device and app build.
		url += "?projectId="+mDefaultProjectId
				+"&channel=1"
				+"&client="+PublicFunction.getManufactureRST(this)
				+"&version="+PublicFunction.getVersionName(CommunityActivity.this);
		Log.e("url=" + url);
		AsyncUtils client = new AsyncUtils(this);
		client.get(url,loadIconConfigCallback);
	}


	public void onLeftClicked(View view) {
		// When not in a search state, shows the exit prompt; otherwise reloads the full list,
		// clears the field and returns to the exit behaviour.
		if(isFlag){
			showExitDialog();
		}else{
			loadData("");
			mEtSearch.setText("");
			isFlag = true;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is always consumed: an open popup is closed, otherwise the exit prompt appears;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pw != null && pw.isShowing()) {
				pw.dismiss();
			} else {
				showExitDialog();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void showExitDialog() {
		// Builds a new popup on each call and keeps it in pw so onKeyDown and onDestroy can
		// dismiss it. Confirm closes the popup and finishes; cancel only closes it.
		View view = View.inflate(this, R.layout.common_dialog_generic, null);
		pw = new PopWindowUtil(this, view, false);
		TextView Title = (TextView)view.findViewById(R.id.dialog_generic_htv_title);
		TextView Message = (TextView)view.findViewById(R.id.dialog_generic_htv_message);
		Button btn_ok = (Button)view.findViewById(R.id.dialog_generic_btn_button1);
		Button btn_cancel = (Button)view.findViewById(R.id.dialog_generic_btn_button2);
		Title.setText(R.string.tips);
		btn_ok.setText(R.string.text_confirm);
		btn_ok.setVisibility(View.VISIBLE);
		Message.setText(R.string.confirm_cancel_project);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pw.dismiss();
				CommunityActivity.this.finish();
			}
		});
		btn_cancel.setText(R.string.cancel);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pw.dismiss();
			}
		});
	}

	/**
	 * Position 0 is the header (nearby projects or the empty-search prompt); every later position
	 * is a project row.
	 */
	public class ListAdapter extends BaseAdapter {
		final int VIEW_TYPE = 3;
		private List<RoadAccess> cityList;
		private LayoutInflater inflater;
		private Context context;
		private String keyWord;

		public ListAdapter(Context context,ArrayList<RoadAccess> city_lists,String keyword) {
			inflater = LayoutInflater.from(context);
			cityList = city_lists;
			this.context = context;
			keyWord = keyword;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions map to types 0, 1, 2, 2, ...; for example position 5 gives 2. Types 1 and
			// 2 share a layout but use separate recycling pools.
			return position >= 2 ? 2 : position;
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The header is inflated anew on every call, never recycled, so it always reflects the
			// current loc_lists and isLocation and appended text cannot pile up.
			int layout = getItemViewType(position);
			if (layout == 0) {

				convertView = inflater.inflate(R.layout.loc_frist_list_item, null);

				ImageView iv_refresh = (ImageView) convertView.findViewById(R.id.iv_refresh);
				//设置点击手势
				iv_refresh.setClickable(true);
				ListView lv_posotion = (ListView) convertView.findViewById(R.id.lv_posotion);
				TextView tv_errinfo = (TextView) convertView.findViewById(R.id.tv_errinfo);
				LinearLayout ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
				LinearLayout ll_errinfo = (LinearLayout) convertView.findViewById(R.id.ll_errinfo);
				ImageView iv_no_city = (ImageView) convertView.findViewById(R.id.iv_no_city);
				View view = convertView.findViewById(R.id.view);
				//刷新操作
				iv_refresh.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Refresh reloads with an empty keyword, which brings back the nearby
						// section.
						loadData("");
					}
				});

				// With no keyword the header shows nearby projects: when the server reports
				// location as on, either the list or a "no project in this city" message; when
				// off, the whole section is hidden.
				if (TextUtils.isEmpty(keyWord)) {
						if ("Y".equals(isLocation)) {//开启地理位置信息
							
							ll_view.setVisibility(View.VISIBLE);
							view.setVisibility(View.VISIBLE);
							if (loc_lists.size() == 0) {
								ll_errinfo.setVisibility(View.VISIBLE);
								tv_errinfo.setText(R.string.city_no_project);
								lv_posotion.setVisibility(View.GONE);
							} else {
								ll_errinfo.setVisibility(View.GONE);
								lv_posotion.setVisibility(View.VISIBLE);
							}
							
						} else if ("N".equals(isLocation)) {//地理位置信息功能未打开
							ll_view.setVisibility(View.GONE);
							ll_errinfo.setVisibility(View.GONE);
							view.setVisibility(View.GONE);
							lv_posotion.setVisibility(View.GONE);
						}
					//附近项目
					LocAdapter locAdapter = new LocAdapter(CommunityActivity.this.getApplication(), loc_lists);
					lv_posotion.setAdapter(locAdapter);
					PublicFunction.setListViewHeightBasedOnChildren(lv_posotion);

					lv_posotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// Nearby taps behave like main-list taps; in switch mode they also
							// post the pick history, sending the first nearby project's id as the
							// nearest project, or "0" when there is none.
							RoadAccess ra = loc_lists.get(position);
							if (mIsChangeComm) {
								/* 切换小区操作 */
								mDefaultProjectId = ra.getProjectId();
								mDefaultProjectName = ra.getProjectName();
								mDefaultBuilding = ra.getProjectName();
								if (!PublicFunction.isStringNullOrEmpty(ra.getProjectId())) {
									ChooseCommThread cct = new ChooseCommThread(ra.getProjectId());
									cct.execute();
									String nearlyProjectId = "0";
									if(loc_lists != null && loc_lists.size() > 0){
										nearlyProjectId = loc_lists.get(0).getProjectId();
									}
									SaveProjectInfoThread save_task = new SaveProjectInfoThread(CommunityActivity.this, ra.getProjectId(),nearlyProjectId);
									save_task.execute();
								}
							} else {
								/* 选择小区操作 */
								Intent intent = new Intent();
								intent.putExtra("project", ra);
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					});
				} else {
					//项目搜索功能
					lv_posotion.setVisibility(View.GONE);
					ll_view.setVisibility(View.GONE);
					
					//搜索无结果时
					if(allCity_lists.size()-1 == 0){
						// Size 1 means only the placeholder row exists, so the search found
						// nothing and the prompt with the suggestion link is shown.
						ll_errinfo.setVisibility(View.VISIBLE);
						tv_errinfo.setTextSize(13);
						iv_no_city.setVisibility(View.GONE);
						// The text is 29 characters: 22 of prompt, 3 spaces, then 4 link
						// characters, so the span 25 to 29 covers exactly the trailing link text.
						SpannableString spStr = new SpannableString("请提供所在项目信息,我们立即联系物业为您开通   我要提交");
						ClickableSpan clickSpan = new NoLineClickSpan();
						spStr.setSpan(clickSpan, 25, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						tv_errinfo.append(spStr);
						// LinkMovementMethod is what lets the span receive taps.
						tv_errinfo.setMovementMethod(LinkMovementMethod.getInstance()); 
					}
					
					
				}

			} else {
				ViewHolder holder;
				// Project rows reuse convertView through ViewHolder; the listener is set again on
				// each bind so it uses the current position.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.loc_list_item, null);
					holder = new ViewHolder();
					holder.tv_city = (TextView) convertView
							.findViewById(R.id.tv_city);
					holder.ll_city = (LinearLayout) convertView
							.findViewById(R.id.ll_city);
					holder.tv_project_name = (TextView) convertView
							.findViewById(R.id.tv_project_name);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (position >= 1) {
					holder.tv_project_name.setText(cityList.get(position)
							.getProjectName());
					// 当前城市拼音
					String currentStr = cityList.get(position)
							.getCityNamePingyin();
					// 上一个城市拼音，如果不存在为" "
					String previewStr = (position - 1) >= 0 ? cityList.get(
							position - 1).getCityNamePingyin() : " ";

					//所有列表不包含附近项目 屏蔽所有字母分类布局，只显示城市名称
					
					if(!previewStr.equals(currentStr) && PublicFunction.isStringNullOrEmpty(keyWord)){
						// A city header appears only on the first row of a city and only without a
						// keyword; row 1 is always compared with the placeholder's "0", so the
						// first city always gets a header.
						holder.ll_city.setVisibility(View.VISIBLE);
						holder.tv_city.setText(cityList.get(position)
								.getCityName());
					
					}else{
						holder.ll_city.setVisibility(View.GONE);
					}
					
					holder.tv_project_name.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (position >= 1) {
								// Reads allCity_lists, the same list this adapter was built from,
								// so the position lines up with the row shown.
								RoadAccess ra = allCity_lists.get(position);
								if (mIsChangeComm) {
									/* 切换小区操作 */
									mDefaultProjectId = ra.getProjectId();
									mDefaultProjectName = ra.getProjectName();
									mDefaultBuilding = ra.getProjectName();
									if (!PublicFunction.isStringNullOrEmpty(ra.getProjectId())) {
										ChooseCommThread cct = new ChooseCommThread(ra.getProjectId());
										cct.execute();
										String nearlyProjectId = "0";
										if(loc_lists != null && loc_lists.size() > 0){
											nearlyProjectId = loc_lists.get(0).getProjectId();
										}
										SaveProjectInfoThread save_task = new SaveProjectInfoThread(CommunityActivity.this, ra.getProjectId(),nearlyProjectId);
										save_task.execute();
									}
								} else {
									/* 选择小区操作 */
									Intent intent = new Intent();
									intent.putExtra("project", ra);
									setResult(RESULT_OK, intent);
									finish();
								}
							}
						}
					});
					
				}

			}

			return convertView;
		}

		private class ViewHolder {
			LinearLayout ll_city;
			TextView tv_project_name;
			TextView tv_city;
		}

	}

	@Override
	public void onClick(View v) {
		// Search sends the trimmed text; isFlag turns false only when the field holds text, which
		// switches the left button to clearing the search.
		if (v == mTvSearch) {
			mRequestTime = System.currentTimeMillis();
			loadData(mEtSearch.getText().toString().trim());
			if(!PublicFunction.isStringNullOrEmpty(mEtSearch.getText().toString())){
				isFlag = false;
			}
		} else if (v == mBtClear) {
			// Emptying the field triggers mTextWatcher, which hides this button.
			mEtSearch.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE: {
			if (resultCode == RESULT_OK) {
				// Picks the first loaded project whose non-empty QR code appears inside the
				// scanned text; before any load mRoadAccess is empty and every scan is rejected.
				String tempScan = data.getStringExtra("result");
				RoadAccess tempRa = null;
				if (tempScan != null) {
					for (RoadAccess ra : mRoadAccess) {
						if (!PublicFunction.isStringNullOrEmpty(ra.getQrCode()) && tempScan.contains(ra.getQrCode())) {
							tempRa = ra;
							break;
						}
					}
				}
				if (tempRa != null) {
					// Only the id and name are copied into a new RoadAccess, so the result carries
					// no city or distance fields.
					RoadAccess ra = new RoadAccess();
					ra.setProjectId(tempRa.getProjectId());
					ra.setProjectName(tempRa.getProjectName());
					if (mIsChangeComm) {
						// 切换小区操作
						mDefaultProjectId = ra.getProjectId();
						mDefaultProjectName = ra.getProjectName();
						mDefaultBuilding = ra.getProjectName();
						if (!PublicFunction.isStringNullOrEmpty(ra.getProjectId())) {
							ChooseCommThread cct = new ChooseCommThread(ra.getProjectId());
							cct.execute();
						}
					} else {
						Intent intent = new Intent();
						intent.putExtra("project", ra);
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					// Shown when nothing matched or the scan returned no text.
					showCustomToast("不符合扫描要求");
				}
			}
			break;
		}
		}
	}

	/**
	 * Fetches the service types for the chosen project and replaces the local home-service table,
	 * then reports 1 for success, -1 for an I/O failure (treated as no network) and 0 for other
	 * request or parse errors.
	 */
	private class ChooseCommThread extends AsyncTask<Void, Void, Integer> {

		private String projectId;

		public ChooseCommThread(String projectId) {

			this.projectId = projectId;
		}

		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String url = "https://wx.community.example/communityapp/rest/crmServiceInfo/serviceTypeList" + "?projectId=" + projectId + "&userId=" + PublicFunction.getPrefString("userId", "");
			InputStream entity;
			int result;
			try {
				entity = tool.getUrlDataOfGet(url, false);
				List<Service> services = tool.getServiceList(entity);
				// Parsing happens before the delete, so a failed request or parse leaves the
				// previous project's rows in place; only a successful parse clears the table and
				// inserts the new set.
				getContentResolver().delete(OProvider.HOME_SERVICE_URI, null, null);
				for (Service service : services) {
					ContentValues values = new ContentValues();
					values.put("service_id", service.getId());
					values.put("service_code", service.getCode());
					values.put("service_name", service.getName());
					values.put("is_default", service.getIsDefault());
					getContentResolver().insert(OProvider.HOME_SERVICE_URI, values);
				}
				result = 1;
			} catch (ClientProtocolException e) {
				result = 0;
				e.printStackTrace();
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				e.printStackTrace();
			}
			return result;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.choosing_community));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// Success continues with load_icon_config, which saves the choice and opens
			// MainActivity; failure keeps the user on this screen with a toast.
			if (result == 1) {
				load_icon_config();
			} else if (result == -1) {
				showCustomToast(getString(R.string.please_open_net_setting));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}

	}


	/**
	 * Requests the project list for a keyword together with the current coordinates and city, and
	 * rebuilds all list state on the UI thread.
	 */
	private class LoadProjectThread extends AsyncTask<Void, Void, Integer> {

		private String keyword;

		public LoadProjectThread(String projectName) {
			this.keyword = projectName;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String url = "http://wx.community.example/communityapp/rest/projectInfo/sortProjectList" + "?projectName=" + keyword
					+ "&usePtSetting=" + 1
					+"&userLon=" + mLongitude
					+"&userLat=" + mLatitude
					+"&userCityName=" +locStr;

			int result;
			// Starts with an empty SortProject so that onPostExecute always has one; a null stream
			// still counts as success, with empty results.
			sortProject = new SortProject();
			InputStream entity;
			try {
				entity = tool.getUrlDataOfGet(url, false);
				if(entity != null){
					sortProject = tool.getSortProject(entity);
				}
					result = 1;
			}catch (ClientProtocolException e) {
				result = 0;
				e.printStackTrace();
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.loading));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			//清除所有城市和附近项目的集合，以便加载数据
			allCity_lists.clear();
			mRoadAccess.clear();
			loc_lists.clear();
			isLocation = sortProject.getIsLocation();
			//获取实体返回的附近项目集合
			distancesData = sortProject.getProjectBeansByDistanceList();
			if (distancesData.size() > 0) {
				for (int i = 0; i < distancesData.size(); i++) {
					ProjectBeansByDistance tempProjectBeansByDistance = distancesData.get(i);
					// Nearby rows leave both city fields empty and keep the server's distance
					// string for LocAdapter.
					RoadAccess roadAccessData = new RoadAccess(
							tempProjectBeansByDistance.getProjectName(),tempProjectBeansByDistance.getProjectId(),"","",tempProjectBeansByDistance.getDistance());
					loc_lists.add(roadAccessData);
				}
			}
			//获取实体集合按照城市分组排列全部项目的集合
			cityData = sortProject.getGroupByCityNameList();
			//标注层有无数据标记，当集合中的元素的位置为0时，代表无数据，集合中全请求项目的数据标号从1开始
			allCity_lists.add(new RoadAccess(" ", " ", " ","0"));
			if (cityData.size() > 0) {
				for (int i = 0; i < cityData.size(); i++) {
					String tempCityName = cityData.get(i).getCityName();
					SameCityNameProjects tempSameCityNameProjects = cityData.get(i).getSameCityNameProjects();
					ArrayList<RoadAccess> tempRoadAccessList = tempSameCityNameProjects.getRoadAccessList();
					if(tempRoadAccessList != null){						
						for (int j = 0; j < tempRoadAccessList.size(); j++) {
							RoadAccess tempRoadAccess = tempRoadAccessList.get(j);
							// Each row carries its city name and pinyin, which drive the city
							// headers and the letter bar; mRoadAccess keeps the server's own
							// objects, whose QR codes scanning matches against.
							RoadAccess roadAccessData = new RoadAccess(tempRoadAccess.getProjectName(),tempRoadAccess.getProjectId(),tempCityName,PublicFunction.getPingYin(tempCityName));
							allCity_lists.add(roadAccessData);
							mRoadAccess.add(tempRoadAccess);
						}
					}
				}
			}
			// Letter data and adapter are built from the same finished list, so the letter
			// positions match the list rows.
			initLetterData(allCity_lists);
			setAdapter(allCity_lists, keyword);
			adapter.notifyDataSetChanged();
			
			if (result == 0) {
				showCustomToast(getString(R.string.load_fail_new));
			}else if (result == -1) {
				showCustomToast(getString(R.string.please_open_net_setting));
			} 

		}



	}

	/**
	 * Posts the user's pick, the nearest project, coordinates and user id to the history service;
	 * the result is 0 on any exception, and no result value changes the UI.
	 */
	private class SaveProjectInfoThread extends AsyncTask<Void, Void, Integer> {
		private Context context;
		private String selectProject, nearlyProjectId;

		public SaveProjectInfoThread(Context context,String selectProject,String nearlyProjectId) {
			this.context = context;
			this.selectProject = selectProject;
			this.nearlyProjectId = nearlyProjectId;
		}

		@Override
		protected Integer doInBackground(Void... params) {

			String rst = PublicFunction.getManufactureRST(context);
			String userId = PublicFunction.getPrefString("userId", "");
			String url = "http://wx.community.example/communityapp/rest/userProjectHistoryInfo/saveUserProjectHistoryInfo";
			int result = 0;		
			Map<String,String> valuePair = new HashMap<String, String>();
			valuePair.put("rst", rst);
			valuePair.put("selectProjectId",selectProject);
			valuePair.put("nearlyProjectId", nearlyProjectId);
			valuePair.put("userLon", mLongitude +"");
			valuePair.put("userLat", mLatitude +"");
			valuePair.put("ownerinfoId", userId);
			valuePair.put("type", "1");
			
			ParseTool tool = new ParseTool();
			InputStream inputStream;
			try {
				inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
				result = tool.getResult(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Cases 1 and -1 do nothing, so the outcome of the history post never reaches the
			// user.
			switch (result) {
			case 1:
				break;
			case -1:
				break;
			}
		}
	}


	//监听字母条，控制listview跳转对应的城市简称
	private class LetterListViewListener implements LocLetterListView.OnTouchingLetterChangedListener {
		/**
		 * Clears the scroll flag and jumps the list to the group start stored for the touched
		 * letter; letters with no entry are ignored.
		 */
		@Override
		public void onTouchingLetterChanged(final String s) {
			isScroll = false;

			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				cityListView.setSelection(position);
			}
		}
	}

	//获取城市数据首选汉语拼音字母
	private String getAlpha(String str) {
		// Returns the upper-cased first character when it is an ASCII letter, otherwise "#"; null
		// or blank input also gives "#". Example: "shanghai" gives "S", "0" gives "#".
		String returnsString = "";
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			// 转大写
			returnsString = (c + "").toUpperCase();
		} else if (str.equals("0")) {
			returnsString = "#";
		} else {

			returnsString = "#";
		}

		return returnsString;

	}


	/** listview是否处于滑动状态 */
	private boolean isScroll = false;

	/**
	 * 滑动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//判断标志滑动状态（应用于字母滑轮滑动后监听判断滑动）
		if (isScroll) {
			
		}else{
			
		}
	}

	/**
	 * Touch scrolling and flinging set isScroll; idle does not clear it, only a letter touch does.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			isScroll = true;

		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {

			// Keeps the clear button visible only while the field holds text.
			if(mEtSearch.getText().toString()==null || mEtSearch.getText().toString().equals("")){
				mBtClear.setVisibility(View.GONE);
			}else {
				mBtClear.setVisibility(View.VISIBLE);				
			}

		}

	};
	
	/**
	 * Colours the link with the app's blue and keeps it underlined; a tap opens SuggestActivity.
	 */
	public class NoLineClickSpan extends ClickableSpan{  
		   
	    @Override  
	    public void updateDrawState(TextPaint ds) {  
	        ds.setColor(getResources().getColor(R.color.blue));
	        ds.setUnderlineText(true);
	        
	    }  

	    @Override  
	    public void onClick(View widget) {  
	       Intent intent = new Intent(CommunityActivity.this, SuggestActivity.class);
		   startActivity(intent);
	    }  
	      
	}  
	/**
	 * Lays out nearby project rows inside the header; getItem and getItemId are not meaningful, so
	 * clicks read loc_lists by position instead.
	 */
	private class LocAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList<RoadAccess> locList;
		private Context context;
		ViewHolder vHolder;
		public LocAdapter(Context context, ArrayList<RoadAccess> locList) {
			this.context = context;
			this.locList = locList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return locList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.loc_item, null);
				vHolder = new ViewHolder();
				vHolder.tv_loc_project = (TextView) convertView
						.findViewById(R.id.tv_loc_project);
				vHolder.tv_loc_distance = (TextView) convertView
						.findViewById(R.id.tv_loc_distance);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			vHolder.tv_loc_project.setText(locList.get(position).getProjectName());
			// Distances are parsed as metres and shown in kilometres, for example "1530" becomes
			// "距离1.5千米"; a non-numeric string throws NumberFormatException.
			Double distanceNum = Double.parseDouble(locList.get(position).getLocDistance());
			vHolder.tv_loc_distance.setText("距离"+df.format(distanceNum /1000)+"千米");

			return convertView;
		}

		
		class ViewHolder {
			TextView tv_loc_project;
			TextView tv_loc_distance;
		}

	}


}
