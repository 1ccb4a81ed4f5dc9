/*
 * Lets the user switch open-door sound and shake on or off and saves each choice in per-user
 * preferences. initview reads the stored values (sound defaults off, shake on) and sets both
 * switches. saveStatus then attaches listeners that redraw a switch and write its new value. Each
 * key is the base name followed by the current userId, e.g. userId "42" gives
 * "opendoor_sound_switch42". onClick opens the suggestion screen.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.SuggestActivity;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ToggleButton1;

public class OpenDoorSettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private ToggleButton1 mSoundSwitch,mShakeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opendoor_settings);
        init();
    }

    private void init(){
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setText(R.string.shake_open_door_new);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mSoundSwitch = (ToggleButton1) findViewById(R.id.togglebutton1_sound);
        mShakeSwitch = (ToggleButton1) findViewById(R.id.togglebutton1_shake);
        initview();
        // The listeners are attached after initview restores the stored state, so restoring cannot
        // write back through them.
        saveStatus();
    }

    private void saveStatus(){
        mSoundSwitch.setOnToggleChanged(new ToggleButton1.OnToggleChanged() {
            public void onToggle(boolean on) {
                // The switch is redrawn to match the reported state before the value is saved
                // under this user's key.
                if (on) {
                    mSoundSwitch.setToggleOn();
                } else {
                    mSoundSwitch.setToggleOff();
                }
                PublicFunction.setPrefBoolean("opendoor_sound_switch"+PublicFunction.getPrefString("userId",""), on);
            }
        });

        mShakeSwitch.setOnToggleChanged(new ToggleButton1.OnToggleChanged() {
            public void onToggle(boolean on) {
                if (on) {
                    mShakeSwitch.setToggleOn();
                } else {
                    mShakeSwitch.setToggleOff();
                }
                // Shake uses its own key but the same userId suffix, so switching accounts shows
                // that account's stored choice.
                PublicFunction.setPrefBoolean("opendoor_shake_switch"+PublicFunction.getPrefString("userId",""),on);
            }
        });
    }

    private void initview() {
        boolean isSound = PublicFunction.getPrefBoolean("opendoor_sound_switch"+PublicFunction.getPrefString("userId",""), false);
        // Default true: a user who has never toggled shake sees it on, while sound starts off.
        boolean isShake = PublicFunction.getPrefBoolean("opendoor_shake_switch"+PublicFunction.getPrefString("userId",""), true);

        if ( isSound ) {
            mSoundSwitch.setToggleOn();
        } else {
            mSoundSwitch.setToggleOff();
        }

        if(isShake){
            mShakeSwitch.setToggleOn();
        }else {
            mShakeSwitch.setToggleOff();
        }
    }

    /**
     * The left title-bar button just closes the screen; nothing needs saving because each toggle
     * saves at once.
     */
    public void onLeftClicked(View v) {
        this.finish();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View paramView) {
        // Only suggestion_layout is handled; clicks from any other view id are ignored.
        int i = paramView.getId();
        if( i == R.id.suggestion_layout) {
            Intent localIntent = new Intent();
            localIntent.setClass(this, SuggestActivity.class);
            startActivity(localIntent);
        }
    }
}
