/*
 * Shows one visitor pass, passed in as the serializable extra "visitors", and lets the user share
 * its image to WeChat. The text fields are filled straight from the visitor, and the pass image at
 * keyUrl loads asynchronously through Universal Image Loader. Only the load-complete callback sets
 * the bitmap in mBCode and the one-entry mImgsUrl list, so sharing and the full-screen preview do
 * nothing until the image has loaded. The share sheet lists shareList's labels, and the sheet
 * listener maps the tapped position back into that same list.
 */
package com.talvifen.owner.ui.property;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.OFile;
import com.talvifen.model.OpenDoorVisitorList;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class VisitorInfoActivity extends BaseActivity implements View.OnClickListener{

	private TextView mVisitorName;
	private TextView mVisitorTotal;
	private TextView mVisitorPurpose;
	private TextView mVisitorIsDrive;
	private TextView mStartTime;
	private TextView mEndTime;
	private ImageView mVisitorQRcode;
	private Button mShareButton;
	private TextView title;
	private int flag = 0;
	private String path;
	/**
	 * Created once in onCreate and used by both share branches to send the request.
	 */
	private IWXAPI mIWXAPI;
	private OpenDoorVisitorList.Visitors visitor;
	private ArrayList<String> shareList = null;
	private ImageLoader mImageLoader;
	private Bitmap mBCode;
	private ArrayList<OFile> mImgsUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		setContentView(R.layout.visitor_info_layout);
		// The activity must be started with this extra, because init reads the visitor's fields
		// right away.
		visitor = (OpenDoorVisitorList.Visitors) getIntent().getSerializableExtra("visitors");
		// init has to run first: it creates shareList, which initData then fills.
		init();
		initData();
	}
	
	private void init(){
		
		mImageLoader = ImageLoader.getInstance();
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText(getResources().getString(R.string.visitor_access_info));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mVisitorName = (TextView) findViewById(R.id.visitor_name);
		mVisitorTotal = (TextView) findViewById(R.id.visitor_total);
		mVisitorPurpose = (TextView) findViewById(R.id.visitor_purpose);
		mVisitorIsDrive = (TextView) findViewById(R.id.visitor_isDrive);
		mVisitorPurpose = (TextView) findViewById(R.id.visitor_purpose);
		mStartTime = (TextView) findViewById(R.id.visitor_starttime);
		mEndTime = (TextView) findViewById(R.id.visitor_endtime);
		mVisitorQRcode = (ImageView) findViewById(R.id.visit_qrcode);
		mVisitorName.setText(visitor.visitorName);
		// Concatenated into a String so setText gets text; a bare number would pick the
		// resource-id overload instead.
		mVisitorTotal.setText(""+visitor.total);
		mVisitorPurpose.setText(visitor.target);
		// The boolean is shown as a yes or no label.
		mVisitorIsDrive.setText(visitor.driveCar ? "是":"否");
		mStartTime.setText(PublicFunction.milMillis2StringOpenDoor(visitor.startTime, "yyyy-MM-dd HH:mm:ss"));
		mEndTime.setText(PublicFunction.milMillis2StringOpenDoor(visitor.endTime, "yyyy-MM-dd HH:mm:ss"));
		// Loads asynchronously; on success the callback fills mBCode and mImgsUrl.
		displayImage1(visitor.keyUrl,mVisitorQRcode);
		mShareButton = (Button) findViewById(R.id.visitor_share_button);
		mShareButton.setOnClickListener(this);
		mVisitorQRcode.setOnClickListener(this);
		shareList = new ArrayList<String>();
	}
	
	private void initData(){
		shareList.add(getResources().getString(R.string.share_wx));
		shareList.add(getResources().getString(R.string.share_wx_friend));
		path = visitor.keyUrl;
	}
	
	public void onLeftClicked(View view) { // 返回事件
		finish();
	}
	
	@Override
	public void onBackPressed() { // 返回事件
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
		if (mShareButton == v) {
			// Closes the soft keyboard before the share sheet opens.
			PublicFunction.closeKeyBoard(this, this);
			showDialog(shareList);
		}else if (mVisitorQRcode == v) {
			// The preview opens only after a successful load has filled mImgsUrl, and it opens as
			// read-only (mCanDelete false) with a zoom-in animation.
			if (null != mImgsUrl && mImgsUrl.size() > 0) {
				Intent intent = new Intent(this, ImageBrowserActivity.class);
				intent.putExtra("mCanDelete", false);
				intent.putExtra("photos", mImgsUrl);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.zoom_enter, 0);
			}
		}
	}

	/** 展示对话框
	 * @param name
	 */
	private void showDialog(ArrayList<String> name) {
		// Adds one item per label, all using the same listener. Back or a tap outside dismisses
		// the sheet.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		for (String str : name) {
			dialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue, listener);
		}
		dialog.show();
	}

	/** 实现分享功能的监听
	 */
	private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
		@Override
		public void onClick(int which) {
			// The listener treats which as 1-based: which 1 maps to shareList index 0, the chat
			// label. Branches are then chosen by comparing label text with the share resources, so
			// both must match.
			String string = shareList.get(which - 1);
			if (!PublicFunction.isStringNullOrEmpty(string)) {
				if (getResources().getString(R.string.share_wx).equals(string)) {
					// With no loaded bitmap the tap does nothing. The two branches differ only in
					// scene: chat here, timeline below.
					if (null != mBCode) {
						WXImageObject imgObj = new WXImageObject(mBCode);
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = imgObj;
						msg.description = "img";
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The transaction is "img" plus the current milliseconds, which gives each
						// request its own id.
						req.transaction = buildTransaction("img");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到微信会话
						mIWXAPI.sendReq(req);
					}
				} else if (getResources().getString(R.string.share_wx_friend).equals(string)) {
					if (null != mBCode) {
						WXImageObject imgObj = new WXImageObject(mBCode);
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = imgObj;
						msg.description = "img";
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("img");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到微信朋友圈
						mIWXAPI.sendReq(req);
					}
				}
			}
		}
	};
	
	private String buildTransaction(final String type) {
		// For example, "img" at 1000 ms gives "img1000", and a null type gives just "1000".
		return (type == null) ? String.valueOf(System.currentTimeMillis()): type + System.currentTimeMillis();
	}
	
	private void displayImage1(final String imageUrl, final ImageView full_image) {
		// Uses the round display options. Failure and cancel only log or do nothing, so mBCode
		// stays null and sharing and the preview stay inactive.
		mImageLoader.displayImage(imageUrl, full_image,ImageLoaderUtils.optionRound, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("onLoadingStarted imageUri:" + imageUri);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				Log.i("onLoadingFailed imageUri:" + imageUri);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				Log.i("onLoadingComplete imageUri:" + imageUri);
				ImageView imageView = (ImageView) view;
				if (null != loadedImage) {
					mBCode = loadedImage;
					// Builds a one-entry list of type 2 holding the image URL for
					// ImageBrowserActivity, and replaces any earlier list.
					mImgsUrl = new ArrayList<OFile>();
					OFile ofile = new OFile();
					ofile.setType(2);
					ofile.setFilePath(imageUrl);
					mImgsUrl.add(ofile);
					imageView.setImageBitmap(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
}
