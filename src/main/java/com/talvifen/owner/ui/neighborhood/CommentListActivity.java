/*
 * Shows a paged, pull-to-refresh list of reviews for either a service seller or a goods item, with
 * the mode taken from the "type" intent extra. onCreate reads the id for that mode, init builds
 * the list and adapter, then the first page is loaded. Pulling down resets pageNum to 1 and
 * pulling up increments it, and each change is followed by a reload. Each load runs an AsyncTask
 * that fetches and parses one page of 10 on a background thread. On the UI thread it then replaces
 * (page 1) or appends to the shared mComments list the adapter renders.
 */
package com.talvifen.owner.ui.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.Comment;
import com.talvifen.model.OFile;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.TimeRender;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

//评论列表
public class CommentListActivity extends BaseActivity {

	/**
	 * Sets the mode for the whole screen: 1 uses mBusinessId, any other value uses mGoodsId, and
	 * the mode picks the URL, the parser and whether the write button is shown.
	 */
	private int type;// 0:商品   1:服务
	/**
	 * Request code for SendCommentActivity, matched in onActivityResult to reload from page 1.
	 */
	private final int EDIT_COMMENTS = 257;
	private TextView mTvTitle;
	private LayoutInflater mInflater;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private ImageView rightIv;
	private LinearLayout rightLayout;
	/**
	 * 1-based page to request. The refresh listener changes it before a load, and onPostExecute
	 * rolls back an increment when that page does not load.
	 */
	private int pageNum = 1;
	private BaseAdapter mCommentAdapter;
	private String mBusinessId;
	private String mGoodsId;
	/**
	 * Backing list shared with mCommentAdapter. It is changed only in onPostExecute on the UI
	 * thread, followed by notifyDataSetChanged.
	 */
	private List<Comment> mComments;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comment);
		type = getIntent().getIntExtra("type", 0);// 0:商品 1:服务
		// Only one of the two ids is read; the other stays null for the life of the screen.
		if(type == 1){
			mBusinessId = getIntent().getStringExtra("extra_prefix");
		}else{
			mGoodsId = getIntent().getStringExtra("goodsId");
		}
		// init must run before refreshData because onPostExecute uses mPListView, mComments and
		// the adapter it creates.
		init();
		refreshData();
	}

	private void init() {
		mContext = this;
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.user_reviews));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		rightIv = (ImageView) findViewById(R.id.imageRight);
		// The write button is shown only in service mode; onRightClicked also acts only when type
		// is 1.
		if (type == 1) {
			rightLayout.setVisibility(View.VISIBLE);
			rightIv.setVisibility(View.VISIBLE);
			rightIv.setImageResource(R.drawable.yvanyang_input);
		} else {
			rightLayout.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);
		}
		mPListView = (PullToRefreshListView) findViewById(R.id.listView);
		mListView = mPListView.getRefreshableView();
		mComments = new ArrayList<Comment>();
		mCommentAdapter = new CommentAdapter(this, mComments);
		mListView.setAdapter(mCommentAdapter);
		mInflater = LayoutInflater.from(this);

		// Enables loading at the list end, which calls onPullUpToRefresh.
		mPListView.setScrollLoadEnabled(true);
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: on page 2 a pull-up requests page 3; if that load fails, onPostExecute
				// sets pageNum back to 2 so the next pull-up asks for page 3 again.
				pageNum++;
				refreshData();
			}

		});
	}

	public void onLeftClicked(View view) {
		this.finish();

	}

	public void onRightClicked(View view) {
		// An empty stored userId counts as not logged in and opens the login screen. Otherwise the
		// seller id is passed on, and a successful post comes back through onActivityResult.
		String userid = PublicFunction.getPrefString("userId","");
		if (PublicFunction.isStringNullOrEmpty(userid)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			if (type == 1) {
				Intent intent = new Intent(this, SendCommentActivity.class);
				intent.putExtra("extra_prefix", mBusinessId);
				startActivityForResult(intent, EDIT_COMMENTS);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refreshData() {
		// A new task is created per call because an AsyncTask instance can be executed only once.
		LoadAroundBusinessTask task = new LoadAroundBusinessTask();
		task.execute();
	}

	private class LoadAroundBusinessTask extends
			AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();

			String url;
			// Page size is fixed at 10 in the query; only pageNum and the id vary.
			if (type == 1) {
				url = "http://wx.community.example/app/rest/crmManageSellerInfo/getSellerReviews?sellerId="
						+ mBusinessId + "&perSize=10" + "&pageNum=" + pageNum;
			}else {
				url = "http://wx.community.example/app/rest/goodsModuleInfo/getEvaluations?goodsId="+mGoodsId+ "&perSize=10" + "&pageNum=" + pageNum;	
			}
			Log.i("url:" + url);
			// Result codes read by onPostExecute: 1 a list was parsed, 2 the parser returned null,
			// -1 IOException, 0 URI or XML parse error.
			int rs;
			try {
				InputStream input = tool.getUrlDataOfGet(url, false);
				if (type == 1) {
					serviceList = tool.getCommentsList(input);// 获取所有的评论
				}else{
					goodsList = tool.getGoodsCommentsList(input);// 获取所有评价
				}
				
				// Each task assigns only one of the two lists, so these checks reduce to whether
				// the parser returned non-null; an empty list still yields 1.
				if (serviceList != null) {
					rs = 1;
				}else if(goodsList != null){
					rs = 1;
				}else {
					rs = 2;
				}
			} catch (IOException e) {
				e.printStackTrace();
				rs = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				rs = 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				rs = 0;
			}
			return rs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes those writes
		 * visible to the UI-thread callback.
		 */
		private List<Comment> serviceList;
		private List<Comment> goodsList;

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Both completion calls are made whichever gesture started the load, so neither
			// refresh indicator stays active.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			// Undoes the pull-up increment on any non-1 result; page 1 is never lowered.
			if (result != 1 && pageNum > 1) {
				pageNum--;
			}
			if (result == 1) {
				// Page 1 replaces the contents and later pages append, so a successful empty first
				// page clears the list.
				if (pageNum == 1) {
					mComments.clear();
				}
				if (serviceList != null) {
					mComments.addAll(serviceList);
				}else if (goodsList != null) {
					mComments.addAll(goodsList);
				}
				mCommentAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.select_fail));
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload, so a cancelled comment screen leaves the list
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case EDIT_COMMENTS:
				pageNum = 1;
				refreshData();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shared by both adapters; each fills only the fields whose views exist in its row layout.
	 */
	private class ViewHolder {
		private StarsLayout mStarsLayout;
		private LinearLayout goods_evaluation_camera_layout;
		private TextView time;
		private TextView content;
		private TextView name;
		private TextView mPerConsumption;
		private ImageView picture;
		private Gallery gallery;
	}

	/**
	 * Renders comment_goods_item rows with masked name, text, time and stars, without pictures or
	 * spending.
	 */
	private class GoodsAdapter extends BaseAdapter {
		private Context context;
		private List<Comment> list;

		public GoodsAdapter(Context context, List<Comment> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// Returns list.size() in both branches.
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.comment_goods_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.picture = (ImageView) convertView
						.findViewById(R.id.picture);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.mStarsLayout = (StarsLayout) convertView
						.findViewById(R.id.starLayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Comment around = list.get(position);
			String userName = around.getUsername();
			String tempName = userName;
			// Keeps the first character and replaces each later character in the given Unicode
			// range with "*". Characters outside it, such as Latin letters, stay, so "Li Ming" is
			// unchanged. A null or empty name becomes six asterisks.
			if (!PublicFunction.isStringNullOrEmpty(userName)) {
				tempName = userName.substring(0, 1)	+ userName.substring(1, userName.length()).replaceAll("[\\u4e00-\\u9fa5]", "*");
			}else{
				tempName = "******";
			}
			holder.name.setText(tempName);
			holder.content.setText(around.getDesc());
			holder.time.setText(TimeRender.getCommentShowTime(around
					.getSubmitDate()));
			// A non-empty grade string is parsed as the star count and wins over getScore(); a
			// non-numeric grade throws NumberFormatException.
			if (around.getGrade() != null
					&& !around.getGrade().equals("")) {
				holder.mStarsLayout.setScore(Integer.parseInt(around.getGrade()));
			} else {
				holder.mStarsLayout.setScore(around.getScore());
			}
			return convertView;
		}

	}
	
	/**
	 * Renders comment_item rows: masked name, per-person spending, text, time, stars, avatar and a
	 * strip of review photos built per row.
	 */
	private class CommentAdapter extends BaseAdapter {
		private Context context;
		private List<Comment> list;

		public CommentAdapter(Context context, List<Comment> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.comment_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.mPerConsumption = (TextView) convertView
						.findViewById(R.id.grade);
				holder.picture = (ImageView) convertView
						.findViewById(R.id.picture);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.mStarsLayout = (StarsLayout) convertView
						.findViewById(R.id.starLayout);
				holder.goods_evaluation_camera_layout = (LinearLayout) convertView
						.findViewById(R.id.goods_evaluation_camera_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Comment around = list.get(position);
			String userName = around.getUsername();
			String tempName = userName;
			Log.i("userName="+userName);
			if (!PublicFunction.isStringNullOrEmpty(userName)) {
				tempName = userName.substring(0, 1)	+ userName.substring(1, userName.length()).replaceAll("[\\u4e00-\\u9fa5]", "*");
			}else{
				tempName = "******";
			}
			if (type == 2) {
				holder.mStarsLayout.setVisibility(View.GONE);
			}
			Log.i("tempName="+tempName);
			holder.name.setText(tempName);
			// A blank space keeps the row layout when no spending value is present; otherwise the
			// value gets a yuan prefix.
			if (PublicFunction.isStringNullOrEmpty(around.getPerConsumption())) {
				holder.mPerConsumption.setText(" ");	
			}else {
				holder.mPerConsumption.setText("¥ " + around.getPerConsumption());
			}
			holder.content.setText(around.getDesc());
			holder.time.setText(TimeRender.getCommentShowTime(around.getSubmitDate()));
			if (around.getGrade() != null	&& !around.getGrade().equals("")) {
				holder.mStarsLayout
						.setScore(Integer.parseInt(around.getGrade()));
			} else {
				holder.mStarsLayout.setScore(around.getScore());
			}
			display(around.getUserPic(), holder.picture, true);
			// getGoodsPic() holds comma-separated URLs. The strip is emptied first because a
			// recycled row may still hold the previous row's thumbnails.
			if (!PublicFunction.isStringNullOrEmpty(around.getGoodsPic())) {
				holder.goods_evaluation_camera_layout.removeAllViews();
				final List<OFile> mPhotoUrls = new ArrayList<OFile>();
				// Example: "a.jpg,b.jpg" gives 2 thumbnails of 60 by 100 pixels and 2 OFile
				// entries of type 2 in mPhotoUrls.
				int pos = around.getGoodsPic().split(",").length;
				for (int i = 0; i < pos; i++) {
					String url =around.getGoodsPic().split(",")[i];	
					OFile ofile = new OFile();
					ofile.setType(2);
					ofile.setFilePath(url);
					mPhotoUrls.add(ofile);
					ImageView image = new ImageView(mContext);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(60,100);
					image.setLayoutParams(ll);
					display(url, image, true);
				// The listener is set on the whole strip on every pass, and each one shares the
				// same mPhotoUrls. Any tap therefore opens every photo of this review in the
				// browser, with deletion disabled.
				holder.goods_evaluation_camera_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, ImageBrowserActivity.class);
							intent.putExtra("mCanDelete", false);
							intent.putExtra("photos",(Serializable)mPhotoUrls);
							// Request code 0 falls into the default case of onActivityResult, so
							// nothing reloads when the browser closes.
							startActivityForResult(intent, 0);
						}
					});
					holder.goods_evaluation_camera_layout.addView(image);
					
				}
			}else{
				// Cleared here too, so a recycled row for a review without photos shows none.
				holder.goods_evaluation_camera_layout.removeAllViews();
			}
			return convertView;
		}

	}
}
