/*
 * Shows one visitor pass received as the Serializable "visitors" extra and lets the owner enlarge
 * or share its QR image. init fills the text views from the visitor and starts loading keyUrl
 * through Universal Image Loader. Only a completed load sets mBCode and mImgsUrl, and those two
 * fields gate the later actions: tapping the image opens ImageBrowserActivity once mImgsUrl holds
 * the file, and each share choice sends the bitmap to WeChat once mBCode is set. The share labels
 * live in shareList, which init creates and initData fills, so init must run first.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.model.OFile;
import com.lornetro.model.OpenDoorVisitorList;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;

import java.util.ArrayList;

public class VisitorInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView mVisitorName;
    private TextView mVisitorTotal;
    private TextView mVisitorPurpose;
    private TextView mVisitorIsDrive;
    private TextView mStartTime;
    private TextView mEndTime;
    private ImageView mVisitorQRcode;
    private ImageLoader mImageLoader;
    private Bitmap mBCode;
    /**
     * Created in onCreate before the layout is set and used for every share request.
     */
    private IWXAPI mIWXAPI;
    private OpenDoorVisitorList.Visitors visitor;
    /**
     * Stays null until the image load completes; onClick checks it before opening the browser.
     */
    private ArrayList<OFile> mImgsUrl;
    private Button mShareButton;
    private String path;
    private int flag = 0;
    /**
     * Holds the share labels in display order; the sheet click listener maps an item number back
     * into this list.
     */
    private ArrayList<String> shareList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        setContentView(R.layout.visitor_info_layout);
        // Reads the extra VisitorAccessListActivity's row click puts under "visitors"; init
        // dereferences it right away.
        visitor = (OpenDoorVisitorList.Visitors) getIntent().getSerializableExtra("visitors");
        // init must come first: it creates shareList, which initData then fills.
        init();
        initData();
    }

    private void init() {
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
        // Appending "" turns total into a String, so setText gets text rather than, for an int, a
        // resource id.
        mVisitorTotal.setText(visitor.total+"");
        mVisitorPurpose.setText(visitor.target);
        // The boolean driveCar is shown as the literal 是 or 否.
        mVisitorIsDrive.setText(visitor.driveCar?"是":"否");
        mStartTime.setText(PublicFunction.milMillis2StringOpenDoor(visitor.startTime, "yyyy-MM-dd HH:mm:ss"));
        mEndTime.setText(PublicFunction.milMillis2StringOpenDoor(visitor.endTime, "yyyy-MM-dd HH:mm:ss"));
        // Only starts the load; the bitmap and the browser list are filled later in
        // onLoadingComplete.
        displayImage1(visitor.keyUrl,mVisitorQRcode);
        mShareButton = (Button)findViewById(R.id.visitor_share_button);
        mShareButton.setOnClickListener(this);
        mVisitorQRcode.setOnClickListener(this);
        // Created here empty; initData adds the two share labels in order.
        shareList = new ArrayList();
    }

    private void initData(){
        shareList.add(getResources().getString(R.string.share_wx));
        shareList.add(getResources().getString(R.string.share_wx_friend));
        path = visitor.keyUrl;
    }

    public void onLeftClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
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
    public void onClick(View view) {
        if (mShareButton == view) {
            // The keyboard is closed before the action sheet appears.
            PublicFunction.closeKeyBoard(this, this);
            showDialog(shareList);
        } else if (mVisitorQRcode == view) {
            // Before a successful load, or after a failed one, tapping the image does nothing.
            if (mImgsUrl != null && mImgsUrl.size() > 0) {
                Intent i = new Intent(this, ImageBrowserActivity.class);
                // 是否可以删除图片
                i.putExtra("mCanDelete", false);
                i.putExtra("photos", mImgsUrl);
                // Request code 1; this activity does not override onActivityResult.
                startActivityForResult(i, 1);
                // The zoom_enter animation applies to the incoming screen; 0 means no exit
                // animation for this one.
                overridePendingTransition(R.anim.zoom_enter, 0);
            }
        }
    }
    private void showDialog(ArrayList<String> shareList) {
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder();
        // The sheet can be dismissed with back or by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Adds one sheet item per label, in list order, all sharing the same listener.
        for (String name : shareList) {
            dialog.addSheetItem(name,
                    ActionSheetDialog.SheetItemColor.Blue, listener);

        }
        dialog.show();
    }
    /**
     * 分享选项的点击回调
     */
    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            // Subtracting 1 maps which = 1 to index 0, the share_wx label, and which = 2 to
            // share_wx_friend.
            String shareStr = shareList.get(which - 1);
            if (!PublicFunction.isStringNullOrEmpty(shareStr)) {
                // The label text, not the index, selects the target, so both branches depend on
                // the same resource strings initData added.
                if (getResources().getString(R.string.share_wx).equals(shareStr)) {
                    // Before the image has loaded, mBCode is null and the tap sends nothing.
                    if (mBCode != null) {
                        // The loaded bitmap is wrapped as an image message; both branches build it
                        // the same way and differ only in scene.
                        WXImageObject imgObj = new WXImageObject(mBCode);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.description = "img";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Gives each request a fresh transaction id, "img" followed by the current
                        // millisecond count.
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        // WXSceneSession targets a chat, while the second branch's WXSceneTimeline
                        // targets the friends' timeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        mIWXAPI.sendReq(req);
                    }
                } else if (getResources().getString(R.string.share_wx_friend).equals(shareStr)) {
                    if (mBCode != null) {
                        WXImageObject imgObj = new WXImageObject(mBCode);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.description = "img";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        mIWXAPI.sendReq(req);
                    }
                }
            }
        }
    };

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count; otherwise the type is prefixed.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void displayImage1(String imageUrl, ImageView mImageBar) {
        // Loads with ImageLoaderUtils.optionRound; the listener only logs start and failure.
        mImageLoader.displayImage(imageUrl, mImageBar, ImageLoaderUtils.optionRound,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.i("onLoadingStarted imageUri:" + imageUri);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        Log.i("onLoadingFailed imageUri:" + imageUri);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                        Log.i("onLoadingComplete imageUri:" + imageUri);
                        // The view passed back is the ImageView given to displayImage, so the cast
                        // holds here.
                        ImageView imageView = (ImageView) view;
                        if (loadedImage != null) {
                            //保存二维码图片用于分享
                            mBCode = loadedImage;
                            // A new single-element list is built on each completion, so a repeated
                            // load replaces rather than appends.
                            mImgsUrl = new ArrayList<OFile>();

                            OFile f1 = new OFile();
                            // Type 2 is passed to ImageBrowserActivity as given.
                            f1.setType(2);
                            // imageUri is the keyUrl the image was loaded from; path may not be set yet.
                            f1.setFilePath(imageUri);
                            mImgsUrl.add(f1);
                            // Sets the bitmap directly on the view after storing it for sharing.
                            imageView.setImageBitmap(loadedImage);
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }
}
