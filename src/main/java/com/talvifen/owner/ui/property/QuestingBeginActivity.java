/*
 * Start screen for a questionnaire. It reads a QuestingInvest from the "propertyobj" extra, shows
 * its title, and fills the name and phone labels from the first row of the user content provider.
 * The start button checks that the name and phone are present and that the phone passes
 * isMobileNO. It then copies them into the questionnaire and opens QuestingContentListActivity. A
 * RESULT_OK reply is forwarded with its data to this screen's caller.
 */
package com.talvifen.owner.ui.property;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.QuestingInvest;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.PublicFunction;

/**
 * 问卷调查开始界面
 */
public class QuestingBeginActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;

	private TextView userName;

	private TextView phone;

	private Button beginButton;

	/**
	 * May be null; the title and the username and phone fields are set only when it is present.
	 */
	private QuestingInvest quest;

	private static final int REQUEST_INVEST_BEGIN_TAG = 0x7e0;
	
	private String account;
	
	private String telphone;
	
	private String uname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_questing_begin_layout);
		// init must run before onClick can fire, since onClick reads the labels it looks up.
		quest = (QuestingInvest) getIntent().getSerializableExtra("propertyobj");
		init();
		initData();
		beginButton.setOnClickListener(this);
	}

	private void init() {
		title = (TextView) findViewById(R.id.tvTitle);
		if(null != quest){
			title.setText(quest.getTitle());
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		phone = (TextView) findViewById(R.id.phone_number);
		userName = (TextView) findViewById(R.id.user_name);
		beginButton = (Button) findViewById(R.id.quest_begin_button);
	}
	
	private void initData(){
		// Only the first row is read. A missing or empty cursor leaves the labels empty, and the
		// start button's check then stops at the username toast.
		Cursor uCursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (uCursor != null) {
            if (uCursor.moveToFirst()) {
            	account = uCursor.getString(uCursor.getColumnIndex("user_account"));
            	uname = uCursor.getString(uCursor.getColumnIndex("real_name"));
            	telphone = uCursor.getString(uCursor.getColumnIndex("conPhone"));
            	userName.setText(uname);
            	phone.setText(telphone);
            	
            }
            uCursor.close();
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
		// 点击开始体验按钮
		String name = userName.getText().toString();
		String tel = phone.getText().toString();
		// The checks run in order, so only the first failing one shows its toast.
		if (PublicFunction.isStringNullOrEmpty(name)) {
			Toast.makeText(this, getString(R.string.username_not_null), Toast.LENGTH_SHORT).show();
		} else if (PublicFunction.isStringNullOrEmpty(tel)) {
			Toast.makeText(this, getString(R.string.phone_not_null), Toast.LENGTH_SHORT).show();
		} else if (!PublicFunction.isMobileNO(tel)) {
			Toast.makeText(this, getString(R.string.please_input_ok_usernum), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, QuestingContentListActivity.class);
			// On this path name and tel are non-empty, so the questionnaire receives the shown
			// name and phone.
			if(quest != null){
			if(PublicFunction.isStringNullOrEmpty(name)){
				if(TextUtils.isEmpty(userName.getHint())){
					quest.setUsername(account);
				}else{
					quest.setUsername(uname);
				}
			}else{
				quest.setUsername(name);
			}
			
			if(PublicFunction.isStringNullOrEmpty(tel)){
				quest.setPhone("" + phone.getHint());
			}else{
				quest.setPhone(tel);
			}
			}
			// The extra is put even when quest is null.
			intent.putExtra("quest", quest);
			startActivityForResult(intent, REQUEST_INVEST_BEGIN_TAG);
		}
	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   // Passes the child's data Intent through unchanged when the questionnaire activity replies
	   // with RESULT_OK.
	   if(Activity.RESULT_OK == resultCode){
	     if(REQUEST_INVEST_BEGIN_TAG == requestCode){
	    	 setResult(Activity.RESULT_OK, data);
	    	 finish();
	     }
	   }
	 }
   
}
