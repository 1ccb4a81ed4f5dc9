/*
 * Shows the progress of one reported order. It reads the order id from the launching intent and
 * loads the order's details once, unless the screen was opened right after a status update. On
 * every resume it reloads the order's track list, which feeds ProcessAdapter and sets the cancel,
 * pay and evaluate buttons from flags in the same response. A countdown ring appears only when a
 * type "4" update set a positive autoTime: a background thread posts one message per second to
 * mHandler, which decrements the shared sumSecond and redraws the time, and each restart bumps
 * progressGen so older threads stop posting.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.RepairDetailBean;
import com.lornetro.model.RepairStatusTraceBean;
import com.lornetro.model.RepairStatusTraceBean.Response.TrackList;
import com.lornetro.model.RequestStatusYjq;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.FastPaymentRepairActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.view.RingProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/*
 * 报事详情(表扬建议投诉)
 * */
public class RepairProgressActivity extends BaseActivity implements View.OnClickListener{
	
    /**
     * One Gson instance parses all three responses: details, track and cancel.
     */
    private Gson gson = new Gson();
    /**
     * Shared by reference with processAdapter. getData clears and refills this same list instead
     * of replacing it, so the adapter shows new rows once notifyDataSetChanged runs.
     */
    private ArrayList<TrackList> trackList = new ArrayList<TrackList>();
	/**
	 * Last successful track response; initListview reads its flags, so it must be assigned before
	 * that call.
	 */
	private RepairStatusTraceBean trace;
	private RingProgressBar progress_bar;
	private ImageView progress_barAssit;
	private TextView progress_time;
	private TextView progress_info;
	/**
	 * Countdown length in minutes. It stays 0 unless the screen was opened from an update of type
	 * "4", and 0 makes initProgressTime hide the countdown.
	 */
	private float autoTime;
	private LinearLayout edit_func_ll;
	private TextView repaire_detail_cancel,repaire_detail_pay,repaire_detail_evaluate;
	private ProcessAdapter processAdapter;
	/**
	 * Request code for the evaluation screen; a RESULT_OK from it closes this screen.
	 */
	private final static int TO_DETAIL_ACTIVITY = 0X100;
	private String orderId,orderNum,createDate;
	private String personId;
	/**
	 * Stays -1 until the detail response arrives, and is passed to the evaluation screen as it
	 * stands.
	 */
	private int recordType = -1;
	/**
	 * Minutes and seconds separated by a colon; setCountTime pads each part to two digits.
	 */
	private String countTimeStr = "%s:%s";
	private TextView mTvTitle;
	/**
	 * Taken from the "isfromupdate" extra; when true, the detail request is skipped and the title
	 * is fixed in onCreate.
	 */
	private boolean recordUpdate;
	private String repaireType;
    private PopWindowUtilNew popWindowUtil;
    /**
     * onActivityResult does not act on this code; after returning from payment, onResume reloads
     * the track.
     */
    private static final int TO_PAY_ACTIVITY = 0X102;
	
