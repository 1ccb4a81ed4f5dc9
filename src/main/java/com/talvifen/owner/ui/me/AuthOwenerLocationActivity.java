/*
 * Collects an owner's name, phone, customer property, project and house, then posts an owner
 * authentication request. The project comes back from CommunityActivity as result 0. A bottom
 * dialog in building/cell mode loads buildings, then the cells of the tapped building. In
 * floor/room mode it loads the floors of that building and cell, then the rooms of the tapped
 * floor. Both modes fill the shared lists `list` and `itemList` and the id fields. Submit
 * validates the form and runs SubmitBuildingThread, which on result 1 updates preferences and
 * opens the result screen.
 */
package com.talvifen.owner.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.CustomerProperty;
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.CommunityActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

/**
 * 业主认证
 *
 */
public class AuthOwenerLocationActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle;
	private EditText mName;
	private LinearLayout mLlTel;
	private EditText mTel;
	private TextView mTvProperty;
	private TextView mTvProjectName;
	private LinearLayout mProjectLayout;
	private LinearLayout mPropertyLayout;
	private Button mBtnSubmit;
	/**
	 * The project picker is opened only while this is null.
	 */
	private RoadAccess mRoadAccess; //初始化项目
	/**
	 * Filled in onCreate with the three customer property button labels, in button order.
	 */
	private ArrayList<String> mCustomerPropertyString; //客户属性
	private String mProjectId;//项目id
	/**
	 * Sent as propertyId on submit. It starts as "3" and is replaced by the tapped button's
	 * 1-based position or by a request 11 result.
	 */
	private String mPropertyId;//性质id
	/**
	 * Id of the chosen room. It must be non-empty before submit runs, and it is reset to ""
	 * whenever the project, building/cell or floor/room choice restarts.
	 */
	private String mhouseInfoId = ""; // 房屋id
	private Button mCustomerPropertyBt1, mCustomerPropertyBt2,
	mCustomerPropertyBt3;
	private String cellId; // 单元id
	private String buildingId; // 楼栋id
	private String floorId; // 楼层id
	/**
	 * Index of the left-pane row last tapped. It drives the row highlight and is the left half of
	 * the label text built when a right-pane row is tapped. It starts at 0, so the first row is
	 * highlighted before any tap.
	 */
	private int selectedPosition = 0;
	private TextView mTvBuildingCell, mTvFloorRoom;
	private View layout_building_cell, layout_floor_room;
	private TextView tv_authowner;
	/**
	 * Left-pane rows, either buildings or floors. The left adapter holds this same object, so
	 * clear/addAll here shows up after notifyDataSetChanged.
	 */
	private ArrayList<RoadAccess> list = new ArrayList<RoadAccess>();
	/**
	 * Right-pane rows, either cells or rooms, shared with the right adapter in the same way.
	 */
	private ArrayList<RoadAccess> itemList = new ArrayList<RoadAccess>();
	private LinearLayout ll_nodata;
	private String mAddress;
	/**
	 * Buttons in order 1, 2, 3, so list index i matches property position i + 1 in
	 * selectBackground.
	 */
	private ArrayList<Button> mCustomerProperty = new ArrayList<Button>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authownerlocation);
		mCustomerPropertyString = new ArrayList<String>();
		mCustomerPropertyString.add(getResources().getString(R.string.customer_property_bt1));
		mCustomerPropertyString.add(getResources().getString(R.string.customer_property_bt2));
		mCustomerPropertyString.add(getResources().getString(R.string.customer_property_bt3));
		// Default property id, sent unless a button tap or a picker result changes it.
		mPropertyId = "3";
		mCustomerPropertyBt1 = (Button) findViewById(R.id.customer_property_bt1);
		mCustomerPropertyBt2 = (Button) findViewById(R.id.customer_property_bt2);
		mCustomerPropertyBt3 = (Button) findViewById(R.id.customer_property_bt3);
		mCustomerProperty.add(mCustomerPropertyBt1);
		mCustomerProperty.add(mCustomerPropertyBt2);
		mCustomerProperty.add(mCustomerPropertyBt3);
		mCustomerPropertyBt1.setOnClickListener(this);
		mCustomerPropertyBt2.setOnClickListener(this);
		mCustomerPropertyBt3.setOnClickListener(this);
		// Runs after the property buttons are bound, so every view is ready before any click can
		// arrive.
		init();
	}

	/**
	 * 初始化页面
	 */
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_user_auth));
		View mLeftLayout = findViewById(R.id.leftLayout);
		mLeftLayout.setVisibility(View.VISIBLE);
		mName = (EditText) findViewById(R.id.name);
		mLlTel = (LinearLayout) findViewById(R.id.ll_tel);
		mTel = (EditText) findViewById(R.id.tel);
		mPropertyLayout = (LinearLayout) findViewById(R.id.customer_property_layout);
		mTvProperty = (TextView) findViewById(R.id.customer_property);
		mTvProjectName = (TextView) findViewById(R.id.projectName);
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

		// Prefills the phone from the "conPhone" column of the first user row in OProvider. If the
		// cursor is null or empty, the field stays blank.
		Cursor cursor = getContentResolver().query(OProvider.USER_URI, null,
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				String tel = cursor.getString(cursor.getColumnIndex("conPhone"));
				mTel.setText(tel);
			}
			cursor.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. A cancelled picker leaves the current selection as
		// it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:  
				break;
				// Result of the CommunityActivity picker started from onClick with request code 0.
				case 0:
					RoadAccess road = (RoadAccess) data.getSerializableExtra("project");
					if (road != null) {
						String oldTvProjectName = mTvProjectName.getText().toString().trim();
						mProjectId = road.getProjectId();
						// Building/cell and floor/room choices belong to a project, so a different
						// project name clears their labels and ids. Re-picking the same project
						// keeps them.
						if (!road.getProjectName().equals(oldTvProjectName)) {
							mTvProjectName.setText(road.getProjectName());
							mTvBuildingCell.setText("");
							mTvFloorRoom.setText("");
							cellId="";
							floorId="";
							mhouseInfoId="";
						}
					}
					break;
				// A CustomerProperty result sets both the id sent on submit and the visible
				// property name.
				case 11:
					CustomerProperty property = (CustomerProperty) data.getSerializableExtra("property");
					if (property != null) {
						mPropertyId = property.getPropertyId();
						mTvProperty.setText(property.getPropertyName());
					}
					break;
			}			
		}
	}

	public void onLeftClicked(View view) {
		finish();
	}

	/**
	 * 选择客户性质
	 * @param position
	 */
	public void selectBackground(int position) {
		// Position is 1-based. For example, position 2 highlights index 1 with the blue background
		// and black text, sets mPropertyId to "2" and greys the other two. A position outside 1–3
		// greys all three and leaves mPropertyId unchanged.
		for (int i = 0; i < mCustomerProperty.size(); i++) {
			if (i == position - 1) {
				mCustomerProperty.get(i).setBackgroundResource(R.drawable.yvanyang_btn_blue_click);
				mCustomerProperty.get(i).setTextColor(Color.BLACK);
				mPropertyId = "" + position;
			} else {
				mCustomerProperty.get(i).setBackgroundResource(R.drawable.content_list);
				mCustomerProperty.get(i).setTextColor(Color.GRAY);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v == mCustomerPropertyBt1) {
			selectBackground(1);
		} else if (v == mCustomerPropertyBt2) {
			selectBackground(2);
		} else if (v == mCustomerPropertyBt3) {
			selectBackground(3);
		} else if (v == mProjectLayout) {
			if (mRoadAccess == null) {
				Intent intent = new Intent(this, CommunityActivity.class);
				intent.putExtra("mIsChangeComm", false);
				startActivityForResult(intent, 0);
			}
		}  else if (v == mBtnSubmit) {
			// Checks run in order: project, name present, name accepted by
			// PinyinUtils.checkNameChese, phone non-empty with exactly 11 characters, room chosen.
			// The first failing check shows its toast, and the request is sent only when all pass.
			if (!PublicFunction.isStringNullOrEmpty(mProjectId) && !PublicFunction.isStringNullOrEmpty(mTvProjectName.getText().toString())) {
				if (PublicFunction.isStringNullOrEmpty(mName.getText().toString())) {
					showCustomToast(getString(R.string.road_name_not_null));
				} else if (!PinyinUtils.checkNameChese(mName.getText().toString(), 1, 4)) {
					showCustomToast(getString(R.string.road_name_error));
				} else if (!TextUtil.isEmpty(mTel.getText().toString())&&mTel.getText().toString().length()==11) {
					if (!PublicFunction.isStringNullOrEmpty(mhouseInfoId.toString())) {
						/**
						 * 提交
						 */
						SubmitBuildingThread task = new SubmitBuildingThread();
						task.execute();
					} else {
						showCustomToast(getString(R.string.select_room_info));
					}
				} else {
					showCustomToast("请输入正确的手机号");
				}
			} else {
				showCustomToast(getString(R.string.project_not_null));
			}
		} else if (v == layout_building_cell) {
			// A new building/cell choice invalidates everything below it. Building, cell, floor
			// and room ids and both labels are cleared, and both lists are emptied so the dialog
			// starts blank until its query returns.
			if (!PublicFunction.isStringNullOrEmpty(mProjectId) && !PublicFunction.isStringNullOrEmpty(mTvProjectName.getText().toString())) {
				buildingId = "";
				cellId = "";
				floorId = "";
				mhouseInfoId = "";
				mTvFloorRoom.setText("");
				mTvBuildingCell.setText("");
				list.clear();
				itemList.clear();
				MyListViewDialog dialog = new MyListViewDialog(this,
						R.style.dialogTheme_Holo_Light, 0);
				// Shows the dialog full-width at the bottom of the screen with wrapped height. It
				// can be dismissed by touching outside.
				Window win = dialog.getWindow();
				LayoutParams params = win.getAttributes();
				params.width = LayoutParams.MATCH_PARENT;
				params.height = LayoutParams.WRAP_CONTENT;
				params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
				win.setAttributes(params);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else {
				showCustomToast(getString(R.string.project_not_null));
			}

		} else if (v == layout_floor_room) {
			// Floor/room needs a building/cell label, because the floor query uses buildingId and
			// cellId. Only the floor and room ids are reset here.
			if (!PublicFunction.isStringNullOrEmpty(mProjectId) && !PublicFunction.isStringNullOrEmpty(mTvProjectName.getText().toString())) {
				if (!PublicFunction.isStringNullOrEmpty(mTvBuildingCell.getText().toString())) {
					floorId = "";
					mhouseInfoId = "";
					list.clear();
					itemList.clear();
					MyListViewDialog dialog = new MyListViewDialog(this, R.style.dialogTheme_Holo_Light, 1);
					Window win = dialog.getWindow();
					LayoutParams params = win.getAttributes();
					params.width = LayoutParams.MATCH_PARENT;
					params.height = LayoutParams.WRAP_CONTENT;
					params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
					win.setAttributes(params);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				} else {
					showCustomToast(getString(R.string.select_buildingcell_info));
				}
			} else {
				showCustomToast(getString(R.string.project_not_null));
			}
		}

	}

	// 自定义Dialog
	private class MyListViewDialog extends Dialog {

		/**
		 * Adapters are created in initView over the outer list and itemList, so the query tasks
		 * and click handlers update what these lists show.
		 */
		private Context context;
		private ListView listviewLeft;
		private BaseAdapter ClassifyListAdapter;
		private ListView listviewRight;
		private BaseAdapter ClassifyItemAdapter;
		/**
		 * 0 is building/cell mode and 1 is floor/room mode. The mode picks the query types and
		 * which ids the taps set.
		 */
		private int type = 0;

		public MyListViewDialog(Context context) {
			super(context);
			this.context = context;
		}

		public MyListViewDialog(Context context, int theme, int type) {
			super(context, theme);
			this.context = context;
			this.type = type;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listview_two_layout);
			initView();
			initData();
		}

		private void initView() {
			listviewLeft = (ListView) findViewById(R.id.listviewleft);
			ClassifyListAdapter = new ClassifyListAdapter(context, list);
			// These outer fields are reassigned each time a dialog is created, so query results
			// update the most recently opened dialog's views.
			ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
			tv_authowner = (TextView) findViewById(R.id.tv_authowner);
			listviewLeft.setAdapter(ClassifyListAdapter);
			listviewRight = (ListView) findViewById(R.id.listviewright);
			ClassifyItemAdapter = new ClassifyItemAdapter(context, itemList);
			listviewRight.setAdapter(ClassifyItemAdapter);

			listviewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// In mode 0 the tapped row is a building: its id is stored and query 2 loads
					// its cells. In mode 1 the row is a floor: its id is stored and query 4 loads
					// rooms using project, building, cell and floor ids.
					selectedPosition = position;
					switch (type) {
						case 0:
							buildingId = list.get(position).getRoadId();
							new QueryBuildingInfo(2).execute();
							break;
						case 1:
							floorId = list.get(position).getRoadId();
							new QueryBuildingInfo(4).execute();
							break;
					}
					// Refreshes the highlight at once. The right pane keeps its old rows until the
					// started query delivers new ones.
					ClassifyListAdapter.notifyDataSetChanged();
					ClassifyItemAdapter.notifyDataSetChanged();
				}
			});

			listviewRight
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							switch (type) {
								case 0:
									// The label joins the left and right addresses. For example,
									// building "B3" and cell "U2" give "B3U2". Mode 1 does the
									// same for floor plus room and sets the room id that submit
									// requires.
									mhouseInfoId = "";
									cellId = itemList.get(position).getRoadId();
									mTvBuildingCell.setText(list.get(selectedPosition)
											.getAddress() + itemList.get(position).getAddress());
									break;
								case 1:
									mhouseInfoId = itemList.get(position).getRoadId();
									mTvFloorRoom.setText(list.get(selectedPosition).getAddress()+ itemList.get(position).getAddress());
									break;
							}
							// Both modes close the dialog after a right-pane pick.
							dismiss();
						}
					});
		}

		/**
		 * Mode 0 starts query 1 for the project's buildings. Mode 1 starts query 3 for floors
		 * using the buildingId and cellId kept from the building/cell choice. Clearing itemList
		 * right after starting is fine because results are delivered later on the UI thread.
		 */
		private void initData() {
			switch (type) {
				case 0:
					new QueryBuildingInfo(1).execute();
					itemList.clear();
					break;
				case 1:
					new QueryBuildingInfo(3).execute();
					itemList.clear();
					break;
			}
		}

		/******************************* 获取房屋信息 ******************************/
		/*
		 * type:1楼栋,2单元,3楼层,4房屋
		 * 需要的参数：楼栋:需要项目id，
		 * 单元：需要项目id和楼栋id，楼层：需要项目id、楼栋id和单元id;
		 * 房屋:（项目id、楼栋id、单元id和楼层id）
		 * */
		private class QueryBuildingInfo extends
				AsyncTask<Void, Void, List<RoadAccess>> {
			/**
			 * Query kind 1 to 4 as listed above. This shadows the dialog's mode field inside the
			 * task.
			 */
			private int type;

			private QueryBuildingInfo(int type) {
				this.type = type;
			}

			@Override
			protected List<RoadAccess> doInBackground(Void... params) {
				// Stays null if any caught exception occurs. onPostExecute then shows the request
				// failure toast instead of updating the lists.
				List<RoadAccess> roads = null;

				String url = "";
				Map<String, String> valuePair = new HashMap<String, String>();
				ParseTool tool = new ParseTool();
				switch (type) {
					case 1:
						url = "http://api.example/yjqapp/rest/crmServiceInfo/getHouserBuildingByParam";
						valuePair.put("projectId", mProjectId);
						valuePair.put("perSize", "1000");
						break;
					case 2:
						url = "http://api.example/yjqapp/rest/crmServiceInfo/getHouserCellByParam";
						valuePair.put("projectId", mProjectId);
						valuePair.put("buildingId", buildingId);
						valuePair.put("perSize", "1000");
						break;
					case 3:
						url = "http://api.example/yjqapp/rest/crmServiceInfo/getHouserFloorByParam";
						valuePair.put("projectId", mProjectId);
						valuePair.put("buildingId", buildingId);
						valuePair.put("cellId", cellId);
						valuePair.put("perSize", "1000");
						break;
					case 4:
						url = "http://api.example/yjqapp/rest/crmServiceInfo/getHouserRoomByParam";
						valuePair.put("projectId", mProjectId);
						valuePair.put("buildingId", buildingId);
						valuePair.put("cellId", cellId);
						valuePair.put("floorId", floorId);
						valuePair.put("perSize", "1000");
						break;
				}
				try {
					// Posts the parameters and parses the response with the parser matching the
					// query kind.
					InputStream inputStream = tool.getUrlDataOfPost(url, valuePair, -1);
					switch (type) {
						case 1:
							roads = tool.getBuildingIdList(inputStream);
							break;
						case 2:
							roads = tool.getCellIdList(inputStream);
							break;
						case 3:
							roads = tool.getFloorIdList(inputStream);
							break;
						case 4:
							roads = tool.getRoomIdList(inputStream);
							break;
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (GeneralSecurityException e) {
					e.printStackTrace();
				}
				return roads;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<RoadAccess> result) {
				super.onPostExecute(result);
				// Kinds 1 and 3 replace the left list and kinds 2 and 4 replace the right list. A
				// non-empty result hides ll_nodata, and an empty one sets tv_authowner's text.
				if (result != null) {
					switch (type) {
						case 1: // 楼栋
							list.clear();
							list.addAll(result);
							if (list.size() > 0) {
								ll_nodata.setVisibility(View.GONE);
							}
							if(list.size()==0){
								tv_authowner.setText(R.string.author_ownernosupport);
							}				
							ClassifyListAdapter.notifyDataSetChanged();
							break;
						case 2: // 单元
							itemList.clear();
							itemList.addAll(result);
							if (itemList.size() > 0) {
								ll_nodata.setVisibility(View.GONE);
							}
							if(itemList.size()==0){
								tv_authowner.setText(R.string.author_ownernosupport);
							}
							ClassifyItemAdapter.notifyDataSetChanged();
							break;
						case 3: // 楼层
							list.clear();
							list.addAll(result);
							if (list.size() > 0) {
								ll_nodata.setVisibility(View.GONE);
							}
							if(list.size()==0){
								tv_authowner.setText(R.string.author_ownernosupport);
							}
							ClassifyListAdapter.notifyDataSetChanged();
							break;
						case 4: // 房屋
							itemList.clear();
							itemList.addAll(result);
							if (itemList.size() > 0) {
								ll_nodata.setVisibility(View.GONE);
							}
							if(itemList.size()==0){
								tv_authowner.setText(R.string.author_ownernosupport);
							}
							ClassifyItemAdapter.notifyDataSetChanged();
							break;
					}
				} else {
					showCustomToast(getString(R.string.request_fail));
				}
				// Any loading dialog still showing is dismissed whether the query succeeded or
				// not.
				if (isLoadingDialogShow()) {
					dismissLoadingDialog();
				}
			}
		}

		/**
		 * Row holder for the right pane. Only classifyName is bound.
		 */
		private class ViewHolder {
			public TextView classifyName;
			public ImageView image;
		}

		/**
		 * Row holder for the left pane: name, selection image and divider line.
		 */
		private class ViewListHolder {
			public TextView name;
			public ImageView image;
			public TextView line;
		}

		private class ClassifyItemAdapter extends BaseAdapter {

			/**
			 * Same object as the outer itemList, passed in by the dialog.
			 */
			private ArrayList<RoadAccess> itemList;

			private Context mContext;

			public ClassifyItemAdapter(Context context,
					ArrayList<RoadAccess> itemList) {
				this.mContext = context;
				this.itemList = itemList;
			}

			@Override
			public int getCount() {
				// A null list is replaced with an empty one, so getCount returns 0 instead of
				// throwing.
				if (itemList == null) {
					itemList = new ArrayList<RoadAccess>();
				}
				return itemList.size() == 0 ? 0 : itemList.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself rather than the row object. The click handlers read
				// the lists directly instead of calling getItem.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Reuses a recycled row through the holder stored in its tag, and inflates only
				// when no row is recycled.
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.classify_item, null);
					holder.classifyName = (TextView) convertView
							.findViewById(R.id.tvContent);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				RoadAccess mr = itemList.get(position);
				holder.classifyName
						.setText(mr.getAddress());

				return convertView;
			}

		}

		private class ClassifyListAdapter extends BaseAdapter {
			private Context mContext;
			private ArrayList<RoadAccess> list;

			public ClassifyListAdapter(Context context,
					ArrayList<RoadAccess> list) {
				this.mContext = context;
				this.list = list;
			}

			@Override
			public int getCount() {

				// Same as list.size(), including 0 for an empty list.
				return list.size() == 0 ? 0 : list.size();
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
				ViewListHolder holder = null;
				if (convertView == null) {
					holder = new ViewListHolder();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.classify_list_layout, null);
					holder.name = (TextView) convertView.findViewById(R.id.tv);
					holder.image = (ImageView) convertView
							.findViewById(R.id.ivSelected);
					holder.line = (TextView) convertView
							.findViewById(R.id.list_line);
					convertView.setTag(holder);
				} else {
					holder = (ViewListHolder) convertView.getTag();
				}
				RoadAccess mainTain = list.get(position);
				holder.name.setText(mainTain.getAddress());
				// A row with an empty address shows the fixed label "全部" instead.
				if (TextUtil.isEmpty(mainTain.getAddress())) {
					holder.name.setText("全部");
				}
				// Compares with the outer selectedPosition: the tapped row shows ivSelected and
				// hides the divider, and every other row does the reverse.
				if (selectedPosition == position) {
					holder.image.setVisibility(View.VISIBLE);
					holder.line.setVisibility(View.INVISIBLE);
				} else {
					holder.image.setVisibility(View.INVISIBLE);
					holder.line.setVisibility(View.VISIBLE);
				}
				return convertView;
			}

		}
	}

	/**
	 * 提交认证
	 */
	private class SubmitBuildingThread extends
			AsyncTask<Void, Void, Integer> {
		/**
		 * Sends user id (from preference "userId", default ""), project, room, property, name and
		 * phone, together with fixed source and version values and the value from
		 * getManufactureRST.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String url = "http://api.example/yjqapp/rest/crmServiceInfo/authOwenerLocation";
			Map<String, String> valuePair = new HashMap<String, String>();
			String userid=PublicFunction.getPrefString("userId","");
			valuePair.put("owenId",userid);
			valuePair.put("projectId", mProjectId);
			valuePair.put("houseInfoId", mhouseInfoId);
			valuePair.put("propertyId", mPropertyId);
			valuePair.put("regName", mName.getText().toString());
			valuePair.put("regNumber", mTel.getText().toString());
			valuePair.put("source", "10");
			valuePair.put("version", "1.0");
			valuePair.put("rst", PublicFunction.getManufactureRST(AuthOwenerLocationActivity.this));
			// Stays 0 on every caught exception except IOException, which sets -1. Both values
			// lead to the failure toast.
			int result = 0;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valuePair,
						-1);
				// The server's result code. Only 1 counts as success below.
				result = tool.getResult(inputStream);
				Log.i("result=" + result);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is shown before the request starts and is dismissed in
			// onPostExecute for every result.
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// On success, calls IntegralTipsUtil.getIntegral, sets "authing1" to true and appends
			// the project id and ";" to "authingopendoor". For example, "P1;" becomes "P1;P2;". It
			// then opens AuthRoadAccessResultActivivty, returns RESULT_OK and closes this screen.
			if (result == 1) { // 认证成功，进入认证结果页面
				IntegralTipsUtil.getIntegral(AuthOwenerLocationActivity.this, "key1","","");
				PublicFunction.getPrefString("userId","");
				PublicFunction.setPrefBoolean("authing1", true);
				String myProject=PublicFunction.getPrefString("authingopendoor", "");
				PublicFunction.setPrefString("authingopendoor",myProject+mProjectId+ ";" );
                				
				Log.e("==="+PublicFunction.getPrefBoolean("authing"+PublicFunction.getPrefString("userId",""),false));
				Log.e("==="+PublicFunction.getPrefString("authingopendoor"+PublicFunction.getPrefString("userId",""),""));
				startActivity(new Intent(AuthOwenerLocationActivity.this,AuthRoadAccessResultActivivty.class));			
				setResult(RESULT_OK);
				finish();
			  
			} else if (result != 2) {
				showCustomToast(getString(R.string.request_fail));
			}
			// Runs on every path, including success after finish has been called.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}

}
