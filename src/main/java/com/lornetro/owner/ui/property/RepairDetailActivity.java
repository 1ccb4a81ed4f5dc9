/*
 * Shows the detail of one service order, which is a report, praise, complaint or repair as chosen
 * by recordType. The order is fetched from the server using the orderId extra. onCreate binds the
 * views, shows a loading dialog and calls getData; when the parsed response has status "0",
 * initOrder fills the views and decides which action buttons appear. Taps then open the progress,
 * payment, evaluation or processor screens using des, and cancelling posts a second request. The
 * player field, the isMp3Play flag and the mp3PlayToken counter are shared by the voice click
 * handler, its timer thread and onDestroy to track playback of the order's voice note.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.OFile;
import com.lornetro.model.RepairDetailBean;
import com.lornetro.model.RequestStatusYjq;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.FastPaymentRepairActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Detail screen that handles clicks itself; the buttons and avatar only get this listener from
 * initOrder once data has loaded.
 */
public class RepairDetailActivity extends BaseActivity implements View.OnClickListener{
	private Gson gson=new Gson();
	private TextView orderState,orderId,repair_make_time,repair_pay_type,repair_pay_time,repair_pay_detail,repair_pay_amount;
	private TextView repairdel_process_time,repairdel_title_des,repair_detail_content,mTvTitle;
	private TextView repaire_detal_name;
	private String mOrderId;
	private LinearLayout repaireDetailProcess;
	private LinearLayout repair_make_time_ll;
	private LinearLayout repair_pay_info_ll;
	/**
	 * Last parsed detail response, null until getData succeeds; onClick returns early while it or
	 * its orderId is missing.
	 */
	private RepairDetailBean des;
	private GridView gvImg;
	private LinearLayout repaire_detal_person;
	private LinearLayout rlImgs;
	private LinearLayout llDetailsMp3;
	private CircleImageView repaire_detal_iv;
	private TextView repaire_detail_evaluate;
	private TextView repaire_detail_cancel;
	private TextView repaire_detail_pay;
	private LinearLayout edit_func_ll;
	private LinearLayout llEvaluation;
	private TextView tvEvalutaion;
	private PopWindowUtilNew popWindowUtil;
	/**
	 * Image list shown in the grid; initOrder replaces its contents only when the paths change,
	 * and the adapter and image browser read this same list.
	 */
	private List<OFile> mPhotoUrls;
	/**
	 * Record kind from the response: 1 report, 2 praise, 3 complaint, 4 repair; it sets the title
	 * and is passed to the progress and evaluation screens.
	 */
	private int recordType;
	/**
	 * Single player for the voice note; a new play, the cancel flow or onDestroy stops and
	 * releases it.
	 */
	private MediaPlayer player;
    private AnimationDrawable ripDrawable;
	private RatingBar mStarRatingBar;
	private TextView tvMp3;
	private LinearLayout llMp3;
	private ImageView ivMp3;
	/**
	 * True while the voice note is treated as playing; the voice row click toggles it and the
	 * timer thread clears it.
	 */
	private boolean isMp3Play;
	/**
	 * Incremented on each play start so a delayed timer can tell whether it still belongs to the
	 * latest play.
	 */
	private int mp3PlayToken;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_details);
		// The orderId extra is the only input; it is sent unchanged in getData's request.
		mOrderId = getIntent().getStringExtra("orderId");
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		initNewLayout();
		// getData's callbacks dismiss this dialog on both success and failure.
		showLoadingDialog(getString(com.chad.library.R.string.loading));
		getData();
	}
	@Override
	protected void onResume() {
	    super.onResume();
	}

	/**
	 * 初始化新版的界面
	 */
	private void initNewLayout(){
		FrameLayout flAll = (FrameLayout) findViewById(com.welrara.util.R.id.fl_all);
		flAll.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
		mPhotoUrls = new ArrayList<OFile>();
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		orderState = (TextView) findViewById(R.id.repairdel_orderstate);
		repairdel_title_des = (TextView) findViewById(R.id.repairdel_title_des);// 预约服务名称
		orderId = (TextView) findViewById(R.id.repairdel_orderid);
		repairdel_process_time = (TextView)findViewById(R.id.repairdel_process_time);// 提交时间
		repair_make_time = (TextView)findViewById(R.id.repair_make_time);// 预约时间
		repair_make_time_ll = (LinearLayout) findViewById(R.id.repair_make_time_ll);
		repair_detail_content = (TextView)findViewById(R.id.repair_detail_content);// 预约内容
        gvImg = (GridView) findViewById(R.id.repair_del_gv);
        rlImgs = (LinearLayout) findViewById(R.id.repairdel_rl_img);
        repaireDetailProcess = (LinearLayout)findViewById(R.id.repaire_detail_process);
        repaireDetailProcess.setOnClickListener(this);
		mStarRatingBar = (RatingBar) findViewById(R.id.repair_detail_rat);
		repair_pay_type = (TextView) findViewById(R.id.repair_pay_type);// 支付类型,简述
		repair_pay_time = (TextView) findViewById(R.id.repair_pay_time);// 支付时间
		repair_pay_detail = (TextView) findViewById(R.id.repair_pay_detail);// 支付详细描述
		repair_pay_amount = (TextView) findViewById(R.id.repair_pay_amount);// 支付金额
		repaire_detal_name = (TextView) findViewById(R.id.repaire_detal_name);
		repair_pay_info_ll = (LinearLayout)findViewById(R.id.repair_pay_info_ll);
		repaire_detal_person =  (LinearLayout) findViewById(R.id.repaire_detal_person);
		repaire_detal_iv = (CircleImageView) findViewById(R.id.repaire_detal_iv);
		repaire_detail_cancel = (TextView) findViewById(R.id.repaire_detail_cancel);
		repaire_detail_pay = (TextView) findViewById(R.id.repaire_detail_pay);
		repaire_detail_evaluate = (TextView) findViewById(R.id.repaire_detail_evaluate);
		edit_func_ll = (LinearLayout) findViewById(R.id.edit_func_ll);
		llEvaluation = (LinearLayout) findViewById(R.id.ll_repair_detail_evaluation);
		tvEvalutaion = (TextView) findViewById(R.id.tv_repair_detail_evaluation);
		llDetailsMp3 = (LinearLayout) findViewById(R.id.ll_repair_details_mp3);// 录音模块
		llMp3 = (LinearLayout) findViewById(R.id.repairdel_llmp3);// 录音部分布局
		// Stays hidden until initOrder finds both an audio path and a length.
		llMp3.setVisibility(View.GONE);
		ivMp3 = (ImageView) findViewById(R.id.repairdel_mp3iv);// MP3的动画
		tvMp3 = (TextView) findViewById(R.id.repairdel_mp3time);// MP3的音频时间
		llMp3.setOnClickListener(new View.OnClickListener() {// 点击录音
			@Override
			public void onClick(View v) {
				if(isMp3Play){
					isMp3Play = false;
					if(ripDrawable!=null){
						ivMp3.clearAnimation();
						ivMp3.setBackgroundResource(R.drawable.voice4);
					}
					if(player!=null){
						try {
							player.stop();
							player.release();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					isMp3Play=true;
					// Taking a fresh token here makes an earlier play's timer see a mismatch and
					// leave this play's icon alone.
					final int playToken = ++mp3PlayToken;
					if(!PublicFunction.isStringNullOrEmpty(des.response.audioFilePath)){
						// A previous player is stopped and released before a new one is created,
						// so the earlier note does not keep playing under the new one.
						if(player!=null){
							try {
								player.stop();
								player.release();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						ivMp3.setBackgroundResource(R.drawable.mp3player_voice);
						ripDrawable = (AnimationDrawable)ivMp3.getBackground();
						ripDrawable.start();
						// Estimates the end of playback with a sleep rather than a completion
						// listener. A timeLength of "7" sleeps 7 × 1000 = 7000 ms, and an empty
						// length falls back to 5000 ms.
						new Thread(){
							@Override
							public void run() {
								super.run();
								if(!PublicFunction.isStringNullOrEmpty(des.response.timeLength)){
									SystemClock.sleep(Integer.parseInt(des.response.timeLength)*1000);
								}else{
									SystemClock.sleep(5000);
								}
								// The icon reset touches views, so it is posted to the UI thread.
								PublicFunction.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (playToken != mp3PlayToken) return;
										ivMp3.clearAnimation();
										ivMp3.setBackgroundResource(R.drawable.voice4);
										isMp3Play = false;
									}
								});
								
							}
						}.start();
						Uri uri = Uri.parse(des.response.audioFilePath);
						try{
							// MediaPlayer.create prepares the source itself, so start can follow
							// directly; exceptions are only logged, and the animation keeps
							// running until the timer resets it.
							player = MediaPlayer.create(RepairDetailActivity.this, uri);
							player.start();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						// With no audio path yet, only a toast is shown.
						ToastUtil.show(RepairDetailActivity.this, "音频下载中");
					}
				}
			}
		});
	}
	/**
	 * 初始化数据
	 */
	private void initOrder() {
		// 获取图片URLS
		if (!PublicFunction.isStringNullOrEmpty(des.response.imgFilePath)){
			// The image field holds comma-separated paths, so "a.jpg,b.jpg" gives two OFile
			// entries of type 2.
			String[] imgPathArray = des.response.imgFilePath.split(",");
			List<OFile> files = new ArrayList<OFile>();
			int cont = 0;
			for (int i = 0; i < imgPathArray.length; i++) {
				String imgPath = imgPathArray[i];
				OFile file = new OFile();
				file.setType(2);
				file.setFilePath(imgPath);
				files.add(file);
				// cont counts how many of the new paths already appear in mPhotoUrls. If the list
				// holds a and b and the response gives "a,b", cont is 2 and equals the size 2, so
				// the list is kept; a response of "a,c" gives cont 1, so the list is replaced.
				for (int j = 0; j < mPhotoUrls.size(); j++) {
					if (mPhotoUrls.get(j).getFilePath().equals(file.getFilePath())) {
						cont++;
					}
				}
			}
			if (cont != files.size()) {
				mPhotoUrls.clear();
				mPhotoUrls.addAll(files);
			}
			if (mPhotoUrls != null){
				rlImgs.setVisibility(View.VISIBLE);
				// A new adapter is set on every load, over the shared mPhotoUrls list.
				ScoreAdapter adapter = new ScoreAdapter(RepairDetailActivity.this, mPhotoUrls);
		        gvImg.setAdapter(adapter);
			}else{
				rlImgs.setVisibility(View.GONE);
			}
	        
		}else{
			rlImgs.setVisibility(View.GONE);
		}
		if(des!=null){
			recordType = des.response.recordType;
			// The title follows recordType; any value outside 1 to 4 keeps the layout's title.
			if(recordType == 1){
				mTvTitle.setText("报事详情");
			}else if(recordType == 2){
				mTvTitle.setText("表扬详情");
			}else if(recordType == 3){
				mTvTitle.setText("投诉详情");
			}else if(recordType == 4){
				mTvTitle.setText("报修详情");
			}
			repairdel_title_des.setText(des.response.serviceName);// 预约服务名称
			orderId.setText(des.response.orderNum);
			repairdel_process_time.setText(des.response.createDate);
			// A missing or blank appointment date hides the whole row instead of showing empty
			// text.
			if(des.response.appointmentDate == null || TextUtils.isEmpty(des.response.appointmentDate.trim())){
				repair_make_time_ll.setVisibility(View.GONE);
			}else{
				repair_make_time.setText(des.response.appointmentDate);
				repair_make_time_ll.setVisibility(View.VISIBLE);
			}

			repair_pay_type.setText(des.response.payType);
			repair_pay_time.setText(des.response.payDate);
			repair_pay_detail.setText(des.response.payRemark);
			repair_pay_amount.setText(des.response.payAmount);
			// Payment info is only made visible for repairs; for other types it keeps whatever
			// visibility the layout gives it.
			if(recordType==4){
				repair_pay_info_ll.setVisibility(View.VISIBLE);//  报修状态下显示支付信息
			}
			// The processor block, the avatar click and the rating appear only when a person is
			// assigned.
			if (!TextUtils.isEmpty(des.response.personId)) {
				repaire_detal_person.setVisibility(View.VISIBLE);
				repaire_detal_name.setText(des.response.personName);
					if (!TextUtils.isEmpty(des.response.personHeadPath)) {
						ImageLoaderUtils.displayImageCircle(des.response.personHeadPath, repaire_detal_iv, false);
						repaire_detal_iv.setOnClickListener(this);
					}
					if (!TextUtils.isEmpty(des.response.starLevel)) {
						// starLevel sets the rating shown, so "4" fills four stars. An
						// empty value hides the bar but keeps its space.
						mStarRatingBar.setRating(Float.parseFloat(des.response.starLevel));
					} else {
						mStarRatingBar.setVisibility(View.INVISIBLE);
					}
			}
			// The flags are 0/1 ints. When all three are 0 the action bar hides. Otherwise each
			// button shows and gets this listener only at value 1; at other values its listener is
			// cleared, so a reload after payment or evaluation drops actions that no longer apply.
			if(des.response.isCancel==0&&des.response.isPay==0&&des.response.isEvaluate==0){
				edit_func_ll.setVisibility(View.GONE);
			}else{
				edit_func_ll.setVisibility(View.VISIBLE);
				if(1==des.response.isCancel){
					repaire_detail_cancel.setVisibility(View.VISIBLE);
					repaire_detail_cancel.setOnClickListener(this);
				}else{
					repaire_detail_cancel.setVisibility(View.GONE);
					repaire_detail_cancel.setOnClickListener(null);
				}
				if(1==des.response.isPay){
					repaire_detail_pay.setVisibility(View.VISIBLE);
					repaire_detail_pay.setOnClickListener(this);
				}else{
					repaire_detail_pay.setVisibility(View.GONE);
					repaire_detail_pay.setOnClickListener(null);
				}
				if(1==des.response.isEvaluate){
					repaire_detail_evaluate.setVisibility(View.VISIBLE);
					repaire_detail_evaluate.setOnClickListener(this);
				}else{
					repaire_detail_evaluate.setVisibility(View.GONE);
					repaire_detail_evaluate.setOnClickListener(null);
				}
			}
			orderState.setText(des.response.stateName);
			repair_detail_content.setText(des.response.remarks);
			if(PublicFunction.isStringNullOrEmpty(des.response.remarks)){
				repair_detail_content.setVisibility(View.GONE);// 预约内容
			}else{
				repair_detail_content.setVisibility(View.VISIBLE);// 预约内容
			}
			// The length is shown in seconds with a '' suffix, so "7" shows 7''.
			tvMp3.setText(des.response.timeLength+"''");
			// The voice block needs both the path and the length, because the click handler's
			// timer sleeps by the length.
			if(!PublicFunction.isStringNullOrEmpty(des.response.audioFilePath) && !PublicFunction.isStringNullOrEmpty(des.response.timeLength)){
				llDetailsMp3.setVisibility(View.VISIBLE);// 语音部分
				llMp3.setVisibility(View.VISIBLE);
			}else{
				llDetailsMp3.setVisibility(View.GONE);
			}
			// The evaluation text block shows only when the response carries an evaluation.
			if(PublicFunction.isStringNullOrEmpty(des.response.getEvaluation())){
				llEvaluation.setVisibility(View.GONE);
			}else{
				llEvaluation.setVisibility(View.VISIBLE);
				tvEvalutaion.setText(des.response.getEvaluation());
			}
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100, the evaluation screen, reloads the detail on success. The payment
		// screen is started with request 1 and reloads the detail on return.
		if (requestCode == 1 || (requestCode == 100 && resultCode == RESULT_OK)) {
			getData();
		}
	}

	public void onLeftClicked(View v) {
		RepairDetailActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		// Every action below needs a loaded orderId, so taps made before the response arrives do
		// nothing.
		if (des==null||des.response==null||TextUtils.isEmpty(des.response.orderId))
			return;
		if(v==repaireDetailProcess){
			// The progress screen gets the record kind as well, under the repaireType key.
			Intent intent = new Intent(this, RepairProgressActivity.class);
			intent.putExtra("orderId", des.response.orderId);
			intent.putExtra("repaireType", recordType);
			startActivity(intent);
		}else if(v==repaire_detail_cancel){
			// 取消订单
			cancelRepaireOrderWindow();
		}else if(v==repaire_detail_pay){
			Intent intent = new Intent(this, FastPaymentRepairActivity.class);
			intent.putExtra("orderId", des.response.orderId);
			// Request code 1 makes onActivityResult reload the detail after payment, whatever the
			// result.
			startActivityForResult(intent, 1);

		}else if(v==repaire_detail_evaluate){
			Intent intent = new Intent(this,RepairCommentActivity.class);
			intent.putExtra("orderId", des.response.orderId);
			intent.putExtra("personId", des.response.personId);
			intent.putExtra("recordType",recordType);
			intent.putExtra("fromPage",2);
			// Request 100 pairs with the reload on RESULT_OK in onActivityResult.
			startActivityForResult(intent, 100);
		}else if(v==repaire_detal_iv){
			
			// Tapping the processor's avatar opens that person's screen for this order.
			Intent intent = new Intent(this, RepairProcessorActivity.class);
			intent.putExtra("orderId", des.response.orderId);
			intent.putExtra("personId", des.response.personId);
			startActivity(intent);
		}
	}

	/**
	 * 获取订单详情
	 */
	private void getData() {
		// The body is {service, request: {orderId}}; cancelRepaireOrder sends the same shape for
		// its request.
		AsyncUtils au = new AsyncUtils(RepairDetailActivity.this);
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("service", "getQuestionOrderDetails");
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("orderId", mOrderId);
		body.put("request", request);
		au.getJson("https://wx.service.example/yjqapp/rest/crmRepairInfo/getQuestionOrderDetails", body, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				des = gson.fromJson(result, RepairDetailBean.class);
				Log.d("RepairDetail-->>", result);
				// Only status "0" fills the views; any other status or a null parse leaves the
				// screen as it was, with the dialog already dismissed.
				if (des != null && "0".equals(des.status)) {
					initOrder();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
			}
		});
	}
	/**
	 * Caches a grid cell's three views in the view's tag, so reused cells skip findViewById.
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
	 * Grid adapter over the image list; each cell shows one image and opens the browser at that
	 * position.
	 */
	class ScoreAdapter extends BaseAdapter {
		private Context context;
		private int clickTemp = -1;
		private List<OFile> data;

		public ScoreAdapter(Context context, List<OFile> datalist) {
			this.context = context;
			this.data = datalist;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the grid shows no cells.
			return null == data ? 0 : data.size();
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
		public View getView(final int position, View view, ViewGroup parent) {

			if (view == null) {
				view = View.inflate(context, R.layout.adapter_repair_type, null);
			}
			HomeHolder holder = HomeHolder.getHolder(view);
			// The cell layout also serves a type list, so here the text is hidden and the score
			// image shown.
			holder.typeTv.setVisibility(View.GONE);
			holder.scoreLL.setVisibility(View.VISIBLE);
			holder.typeIv.setVisibility(View.VISIBLE);
			String filePath = data.get(position).getFilePath();
			Log.i("result", "filePath+" + filePath);
			display(filePath, holder.typeIv, false);
			holder.typeIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RepairDetailActivity.this,
							ImageBrowserActivity.class);
					intent.putExtra("mCanDelete", false);
					// The whole list is passed so the browser can page from the tapped position,
					// with deletion turned off.
					intent.putExtra("photos", (Serializable) data);
					intent.putExtra("position", position);
					// Request code 4 matches neither reload case in onActivityResult, so returning
					// leaves the detail as it is.
					RepairDetailActivity.this.startActivityForResult(intent, 4);
					RepairDetailActivity.this.overridePendingTransition(R.anim.zoom_enter, 0);
				}
			});
			return view;
		}
	}
	/**
	 * Builds a two-button confirm popup. Button2 carries the confirm text and starts the cancel,
	 * while button1 carries the cancel text and only closes the popup.
	 */
	protected void cancelRepaireOrderWindow() {
		View view = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
		popWindowUtil = new PopWindowUtilNew(this, view, false);
		HandyTextView title = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView content = (HandyTextView) view.findViewById(R.id.dialog_generic_htv_message);
		Button confirm_cancel_button = (Button) view.findViewById(R.id.dialog_generic_btn_button2);
		Button confirm_button = (Button) view.findViewById(R.id.dialog_generic_btn_button1);
		confirm_cancel_button.setVisibility(View.VISIBLE);
		confirm_button.setVisibility(View.VISIBLE);

		title.setText(R.string.tips);
		content.setText(R.string.confirm_cancal_order);

		confirm_cancel_button.setText(com.welrara.util.R.string.text_confirm);
		confirm_button.setText(com.yyzh.unifypay.R.string.cancel);

		confirm_cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				popWindowUtil.dismiss();
				// Playback stops before the request because a successful cancel finishes this
				// screen.
				releaseResource();
				// 提交取消订单请求
				cancelRepaireOrder();
			}
		});

		confirm_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});
	}
	/**
	 * 释放MP3资源
	 */
	private void releaseResource(){
		// Exceptions from stop or release are logged, so the cancel flow still goes on to the
		// request.
		try {
			player.stop();
			player.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 提交取消订单请求
	 */
	private void cancelRepaireOrder() {
		showLoadingDialog("数据加载中...");
		AsyncUtils au = new AsyncUtils(RepairDetailActivity.this);
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("service", "cancelQuestionRecord");
		HashMap<String, String> request = new HashMap<String, String>();
		// des is loaded here, because onClick checks it before this popup can be opened.
		request.put("orderId", des.response.orderId);
		body.put("request", request);
		au.getJson("https://wx.service.example/yjqapp/rest/crmRepairInfo/cancelQuestionRecord", body, new AsyncUtils.MyAsyncUtilInterface() {

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				RequestStatusYjq jsResult = gson.fromJson(result,
						RequestStatusYjq.class);
				// Success closes the detail; any other status or a failed request shows a toast
				// and keeps the screen open.
				if (jsResult != null && "0".equals(jsResult.status)) {
					showCustomToast("取消订单成功");
					RepairDetailActivity.this.finish();
				} else {
					showCustomToast("取消失败");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				showCustomToast("取消失败");
			}
		});
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen goes away; stop throws IllegalStateException on a
        // player in an invalid state, which is caught and logged.
        if(player != null){
            try {
                player.stop();
                player.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }
}
