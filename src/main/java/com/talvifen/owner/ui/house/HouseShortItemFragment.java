/*
 * Shows the house listings of record type 1 published under the user id stored in preferences as a
 * paged, pull-to-refresh list, and lets the user open or delete an entry. LoadTask fetches one
 * page using the shared mCurrPage counter and, on the UI thread, merges it into mInfo, which
 * SpecialAdapter renders. Loads start from setUserVisibleHint the first time the page becomes
 * visible and from onResume, coordinated through the mIsFirstLoad flag. A long press stores the
 * record id in a field, and confirming the popup runs DeleteTask, which on success reloads from
 * page 1.
 */
package com.talvifen.owner.ui.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.PopWindowUtil;
import com.lornetro.model.HouseInfoPublish;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

public class HouseShortItemFragment extends BaseFrag implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	private Context mContext;
	/**
	 * Backing list handed to SpecialAdapter by reference; LoadTask mutates it on the UI thread and
	 * then notifies the adapter, so it must be changed in place rather than replaced.
	 */
	private List<HouseInfoPublish> mInfo;
	/**
	 * Page most recently fetched by LoadTask, written on the background thread and read in
	 * onPostExecute.
	 */
	private List<HouseInfoPublish> mInfoTemp;
	private final int mPageSize=10;
	private BaseAdapter mAdapter;
	/**
	 * Next page number to request, starting at 1; it advances only after a successful load, and a
	 * value of 1 also tells onPostExecute to clear mInfo before adding.
	 */
	private int mCurrPage=1;
	private PullToRefreshListView pullListView=null;
	private ListView listView;
	private View mRootLayout;
	private View rootView;
	private boolean mIsVisible=false;
	/**
	 * While true, onResume resets to page 1 and loads; when false, onResume only sets it back to
	 * true. The first visible hint clears it after starting its own load.
	 */
	private boolean mIsFirstLoad=true;
	private PopWindowUtil pw;
	/**
	 * Record id chosen by the last long press, read later by DeleteTask.
	 */
	private String record;
	private String checked="未知";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation so the list and its data survive, and
		// initView runs only once.
		if (rootView == null) {
			rootView =  inflater.inflate(R.layout.house_sales_publish, null);
			initView(rootView);
		}
		// A view may have only one parent, so a cached view still attached to an old container is
		// detached first; adding it again while attached would throw.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	
	}
	private void initView(View view) {
		mContext=getActivity();
		mInfo=new ArrayList<HouseInfoPublish>();
		pullListView = (PullToRefreshListView) view.findViewById(R.id.publish_view);
		// Enabled until a loaded page reports that no further pages exist.
		pullListView.setScrollLoadEnabled(true);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes onPostExecute replace the list instead of appending to
				// it.
				mCurrPage = 1;
				new LoadTask().execute();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Requests mCurrPage as it stands, which the previous successful load has already
				// advanced to the next page.
				new LoadTask().execute();
			}
		});
		listView=pullListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.color.divider_bg));
		listView.setAdapter(mAdapter=new SpecialAdapter(mInfo, mContext));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		mRootLayout = view.findViewById(R.id.publish_root_layout);
		// Kept hidden until a page loads successfully.
		mRootLayout.setVisibility(View.INVISIBLE);
	}
	 @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser);
		 if (getUserVisibleHint()) {
			mIsVisible=true;
			// Only the first time the page becomes visible starts a load here; later visibility
			// changes only update mIsVisible.
			if (mIsVisible && mIsFirstLoad) {
				mIsFirstLoad = false;
				new LoadTask().execute();
			}
		}else{
			mIsVisible=false;
		}
	}
	@Override
	public void onDestroy() {
		// The delete popup may still be open when the fragment is destroyed, so it is dismissed
		// here.
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		HouseInfoPublish info = (HouseInfoPublish) parent.getAdapter().getItem(position);
		String checkValue=info.getCheck();
		// A null or empty status maps to -1, which matches no case, so tapping such an entry opens
		// nothing.
		int check=(checkValue == null || checkValue.equals("")) ? -1 : Integer.parseInt(checkValue);
		Intent i = new Intent();
		switch (check) {
		// Statuses 0, 1 and 2 each open the same detail screen with request code 30, the record
		// id, the record type and a status label; they differ only in that label.
		case 0:
			i.setClass(mContext, HouseSalesDetailActivity.class);
			String rId=info.getRecordId();
			String rType=info.getRecordType();
			i.putExtra("checked", "未审核");
			i.putExtra("recordId", rId);
			i.putExtra("recordType", rType);
			startActivityForResult(i, 30);
			break;
		case 1:
			i.setClass(mContext, HouseSalesDetailActivity.class);
			String recordId=info.getRecordId();
			String recordType=info.getRecordType();
			i.putExtra("recordId", recordId);
			i.putExtra("recordType", recordType);
			i.putExtra("checked", "已审核");
			startActivityForResult(i, 30);
			break;
		case 2:
			i.setClass(mContext, HouseSalesDetailActivity.class);
			String reId = info.getRecordId();
			String reType = info.getRecordType();
			i.putExtra("checked", "未通过");
			i.putExtra("recordId", reId);
			i.putExtra("recordType", reType);
			startActivityForResult(i, 30);
			break;
		default:
			break;
		}
	}
	private class LoadTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... arg0) {
			ParseTool tool=new ParseTool();
			int result;
			// Cleared before the request so that a failed fetch leaves it null and onPostExecute
			// appends nothing.
			mInfoTemp=null;
			try {
				String userid = PublicFunction.getPrefString("userId", "");
				// Example: with mCurrPage at 2 this asks for pageNum=2 with pageSize=10 for record
				// type 1.
				String url="http://app.example/yjqapp/rest/houseInfo/releasedHouseList?userId="+userid+"&recordType=1&pageSize=" + mPageSize + "&pageNum=" + mCurrPage;
				InputStream response=tool.getUrlDataOfGet(url, false);
				mInfoTemp=tool.getHouseList(response);
				result=1;
			} catch (IOException e) {
				e.printStackTrace();
				result=-1;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result=0;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result=0;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result=0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			showLoadingDialog(getString(R.string.submitting_request));

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Both indicators are stopped because the task does not record which gesture started
			// it.
			pullListView.onPullDownRefreshComplete();
			pullListView.onPullUpRefreshComplete();
			
			// Whether more pages exist is read from the first item of the page; an empty or failed
			// page leaves scroll loading as it was.
			if (mInfoTemp != null && mInfoTemp.size() > 0) {
				HouseInfoPublish h=mInfoTemp.get(0);
				if (!h.isHasNext()) {
					pullListView.setScrollLoadEnabled(false);
				}else{
					pullListView.setScrollLoadEnabled(true);
				}
			}
			// This runs before the result is checked, so a failed load of page 1 still empties the
			// list.
			if (mCurrPage == 1) {
				mInfo.clear();
			}
			// Trace: pull-down sets page 1; a successful fetch of 10 items clears the list, adds
			// them and moves the page to 2, so the next pull-up asks for page 2.
			if (result == 1) {
				mCurrPage++;
			}
			if (mInfoTemp != null) {
				mInfo.addAll(mInfoTemp);
			}
			mAdapter.notifyDataSetChanged();
			if (result == 1) {
				mRootLayout.setVisibility(View.VISIBLE);
			}else{
				if (result == -1) {
					mRootLayout.setVisibility(View.INVISIBLE);
					if (isAdded()) {
						showCustomToast(getString(R.string.not_connect_to_server));
					}
				}else{
					mRootLayout.setVisibility(View.INVISIBLE);
					if (isAdded()) {
						showCustomToast(getString(R.string.request_fail));
					}
				}
			}
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
	
	/**
	 * Renders the shared mInfo list; item ids are positions, and getItem returns the
	 * HouseInfoPublish that onItemClick and onItemLongClick cast.
	 */
	private class SpecialAdapter extends BaseAdapter {
		class ViewHolder {
			private TextView infoArea;
			private TextView infoCheck;
			private TextView infoName;
			private TextView infoPrice;
			private TextView infoRoomType;
			private TextView infoTime;
			private SquareImageView pictureImage;
		}
		
		private Context mContext;
		private List<HouseInfoPublish> mData;

		public SpecialAdapter(List<HouseInfoPublish> data, Context context) {
			mData=data;
			mContext=context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their child views in a ViewHolder tag, so the findViewById
			// lookups run only when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.house_sales_publish_item, null);
				holder = new ViewHolder();
				holder.infoArea =(TextView) convertView.findViewById(R.id.info_area);
				holder.infoName =(TextView) convertView.findViewById(R.id.info_name);
				holder.infoPrice =(TextView) convertView.findViewById(R.id.info_price);
				holder.infoRoomType =(TextView) convertView.findViewById(R.id.info_roomtype);
				holder.infoTime =(TextView) convertView.findViewById(R.id.info_time);
				holder.infoCheck =(TextView) convertView.findViewById(R.id.info_check);
				holder.pictureImage =(SquareImageView) convertView.findViewById(R.id.iv_publish);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			HouseInfoPublish info=mData.get(position);
			holder.infoName.setText(info.getName());
			// Each optional field falls back to the same placeholder text when null or empty;
			// price and area are inserted into string-resource templates.
			if (info.getHousePrice() != null && !info.getHousePrice().equals("")) {
				holder.infoPrice.setText(String.format(getResources().getString(R.string.info_ri),info.getHousePrice()));
			}else{
				holder.infoPrice.setText("未知");
			}
			if (info.getHouseSize() != null && !info.getHouseSize().equals("")) {
				holder.infoArea.setText(String.format(getResources().getString(R.string.house_size_unit),info.getHouseSize()));
			}else{
				holder.infoArea.setText("未知");
			}
			if (info.getRoomType() != null && !info.getRoomType().equals("")) {
				holder.infoRoomType.setText(info.getRoomType());
			}else{
				holder.infoRoomType.setText("未知");
			}
			if (info.getTime() != null && !info.getTime().equals("")) {
				// Dates in the current year are shown without the year
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				String date = sdf.format(new Date());
				// The time string is split on dashes and a space: when its leading year field
				// matches the current year, only the month and day fields are shown, otherwise
				// everything before the first space.
				String year=info.getTime().split("-")[0];
				if (date.equals(year)) {
					String time=info.getTime().split("-")[1]+"-"+info.getTime().split("-")[2].split(" ")[0];
					holder.infoTime.setText(time);
				}else{
					String time=info.getTime().split(" ")[0];
					holder.infoTime.setText(time);
				}
			}else{
				holder.infoTime.setText("未知");
			}
			// Status codes 0, 1 and 2 pick the label shown; any other non-empty code sets no text
			// on this row.
			if (info.getCheck() != null && !info.getCheck().equals("")) {
				if (info.getCheck().equals("0")) {
					checked="未审核";
					holder.infoCheck.setText(checked);
				}else if (info.getCheck().equals("1")) {
					checked="已审核";
					holder.infoCheck.setText(checked);
				}else if (info.getCheck().equals("2")) {
					checked="未通过";
					holder.infoCheck.setText(checked);
				}
			}else{
				holder.infoCheck.setText("未知");
			}
			if (info.getHousePath() != null && !info.getHousePath().equals("")) {
				// Only the first of the comma-separated pictures is shown
				String pict=info.getHousePath().split(",")[0];
				display(pict, holder.pictureImage, true);
			}else{
				// Rows without a picture path get the bundled placeholder drawable, so a recycled
				// row does not keep another listing's picture.
				holder.pictureImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_icon));
			}
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}
		
		@Override
		public int getCount() {
			return mData.size();
		}
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading from page 1 here refreshes the list when the screen resumes, for example after
		// returning from the detail screen.
		if (mIsFirstLoad) {
			mCurrPage=1;
			new LoadTask().execute();
		}else{
			mIsFirstLoad=true;
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		HouseInfoPublish info=(HouseInfoPublish) parent.getAdapter().getItem(position);
		// The id is kept in a field because DeleteTask reads it when it runs.
		record=info.getRecordId();
		View inflate = View.inflate(mContext, R.layout.common_dialog_generic, null);
		TextView Title = (TextView) inflate.findViewById(R.id.dialog_generic_htv_title);
		TextView Message = (TextView) inflate.findViewById(R.id.dialog_generic_htv_message);
		Button btn_ok = (Button) inflate.findViewById(R.id.dialog_generic_btn_button1);
		Button btn_cancel = (Button) inflate.findViewById(R.id.dialog_generic_btn_button2);
		Title.setText("删除");
		btn_ok.setText(R.string.text_confirm);
		btn_ok.setVisibility(View.VISIBLE);
		// The popup is held in pw so that onDestroy can dismiss it.
		pw = new PopWindowUtil(mContext, inflate, false);
		Message.setText("您确定要删除当前房源信息？");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirm starts the deletion and closes the popup; cancel only closes it.
				DeleteTask task=new DeleteTask();
				task.execute();
				pw.dismiss();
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
		// Returning true consumes the long press so that no item click follows it.
		return true;
	}
	private class DeleteTask extends AsyncTask<Void, Void, Integer>{
		@Override
		protected Integer doInBackground(Void... arg0) {
			String url="http://app.example/yjqapp/rest/houseInfo/deleteRecord";
			ParseTool tool=new ParseTool();
			Map<String, String> valueMap = new HashMap<String, String>();
			// The request carries only the record id saved by the last long press.
			valueMap.put("recordId", record);
			int result = -1;
			try {
				InputStream inputStream = tool.getUrlDataOfPost(url, valueMap, -1);
				result = tool.getResult(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = 0;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = -2;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				result = -3;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = -3;
			}
			return result;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// A result of 1 reloads from page 1 so the deleted entry drops out of the list; only
			// -1 shows a message, and other codes end silently.
			if (result==1) {
				mCurrPage=1;
				new LoadTask().execute();
			}else if (result == -1 && isAdded()) {
				showCustomToast(getString(R.string.not_connect_to_server));
			}
		}
	}
}
