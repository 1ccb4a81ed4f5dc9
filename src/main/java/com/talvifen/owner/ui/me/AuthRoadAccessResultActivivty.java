/*
 * Result screen with fixed text and two buttons. The first sends
 * "finish_auth_road_access_go_homefragnew" and then "finish_auth_road_access", which closes
 * AuthRoadAccessActivity through its receiver, and then finishes; the second only finishes this
 * screen.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;

public class AuthRoadAccessResultActivivty extends BaseActivity implements View.OnClickListener{
	private Button lookButton;
	private Button returnButton;
	private TextView showMsg;
	private TextView showContent;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_content_submit_result);
		initView();
	}
	
	private void initView(){
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getString(R.string.maintain_content_success_title));
		// Back arrow hidden, leaving the two buttons or the system back key as the way out.
		findViewById(R.id.leftLayout).setVisibility(View.INVISIBLE);
		lookButton = (Button) findViewById(R.id.look_order);
		returnButton = (Button) findViewById(R.id.return_first);
		showMsg = (TextView) findViewById(R.id.show_msg);
		showContent = (TextView) findViewById(R.id.show_content);
		
		showMsg.setText(getString(R.string.auth_road_tip_result));
		showContent.setText(getString(R.string.auth_road_tip_result_desc));
		
		lookButton.setText(getString(R.string.auth_homepage_back));
		returnButton.setText(getString(R.string.auth_my));
		
		lookButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by reference against the stored fields, not by view id.
		if(v == lookButton){
			sendBroadcast(new Intent("finish_auth_road_access_go_homefragnew"));
			sendBroadcast(new Intent("finish_auth_road_access"));
			finish();
		}else if(v == returnButton){
			finish();
		}
	}
}
