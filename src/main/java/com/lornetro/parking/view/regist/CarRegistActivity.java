/*
 * Handles vehicle registration. When no plate is stored under the "car" preferences, the form is
 * shown. Submitting checks the fields, sends the plate to ParkBiz on the application thread pool,
 * and the handler saves all three fields and switches to the saved-details view when the reply is
 * "1". When a plate is already stored, the same button clears the saved values and brings back the
 * form. The stored "number" value decides which view is shown, both at start-up and on each click.
 */
package com.lornetro.parking.view.regist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.application.OApplication;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.model.ParkBiz;
import com.lornetro.parking.util.ShareUtil;
import com.lornetro.parking.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarRegistActivity extends BaseActivity implements View.OnClickListener{
	private ImageView btnLeft;
	private LinearLayout llLast,llNow;
	private Button submit;
	private EditText number,person,phone;
	private TextView carnum,carperson,carPhone;
	private ParkBiz biz;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_carregist);
		initView();
		initListener();
		// Fetched after the views are built, and read only by the worker that a submit click
		// starts.
		biz=(ParkBiz) YjqManger.getInstance().get(YjqManger.Type.PARKBIZ);
	}
	private void initView(){
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("车辆登记");
		btnLeft = (ImageView) findViewById(R.id.btnleftpark);
		llLast = (LinearLayout) findViewById(R.id.carregist_last);
		llNow = (LinearLayout) findViewById(R.id.carregist_now);
		submit=(Button)findViewById(R.id.carsubmit);
		String num=ShareUtil.get(this, "car", "number");
		number=(EditText)findViewById(R.id.carnumber);
		person=(EditText)findViewById(R.id.personname);
		phone=(EditText)findViewById(R.id.carphone);
		carnum=(TextView)findViewById(R.id.carregistnum);
		carperson=(TextView)findViewById(R.id.carregistname);
		carPhone=(TextView)findViewById(R.id.carregistphone);
		// An empty stored plate means nothing is registered yet, so the editable form is shown;
		// otherwise the saved details are shown.
		if (StringUtil.isNull(num)) {
			showLast();
		}else {
			showRegist(this);
		}
	}
	private void initListener(){
		btnLeft.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	private void showLast(){
		llLast.setVisibility(View.VISIBLE);
		llNow.setVisibility(View.GONE);
		submit.setText("提交");
	}
	private void showRegist(Context context){
		llLast.setVisibility(View.GONE);
		llNow.setVisibility(View.VISIBLE);
		submit.setText("重新登记");
		carnum.setText(ShareUtil.get(context, "car", "number"));
		carperson.setText(ShareUtil.get(context, "car", "person"));
		carPhone.setText(ShareUtil.get(context, "car", "phone"));
		// Also closes the dialog opened on submit, because this runs after a successful server
		// reply.
		dismissLoadingDialog();
	}
	/**
	 * Returns true only when plate, name and phone are all non-empty and the phone passes
	 * isMobileNO; the first failing check shows its toast and returns false.
	 */
	private boolean isEmpty(){
		String num=number.getText().toString();
		String people=person.getText().toString();
		String tel=phone.getText().toString();
		if (StringUtil.isNull(num)) {
			Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
			return false;
		}else if (StringUtil.isNull(people)) {
			Toast.makeText(this, "请输入车主姓名", Toast.LENGTH_SHORT).show();
			return false;
		}else if (StringUtil.isNull(tel)) {
			Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
			return false;
		}else if(!isMobileNO(tel)){
			Toast.makeText(this, "请输入正确的联系方式", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.btnleftpark:
			finish();
			break;
		case R.id.carsubmit:
			// The stored plate, not the visible layout, decides whether this click submits or
			// resets.
			if (StringUtil.isNull(ShareUtil.get(this, "car", "number"))) {
				if (!isEmpty()) {
					return;
				}
				showLoadingDialog("正在验证中");
				// The network call runs off the UI thread; its String result comes back through
				// handler so the views are updated on the main thread.
				OApplication.getInstance().getThreadPool().execute(new Runnable() {
					
					@Override
					public void run() {
						Message msg=Message.obtain();
						msg.obj=biz.sendDataToServer(number.getText().toString().trim());
						handler.sendMessage(msg);
					}
				});
			}else {
				// Empty strings are written rather than keys removed, so the next click sees an
				// empty plate and submits again.
				Map<String, String> map=new HashMap<String, String>();
				map.put("number", "");
				map.put("person", "");
				map.put("phone", "");
				ShareUtil.set(this, "car", map);	
				showLast();
			}
			break;
		}
		
	}
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reply "1" saves the form values and shows them, "2" and "3" only show a toast, and
			// any other value just closes the dialog.
			String str=(String) msg.obj;
			dismissLoadingDialog();
			if (str.equals("1")) {
				Map<String, String> map=new HashMap<String, String>();
				// Read from the form at reply time, untrimmed, unlike the trimmed plate that was
				// sent.
				map.put("number", number.getText().toString());
				map.put("person", person.getText().toString());
				map.put("phone", phone.getText().toString());
				ShareUtil.set(CarRegistActivity.this, "car", map);
				showRegist(CarRegistActivity.this);
			}else if (str.equals("2")) {
				Toast.makeText(CarRegistActivity.this, "没有登记过车辆", Toast.LENGTH_SHORT).show();
			}else if (str.equals("3")) {
				Toast.makeText(CarRegistActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	/**
	 * Accepts exactly 11 characters, all digits 0-9: "12345678901" passes, while "1234567890" (10
	 * long) or "1234567890a" fails.
	 */
	public boolean isMobileNO(String mobiles) {   
	   if(StringUtil.isNull(mobiles)){
	    	return false;
	    }
	    if (mobiles.length()!=11) {
			return false;
		}else {
			Pattern p = Pattern.compile("[0-9]*");   
			Matcher m = p.matcher(mobiles);   
			return m.matches(); 
	    }
	       
  }
	
}
