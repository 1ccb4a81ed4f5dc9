/*
 * Shows the user's registered face photo and its capture time, and lets the user retake it or
 * delete it. Setup in onCreate reads the door-user id, identity type, gender and elevator scope
 * from preferences, and the phone number from the first row of the user content provider. Deletion
 * first asks for confirmation in a popup; on confirm it sends these stored values with faceImg set
 * to null, authorised by a stored bearer token. On success it clears the stored face URL and moves
 * to UpdateFaceActivity. onResume reloads the photo and date from preferences each time, so a
 * retake done in TakeFaceActivity shows up on return.
 */
package com.lornetro.owner.ui.opendoor;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.ToastUtils;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 更新人脸
 */

public class HasFaceActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtDelete;
	private TextView time;
	private TextView mTvTitle;
	private LinearLayout mProperty;
	private Button photo;
	private ImageView img;
	private PopWindowUtilNew popWindowUtil;
	private String imgUrl;
	private String telephone;
	private String id;
	private int identitytype;
	private int usergender;
	private int elevatorscope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_has_face);
		// These preference values are sent back unchanged in the deletion request, so they must be
		// loaded before deleteImg runs.
		id= PublicFunction.getPrefString("smartDoor_userId","");
		identitytype=PublicFunction.getPrefInt("smart_door_identityType",0);
		usergender= PublicFunction.getPrefInt("smart_door_userGender",0);
		elevatorscope=PublicFunction.getPrefInt("SMART_DOOR_ELEVATORSCOPE",0);
		// If the query fails or returns no rows, telephone stays null and the deletion request
		// carries a null mobile.
		try {
			Cursor cr = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
			if (cr != null) {
				if (cr.moveToFirst()) {
					telephone = cr.getString(cr.getColumnIndex("conPhone"));
				}
				cr.close();
			}
		} catch (Exception e) {
		}
		mTvTitle = (TextView) findViewById(R.id.txtTitle);
		mTvTitle.setText("刷脸通行");
		mTvTitle.setTextColor(Color.BLACK);
		mProperty = (LinearLayout) findViewById(
				R.id.property_repair_auth_ll);
		// The property section is shown only when the current project is not marked as certified.
		if (PublicFunction.getPrefBoolean("is_cer_current_project", false)) {
			mProperty.setVisibility(View.GONE);
		} else {
			mProperty.setVisibility(View.VISIBLE);
		}
		txtDelete=(TextView)findViewById(R.id.txtDelete);
		time=(TextView)findViewById(R.id.update_time);
		photo = (Button)findViewById(R.id.photo);
		txtDelete.setOnClickListener(this);
		photo.setOnClickListener(this);
		ImageView backBtn = (ImageView)findViewById(R.id.imgBack);
		backBtn.setOnClickListener(this);
		img=(ImageView) findViewById(R.id.img);


	}
	@Override
	public void onClick(View v) {
		// This local id is the clicked view's id and shadows the user id field within this method.
		int id = v.getId();
		switch (id) {
			case R.id.imgBack:
				finish();

				break;
			case R.id.photo:
				Intent intent=new Intent(this,TakeFaceActivity.class);
				startActivity(intent);
				break;
			case R.id.txtDelete:
				showDialog();
			default:
				break;
		}
	}

	/**
	 * Builds the confirmation popup from the generic dialog layout; button2 is the confirm button
	 * and button1 the cancel button.
	 */
	private void showDialog(){
		View contentView = getLayoutInflater().inflate(R.layout.common_dialog_generic, null, false);
		popWindowUtil = new PopWindowUtilNew(HasFaceActivity.this,
				contentView, true);

		HandyTextView titleTv = (HandyTextView) contentView
				.findViewById(R.id.dialog_generic_htv_title);
		HandyTextView messageTv = (HandyTextView) contentView
				.findViewById(R.id.dialog_generic_htv_message);
		Button okBtn = (Button) contentView
				.findViewById(R.id.dialog_generic_btn_button2);
		Button cancelBtn = (Button) contentView
				.findViewById(R.id.dialog_generic_btn_button1);
		View lineView = contentView
				.findViewById(R.id.dialog_generic_view_titleline);
		lineView.setVisibility(View.INVISIBLE);

		cancelBtn.setVisibility(View.VISIBLE);
		okBtn.setVisibility(View.VISIBLE);

		titleTv.setText(R.string.kindly_reminder_text);
		titleTv.setTextSize(15);
		titleTv.setTextColor(Color.parseColor("#494949"));

		messageTv.setText(R.string.delete_face_text);
		messageTv.setTextSize(14);
		messageTv.setTextColor(Color.parseColor("#494949"));

		okBtn.setText(com.welrara.util.R.string.text_confirm);
		okBtn.setTextColor(Color.parseColor("#ffffff"));
		okBtn.setBackgroundColor(Color.parseColor("#ED6D00"));

		cancelBtn.setText(com.yyzh.unifypay.R.string.cancel);

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Both buttons close the popup first; only confirm goes on to send the deletion.
				popWindowUtil.dismiss();
				deleteImg();
			}
		});


		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popWindowUtil.dismiss();
			}
		});
	}

	private void deleteImg(){
		// The stored user id is part of the request path, so an empty id changes which resource is
		// addressed.
		String addr = "https://ucloud.taichuan.net/api/talkbackadmin/houses/"+id+"?verifyPhoneNumber=true";
		AsyncUtils utils = new AsyncUtils(this);
		utils.addHeader("Authorization","Bearer "+ PublicFunction.getPrefString("smart_door_admin_token",""));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile",telephone);
		params.put("gender",usergender);
		params.put("identityType",identitytype);
		params.put("elevatorScope",elevatorscope);
		// Sending faceImg as null together with the unchanged user fields is what clears the face
		// on the record.
		params.put("faceImg", null);
		JSONObject jsonObject = new JSONObject(params);
		utils.putJsonNoParam(addr,jsonObject, true, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String data) {

				// Clearing the stored face URL before moving on keeps this screen from showing the
				// deleted photo again.
				PublicFunction.setPrefString("smartDoor_FACE","");
				Intent it=new Intent(HasFaceActivity.this,UpdateFaceActivity.class);
				startActivity(it);
				HasFaceActivity.this.finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.showToast(HasFaceActivity.this,"删除失败，请重试");

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a photo retaken in TakeFaceActivity replaces the old one
		// here.
		imgUrl = PublicFunction.getPrefString("smartDoor_FACE","");
		int index = imgUrl.indexOf("faceImg/");
		// the capture date sits at a fixed offset after "faceImg/"
		String date =	imgUrl.substring(index+21,index+31).replace("_","-");
		time.setText("拍摄时间：" + date);
		// The photo is loaded from the same stored URL and drawn with rounded corners.
		ImageLoaderUtils.displayRound(this, img,imgUrl);

	}
}
