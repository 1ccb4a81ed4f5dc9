/*
 * Shows the user's name and phone before a questionnaire starts and passes them on. onCreate takes
 * a QuestingInvest from the "propertyobj" extra, sets the title and reads the first row of the
 * user provider into the name and phone views. The begin button validates both values, copies them
 * onto the questionnaire and starts QuestingContentListActivity for a result. A RESULT_OK reply is
 * passed back to this activity's caller before it finishes.
 */
package com.lornetro.owner.ui.property;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.model.QuestingInvest;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

public class QuestingBeginActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Ties the launch in onClick to the check in onActivityResult.
	 */
	private final static int REQUEST_INVEST_BEGIN_TAG = 2016;
	
	
	private TextView title;
	private TextView userName;
	private TextView phone;
	private Button beginButton;
	/**
	 * Null when no "propertyobj" extra was passed; the title then keeps its layout text.
	 */
	private	QuestingInvest quest = null;
	
	/**
	 * These three fields hold the account, real name and contact phone read from the first user
	 * row.
	 */
	private String account;
	private String uname;
	private String telphone;
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_questing_begin_layout);
        
        quest = (QuestingInvest)getIntent().getSerializableExtra("propertyobj");
        init();
        // Must follow init, because it writes into the views that init looks up.
        initData();
        // Set after init, which is where beginButton is assigned.
        beginButton.setOnClickListener(this);
    }

    private void init(){
    	title = (TextView)findViewById(R.id.tvTitle);
    	if(quest!= null){
    		title.setText(quest.getTitle());
    	}
    	
    	findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
    	
    	phone = (TextView)findViewById(R.id.phone_number);
    	userName = (TextView)findViewById(R.id.user_name);
    	beginButton = (Button)findViewById(R.id.quest_begin_button);
    }
    private void initData(){
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(OProvider.USER_URI, null, null, null,
                null);
        if (cursor != null) {
            // Only the first row is used, and an empty cursor leaves the views unset. The cursor
            // is closed whenever the query returns one.
            if (cursor.moveToFirst()) {
            	account = cursor.getString(cursor
                        .getColumnIndex("user_account"));
            	uname = cursor.getString(cursor
                        .getColumnIndex("real_name"));
            	telphone = cursor.getString(cursor
                        .getColumnIndex("conPhone"));
            	userName.setText(uname);
            	phone.setText(telphone);
            }
            cursor.close();
        }
    }
    public void onLeftClicked(View view) {
        finish();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		String sUserName = userName.getText().toString();
		String sPhone = phone.getText().toString();
		// The checks run in order and stop at the first failure with a toast: empty name, then
		// empty phone, then a phone that isMobileNO rejects.
		if(PublicFunction.isStringNullOrEmpty(sUserName)){
			Toast.makeText(this, getString(R.string.username_not_null), Toast.LENGTH_SHORT).show();
			return;
		}
		if(PublicFunction.isStringNullOrEmpty(sPhone)){
			Toast.makeText(this, getString(R.string.phone_not_null), Toast.LENGTH_SHORT).show();
			return;
		}
		if(!PublicFunction.isMobileNO(sPhone)){
			Toast.makeText(this, getString(R.string.please_input_ok_usernum), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, QuestingContentListActivity.class);
		// Both values passed the checks above, so quest, when present, receives the displayed name and phone.
		if(quest != null){
		if(PublicFunction.isStringNullOrEmpty(sUserName)){
			if(TextUtils.isEmpty(userName.getHint())){
		        quest.setUsername(account);
			}else{
				quest.setUsername(uname);
			}
		}else{
			quest.setUsername(sUserName);
		}
		
		if(PublicFunction.isStringNullOrEmpty(sPhone)){
			quest.setPhone(phone.getHint()+"");
		}else{
			quest.setPhone(sPhone);
		}
		}
		
		// When quest is null, this extra is null too.
		intent.putExtra("quest", quest);
		startActivityForResult(intent, REQUEST_INVEST_BEGIN_TAG);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && REQUEST_INVEST_BEGIN_TAG == requestCode){
			// Forwards the child activity's result Intent unchanged to this activity's caller.
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
}
