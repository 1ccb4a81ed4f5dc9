/*
 * Shows a stored service evaluation for one order: its score, text, date and any attached photos.
 * onCreate sets the title and calls getData, which requests the evaluation by the intent's order
 * id. The network callbacks do not touch views. They store the parsed result in des and
 * evaluationLevel and post a message to mHandler, which dismisses the loading dialog and, for
 * message 0 only, fills the views in initView. Photos go into a grid through ScoreAdapter, whose
 * cells open a full-screen browser.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.loopj.android.http.RequestParams;
import com.lornetro.model.OFile;
import com.lornetro.model.RepairComDes;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.PublicFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RepairCommentDesActivity extends BaseActivity {

	private RepairComDes des;
	private List<OFile> mPhotoUrls;
	private String evaluationLevel;// 满意度

	/**
	 * Created on the activity's thread, so messages posted from the callbacks are handled there;
	 * message 0 means the data is ready, and message 1 means failure and only closes the dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (msg.what) {
			case 0:
				initView();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_comment_des);
		
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText("查看评价");
		
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		getData();
	}

	// 设置数据
	private void initView() {
		mPhotoUrls = new ArrayList<OFile>();
		RatingBar ratBar = (RatingBar) findViewById(R.id.repair_com_des_rat);
		// The number of stars drawn equals the level, so level "4" shows four stars;
		// evaluationLevel must be a numeric string here.
		ratBar.setNumStars(Integer.valueOf(evaluationLevel));
		View view = findViewById(R.id.repair_com_des_line);
		TextView detailTv = (TextView) findViewById(R.id.repair_com_des_tv);
		TextView timeTv = (TextView) findViewById(R.id.repair_com_des_time);
		TextView scoreTv = (TextView) findViewById(R.id.repair_com_score_tv);
		GridView img = (GridView) findViewById(R.id.repair_com_des_gv);
		detailTv.setText(des.content);
		timeTv.setText(des.createDate);
		// Only levels "1" to "5" set the score text; any other value leaves the text the layout
		// defines.
		switch (des.evaluationLevel) {
		case "1":
			scoreTv.setText("已评价，评价1分");
			break;
		case "2":
			scoreTv.setText("已评价，评价2分");
			break;
		case "3":
			scoreTv.setText("已评价，评价3分");
			break;
		case "4":
			scoreTv.setText("已评价，评价4分");
			break;
		case "5":
			scoreTv.setText("已评价，评价5分");
			break;

		default:
			break;
		}
		// filePath holds comma-separated paths; e.g. "a.jpg,b.jpg" gives two type-2 OFile entries.
		// The divider and grid become visible only in this branch.
		if (PublicFunction.isStringNullOrEmpty(des.filePath)) {

		} else {
			String[] photos = des.filePath.split(",");
			for (int i = 0; i < photos.length; i++) {
				OFile model = new OFile();
				model.setType(2);
				String path = photos[i];
				model.setFilePath(path);
				mPhotoUrls.add(model);
			}
			view.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			img.setAdapter(new ScoreAdapter(this, mPhotoUrls));
		}
	}

	/**
	 * View holder kept in the cell's tag, so getHolder looks up the three child views once per
	 * inflated cell and reuses them when the grid recycles it.
	 */
	static class HomeHolder {
		TextView typeTv;
		ImageView typeIv;
		LinearLayout scoreLL;

		public HomeHolder(View view) {
			typeTv = (TextView) view.findViewById(R.id.repairtype_tv);
			typeIv = (ImageView) view.findViewById(R.id.repairtype_score);
			scoreLL = (LinearLayout) view.findViewById(R.id.repairtype_score_ll);
		}

		public static HomeHolder getHolder(View view) {
			HomeHolder holder = (HomeHolder) view.getTag();
			if (holder == null) {
				holder = new HomeHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}

	/**
	 * Grid adapter over the photo list; getCount treats a null list as empty.
	 */
	class ScoreAdapter extends BaseAdapter {

		private List<OFile> data;
		private Context context;
		private int clickTemp = -1;

		public ScoreAdapter(Context context, List<OFile> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSeclection(int position) {
			clickTemp = position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_repair_type, null);
			}
			HomeHolder holder = HomeHolder.getHolder(convertView);
			// The cell layout also has a type label, which is hidden here so that only the image
			// area shows.
			holder.typeTv.setVisibility(View.GONE);

			holder.scoreLL.setVisibility(View.VISIBLE);
			holder.typeIv.setVisibility(View.VISIBLE);
			String filePath = data.get(position).getFilePath();
			com.lornetro.util.Log.i("result", "filePath+" + filePath);
			display(filePath, holder.typeIv, false);
			// A tap opens the image browser on the whole list at this cell's position, with
			// deleting turned off; the list is passed as a Serializable extra.
			holder.typeIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RepairCommentDesActivity.this,
							ImageBrowserActivity.class);
					intent.putExtra("mCanDelete", false);
					intent.putExtra("photos", (Serializable) data);
					intent.putExtra("position", position);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.zoom_enter, 0);
				}
			});
			return convertView;
		}

	}

	// 获取服务评价
	private void getData() {

		showLoadingDialog("数据加载中...");
		AsyncUtils loadUtil = new AsyncUtils(this);
		RequestParams params = new RequestParams();
		// The order id is read from the extra "orderId", as the history lists put it.
		String id = getIntent().getStringExtra("orderId");
		// The query carries the order id, version 1.0 and an empty client value.
		loadUtil.get(
				"https://api.example/app/rest/crmFeedBackInfo/questionEvaluationDetail" + "?orderId="
						+ id + "&version=1.0&client=", new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onSuccess(String responseBody) {
						Log.i("result", "responseBody+" + "commentdes" + "+"
								+ responseBody);
						// Any exception while parsing or reading evaluationLevel is caught and
						// sent as message 1, so initView never runs and the views stay as laid
						// out.
						try {
							des = JsonUtil.parseJsonToBean(responseBody,
									RepairComDes.class);
							evaluationLevel = des.evaluationLevel;
							mHandler.obtainMessage(0).sendToTarget();
						} catch (Exception e) {
							mHandler.obtainMessage(1).sendToTarget();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						com.lornetro.util.Log.e("getPushInfoCount=onFailure");
						mHandler.obtainMessage(1).sendToTarget();
					}
				});
	}

	public void onLeftClicked(View view) {
		finish();
	}
}
