/*
 * Lets the user choose days of the week and a start and end time, then returns them as one string.
 * Days come from a multi-choice dialog over the days labels. Times come from two 24-hour
 * TimePickerDialogs whose listeners store hour and minute in fields and show them in the text
 * views. The confirm button requires all three texts to be non-empty and the end to be strictly
 * later than the start. It then returns the combined text under the "time" extra with result code
 * 99.
 */
package com.talvifen.owner.ui.house;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.util.PublicFunction;

import java.util.Calendar;

public class HouseInfoTimeActivity extends Activity implements View.OnClickListener{
	
	private RelativeLayout timeDate,timeBegin,timeEnd;
	private TextView dateTv,beginTv,endTv;
	private Button btn;
	/**
	 * Labels for the day dialog, Monday first; each index matches dayState and the dialog's
	 * checked positions.
	 */
	private String[] days = new String[] { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private boolean[] dayState = new boolean[] { false, false, false, false, false, false, false };
	private ListView dayCheckListView;
	private TimePickerDialog dialog1;
	private TimePickerDialog dialog2;
	/**
	 * Start (1) and end (2) times used by the order check. They begin at the current time and are
	 * replaced whenever a picker is set; the confirm button only compares them once both time
	 * texts are non-empty.
	 */
	private int hourOfDay1,hourOfDay2,minute1,minute2;
	private String time;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_info_time);
        initView();
    }
    
    private void initView(){
    	
    	// 获取传入的时间
		time = this.getIntent().getExtras().getString("time");
		Log.i("时间",time);
		
	    Calendar calendar = Calendar.getInstance();
    	
    	TextView titleText = (TextView) findViewById(R.id.tvTitle);
    	findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        titleText.setText(R.string.info_time);
        
        timeDate = (RelativeLayout) findViewById(R.id.info_time_date);
        timeDate.setOnClickListener(this);
        
        timeBegin = (RelativeLayout) findViewById(R.id.info_time_begin);
        timeBegin.setOnClickListener(this);
        
        timeEnd = (RelativeLayout) findViewById(R.id.info_time_end);
        timeEnd.setOnClickListener(this);
        
        dateTv = (TextView) findViewById(R.id.date_text);
        beginTv = (TextView) findViewById(R.id.begin_text);
        endTv = (TextView) findViewById(R.id.end_text);

        btn = (Button) findViewById(R.id.info_time_btn);
        btn.setOnClickListener(this);
        
        hourOfDay1 = calendar.get(Calendar.HOUR_OF_DAY);
        hourOfDay2 = calendar.get(Calendar.HOUR_OF_DAY);
        
        minute1 = calendar.get(Calendar.MINUTE);
        minute2 = calendar.get(Calendar.MINUTE);

        // Opens at 00:00 in 24-hour mode. Hours and minutes are shown without padding, so 9 h 5
        // min reads as 9:5, and that text goes into the returned string as is.
        dialog1 = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker arg0, int hour, int min) {
						hourOfDay1 = hour;
						minute1 = min;
						Toast.makeText(HouseInfoTimeActivity.this, hourOfDay1 + ":" + minute1, Toast.LENGTH_SHORT).show();
						
						beginTv.setText(hourOfDay1 + ":" + minute1);
					}
				}, 0,0, true);
        
		dialog2 = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker arg0, int hour, int min) {
						hourOfDay2 = hour;
						minute2 = min;
						Toast.makeText(HouseInfoTimeActivity.this, hourOfDay2 + ":" + minute2, Toast.LENGTH_SHORT).show();

						endTv.setText(hourOfDay2 + ":" + minute2);
					}
				}, 0,0, true);
    }
    
    public void onLeftClicked(View v) {
		this.finish();
	}
    
	@Override
    public void onClick(View v) 
    {
		if(v == timeDate){
			
			PublicFunction.closeKeyBoard(this, this);
			
			// A new dialog is built on each tap from the same days and dayState arrays.
			AlertDialog ad = new AlertDialog.Builder(this)
			.setTitle("请选择日期")
			.setMultiChoiceItems(days, dayState,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,boolean isChecked) {
					}
				})
			.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						String str = "";
						for (int i = 0; i < days.length; i++) {
							// getCheckedItemPositions returns a sparse map in which unset
							// positions read as false. Each checked label is added with a trailing
							// space, so Monday and Wednesday give "周一 周三 ".
							if (dayCheckListView.getCheckedItemPositions().get(i) == true) {
								str += dayCheckListView.getAdapter().getItem(i) + " ";
							} else if (dayCheckListView.getCheckedItemPositions().get(i) == false) {
								dayCheckListView.getCheckedItemPositions().get(i, false);
							}
						}
						// The size counts the positions the list has recorded, not only checked
						// ones; when it is zero, the date text keeps its previous value.
						if (dayCheckListView
								.getCheckedItemPositions().size() > 0) {
							Toast.makeText(HouseInfoTimeActivity.this, str,Toast.LENGTH_SHORT).show();
							dateTv.setText(str);
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).create();
			// Fetched after create() and before show(), so the positive-button handler above can
			// read the checks from it.
			dayCheckListView = ad.getListView();
			ad.show();
		}else if(v == timeBegin){
			
			PublicFunction.closeKeyBoard(this, this);
			
			dialog1.show();
		}
		else if(v == timeEnd){
			
			PublicFunction.closeKeyBoard(this, this);
			
			dialog2.show();
		}
		else if(v == btn){
			
			Log.i("开始时间",hourOfDay1 + ":" + minute1);
			Log.i("结束时间",hourOfDay2 + ":" + minute2);
			
			// All three texts must be filled in before the times are compared.
			if(beginTv.getText().toString().equals("") || beginTv.getText().toString() == null
			|| endTv.getText().toString().equals("") || endTv.getText().toString() == null
			|| dateTv.getText().toString().equals("") || dateTv.getText().toString() == null){
				Toast.makeText(HouseInfoTimeActivity.this, R.string.info_time_null, Toast.LENGTH_SHORT).show();
			}
			else{
				// The end must be strictly later: a greater hour, or the same hour with a greater
				// minute. With 9:30 as the start, 9:45 and 10:00 pass, while 9:30 and 8:59 fail.
				if(hourOfDay2 >= hourOfDay1){
					if(hourOfDay2 > hourOfDay1 || minute2 > minute1){
						Bundle data = new Bundle();
						// Days, start and end are joined with no extra separator, so "周一 周三 " +
						// "9:30" + "-" + "18:0" gives "周一 周三 9:30-18:0". Result code 99 is custom,
						// so the caller must check for 99.
						data.putString("time", dateTv.getText().toString() + beginTv.getText().toString() + "-" + endTv.getText().toString());
						Intent intent = new Intent();
						intent.putExtras(data);
						this.setResult(99, intent);
						this.finish();
					}
					else{
						Toast.makeText(HouseInfoTimeActivity.this, R.string.info_time_wrong, Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(HouseInfoTimeActivity.this, R.string.info_time_wrong, Toast.LENGTH_SHORT).show();
				}
			}
		}
    }

}