	/**
	 * Only reads extras and wires views; the track list is loaded by onResume, which runs after
	 * this on both paths.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_progress);

		//提取订单ID
		orderId = getIntent().getStringExtra("orderId");
		repaireType = getIntent().getStringExtra("repaireType");
		recordUpdate =  getIntent().getBooleanExtra("isfromupdate", false);
		
		FrameLayout fl_all = (FrameLayout) findViewById(com.welrara.util.R.id.fl_all);
		fl_all.setBackgroundColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		edit_func_ll = (LinearLayout) findViewById(R.id.edit_func_ll);
        repaire_detail_cancel = (TextView) findViewById(R.id.repaire_detail_cancel);
        repaire_detail_pay = (TextView) findViewById(R.id.repaire_detail_pay);
        repaire_detail_evaluate = (TextView) findViewById(R.id.repaire_detail_evaluate);
		
		ListView repair_process_lv = (ListView) findViewById(R.id.repair_process_lv);
		processAdapter = new ProcessAdapter(this, trackList);
		repair_process_lv.setAdapter(processAdapter);
		
		progress_bar = (RingProgressBar) findViewById(R.id.repair_progress_bar);
		progress_barAssit = (ImageView) findViewById(R.id.repair_progress_bar_assit);
		progress_time = (TextView) findViewById(R.id.repair_progress_time);
		progress_info = (TextView) findViewById(R.id.repair_progress_info);
		//来自更新状态
		if(recordUpdate){
			mTvTitle.setText("提交成功");
			edit_func_ll.setVisibility(View.GONE);
			//类型为4时显示倒计时(分钟)
			if("4".equals(repaireType)){
				// initProgressTime multiplies this by 60 and truncates to whole seconds.
				autoTime = 1.93775F;
			}
		}else{//请求接口获取详情
			getDetailData(orderId);
		}
	}

	/**
	 * Fetches personId and recordType for the evaluation screen and picks the title from
	 * recordType.
	 */
	private void getDetailData(String orderId2) {
        AsyncUtils httpUtils = new AsyncUtils(RepairProgressActivity.this);
		Map<String, Object> requestContent = new HashMap<String, Object>();
		requestContent.put("service", "getQuestionOrderDetails");
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId2);
        requestContent.put("request", map);
       
