/*
 * Shows the "mine" tab: a profile header plus menu rows whose content depends on whether an
 * account is stored in preferences. onCreateView inflates the layout once and binds the views.
 * onResume registers a broadcast receiver and calls refreshData. refreshData either shows the
 * login prompt and hides the order, feedback and address rows, or reads the first row from the
 * user content provider and fills in name, phone and avatar. refreshData runs again when a child
 * screen returns an OK result or when either of two broadcast actions arrives.
 */
package com.talvifen.owner.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.User;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.login.LoginActivity;
import com.talvifen.owner.ui.RoadAccessActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.owner.ui.me.PersonalDataActivity;

public class MeFrag extends BaseFrag implements View.OnClickListener {

	private View rootView;
	
	private TextView mTvTitle;
	
	private TextView mTvUserName;
	private ImageView mTvUserImage;
	private TextView mTvPhone;
	private TextView mTvAddress;
	private TextView mTvOrder;
	
	private LinearLayout mUserInfoLayout;
	private LinearLayout mOrderLayout;
	private LinearLayout mAddressLayout;
	private LinearLayout mFeedbackLayout;
	private LinearLayout mAboutLayout;
	
	private MeReceiver mMeReceiver;
	private IntentFilter mFilter;
	
	private User mUser;
	/**
	 * Cached by refreshData and read by onClick to choose between the login screen and the
	 * personal data screen.
	 */
	private String mUserAccount;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across view recreation, so returning to the tab reuses the
		// inflated layout instead of inflating it again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.me_fragment, null);
		}
		init(rootView);
		// A view can have only one parent, and the cached view may still be attached to the
		// previous container; adding it again would throw IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	private void init(View view) {
		// Receiver and filter are only built here; registration happens in onResume.
		mMeReceiver = new MeReceiver();
		mFilter = new IntentFilter();
		mFilter.addAction("load_user_info_done");
		mFilter.addAction("login_is_conflict");
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.mine));
		
		mUserInfoLayout = (LinearLayout) view.findViewById(R.id.user_layout);
		mUserInfoLayout.setOnClickListener(this);
		mOrderLayout = (LinearLayout) view.findViewById(R.id.my_order_layout);
		mOrderLayout.setOnClickListener(this);
		mAddressLayout = (LinearLayout) view.findViewById(R.id.address_layout);
		mAddressLayout.setOnClickListener(this);
		mTvUserName = (TextView) view.findViewById(R.id.username);
		mTvOrder = (TextView) view.findViewById(R.id.my_order_label_tv);
		mTvAddress = (TextView) view.findViewById(R.id.address_tv);
		mTvUserImage = (ImageView) view.findViewById(R.id.user_image_iv);
		mTvPhone = (TextView) view.findViewById(R.id.telephone);
		mFeedbackLayout = (LinearLayout) view.findViewById(R.id.feedback_layout);
		mFeedbackLayout.setOnClickListener(this);
		mAboutLayout = (LinearLayout) view.findViewById(R.id.about_layout);
		mAboutLayout.setOnClickListener(this);
	}
	
	private void refreshData() {
		// The empty default means that, with no stored account, the screen is treated as logged
		// out.
		mUserAccount = PublicFunction.getPrefString("userAccount", "");
		if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
			mTvUserName.setText(getString(R.string.login_register));
			mTvUserImage.setImageResource(R.drawable.me_icon);
			mTvUserName.setTextColor(getResources().getColor(R.color.darker_gray));
			mTvPhone.setTextColor(getResources().getColor(R.color.darker_gray));
			mTvPhone.setVisibility(View.GONE);
			
			mOrderLayout.setVisibility(View.GONE);
			mFeedbackLayout.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.GONE);
		} else {
			// Queries all columns of the user table, but only the first row is read.
			Cursor cursor = getActivity().getContentResolver().query(OProvider.USER_URI, null, null, null, null);
			// With a null cursor nothing is updated, so the header keeps whatever state it showed
			// before.
			if (cursor != null) {
				mUser = new User();
				if (cursor.moveToFirst()) {
					mUser.setUserAccount(cursor.getString(cursor.getColumnIndex("user_account")));
					mUser.setIconImage(cursor.getString(cursor.getColumnIndex("head_iamge_local_path")));
					mUser.setConPhone(cursor.getString(cursor.getColumnIndex("conPhone")));
					mUser.setUserName(cursor.getString(cursor.getColumnIndex("real_name")));
				}
				cursor.close();
				// Falls back to the account string when no real name is stored.
				mTvUserName.setText(PublicFunction.isStringNullOrEmpty(mUser.getUserName()) ?
						mUser.getUserAccount() : mUser.getUserName());
				mTvPhone.setVisibility(View.VISIBLE);
				mTvPhone.setText(mUser.getConPhone());
				mTvUserName.setTextColor(getResources().getColor(R.color.white));
				mTvPhone.setTextColor(getResources().getColor(R.color.white));
				Bitmap bitmap = null;
				// decodeFile yields null for a missing or undecodable file, which leads to the
				// default icon below.
				if (!PublicFunction.isStringNullOrEmpty(mUser.getIconImage())) {
					bitmap = BitmapFactory.decodeFile(mUser.getIconImage());
				}
				if (bitmap == null) {
					mTvUserImage.setImageResource(R.drawable.me_icon);
				} else {
					mTvUserImage.setImageBitmap(bitmap);
				}
				
				mOrderLayout.setVisibility(View.VISIBLE);
				mFeedbackLayout.setVisibility(View.VISIBLE);
				mAddressLayout.setVisibility(View.VISIBLE);
			}
			
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onStop, so broadcasts are only handled while
		// this pairing is active.
		getActivity().registerReceiver(mMeReceiver, mFilter);
		refreshData();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(mMeReceiver);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields bound in init.
		if (v == mUserInfoLayout) {
			if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// Request codes 0 and 1 are not checked in onActivityResult; only the result code
				// decides whether to refresh.
				startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if(v == mOrderLayout) {
			Intent intent = new Intent(getActivity(), OrderActivity.class);
			startActivity(intent);
		}else if(v == mAddressLayout) {
			Intent intent = new Intent(getActivity(), RoadAccessActivity.class);
			startActivity(intent);
		}else if(v == mFeedbackLayout) {
			Intent intent = new Intent(getActivity(), FeedbackActivity.class);
			startActivity(intent);
		}else if(v == mAboutLayout) {
			Intent intent = new Intent(getActivity(), AboutActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -100 is returned when the user has logged out
		if (resultCode == OConstants.RESULT_OK || resultCode == Activity.RESULT_OK) {
			// Either the app's own OK code or the platform's RESULT_OK reloads the header, for
			// example after a login or a profile edit.
			refreshData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private class MeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both actions are handled the same way, by re-reading preferences and the provider.
			if ("load_user_info_done".equals(action) || 
					"login_is_conflict".equals(action)) {
				refreshData();
			} 
		}
		
	}
	
}
