/*
 * Builds a four-column grid of service entries for the current project and sends taps on them to
 * other screens. getRecentlyUsedData, getWuyeServiceData, getJujiaData, setListData and
 * getYouLinHuDongData run as one chain that appends to the shared mList in a fixed order:
 * recent-use history read from preferences, a fixed property-service block, categories loaded from
 * the network, and a fixed neighbour block. The list reaches the adapter at the end of that chain.
 * A load runs on first data init, on pull-to-refresh, and on resume after an item tap. Some taps
 * need a bound phone number, which NewBindingActivity supplies; onActivityResult resumes the flow
 * through two request codes, and some paths ask for runtime permissions first.
 */
package com.lornetro.owner.ui.main.mainFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.login.NewBindingActivity;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.model.RecentlyUsedBean;
import com.lornetro.model.ShoppingMallJuJiaListBean;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.homepage.CommUtil;
import com.lornetro.owner.ui.homepage.InitSmartHomeCallBack;
import com.lornetro.owner.ui.homepage.InitSmartHomeClass;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.owner.ui.main.adapter.YiServiceHomeAdapter;
import com.lornetro.owner.ui.main.bean.YouLinHuDongBean;
import com.lornetro.owner.ui.shoppingmall.ShopMallSearchActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.acp.Acp;
import com.lornetro.util.acp.AcpListener;
import com.lornetro.util.acp.AcpOptions;
import com.lornetro.owner.ui.unifypay.utils.CentreDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class YiServiceFragemnt extends BaseFragment implements View.OnClickListener{
    private RelativeLayout rlSearch      ;
    private ImageView      ivScanner     ;
	private TextView tvSearch;
	private RecyclerView rvList;
    /**
     * Mixes String entries (section names and the "line" marker) with bean objects in display
     * order; it is cleared at the start of every getRecentlyUsedData run and filled by the chain.
     */
    private List<Object> mList=new ArrayList<>();
    private YiServiceHomeAdapter adapter;
	/**
	 * Copy of the stored history that has 智能家居 entries removed when the project's icon config
	 * lacks that icon; mHistoryList then takes at most four entries from the history or from this
	 * list.
	 */
	private List<RecentlyUsedBean> tempList=new ArrayList<>();
	private ArrayList<RecentlyUsedBean> mHistoryList=new ArrayList<>();
	/**
	 * Categories from mJuJiaTempList that have at least one child with androidPort "0"; cleared at
	 * the start of getJujiaData.
	 */
	private ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList> tempJuJiaList=new ArrayList<>();
	/**
	 * Last accepted server service list, kept between loads, so a response without usable data
	 * rebuilds from the previous categories.
	 */
	private ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList> mJuJiaTempList;
	/**
	 * True after a swipe refresh, so the chain stops the spinner and skips the loading dialog;
	 * only initData sets it back to false.
	 */
	private boolean isRefresh = false;
	private SwipeRefreshLayout refresh;
	/**
	 * Set by every adapter click callback so the next onResume reloads once.
	 */
	private boolean isClickService =false;
	/**
	 * Request codes for startActivityForResult that tell onActivityResult which flow the phone
	 * binding came back from.
	 */
	private final static int TIANHANG_BINDING_PHONE_NUM = 0x100;
	private final static int SMARTHOME_BINDING_PHONE_NUM = 0x101;
	/**
	 * Item remembered when the binding dialog is confirmed; onActivityResult builds its URL after
	 * binding.
	 */
	private ShoppingMallJuJiaListBean.Data.ServiceList.ChildList homeimagesBean;
	/**
	 * Created on first use in initSmartHomeSDK and reused after that.
	 */
	private InitSmartHomeClass initSmartHomeClass;
	@Override
	public int setViewLayout() {

		return R.layout.yifuwu_fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A tap can add entries to the recent-use history (serviceItemClickListen saves one
		// directly), so the list is rebuilt on return; clearing the flag keeps a plain resume from
		// reloading.
		if(isClickService){
			getRecentlyUsedData(true);
			isClickService =false;
		}
	}

	@Override
	public void initView(View view) {
		rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
		tvSearch = (TextView) view.findViewById(R.id.tv_search);
		ivScanner = (ImageView) view.findViewById(R.id.iv_scanner);
		rvList = (RecyclerView) view.findViewById(R.id.rv);
		refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
		rlSearch.setOnClickListener(this);
		ivScanner.setOnClickListener(this);
		rvList.setLayoutManager(new GridLayoutManager(getActivity(),4,GridLayoutManager.VERTICAL,false));
		adapter = new YiServiceHomeAdapter(getActivity());
		rvList.setAdapter(adapter);
		refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Set before loading so getJujiaData shows no loading dialog and the chain stops
				// the refresh spinner.
				isRefresh =true;
				getRecentlyUsedData(false);

			}
		});

		// Spacing by view type: titles get 14dp on each side and 26dp below, plus 15dp on top when
		// first in the list; icon-style cells get 26dp below and VIEWTYPE 16dp below. At density
		// 3, dp2px(26) gives 78px.
		rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				int itemPosition = parent.getChildAdapterPosition(view);
				int type = parent.getAdapter().getItemViewType(itemPosition);
				switch (type){
					case YiServiceHomeAdapter.TITLETYPE:
						if(itemPosition==0){
							outRect.top = dp2px(15);
						}
						outRect.bottom = dp2px(26);
						outRect.left = dp2px(14);
						outRect.right = dp2px(14);
						break;
					case YiServiceHomeAdapter.ICONTYPE:
					case YiServiceHomeAdapter.RECENTLYUSEDTYPE:
					case YiServiceHomeAdapter.WUYESERVICETYPE:
					case YiServiceHomeAdapter.YOULINHUDONGTYPE:
						outRect.bottom = dp2px(26);
						break;
					case YiServiceHomeAdapter.VIEWTYPE:
						outRect.bottom = dp2px(16);
						break;
					default:
				}
			}
		});

		adapter.setItemClickListener(new YiServiceHomeAdapter.YiServiceItemClickListener() {
			@Override
			public void recentlyItemClickListen(RecentlyUsedBean bean) {
				// 智能家居 entries go through openConnection with code "W01" for the binding and login
				// flow; every other history entry is passed to RecentlyUsedUtil.skipActivity.
				if("智能家居".equals(bean.name)){
					openConnection(bean.name,bean.skipUrl,"W01");
				}else{
					RecentlyUsedUtil.skipActivity(mContext,bean,true);
				}
				isClickService =true;
			}

			@Override
			public void wuyeServiceItemClickListen() {

				isClickService =true;
			}

			@Override
			public void serviceItemClickListen(ShoppingMallJuJiaListBean.Data.ServiceList.ChildList bean) {
				// Type "1" is saved to history as type "4" with its categoryId, then opens the
				// category list for that id; any other type goes through toBHList.
				if("1".equals(bean.getType()) ){
					RecentlyUsedUtil.saveServiceRecentlyUsed(bean.getName(),"4",bean.getIcon(),null,bean.getCategoryId()+"",null);
					Intent intent  = new Intent(mContext, ShoppingMallJuJiaListActivity.class);
					intent.putExtra("LocalLifeId",bean.getCategoryId()+"");
					startActivity(intent);
				}else{
					toBHList(bean);
				}
				isClickService =true;
			}

			@Override
			public void youLinHuDongItemClickListen() {

				isClickService =true;
			}
		});
	}

	/*
         *
         * 把dp转成px，防止分辨率不一样
         * */
	public  int dp2px(int dp){

		float density = getActivity().getResources().getDisplayMetrics().density;

		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. density 1.5 and 15dp
		// give 22.5 + 0.5 = 23.
		return (int) (density*dp+0.5f);

	}


	@Override
	public void initData() {
		super.initData();
		// Resetting the flag makes the first load show the loading dialog.
		isRefresh = false;
		getRecentlyUsedData(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_scanner:
				openQR();
				break;
			case R.id.rl_search:
				Intent intent = new Intent(mContext,ShopMallSearchActivity.class);
				intent.putExtra("shopping_mall_seach_type","2");
				startActivity(intent);
				break;
		}
	}

	private void openQR(){
		// With the camera denied, an explanation dialog comes first: confirming starts an Acp
		// request that opens the scanner on grant or toasts the denied list, and cancelling only
		// closes it. With the permission held, the scanner opens at once.
		if (mContext.checkSelfPermission(Manifest.permission.CAMERA)==PackageManager.PERMISSION_DENIED){
			//没有授权
			CentreDialog hasBillDialog = new CentreDialog(
					mContext, true, true, "提示",
					"亿家生活在使用期间可能会访问你的定位信息、相机、相册，通过位置信息向你推送工单信息；通过相机、相册权限在创建工单及完成工单时拍照上传图片结果，以及在更换个人资料时进行图片上传。未经您的公开允许，我们将保护你的隐私不受侵犯。",
					"取消", "确定");
			hasBillDialog.setClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] permissionList	={"照相机"};
					Acp
							.getInstance(getActivity())
							.request(permissionList, new AcpOptions.Builder()
											.setPermissions(
													Manifest.permission.CAMERA
											).build(),
									new AcpListener() {
										@Override
										public void onGranted() {
											PublicFunction.toZxingScan(mContext);
										}
										@Override
										public void onDenied(List<String> permissions) {
											ToastUtil.show(
													mContext,
													"您未授予" + "("+permissions.toString()+")"+"权限，暂时无法使用此功能，请在系统设置中开启"
											);
										}
									});
					// The dialog closes as soon as the request is issued, not when its result
					// arrives.
					hasBillDialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hasBillDialog.dismiss();

				}
			});
			hasBillDialog.show();
		}else{
			PublicFunction.toZxingScan(mContext);
		}

	}

	protected void openConnection(String typeName,String uriString, String code) {
		//保存点击信息
		SaveClickInfoUtil.saveClickLog(mContext, 110, code, getClass().getName(), "");
		if (PublicFunction.netWorkNotAvailabe(mContext)) {
			return;
		}
		// A URI holding either CommUtil marker takes the binding and login path, with typeName
		// saved under "smartTitle"; any other URI opens WebViewActivity.
		if (uriString.contains(CommUtil.smartHomeIcon) || uriString.contains(CommUtil.netBindingIcon)) {
			/*
			 * 点击进入智能家居入口
			 */
			PublicFunction.setPrefString("smartTitle",typeName);
			// With no bound phone, the binding screen opens under SMARTHOME_BINDING_PHONE_NUM, and
			// onActivityResult calls requestPower when it returns RESULT_OK.
			if (PublicFunction.isStringNullOrEmpty(PublicFunction.getBindingPhoneNumber(getActivity()))) {
				//没绑定进绑定页面
				Intent goSmartBindIntent = new Intent(getActivity(), NewBindingActivity.class);
				goSmartBindIntent.putExtra("isFromSmartHome", true);
				startActivityForResult(goSmartBindIntent, SMARTHOME_BINDING_PHONE_NUM);
			} else {
				//直接跳转智能家居
				requestPower();
			}
		} else {
			toWebViewActivity(uriString, typeName);
		}
	}

	private void requestPower() {
		// The labels go to Acp together with the camera, storage and phone-state permissions;
		// onGranted starts the login, and onDenied toasts the list it receives.
		String[] permissionList	={"照相机","存储","电话识别码"};
		Acp
				.getInstance(getActivity())
				.request(permissionList, new AcpOptions.Builder()
								.setPermissions(
										Manifest.permission.CAMERA,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_PHONE_STATE
								).build(),
						new AcpListener() {
							@Override
							public void onGranted() {
								initSmartHomeSDK(true, 1);
							}
							@Override
							public void onDenied(List<String> permissions) {
								ToastUtil.show(
										mContext,
										"您未授予" + "("+permissions.toString()+")"+"权限，暂时无法使用此功能，请在系统设置中开启"
								);
							}
						});
	}

	private void toWebViewActivity(String url, String moduleTitle) {
		Intent intent = new Intent();
		intent.setClass(mContext, WebViewActivity.class);
		intent.putExtra("extra_prefix", url);
		intent.putExtra("isFromHomeFragNew", true);
		intent.putExtra("moduleTitle", moduleTitle);
		// Started from mContext rather than with startActivityForResult, so no result comes back
		// to this fragment.
		mContext.startActivity(intent);
	}

	/**
	 * 初始化智能家居SDK
	 */
	public void initSmartHomeSDK(final boolean b, final int i) {
		// The helper is built with this fragment and then kept for later calls.
		if (initSmartHomeClass == null) {
			initSmartHomeClass = new InitSmartHomeClass(getActivity(), YiServiceFragemnt.this);
		}
		// Posted through runOnUiThread so the dialog is shown on the UI thread whichever thread
		// calls this method.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog("进入智能家居");
			}
		});
		// On success the callback closes the loading dialog; the failure types "RegistUser" and
		// "UserLogin" each toast and close it, while any other type string leaves it open.
		initSmartHomeClass.registerSHForHomeFreg(getActivity(), b, 1, new InitSmartHomeCallBack() {
			@Override
			public void loginSmartSccuss() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (YiServiceFragemnt.this.isLoadingDialogShow()) {
							YiServiceFragemnt.this.dismissLoadingDialog();
						}
					}
				});
			}
			@Override
			public void loginSmartFail(String type) {
				switch (type) {
					case "RegistUser":
						ToastUtil.show(mContext, "注册智能家居失败");
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (YiServiceFragemnt.this.isLoadingDialogShow()) {
									YiServiceFragemnt.this.dismissLoadingDialog();
								}
							}
						});
						break;
					case "UserLogin":
						ToastUtil.show(mContext, "登录智能家居失败");
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (YiServiceFragemnt.this.isLoadingDialogShow()) {
									YiServiceFragemnt.this.dismissLoadingDialog();
								}
							}
						});
						break;
				}
			}
		});
	}

	private void toBHList(ShoppingMallJuJiaListBean.Data.ServiceList.ChildList homeimageBean) {
		String uriString = homeimageBean.getUrl();
		// An empty URL does nothing and saves no history entry.
		if (PublicFunction.isStringNullOrEmpty(uriString)) {
			return;
		} else {
			if (!PublicFunction.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// URLs containing "oauth/authorize" need a bound phone: the per-project
			// "show_tian_hang" flag is set, then either the binding dialog opens or {PHONE} is
			// replaced with the number, e.g. "…/x?p={PHONE}" with number "123" becomes
			// "…/x?p=123", saved as type "5" and opened in NewWebViewActivity.
			if (homeimageBean != null && homeimageBean.getUrl().contains("oauth/authorize")) {
				String curentProjectId = PublicFunction.getPrefString("default_project_id", "");
				PublicFunction.setPrefBoolean("show_tian_hang"+ curentProjectId,true);
				String bindPhone = PublicFunction.getBindingPhoneNumber(getActivity());
				LogUtils.i("获得绑定的手机号码" + bindPhone);
				if (PublicFunction.isStringNullOrEmpty(bindPhone)) {
					showBindPhoneDialog(homeimageBean);
				} else {
					String url = homeimageBean.getUrl().replace("{PHONE}", bindPhone);
					RecentlyUsedUtil.saveServiceRecentlyUsed(homeimageBean.getName(),"5",homeimageBean.getIcon(),url);
					Intent sHALoanIntent = new Intent(mContext, NewWebViewActivity.class);
					sHALoanIntent.putExtra("extra_prefix", url);
					sHALoanIntent.putExtra("moduleTitle", homeimageBean.getName());
					mContext.startActivity(sHALoanIntent);
				}
			} else {
				// Every other URL is saved as type "2" and opened unchanged in WebViewActivity,
				// with isFromBackHomeNew set.
				RecentlyUsedUtil.saveServiceRecentlyUsed(homeimageBean.getName(),"2",homeimageBean.getIcon(),homeimageBean.getUrl());
				Intent toBHIntent = new Intent(mContext, WebViewActivity.class);
				toBHIntent.putExtra("isFromBackHomeNew", true);
				toBHIntent.putExtra("extra_prefix", homeimageBean.getUrl());
				toBHIntent.putExtra("moduleTitle", homeimageBean.getName());
				mContext.startActivity(toBHIntent);

			}
		}
	}
	private void showBindPhoneDialog(ShoppingMallJuJiaListBean.Data.ServiceList.ChildList bean) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		builder1.setTitle("提示").setMessage("此项功能需要进行手机号身份认证，确认进行认证？").setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The bean is stored only when the user confirms, so onActivityResult reads the
				// item that asked for binding; "否" only closes the dialog.
				homeimagesBean = bean;
				Intent homeViewPagerIntent = new Intent(getActivity(), NewBindingActivity.class);
				homeViewPagerIntent.putExtra("isFromSmartHome", true);
				startActivityForResult(homeViewPagerIntent, TIANHANG_BINDING_PHONE_NUM);
			}
		}).setNegativeButton("否", null).create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK goes on; any other result leaves the user to tap the item again.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case TIANHANG_BINDING_PHONE_NUM:
					// The number is read again now that binding has finished; this path opens the
					// page without saving a history entry.
					String bindPhone =  PublicFunction.getBindingPhoneNumber(mContext);
					String url = homeimagesBean.getUrl().replace("{PHONE}", bindPhone);
					Intent sHALoanIntent = new Intent(mContext, NewWebViewActivity.class);
					sHALoanIntent.putExtra("extra_prefix", url);
					sHALoanIntent.putExtra("moduleTitle", homeimagesBean.getName());
					mContext.startActivity(sHALoanIntent);
					break;
				case SMARTHOME_BINDING_PHONE_NUM:
					requestPower();
					break;

			}
		}
	}
	private void getRecentlyUsedData(boolean isProressDailog) {
		// All three lists are cleared first so a reload does not append to the previous contents.
		mList.clear();
		mHistoryList.clear();
		tempList.clear();
		String currDefultId = PublicFunction.getPrefString("default_project_id", "");
		// Icon config JSON kept per project; Gson turns an empty string into null, which leaves
		// isHaveSmartHome false.
		String homePageIconConfig =  PublicFunction.getPrefString("load_icon_config"+currDefultId, "");
		Gson homePageIconConfigGson =	new Gson();
		boolean isHaveSmartHome = false;
		HomePageIconConfig configBean =  homePageIconConfigGson.fromJson(homePageIconConfig, HomePageIconConfig.class);
		List<HomePageIconConfig.IconColumnListEntity> homeTopList =	configBean == null ? null : configBean.iconColumnList;
		if(homeTopList!=null && homeTopList.size()>0){
			for (HomePageIconConfig.IconColumnListEntity homePageIconColumnListEntity : homeTopList) {
				if("智能家居".equals(homePageIconColumnListEntity.name)){
					isHaveSmartHome = true;
				}
			}
		}
		// History JSON kept per project; an empty value skips the recent-use section and the chain
		// goes straight to the property block.
		String historyString =	PublicFunction.getPrefString("service_recently_used_history" + currDefultId, "");
		Gson historyDate = new Gson();
		if(!TextUtils.isEmpty(historyString)){
			ArrayList<RecentlyUsedBean> historyList =  historyDate.fromJson(historyString, new TypeToken<ArrayList<RecentlyUsedBean>>(){}.getType());
			tempList.addAll(historyList);
			// When the config has a 智能家居 icon, the first four history entries are kept in stored
			// order; otherwise 智能家居 entries are taken out of tempList before the cap of four. Six
			// entries give four, three give all three.
			if(isHaveSmartHome){
				if(historyList.size()>4){
					int size = 4;
					for(int i=0 ;i<size ; i++){
						mHistoryList.add(historyList.get(i));
					}
				}else {
					mHistoryList.addAll(historyList);
				}
			}else {
				for (int i = 0;i<historyList.size();i++) {
					if("智能家居".equals(historyList.get(i).name)){
						tempList.remove(i);
					}
				}
				if(tempList.size()>4){
					int size = 4;
					for(int i=0 ;i<size ; i++){
						mHistoryList.add(tempList.get(i));
					}
				}else {
					mHistoryList.addAll(tempList);
				}
			}
			// The "最近使用" title is added only when at least one entry survives.
			if(mHistoryList.size()>0){
				mList.add("最近使用");
				for(int i = 0 ;i < mHistoryList.size() ;i++){
					RecentlyUsedBean bean  = mHistoryList.get(i);
					mList.add(bean);
				}
			}
			getWuyeServiceData(isProressDailog);
		}else {
			getWuyeServiceData(isProressDailog);
		}

	}
	private void getWuyeServiceData(boolean isProressDailog){
		if (isRefresh){
			// The spinner is stopped here, once the local sections are built, before the network
			// call.
			refresh.setRefreshing(false);
		}
		// A "line" marker comes before each section title.
		mList.add("line");
		mList.add("物业服务");
		mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
				R.drawable.icon_service_repairs, "户内报修"));
		mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
				R.drawable.icon_public_area_quote, "公区报事"));
		mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
				R.drawable.icon_commend, "物业表彰"));
		mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
				R.drawable.icon_service_complaint, "物业投诉"));
		mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
				R.drawable.icon_guanjia_phone, "管家电话"));
		mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
				R.drawable.icon_payment, "物业缴费"));
		// "访客开门" is added only when the default project id equals "423".
		if("423".equals(PublicFunction.getPrefString("default_project_id", ""))){
			mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
					R.drawable.icon_authorized, "访客开门"));
		}
		mList.add( new HomeGjDialogIcon.Data.HomeServiceList(0,
				R.drawable.icon_housing, "房屋信息"));
		// The chain goes on to the network load; the adapter still holds the old list until the
		// chain ends.
		getJujiaData();
	}
	private void getJujiaData() {
		tempJuJiaList.clear();
		// The loading dialog appears only on loads that are not pull-to-refresh.
		if(!isRefresh){
			showLoadingDialog("正在加载...");
		}

		String version = PublicFunction.getVersionName(getActivity());
		String projectID = PublicFunction.getPrefString("default_project_id", "");
		// The query carries userId, projectId and the app's version name, all read when the call
		// is made.
		String url = "https://wx.service.example/wechat/serviceIndex/qpi/jujia/serviceList.do"
				+ "?userId=" + PublicFunction.getPrefString("userId", "")
				+ "&projectId=" + projectID
				+ "&version=" + version;
		AsyncUtils asyncUtils = new AsyncUtils(getActivity());
		asyncUtils.get(url, true, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String result) {
				//刷新完成
				if (isRefresh){
					refresh.setRefreshing(false);
				}
				LogUtils.i("服务列表数据："+result);
				dismissLoadingDialog();
				ShoppingMallJuJiaListBean mJuJiaListBean = new Gson().fromJson(result,ShoppingMallJuJiaListBean.class);
				// A response is used only when its code is "0" and it has a service list;
				// otherwise mJuJiaTempList keeps the previous categories.
				if(mJuJiaListBean!=null && "0".equals(mJuJiaListBean.getCode()) && mJuJiaListBean.getData() !=null &&mJuJiaListBean.getData().getServiceList()!=null){
					if(mJuJiaTempList!=null){
						mJuJiaTempList.clear();
					}
					mJuJiaTempList= (ArrayList<ShoppingMallJuJiaListBean.Data.ServiceList>) mJuJiaListBean.getData().getServiceList();
				}
				if(mJuJiaTempList!=null && mJuJiaTempList.size()>0){
					for (ShoppingMallJuJiaListBean.Data.ServiceList serviceList : mJuJiaTempList) {
						// A category is kept only when at least one child has androidPort "0";
						// children with "0", "1" and null count 1, so the category stays.
						int menuNum =0;
						if(serviceList.getChildList()!=null && serviceList.getChildList().size()>0){
							for (ShoppingMallJuJiaListBean.Data.ServiceList.ChildList childList : serviceList.getChildList()) {

								if(childList!=null && "0".equals(childList.getAndroidPort())){
									menuNum ++;
								}
							}
						}
						if (menuNum > 0){
							tempJuJiaList.add(serviceList);
						}
					}
					// Both branches call setListData, so the fixed sections still appear when the
					// server sends no categories.
					setListData();
				}else {
					setListData();
					LogUtils.i("服务列表数据："+"没数据");
				}

			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (isRefresh){
					refresh.setRefreshing(false);
				}
				dismissLoadingDialog();
				// On failure the whole list is cleared, local sections included, and the adapter
				// shows nothing.
				mList.clear();
				adapter.setData(mList);
				LogUtils.i("服务列表数据   获得数据出现问题");
			}
		});
	}

	private void setListData(){
		// Each kept category adds "line", its name, then only its children whose androidPort is
		// "0".
		if(tempJuJiaList!=null && tempJuJiaList.size()>0){
			for(int i = 0;i< tempJuJiaList.size();i++){
				ShoppingMallJuJiaListBean.Data.ServiceList mServiceList = tempJuJiaList.get(i);
				mList.add("line");
				mList.add(mServiceList.getName());
				if(mServiceList.getChildList()!=null && mServiceList.getChildList().size()>0){
					for(int j = 0 ;j<mServiceList.getChildList().size();j++){
						if(mServiceList.getChildList().get(j).getAndroidPort()!=null
								&& "0".equals(mServiceList.getChildList().get(j).getAndroidPort())){
							mList.add(mServiceList.getChildList().get(j));
						}
					}
				}
			}
		}
		getYouLinHuDongData();
	}
	private void getYouLinHuDongData() {
		// The last fixed section is appended, and then the finished list goes to the adapter; on
		// success the list reaches the adapter only here.
		mList.add("line");
		mList.add("友邻互动");
		mList.add(new YouLinHuDongBean(0, R.drawable.icon_tenement, "物业说"));
		mList.add(new YouLinHuDongBean(0, R.drawable.icon_proprietor, "业主说"));
		mList.add(new YouLinHuDongBean(0, R.drawable.icon_flea_market, "跳蚤市场"));
		mList.add(new YouLinHuDongBean(0, R.drawable.icon_replacement, "闲置置换"));
		adapter.setData(mList);
	}



}
