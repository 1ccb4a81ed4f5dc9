/*
 * Payment screen for an outstanding property or utility bill. onCreate takes a PropertyAccount
 * from the "accountobj" extra and shows its unpaid and current amounts. A TextWatcher mirrors the
 * typed amount into a ￥-prefixed label. Confirm validates the amount and builds a new
 * PropertyAccount describing the payment. It passes that to FastPaymentActivity, and a RESULT_OK
 * reply is passed back to this screen's caller.
 */
package com.talvifen.owner.ui.property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyAccount;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.lornetro.util.PublicFunction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *物业费、水电费 待缴界面
 */
public class PropertyCostPageActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView title;
    
    private TextView unpaidNumber;
    
    private TextView currentMoney;
    
    private EditText payNumber;
    
    private TextView number;
    
    private Button confirmButton;
    
    /**
     * Must be present in the Intent, because init dereferences it without a null check.
     */
    private PropertyAccount paccount;
    
    private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String mString = payNumber.getText().toString();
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
        setContentView(R.layout.property_cost_page_layout);
        // init is called after this line because it reads paccount.
        paccount = (PropertyAccount)getIntent().getSerializableExtra("accountobj");
        init();
    }
    
    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);     
        title.setText(getString(R.string.pay_cost_text));
       
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        unpaidNumber = (TextView)findViewById(R.id.unpaid_cost_number);
        currentMoney = (TextView)findViewById(R.id.current_money);
        payNumber = (EditText)findViewById(R.id.pay_number);
        payNumber.addTextChangedListener(textWatcher);
        number = (TextView)findViewById(R.id.number);
        confirmButton = (Button)findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        
        unpaidNumber.setText(paccount.getUnpaidAmount());
        currentMoney.setText(paccount.getAlreadyMoney());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    

    public void onLeftClicked(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        
        super.onDestroy();
        
    }

    @Override
    public void onClick(View v) {
        if(confirmButton == v){
        	String number = payNumber.getText().toString().trim();
        	// An empty field and any text below 0.1 are rejected. parseAmount turns unparsable
        	// text into -1, so "abc" and "0.05" both fail, while "12" passes.
        	if(PublicFunction.isStringNullOrEmpty(number)
        			|| parseAmount(number)<0.1){
        		showCustomToast("\u652f\u4ed8\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a\u6216\u8005\u5c0f\u4e8e0.1");
        	}else{
        		Intent order = new Intent(this, FastPaymentActivity.class);
        		order.putExtra("come_from", 2);
        		// The payment object takes building id and phone from paccount and the user id
        		// from preferences. It also gets the typed amount and the current time formatted
        		// to the second.
        		PropertyAccount pa = new PropertyAccount();
        		pa.setBuildingId(paccount.getBuildingId());
        		pa.setUserId(PublicFunction.getPrefString("userId", ""));
        		pa.setAlreadyMoney(payNumber.getText().toString());
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        		pa.setPropertyDate(sdf.format(new Date()));
        		pa.setPhone(paccount.getPhone());
        		// The payment serial number is made by getRandomOrder from the argument 1 and the
        		// stored user id.
        		pa.setPaySerNo(PublicFunction.getRandomOrder(1, PublicFunction.getPrefString("userId","")));
        		order.putExtra("extra_prefix", pa);
        		startActivityForResult(order, 1);
        	}
        }
        
    }
    
    /**
     * Maps a NumberFormatException to -1, which lies below the 0.1 minimum checked in onClick.
     */
    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 1, the payment request, closes this screen and
		// reports RESULT_OK upward.
		if(Activity.RESULT_OK == resultCode){
			if(1 == requestCode){
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

}
