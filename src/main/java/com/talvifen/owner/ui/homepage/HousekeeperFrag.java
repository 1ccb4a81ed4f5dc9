/*
 * Builds the home "housekeeper" page as a fragment that shows a fixed set of service tiles and
 * also holds a grid adapter for server-configured icons. The root view is inflated once and reused
 * on later onCreateView calls, and onResume starts a background task that fetches a project banner
 * image path. On completion, that path is turned into a full URL and loaded into the title
 * ImageView. Both the fixed tiles (through onClick) and the grid items (through the adapter's
 * listeners) lead to the same activities, after the same login, authorization, network and
 * analytics checks. The grid is hidden and its icon list is left empty by initData, so the fixed
 * layout is what shows.
 */
package com.talvifen.owner.ui.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.HomePageIconConfig;
import com.talvifen.owner.ui.BaseFrag;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.owner.ui.WebViewVoteActivity;
import com.talvifen.owner.ui.me.AuthRoadAccessActivity;
import com.talvifen.owner.ui.message.ChatActivity;
import com.talvifen.owner.ui.property.MaintainReportActivity;
import com.talvifen.owner.ui.property.OftenPhoneActivity;
import com.talvifen.owner.ui.property.PoiLocationActivity;
import com.talvifen.owner.ui.property.QuestingInvestActivity;
import com.talvifen.owner.ui.property.VisitorAccessActivity;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as the click listener for every fixed tile, so onClick dispatches on the clicked view's id.
 */
public class HousekeeperFrag extends BaseFrag implements View.OnClickListener {

	/**
	 * Tile containers looked up in init. Each one routes its clicks back to this fragment.
	 */
	private LinearLayout mLayoutAccidentRepair, mLayoutPropertyBill;
	private LinearLayout mLayoutVisitors, mLayoutPhone;
	private LinearLayout mLayoutPropertyInfo, mLayoutQuestionNaire;
	private LinearLayout mLayoutPoi;

	/**
	 * Set in onActivityCreated, which runs after onCreateView, so it is still null while init runs
	 * on the first creation.
	 */
	private Context mContext;
	/**
	 * Relative image path written by the background task's doInBackground and read by
	 * onPostExecute on the UI thread.
	 */
	private String mTitlePic;
	
	/**
	 * Captured in onCreateView and used by the image-failure callback to read the display width.
	 */
	private Activity curActivity;
	
	private TextView mTvTitle;
	
	//新首页集合
	private List<HomePageIconConfig.IconColumnListEntity> icons;
	//首页新功能布局
	private GridView gv_housekeeper;
	
	/**
	 * Built in init with HTML escaping turned off. Nothing in this class reads it.
	 */
	private Gson gson;
	//默认原首页布局 与新布局切换
	private LinearLayout default_layout;
	/**
	 * Inflated once and cached so that a fragment recreated from the back stack keeps its views
	 * and their listeners.
	 */
	private View rootView;
	
