/*
 * Settings screen for two open-door switches, sound and shake, each stored as a boolean preference
 * per user. The preference key is a fixed prefix followed by the stored "userId" value. init first
 * sets both toggles from the saved values, defaulting to off. It then attaches listeners that
 * update the toggle and write the new state back on every change.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.SuggestActivity;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ToggleButton1;

public class OpenDoorSettingsActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvTitle;
	private ToggleButton1 mSoundSwitch;
	private ToggleButton1 mShakeSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opendoor_settings);
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setTextColor(Color.BLACK);
		mTvTitle.setText(R.string.opendoor);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mSoundSwitch = (ToggleButton1) findViewById(R.id.togglebutton1_sound);
		mShakeSwitch = (ToggleButton1) findViewById(R.id.togglebutton1_shake);

		initview();

		// Listeners are attached after initview has applied the saved states.
		saveStatus();
	}

	private void saveStatus() {
		mSoundSwitch.setOnToggleChanged(new ToggleButton1.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					mSoundSwitch.setToggleOn();
				} else {
					mSoundSwitch.setToggleOff();
				}
				// For example, with userId "42" the key is "opendoor_sound_switch42", so each user
				// keeps a separate setting on the same device.
				PublicFunction.setPrefBoolean("opendoor_sound_switch" + PublicFunction.getPrefString("userId", ""), on);
			}
		});
		mShakeSwitch.setOnToggleChanged(new ToggleButton1.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					mShakeSwitch.setToggleOn();
				} else {
					mShakeSwitch.setToggleOff();
				}
				PublicFunction.setPrefBoolean("opendoor_shake_switch" + PublicFunction.getPrefString("userId", ""), on);
			}
		});
	}

	private void initview() {
		// A key that has never been written reads as false, so both switches start off for a new
		// user.
		boolean soundSwitch = PublicFunction.getPrefBoolean("opendoor_sound_switch" + PublicFunction.getPrefString("userId", ""), false);
		boolean shakeSwitch = PublicFunction.getPrefBoolean("opendoor_shake_switch" + PublicFunction.getPrefString("userId", ""), false);
		if (soundSwitch) {
			mSoundSwitch.setToggleOn();
		} else {
			mSoundSwitch.setToggleOff();
		}

		if (shakeSwitch) {
			mShakeSwitch.setToggleOn();
		} else {
			mShakeSwitch.setToggleOff();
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
		// Only the suggestion row is handled; it opens SuggestActivity.
		if (v.getId() == R.id.suggestion_layout) {
			Intent intent = new Intent();
			intent.setClass(this, SuggestActivity.class);
			startActivity(intent);
		}
	}
}
