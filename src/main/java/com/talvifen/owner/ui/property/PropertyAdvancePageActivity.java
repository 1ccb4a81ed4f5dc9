/*
 * Prepayment screen where the user types an amount and submits it to the prepaid endpoint. A
 * TextWatcher mirrors the typed amount into a ￥-prefixed summary label. The confirm button shows a
 * loading dialog and starts SubmitDataThread. That thread POSTs the amount, parses a result code
 * and posts it to handler. The handler dismisses the dialog on the main thread and shows a success
 * or failure toast.
 */
package com.talvifen.owner.ui.property;

import android.app.Activity;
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
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 预缴页面
 */
public class PropertyAdvancePageActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView title;
	
	private TextView currentBalance;
	
	private EditText advanceNumber;
	
	private TextView number;
	
	private Button confirmButton;
	
	/**
	 * Request code for the activity started after a successful submit; onActivityResult matches on
	 * it.
	 */
	private static final int SUBMIT_REQUEST_CODE = 19;
	
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Reads the EditText instead of the s argument; an empty field shows "￥0" and "25"
			// shows "￥25".
			String mString = advanceNumber.getText().toString();
			if(PublicFunction.isStringNullOrEmpty(mString)){
				number.setText("￥0");
			}else{
				number.setText("￥" + mString);
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_advance_page_layout);
       
        init();
        currentBalance.setText("￥123.6");
    }
    
    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);     
        title.setText(getString(R.string.advance_cost_text));
       
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        currentBalance = (TextView)findViewById(R.id.current_balance_number);
        advanceNumber = (EditText)findViewById(R.id.advance_number);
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
    

    public void onLeftClicked(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
    	
        super.onDestroy();
        
    }

	private void refreshData() {
		
	}

	@Override
	public void onClick(View v) {
		// The dialog opened here is dismissed in handler once the thread has posted its result.
		if(v == confirmButton){
			showLoadingDialog(getResources().getString(R.string.submit_data_text));
			new Thread(new SubmitDataThread()).start();
		}
		
	}
	
	/**
	 * Network work runs on a plain thread, so the result goes back to the UI through handler
	 * rather than by touching views here.
	 */
	private class SubmitDataThread implements Runnable{

		@Override
		public void run() {
			ParseTool ptool = new ParseTool();
			int rs = 0;
			InputStream in = null;
			try {
				String url = "http://wx.property-service.example/app/rest/chargeRecordInfo/prepaid";
				// The form fields are buildingId and money, where money is the raw EditText text.
				Map<String,String> map = new HashMap<String,String>();
				map.put("buildingId", "");
				map.put("money", advanceNumber.getText().toString());
				com.talvifen.util.Log.i("url:" + url);
				in = ptool.getUrlDataOfPost(url, map, -1);
				// rs keeps 0 if any exception was caught, and handler turns 0 into the failure
				// toast.
				rs = ptool.getResult(in);
			} catch (IOException e) {
				com.talvifen.util.Log.i("analysis xml exception:" + e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				com.talvifen.util.Log.i("analysis xml exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				com.talvifen.util.Log.i("analysis xml exception:" + e.getMessage());
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The message's what field carries the result code to handleMessage.
			Message m = new Message();
			m.what = rs;
			handler.sendMessage(m);
		}
		
	}
	
	/**
	 * Created during activity construction, so its messages run on the main thread, where dialogs
	 * and toasts may be used.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message message){
			if(isLoadingDialogShow()){
				dismissLoadingDialog();
			}
			// Results other than 0 and 1 only dismiss the dialog, with no toast.
			switch(message.what){
			case 0:
				showCustomToast(getResources().getString(R.string.submit_fail));
				break;
			case 1:
				showCustomToast(getResources().getString(R.string.submit_success_text));
				Intent order = new Intent();
				startActivityForResult(order, SUBMIT_REQUEST_CODE);
				break;
			}
		}
	};
	
	/**
	 * Only RESULT_OK for SUBMIT_REQUEST_CODE is handled: it sets RESULT_OK for this screen's
	 * caller and closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(Activity.RESULT_OK == resultCode){
			if(SUBMIT_REQUEST_CODE == requestCode){
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
}