	/**
	 * Fallback icons for configured grid items whose imgPath is empty, indexed by the item's code
	 * minus one. The order has to match mTextviewArrayAll and the switch cases 0 to 6 in the
	 * adapter's click listener.
	 */
	private int[] mImageViewArrayAll={R.drawable.gj_yuanyang_visitors,R.drawable.gj_yuanyang_accident_repair
			,R.drawable.gj_yuanyang_property_bill,R.drawable.gj_yuanyang_phone,R.drawable.gj_yuanyang_property_info
			,R.drawable.gj_yuanyang_questionnaire,R.drawable.yuanyang_poi_click};
	/**
	 * Fallback labels, indexed in the same order as mImageViewArrayAll. For example, code "4"
	 * gives index 3, the common-telephone label.
	 */
	private int[] mTextviewArrayAll={R.string.visitor_access,R.string.accident_repair
			,R.string.re_property_bill,R.string.common_telephone,R.string.propertinfo
			,R.string.questionnaire,R.string.yidiantong};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// init runs only on the first call, so listeners and the adapter are set up once per
		// fragment instance.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.housekeeper_frag, null);
			curActivity = getActivity();
			init(rootView);
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有则需要从parent删除
		  ViewGroup parent = (ViewGroup) rootView.getParent();
		  // A view that still has a parent from an earlier attachment cannot be added again, so it
		  // is detached here before it is returned.
		  if (parent != null) {
		   parent.removeView(rootView);
		  }
		return rootView;
	}

	private void init(View view) {
		// Looks up every view used later, wires the tile listeners and attaches the grid adapter.
		// It assumes that every id exists in housekeeper_frag.
		gson=new GsonBuilder().disableHtmlEscaping().create();
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mTvTitle.setText(R.string.housekeeper);
		mLayoutAccidentRepair = (LinearLayout) view.findViewById(R.id.accident_repair_layout);
		mLayoutPropertyBill = (LinearLayout) view.findViewById(R.id.property_bill_layout);
		mLayoutVisitors = (LinearLayout) view.findViewById(R.id.visitors_layout);
		mLayoutPhone = (LinearLayout) view.findViewById(R.id.phone_layout);
		mLayoutPoi = (LinearLayout) view.findViewById(R.id.poi_layout);
		default_layout = (LinearLayout) view.findViewById(R.id.default_layout);
		mLayoutPropertyInfo = (LinearLayout) view.findViewById(R.id.property_info);
		mLayoutQuestionNaire = (LinearLayout) view.findViewById(R.id.questionnaireLayout);
		// mTitleImage is the target that dispalyPersonalization later loads the banner into.
		mTitleImage = (ImageView) view.findViewById(R.id.housekeeper_image);
		mLayoutAccidentRepair.setOnClickListener(this);
		mLayoutPropertyBill.setOnClickListener(this);
		mLayoutVisitors.setOnClickListener(this);
		mLayoutPhone.setOnClickListener(this);
		mLayoutPoi.setOnClickListener(this);
		mLayoutPropertyInfo.setOnClickListener(this);
		mLayoutQuestionNaire.setOnClickListener(this);
		gv_housekeeper = (GridView) view.findViewById(R.id.gv_housekeeper);
		//设置gridview的点击背景颜色
		gv_housekeeper.setSelector(new ColorDrawable(0));
		// Reuses the existing list and clears it, so an adapter that holds this same list
		// reference sees the emptied contents.
		if (icons == null) {
			icons = new ArrayList<HomePageIconConfig.IconColumnListEntity>();
		} else {
			icons.clear();
		}
		// Sets the visibility of the two layouts before the adapter is attached.
		initData();
		
		// The adapter is handed the same list object that init cleared. It reads it live through
		// getCount and getItem.
		gv_housekeeper.setAdapter(new HousekeeperIconAdapter(mContext,icons));
		
	}
	private void initData() {
		// 显示默认布局，隐藏图标网格
			default_layout.setVisibility(View.VISIBLE);
			// Only the fixed tile layout stays visible, and the grid is removed from layout
			// completely.
			gv_housekeeper.setVisibility(View.GONE);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every click handler and the adapter's getView use this context.
		mContext = getActivity();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Starts a new image fetch on every resume, so returning to the page can reload the
		// banner.
		refreshData();
	}
	private void refreshData() {
		ConvertImageAsyncTask task = new ConvertImageAsyncTask();
		task.execute();
		
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by the branches that only need setClass. The visitor branch builds
		// its own intent instead.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.visitors_layout:
			//渠道统计
			int random = new Random().nextInt(20);
			// Sends an analytics event whose value is a random number from 0 to 19, with the user
			// id, project id and a minute-precision timestamp as attributes.
			HashMap<String, String> map1=new HashMap<String, String>();
			map1.put("userid_v", PublicFunction.getPrefString("userId", ""));
			map1.put("projectid_v", PublicFunction.getPrefString("default_project_id", ""));
			map1.put("time_v", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			MobclickAgent.onEventValue(mContext, "visitors_layout", map1, random);
			String userId = PublicFunction.getPrefString("userId","");
			// The visitor screen opens only when the preference "auth" plus the user id is true.
			// If it is not, the "authing1" flag chooses between the two dialog variants.
			if (PublicFunction.getPrefBoolean("auth" + userId, false)) {
				Intent intent1 = new Intent(getActivity(), VisitorAccessActivity.class);
				startActivity(intent1);
			} else if (PublicFunction.getPrefBoolean("authing1", false)) {
				// 授权中
				PublicFunction.showOpenDoorDialog(mContext, 8, 0, "");
			} else {
				// 快去授权吧
				PublicFunction.showOpenDoorDialog(mContext, 2, 0, "");
			}
			break;
		case R.id.accident_repair_layout:
			intent.setClass(mContext, MaintainReportActivity.class);
			startActivity(intent);
			break;
		case R.id.property_bill_layout:
				// Records a user-action code and an analytics event before the network check, so
				// both are logged even when the page does not open.
				new SaveUserInfoUtil().saveUserInfoAction("40");
				//添加统计事件
				MobclickAgent.onEvent(mContext, "PropertyPayment_housekeeper_icon");
				// Without a network the handler shows a toast and returns before any activity
				// starts.
				if (!PublicFunction.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), R.string.unable_to_connect_network, Toast.LENGTH_SHORT).show();
					return;
				}
				// Opens the payment page in the in-app web view. The isFromropertyBill flag tells
				// that activity where it was launched from.
				intent.setClass(mContext, WebViewActivity.class);
				intent.putExtra("extra_prefix", "http://wx.community.example/communityapp/page/ebei/propertyPayment_Payment_indexClientPage.do");
				intent.putExtra("isFromropertyBill", true);
				startActivity(intent);

			break;
		
		case R.id.questionnaireLayout:
			//保存用户行为信息
			new SaveUserInfoUtil().saveUserInfoAction("60");
			// An empty stored user id sends the user to login with request code 2 instead of the
			// questionnaire.
			if(PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId",""))){
				intent.setClass(mContext, LoginActivity.class);
				startActivityForResult(intent, 2);
			}else{
				intent.setClass(mContext, QuestingInvestActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.phone_layout:
			//渠道统计
			int random1 = new Random().nextInt(30);
			HashMap<String, String> map2=new HashMap<String, String>();
			map2.put("time_p", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			// The value sent here is random from 0 to 29, with a seconds-precision timestamp.
			MobclickAgent.onEventValue(mContext, "phone_layout", map2, random1);
			intent.setClass(mContext, OftenPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.property_info:
			intent.setClass(mContext, ChatActivity.class);
			// ChatActivity is given the action "propertyNotice", which selects what that activity
			// shows.
			intent.setAction("propertyNotice");
			startActivity(intent);
			break;
		case R.id.poi_layout:
			intent.setClass(mContext, PoiLocationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	/** 未授权时弹出去授权的提示框 */
	protected void showOpenDoorDialog() {
		// 切断摇一摇
		PublicFunction.setPrefBoolean("shakeStatus", false);
		// Before building the dialog, the "shakeStatus" preference is set to false. The dialog
		// uses a transparent theme wrapper and a custom layout with an info text and two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
				R.style.Theme_Transparent));
		builder.setCancelable(true);
		View view = View.inflate(getActivity(), R.layout.opendoor_dialog_info,
				null);
		TextView opendoor_info=(TextView)view.findViewById(R.id.opendoor_info);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			opendoor_info.setText(R.string.opendoor_auth_info_new);
			btn_ok.setText(R.string.opendoor_auth);
		// Both listeners read the alertDialog field when clicked, and by then it holds the dialog
		// created below.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AuthRoadAccessActivity.class));
				alertDialog.cancel();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		// Any earlier dialog is cancelled before the field is replaced, so at most one of these
		// dialogs stays open.
		if (alertDialog != null) {
			alertDialog.cancel();
		}
		// The window feature has to be requested before show(), and setView with zero spacing
		// makes the custom layout fill the dialog.
		alertDialog = builder.create();
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setView(view, 0, 0, 0, 0);
		alertDialog.show();
	}

	// -------------------------------------------------------------------------------------------
	private class ConvertImageAsyncTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... arg0) {
			// The result code starts at 1, meaning success. It becomes -1 or -2 for an empty
			// response or a null path, and -3 to -6 for each caught exception type.
			int i = 1;// 默认为1，正确获取
			Log.i("url", "test");
			ParseTool parseTool = new ParseTool();
			String projectId=PublicFunction.getPrefString("default_project_id","");
			// The project id comes from preferences. If it is empty, the query parameter is sent
			// with no value.
			String url = "http://wx.community.example/communityapp/rest/projectSettingInfo/projectSettingList?projectId="+projectId;
			try {
				// A null stream is treated as a failed request, and the code returns -1 before any
				// parsing.
				InputStream is = parseTool.getUrlDataOfGet(url, false);
				if (is == null) {
					i = -1;// is为空，网络请求失败
					return i;
				}
				// Parses the response stream for the image path and stores it in the shared field
				// for onPostExecute.
				mTitlePic = parseTool.getPicPath(is);
				Log.i("url", mTitlePic);
				if (mTitlePic == null) {
					i = -2;// 获得图片地址失败
					return i;
				}
			} catch (ClientProtocolException e) {
				i = -3;
				e.printStackTrace();
			} catch (IOException e) {
				i = -4;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				i = -5;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				i = -6;
				e.printStackTrace();
			}
			// Reached on success with 1, or after a caught exception with a code from -3 to -6.
			return i;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Dismisses the loading dialog whatever the result.
			dismissLoadingDialog();
			// Negative codes show a toast naming the failure, except -4 (IOException), which is
			// silent. Code 0 has no break, so it shows its toast and then also runs the default
			// branch. Code 1 goes straight to the default branch.
			switch (result) {
			case -6:
				showCustomToast("XmlPullParserException");
				break;
			case -5:
				showCustomToast("URISyntaxException");
				break;
			case -4:
				break;
			case -3:
				showCustomToast("ClientProtocolException");
				break;
			case -2:
				showCustomToast("找不到图片");
				break;
			case -1:
				showCustomToast("网络请求失败");
				break;
			case 0:
				showCustomToast("未知错误");
			default:
				// The image loads only when a non-empty path was stored. For example, "img/a.png"
				// becomes the service base URL plus "img/a.png".
				if (!TextUtils.isEmpty(mTitlePic)) {
					String fullurl = "http://wx.community.example/communityapp/"+mTitlePic;// 图片的完整路径
					Log.i("url", fullurl);
					dispalyPersonalization(fullurl);
				}
				break;
			}
		}

		/**
		 * Registers the load callbacks through ImageLoaderUtils.setImageListener before starting
		 * the load, so the callbacks that fire are the ones registered here.
		 */
		@SuppressWarnings("deprecation")
		private void dispalyPersonalization(String fullurl) {
			
			ImageLoaderUtils.setImageListener(new ImageLoaderUtils.ImageListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}

				// On failure the view is sized to the screen width by two fifths of it and gets a
				// built-in background drawable. On a 1080-pixel-wide screen that is 1080 by 432.
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
					Log.i("position:"+view.getTag()+"onLoadingFailed view.getWidth():"+view.getWidth());
					// The cast happens before the null check, and a null view has already been
					// dereferenced in the log call above.
					ImageView imageView = (ImageView) view;
					if(imageView != null){
						// Uses the activity captured in onCreateView. The other callbacks call
						// getActivity() instead.
						WindowManager wm = curActivity.getWindowManager();
						int width = wm.getDefaultDisplay().getWidth();
						imageView.setLayoutParams(new LinearLayout.LayoutParams(width, (width * 2 / 5)));
						imageView.setBackgroundResource(R.drawable.yuanyang_housekeeper);
					}
					
				}

				// On success the image gets the same width-by-two-fifths size and shows the loaded
				// bitmap.
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					
					ImageView imageView = (ImageView) view;
					if(imageView != null){
						WindowManager wm = getActivity().getWindowManager();
						int width = wm.getDefaultDisplay().getWidth();
						imageView.setLayoutParams(new LinearLayout.LayoutParams(width, (width * 2 / 5)));
						imageView.setImageBitmap(loadedImage);
					}
				}

				// On cancel the view fills its parent's width, its height is half the screen width
				// (540 on a 1080-pixel screen), and any bitmap is cleared.
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
					ImageView imageView = (ImageView) view;
					if(imageView != null){
						WindowManager wm = getActivity().getWindowManager();
						int width = wm.getDefaultDisplay().getWidth();
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, width/2);
						lp.width = LinearLayout.LayoutParams.FILL_PARENT;
						lp.height = width/2;
						imageView.setLayoutParams(lp);
						imageView.setImageBitmap(null);
					}
					
				}
				
			});
			
			// The third argument is passed through to ImageLoaderUtils.displayImage as true.
			ImageLoaderUtils.displayImage(fullurl, mTitleImage,true);
		}
	}

	/**
	 * Holds the most recent open-door dialog so that it can be cancelled before a new one is
	 * created.
	 */
	private AlertDialog alertDialog;
	/**
	 * Found in init and used as the banner target in dispalyPersonalization.
	 */
	private ImageView mTitleImage;

	//------------------------------------首页图标GridView适配器内部类-------------------------------------------------
	/**
	 * 首页图标GridView适配器内部类
	 */
	public class HousekeeperIconAdapter extends BaseAdapter{

		/**
		 * Stored by the constructor. getView inflates with the outer mContext instead.
		 */
		private Context context;
		//图标数据集合
		private List<HomePageIconConfig.IconColumnListEntity> iconList;
		
		/**
		 * Keeps the caller's list reference rather than copying it, so changes made to that list
		 * show on the next refresh.
		 */
		public HousekeeperIconAdapter(Context context,List<HomePageIconConfig.IconColumnListEntity> iconList) {
			this.context = context;
			this.iconList = iconList;
		}
		@Override
		public int getCount() {
			return iconList.size();
		}

		@Override
		public Object getItem(int position) {
			return iconList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new item view when there is no recycled view or the recycled one is not a
		 * LinearLayout. Otherwise it reuses the holder stored in the view's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null||!(convertView instanceof LinearLayout)) {
				convertView = View.inflate(mContext, R.layout.home_page_new_item, null);
				holder = new ViewHolder();

				holder.ll_function = (LinearLayout) convertView.findViewById(R.id.ll_function);
				holder.iv_home_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.tv_home_content = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder) convertView.getTag();
			}

			// iconType 1 maps the item onto a built-in feature chosen by its code, and iconType 2
			// opens its own URL. Any other type keeps the recycled view's previous image, text and
			// listener.
			final HomePageIconConfig.IconColumnListEntity icon = (HomePageIconConfig.IconColumnListEntity) getItem(position);
			
			if (icon.iconType==1) {
				//减1是因为数组下标从0开始
				final int number=Integer.parseInt(icon.code)-1;
				
				// A configured imgPath or name takes priority, and the built-in array entry is
				// used only when the value is empty. code must parse as an integer from 1 to 7 for
				// these arrays.
				if (!TextUtils.isEmpty(icon.imgPath)) {
					display(icon.imgPath, holder.iv_home_icon, false);
				}else{
					holder.iv_home_icon.setBackgroundResource(mImageViewArrayAll[number]);
				}
				if (!TextUtils.isEmpty(icon.name)) {
					holder.tv_home_content.setText(icon.name);
				}else{
					holder.tv_home_content.setText(mTextviewArrayAll[number]);
				}
				// Each bind sets a new listener, which replaces any listener left from the
				// recycled view's earlier item.
				holder.ll_function.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						// The cases repeat the fixed-tile onClick handlers, ordered to match the
						// resource arrays: 0 visitors, 1 repair, 2 bill, 3 phone, 4 property
						// notice, 5 questionnaire, 6 POI.
						switch (number) {
						case 0:
							//渠道统计
							int random = new Random().nextInt(20);
							HashMap<String, String> map1=new HashMap<String, String>();
							map1.put("userid_v", PublicFunction.getPrefString("userId", ""));
							map1.put("projectid_v", PublicFunction.getPrefString("default_project_id", ""));
							map1.put("time_v", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
							MobclickAgent.onEventValue(mContext, "visitors_layout", map1, random);
							String userId = PublicFunction.getPrefString("userId","");
							if (PublicFunction.getPrefBoolean("auth" + userId, false)) {
								Intent intent1 = new Intent(getActivity(), VisitorAccessActivity.class);
								startActivity(intent1);
							} else if (PublicFunction.getPrefBoolean("authing1", false)) {
								// 授权中
								PublicFunction.showOpenDoorDialog(mContext, 8, 0, "");
							} else {
								// 快去授权吧
								PublicFunction.showOpenDoorDialog(mContext, 2, 0, "");
							}
							break;
						case 1:
							intent.setClass(mContext, MaintainReportActivity.class);
							startActivity(intent);
							break;

						case 2:
							// As in the fixed tile, the action and analytics are recorded before
							// the network check that may return early.
							new SaveUserInfoUtil().saveUserInfoAction("40");
							//添加统计事件
							MobclickAgent.onEvent(mContext, "PropertyPayment_housekeeper_icon");
							if (!PublicFunction.isNetworkAvailable(getActivity())) {
								Toast.makeText(getActivity(), R.string.unable_to_connect_network, Toast.LENGTH_SHORT).show();
								return;
							}
							intent.setClass(mContext, WebViewActivity.class);
							intent.putExtra("extra_prefix", "http://wx.community.example/communityapp/page/ebei/propertyPayment_Payment_indexClientPage.do");
							intent.putExtra("isFromropertyBill", true);
							startActivity(intent);
							break;
						case 3:
							//渠道统计
							int random1 = new Random().nextInt(30);
							HashMap<String, String> map2=new HashMap<String, String>();
							map2.put("time_p", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							MobclickAgent.onEventValue(mContext, "phone_layout", map2, random1);
							intent.setClass(mContext, OftenPhoneActivity.class);
							startActivity(intent);
							break;
						case 4:
							intent.setClass(mContext, ChatActivity.class);
							intent.setAction("propertyNotice");
							startActivity(intent);
							break;
						case 5:
							//保存用户行为信息
							new SaveUserInfoUtil().saveUserInfoAction("60");
							if(PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId",""))){
								intent.setClass(mContext, LoginActivity.class);
								startActivityForResult(intent, 2);
							}else{
								intent.setClass(mContext, QuestingInvestActivity.class);
								startActivity(intent);
							}
							break;
						case 6:
							intent.setClass(mContext, PoiLocationActivity.class);
							startActivity(intent);
							break;
						default:
							break;
						}
					
					}
				});
			
			}else if (icon.iconType==2) {
				// Configured items always take their image and label from the server entry, with
				// no local fallback.
				display(icon.imgPath, holder.iv_home_icon, false);
				holder.tv_home_content.setText(icon.name);
				holder.ll_function.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
							// Vote and survey URLs are recognised by substring. They need a
							// logged-in user and open in the vote web view with the user id
							// appended.
							String url = icon.funUri;
							String title = icon.name;
							String userid = PublicFunction.getPrefString("userId", "");
							if (url.contains("surveyvote/vote/default.do") || url.contains("surveyvote/survey/default.do")
									|| url.contains("ownerWeixin/vote/") || url.contains("ownerWeixin/survery/")) {
								// Without a stored user id the handler shows a toast and returns
								// without opening anything.
								if (TextUtils.isEmpty(userid)) {
									Toast.makeText(mContext, "未登陆，请登录之后使用该功能!", Toast.LENGTH_LONG).show();
									return;
								}
								// Adds the parameter with "&" if the URL already has a query. For
								// example, "…/vote/default.do?id=5" becomes
								// "…/vote/default.do?id=5&appMId=" followed by the user id.
								if (url.contains("?")) {
									url += ("&appMId=" + userid);
								} else {
									url += ("?appMId=" + userid);
								}
								Intent urlIntent = new Intent();
								urlIntent.setClass(mContext, WebViewVoteActivity.class);
								urlIntent.putExtra("extra_prefix", url);
								mContext.startActivity(urlIntent);
								return;
							}
							// Any other URL opens in the general web view, with the item name
							// passed as the module title.
							Intent urlIntent = new Intent();
							urlIntent.setClass(mContext, WebViewActivity.class);
							urlIntent.putExtra("extra_prefix", url);
							urlIntent.putExtra("isFromHomeFragNew", true);
							urlIntent.putExtra("moduleTitle", title);
							mContext.startActivity(urlIntent);
						
					}
				});
			}
			return convertView;
		}
		
	}
	
	/**
	 * Caches the three child views of a grid item so that a recycled view skips findViewById.
	 */
	static class ViewHolder{
		LinearLayout ll_function;
		ImageView iv_home_icon;
		TextView tv_home_content;
	}
	
	
}