        httpUtils.getJson("https://service.example/app/rest/crmRepairInfo/getQuestionOrderDetails", requestContent, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                    RepairDetailBean detail = gson.fromJson(content, RepairDetailBean.class);
                    // A status of "0" marks success; only then are the response fields copied.
                    if(detail != null && "0".equals(detail.status)){
                    	personId = detail.response.personId;
                    	recordType = detail.response.recordType;
                    	// recordType 1 to 4 each map to a title, and any other value leaves the
                    	// title unchanged.
                    	if(!recordUpdate){
                    		if(recordType == 1){
                        		mTvTitle.setText("报事状态");
                        	}else if(recordType == 2){
                        		mTvTitle.setText("表扬状态");
                        	}else if(recordType == 3){
                        		mTvTitle.setText("投诉状态");
                        	}else if(recordType == 4){
                        		mTvTitle.setText("报修状态");
                        	}
                    	}
                    }else{
                    	showCustomToast(getString(R.string.request_fail));
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dismissLoadingDialog();
                showCustomToast(getString(R.string.request_fail));
            }
        });
	}

	/**
	 * Switches between the countdown (ring plus time) and the static assist image, each with its
	 * own message.
	 */
	private void isAutoTimeVisible(boolean isVisiable){
		if(isVisiable){
			progress_bar.setVisibility(View.VISIBLE);
			progress_time.setVisibility(View.VISIBLE);
			progress_barAssit.setVisibility(View.INVISIBLE);
			progress_info.setText("请耐心等待维修师傅接单");
		}else{
			progress_bar.setVisibility(View.INVISIBLE);
			progress_time.setVisibility(View.INVISIBLE);
			progress_barAssit.setVisibility(View.VISIBLE);
			progress_info.setText("已安排客服人员为您处理");
		}
	}
	
	/**
	 * Remaining seconds, set by initProgressTime and decremented by mHandler on the main thread;
	 * the timer thread reads it only to size its loop.
	 */
	private int sumSecond = 0;
	private void setCountTime(int min , int sec){
		// Values below 10 get a leading zero, so min 2 and sec 5 give "02:05"; larger minute
		// values are not clipped, so 100 gives "100:...".
		progress_time.setText(String.format(countTimeStr, min>9?min+"":"0"+min,sec>9?sec+"":"0"+sec));
	}
	
	private void initProgressTime(float minutes){
		// For example, 2.5 minutes gives 150 seconds, shown as "02:30"; zero or a negative value
		// hides the timer instead.
		sumSecond = (int) (minutes * 60);
		if(sumSecond > 0){
			isAutoTimeVisible(true);
			setCountTime(sumSecond/60,sumSecond%60);
			startProgress();
		}else{
			isAutoTimeVisible(false);
		}
	}
	
	/**
	 * Created without a Looper while the activity is constructed, so it runs on the main thread
	 * and may touch views.
	 */
	private Handler mHandler =new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				// From 150 a tick gives 149, shown as "02:29", with the ring at 60 − 29 = 31. The
				// ring fills during each minute: at 120 it reads 60, then drops to 1 at 119.
				sumSecond--;
				if(sumSecond > 0){
					setCountTime(sumSecond/60, sumSecond%60);
					progress_bar.setProgress(60 - sumSecond%60);
				}else{
					// Once the count reaches 0 it shows "00:00" and switches to the assist image;
					// any later tick lands here again with a negative count.
					setCountTime(0,0);
					isAutoTimeVisible(false);
				}
			}
		};
	};
	
	private volatile int progressGen;
	private void startProgress(){
		// Generation token: each call claims a new number, and a thread whose number is no longer
		// current stops.
		final int gen = ++progressGen;
		new Thread(new Runnable() {
			public void run() {
				// Sends sumSecond + 1 ticks, using the value at start. The sleep comes before each
				// send, so the first tick arrives after one second.
				for (int i = sumSecond; i >= 0; i--) {
					try {
						Thread.sleep(1000);
						// Checked after each sleep, so a newer startProgress call makes this
						// thread return before posting again.
						if(gen != progressGen){
							return;
						}
						mHandler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Drops ticks that are already queued, so no redraw runs after destruction.
		mHandler.removeCallbacksAndMessages(null);
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Clears queued ticks from the previous countdown before the reload. The reload restarts
		// the countdown from autoTime through initListview.
		mHandler.removeCallbacksAndMessages(null);
		getData();
	}
	
    private void getData() {
    	if(trackList.size()>0){
    		trackList.clear();
    	}
        AsyncUtils httpUtils = new AsyncUtils(RepairProgressActivity.this);
        Map<String, Object> requestContent = new HashMap<String, Object>();
        requestContent.put("service", "getQuestionOrderTrack");
        Map<String, String> request = new HashMap<String, String>();
        request.put("orderId", orderId);
        requestContent.put("request", request);

        httpUtils.getJson("https://service.example/app/rest/crmRepairInfo/getQuestionOrderTrack", requestContent, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                trace = gson.fromJson(content, RepairStatusTraceBean.class);
                // Only a response with status "0" replaces the rows and updates the buttons.
                if (trace != null && "0".equals(trace.status)) {
                	if(trackList.size()>0){
                		trackList.clear();
                	}
        			trackList.addAll(trace.response.trackList);
        			initListview();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dismissLoadingDialog();
            }
        });
    }
    
    /**
     * Runs after each successful track load, so every resume restarts the countdown from the full
     * autoTime.
     */
    private void initListview(){
    	//显示进度条
     	initProgressTime(autoTime);
		// Each button's visibility follows its flag on every reload.
		if(1 == trace.response.isCancel){
			repaire_detail_cancel.setVisibility(View.VISIBLE);
			repaire_detail_cancel.setOnClickListener(RepairProgressActivity.this);
		}else{
			repaire_detail_cancel.setVisibility(View.GONE);
		}
		if(1 == trace.response.isPay){
			repaire_detail_pay.setVisibility(View.VISIBLE);
			repaire_detail_pay.setOnClickListener(RepairProgressActivity.this);
		}else{
			repaire_detail_pay.setVisibility(View.GONE);
		}
		if(1 == trace.response.isEvaluate){
			repaire_detail_evaluate.setVisibility(View.VISIBLE);
			repaire_detail_evaluate.setOnClickListener(RepairProgressActivity.this);
		}else{
			repaire_detail_evaluate.setVisibility(View.GONE);
		}
		// The whole bar is hidden only when all three flags are exactly 0.
		if( trace.response.isCancel == 0 && trace.response.isPay == 0 && trace.response.isEvaluate == 0){
			edit_func_ll.setVisibility(View.GONE);
		}
		processAdapter.notifyDataSetChanged();
    }
    
    /**
     * Draws the track as a vertical timeline, one row per TrackList entry, reading the activity's
     * shared list.
     */
    class ProcessAdapter extends BaseAdapter{
        private ArrayList<TrackList> data;
        private Context context;
        
    	public ProcessAdapter(Context context, ArrayList<TrackList> data) {
    		super();
    		this.context = context;
    		this.data = data;
    	}

    	@Override
    	public int getCount() {
    		// A null list counts as empty rather than failing.
    		return data == null?0:data.size();
    	}

    	@Override
    	public Object getItem(int idx) {
    		return data.get(idx);
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		// Rows are recycled, so every text and visibility below is set on both branches to
    		// clear values left from an earlier row.
    		if(convertView == null){
    			convertView = View.inflate(context, R.layout.adapter_repair_process_item, null);
    		}
    		HomeHolder holder = HomeHolder.getHolder(convertView);
    		TrackList tr = data.get(position);
			if(!TextUtils.isEmpty(tr.title)){
				holder.title.setText(tr.title);
			}else{
				holder.title.setText("");
			}
			if(!TextUtils.isEmpty(tr.date)){
				holder.data.setText(tr.date);
			}else{
				holder.data.setText("");
			}
			if(!TextUtils.isEmpty(tr.label)){
				holder.label.setText(tr.label);
			}else{
				holder.label.setText("");
			}
			if(!TextUtils.isEmpty(tr.value)){
				holder.value.setText(tr.value);
			}else{
				holder.value.setText("");
			}
			// The top connector is hidden on the first row and the bottom one on the last, so a
			// one-row list hides both.
			if(position == 0){
				//顶部
				holder.leftImage1.setVisibility(View.INVISIBLE);
			}else{
				holder.leftImage1.setVisibility(View.VISIBLE);
			}
			if(position == data.size() - 1){
				//底部
				holder.leftImage3.setVisibility(View.INVISIBLE);
			}else{
				holder.leftImage3.setVisibility(View.VISIBLE);
			}
			// isNow "1" marks the current step with the highlighted node background.
			if("1".equals(tr.isNow)){
				holder.leftImage2.setBackgroundResource(R.drawable.repair_process_item_click);
			}else{
				holder.leftImage2.setBackgroundResource(R.drawable.repair_process_item_normal);
			}
			// The second row always shows an empty value, overriding the text set above.
			if(position == 1){
				holder.value.setText("");
			}
    		return convertView;
    	}
        
    }


    /**
     * Caches one row's views so lookups run once per inflated view.
     */
    static class HomeHolder{
		TextView title;
		TextView data;
		TextView label;
		TextView value;
		View leftImage1;
		ImageView leftImage2;
		View leftImage3;

    	public HomeHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.trackdes_title);
			data = (TextView) convertView.findViewById(R.id.submitdate_data);
			label = (TextView) convertView.findViewById(R.id.trackdes_label);
			value = (TextView) convertView.findViewById(R.id.submitdate_value);
    		leftImage1 = convertView.findViewById(R.id.repair_progress_item_left_1);
    		leftImage2 = (ImageView) convertView.findViewById(R.id.repair_progress_item_left_2);
    		leftImage3 = convertView.findViewById(R.id.repair_progress_item_left_3);
		}

		/**
		 * Stores the holder in the view's tag on first use; later calls for a recycled view reuse
		 * it.
		 */
		public static HomeHolder getHolder(View convertView) {
			HomeHolder holder = (HomeHolder) convertView.getTag();
			if (holder == null) {
				holder = new HomeHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
    	
    }


	@Override
	public void onClick(View v) {
		// Compared by identity; listeners are attached only to buttons that initListview made
		// visible.
		if(v == repaire_detail_cancel){
			cancelRepaireOrderWindow();
		}else if(v == repaire_detail_pay){
			Intent toPayIntent = new Intent(this,FastPaymentRepairActivity.class);
			toPayIntent.putExtra("orderId", orderId);
			startActivityForResult(toPayIntent, TO_PAY_ACTIVITY);
		}else if(v == repaire_detail_evaluate){
			Intent toEva = new Intent(this,RepairCommentActivity.class);
			toEva.putExtra("orderId", orderId);
			toEva.putExtra("personId", personId);
			// Still -1 if the details have not loaded or were skipped.
			toEva.putExtra("recordType", recordType);
			toEva.putExtra("fromPage", 3);
			startActivityForResult(toEva, TO_DETAIL_ACTIVITY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an evaluation that returns RESULT_OK closes this screen; other results return here,
		// and onResume refreshes the track.
		if(requestCode == TO_DETAIL_ACTIVITY && resultCode == RESULT_OK){
			finish();
		}
	}
	
    public void onLeftClicked(View v) {
       finish();
    }
    
    /**
     * Each call inflates a fresh dialog view and replaces popWindowUtil, which both button
     * listeners read when clicked.
     */
    protected void cancelRepaireOrderWindow() {
		View convertView = getLayoutInflater().inflate(
				R.layout.common_dialog_generic, null, false);
		popWindowUtil = new PopWindowUtilNew(RepairProgressActivity.this,convertView, false);
		
		HandyTextView dialog_generic_htv_title = (HandyTextView) convertView
				.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView dialog_generic_htv_message = (HandyTextView) convertView
				.findViewById(R.id.dialog_generic_htv_message);
		Button dialog_generic_btn_button2 = (Button) convertView
				.findViewById(R.id.dialog_generic_btn_button2);
		Button dialog_generic_btn_button1 = (Button) convertView
				.findViewById(R.id.dialog_generic_btn_button1);
		dialog_generic_btn_button2.setVisibility(View.VISIBLE);
		dialog_generic_btn_button1.setVisibility(View.VISIBLE);

		dialog_generic_htv_title.setText(R.string.tips);
		dialog_generic_htv_message.setText(R.string.confirm_cancal_order);
		dialog_generic_btn_button2.setText(com.welrara.util.R.string.text_confirm);

		dialog_generic_btn_button1.setText(com.yyzh.unifypay.R.string.cancel);
		dialog_generic_btn_button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed first, then the cancel request starts with its loading
				// dialog.
				popWindowUtil.dismiss();
				cancelRepaireOrder();
			}
		});
		dialog_generic_btn_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowUtil.dismiss();
			}
		});
	}
    
    /**
     * Asks the server to cancel the order. On status "0" it closes the screen; any other status,
     * an unparsable reply or a network failure shows the failure toast and keeps the screen.
     */
    private void cancelRepaireOrder(){
    	showLoadingDialog("数据加载中...");
        AsyncUtils httpUtils = new AsyncUtils(this);
		Map<String, Object> requestContent = new HashMap<String, Object>();
		requestContent.put("service", "cancelQuestionRecord");
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        requestContent.put("request", map);
    	httpUtils.getJson("https://service.example/app/rest/crmRepairInfo/cancelQuestionRecord", requestContent, new AsyncUtils.MyAsyncUtilInterface() {
    		@Override
    		public void onSuccess(String content) {
    			dismissLoadingDialog();
    			RequestStatusYjq requestStatus = gson.fromJson(content, RequestStatusYjq.class);
    			// Finishing here sets no result for the caller.
    			if (requestStatus != null && "0".equals(requestStatus.status)) {
    				showCustomToast("取消订单成功");
    				finish();
    			} else {
    				showCustomToast("取消失败");
    			}
    		}
    		@Override
    		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
    			dismissLoadingDialog();
                showCustomToast("取消失败");
    		}
    	});
    }
}
