/*
 * Lets the user enter an advance payment amount and submit it. A TextWatcher copies the typed
 * amount into a preview label. The confirm button shows a loading dialog and runs
 * SubmitDataThread, which posts the amount to the prepaid endpoint and reports the parsed result
 * code through the Handler. On code 1 the Handler starts an activity for SUBMIT_REQUEST_CODE, and
 * a RESULT_OK reply for that code closes this screen with RESULT_OK.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.HashMap;

public class PropertyAdvancePageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Ties the launch in handleMessage to the check in onActivityResult.
	 */
	private static final int SUBMIT_REQUEST_CODE = 19;
	
	private TextView currentBalance;
	private EditText advanceNumber;
	private TextView number;
	private Button confirmButton;
	
	private TextView title;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_advance_page_layout);
        
        init();
        
        currentBalance.setText("¥123.6");
    }

    private void init(){
    	title = (TextView)findViewById(R.id.tvTitle);
    	title.setText(getString(R.string.advance_cost_text));
    	
    	findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
    	
    	currentBalance = (TextView)findViewById(R.id.current_balance_number);
    	advanceNumber = (EditText)findViewById(R.id.advance_number);
    	// Registered in init, so the preview updates from the first keystroke.
    	advanceNumber.addTextChangedListener(textWatcher);
    	
    	number = (TextView)findViewById(R.id.number);
    	confirmButton = (Button)findViewById(R.id.confirm_button);
    	confirmButton.setOnClickListener(this);
    	
    }
    
    @Override
	protected void onResume() {
		super.onResume(); 
		refreshData();
	}

    public void onLeftClicked(View view) {
        finish();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Only the confirm button uses this listener; the comparison keeps any other view from
		// triggering a submit.
		if(v == confirmButton){
			showLoadingDialog(getResources().getString(R.string.submit_data_text));
			new Thread(new SubmitDataThread()).start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(RESULT_OK == resultCode && SUBMIT_REQUEST_CODE == requestCode){
			setResult(RESULT_OK);
			finish();
		}
	}
	
	private void refreshData(){
		
	}
	
private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field rather than s, though both hold the same text here. Empty text shows
			// "¥0"; otherwise the raw text is shown, so "12.5" shows as "¥12.5".
			String str = advanceNumber.getText().toString();
			if(PublicFunction.isStringNullOrEmpty(str)){
				number.setText("¥0");
			}else{
				number.setText("¥" + str);
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
		
	};
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch dialogs and toasts.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every message, including codes other than 0 and 1, which show nothing.
			if(isLoadingDialogShow()){
				dismissLoadingDialog();
			}
			switch(msg.what){
				case 0:
					showCustomToast(getResources().getString(R.string.submit_fail));
					break;
				case 1:
					showCustomToast(getResources().getString(R.string.submit_success_text));
					Intent intent = new Intent();
					startActivityForResult(intent, SUBMIT_REQUEST_CODE);
					break;
				default:
					break;
			}
		}
		
	};
	
	private class SubmitDataThread implements Runnable{

		@Override
		public void run() {
			int resultCode = 0;
			ParseTool tool = new ParseTool();
			InputStream in = null;
			try{
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("buildingId","");
				// The amount is sent as the raw text of the field, and buildingId as an empty
				// string.
				params.put("money", advanceNumber.getText().toString());
				Log.i("url:" + "https://service.example/app/rest/chargeRecordInfo/prepaid");
			    in = tool.getUrlDataOfPost("https://service.example/app/rest/chargeRecordInfo/prepaid", params, -1);
			    // The server reply becomes the message code. Any exception forces 0, which the
			    // Handler shows as a failure toast.
			    resultCode = tool.getResult(in);
			}catch(Exception e){
				e.printStackTrace();
				resultCode = 0;
			}finally{
				if(in != null){
					try{
						in.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			Message msg = new Message();
			// Handed to the main-thread Handler because this code runs on a worker thread.
			msg.what = resultCode;
			handler.sendMessage(msg);
		}
		
	}

}
