/*
 * Runs a tap-to-open door screen with a looping progress ring, plus a camera-permission path to a
 * scanner whose result comes back through onActivityResult. A tap starts a background thread that
 * first posts a message to the handler. The handler runs on the main thread: it reads the saved
 * coordinates, converts them and calls the controller's openDoor. The openDoor callbacks only set
 * the shared openSuccess, openFail and stopBinGuo fields. The thread polls those fields every 100
 * ms; once an outcome is ready it shows the success or fail popup on the UI thread and clears
 * runFlag so the button works again, and onDestroy sets flag to end the loop.
 */
package com.lornetro.owner.ui.binguo;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.presente.BingoBoxController;
import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.view.RoundProgressBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BinGuoBoxActivity extends BaseActivity implements PermissionUtil.PermissionCallBack, View.OnClickListener {

    /**
     * Passed unchanged as the test argument of every openDoor call.
     */
    public static final boolean isTest = false;

    private TextView tvTitle;
    private ImageView bgbox_button; //开门按钮

    private PopupWindow popupWindowSuccess;
    private PopupWindow popupWindowFail;
    private View failPopView;
    private View successPopView;

    private RoundProgressBar roundProgressBar;
    /**
     * Set to true only by onDestroy (the callbacks write false); the progress loop exits when it
     * is true, so the thread stops within about one 100 ms sleep after the screen is destroyed.
     */
    private boolean flag = false;
    /**
     * Blocks overlapping attempts: it is set when a tap starts the thread and cleared only when a
     * result popup is shown, so taps in between are ignored.
     */
    private boolean runFlag = false;
    /**
     * Loop bound; the counter runs 1 to 101 and is reset to 0 on reaching it, so the ring keeps
     * cycling until a result arrives instead of stopping at the end.
     */
    private int mTotalProgress = 101;
    private int mCurrentProgress = 0;
    /**
     * openSuccess and openFail record the outcome and stopBinGuo says an outcome is ready; the
     * loop reacts only when stopBinGuo and one of them are both true.
     */
    private boolean openSuccess;
    private boolean stopBinGuo;
    private RelativeLayout rl_scan;
    /**
     * Request code that ties the camera permission request to the branch in permissionGranted.
     */
    private static final int QD_SCANNER_GOODS = 279;
    private boolean openFail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binguobox_activity_layout);

        initView();

        // Both popups are built up front with isScan false, so their dismiss handlers re-enable
        // the button and reset the ring for the tap-to-open flow.
        initFailPopup(false);
        initSuccessPopup(false);
        // 开门
        bgbox_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag and the counter are reset before starting; a stopBinGuo and
                // openSuccess left over from the previous attempt would otherwise make the new
                // loop stop on its first pass.
                if (!runFlag){
                    runFlag = true;
                    stopBinGuo = false;
                    openSuccess = false;
                    openFail = false;
                    mCurrentProgress = 0;
                    roundProgressBar.setProgress(0);
                    startBinGuoFun();
                }
            }
        });


    }

    private void initView(){
        roundProgressBar = (RoundProgressBar) findViewById(R.id.bgbox_round_progress);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("无人超市");

        roundProgressBar.setMax(100);

        bgbox_button = (ImageView) findViewById(R.id.bgbox_button);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.rl_scan){
            PermissionUtil.requestPermisson(this, QD_SCANNER_GOODS,
                    getString(R.string.permission_request_camera), new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * Each call starts a new thread; runFlag in the click handler keeps it to one at a time.
     */
    private void startBinGuoFun() {
        new Thread(new ProgressRunable()).start();
    }

    /**
     * Animates the ring and waits for the door result; it does no network work itself, it only
     * triggers the handler and polls the shared flags.
     */
    class ProgressRunable implements Runnable {

        @Override
        public void run() {

            // The empty message makes the handler perform the door request on the main thread,
            // where the handler was created, while this thread goes on animating.
            handler.sendMessage(handler.obtainMessage());
                // Worked example: with no result, the counter goes from 1 to 101 at 100 ms per
                // step and then wraps to 0, so one sweep takes about 10.1 s and repeats until an
                // outcome is set or flag turns true.
                while (mCurrentProgress < mTotalProgress && !flag) {
                    mCurrentProgress++;

                    // 在此处乘业务返回值
                    if (stopBinGuo && openSuccess) {
                        // 成功得乐乐
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared on the UI thread in the same step that shows the popup,
                                // so a new tap cannot start an attempt before the result is
                                // visible.
                                runFlag = false;
                                popupWindowSuccess.setContentView(successPopView);
                                popupWindowSuccess.showAtLocation(successPopView, Gravity.CENTER, 0, 0);
                            }
                        });

                        // Breaking after posting the popup ends the thread; the final
                        // setProgress(100) below still runs.
                        break;
                    } else if (stopBinGuo && openFail) {
                        // 开门失败
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runFlag = false;
                                // The toast points the user to the scan-to-open path behind the
                                // rl_scan area as the alternative.
                                showCustomToast("请尝试扫码开门!");
                                popupWindowFail.setContentView(failPopView);
                                popupWindowFail.showAtLocation(failPopView, Gravity.CENTER, 0, 0);
                            }
                        });
                        break;
                    }

                    roundProgressBar.setProgress(mCurrentProgress);
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mCurrentProgress == mTotalProgress) {
                        mCurrentProgress = 0;
                    }
                }
            // Reached after a break or after flag ends the loop, and leaves the ring full.
            roundProgressBar.setProgress(100);
        }

    }


    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and
     * makes one door-open attempt per message. Returning false lets Handler's own handleMessage
     * run too, which is the empty default here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            BingoBoxController mBingoBoxController = BingoBoxController.getInstance();
            mBingoBoxController.init(BinGuoBoxActivity.this);
            // Coordinates come from the preferences baidulat and baidulon; if either is missing or
            // empty, the attempt fails at once with a location toast.
            String mymapLat = PublicFunction.getPrefString("baidulat", "");
            String mymapLon = PublicFunction.getPrefString("baidulon", "");
            if (!PublicFunction.isStringNullOrEmpty(mymapLat) && !PublicFunction.isStringNullOrEmpty(mymapLon)) {
                double changeMymapLat = Double.parseDouble(mymapLat);
                double changeMymapLon = Double.parseDouble(mymapLon);
                // The result is read as "lon,lat": the part before the first comma is used as
                // longitude and the next part as latitude.
                String location = mBingoBoxController.baiduMapChangeGaodeMapWithLocation(changeMymapLon, changeMymapLat);
                if (!PublicFunction.isStringNullOrEmpty(location)) {
                    String lon = location.split(",")[0];
                    String lat = location.split(",")[1];
                    String phone = PublicFunction.getBindingPhoneNumber(BinGuoBoxActivity.this);

                    // Sends the bound phone number, the converted coordinates, the saved userId
                    // (an empty string if unset) and isTest to openDoor; the callbacks only set
                    // fields, and the polling thread turns them into UI.
                    mBingoBoxController.openDoor(phone, lat, lon, PublicFunction.getPrefString("userId",""), isTest, new IResultInfo() {
                        @Override
                        public void onSuccess(String msg) {
                            JSONObject resultObj = null;
                            try {
                                resultObj = new JSONObject(msg);
                                String status = resultObj.getString("status");
                                // Only a status of exactly the string "200" counts as opened. Any
                                // other status, a missing or unparsable status (the JSONException
                                // path) and onError all mark the attempt as failed.
                                if ("200".equals(status)) {
                                    flag = false;
                                    openSuccess = true;
                                    openFail = false;
                                    stopBinGuo = true;

                                } else {
                                    flag = false;
                                    openSuccess = false;
                                    openFail = true;
                                    stopBinGuo = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                flag = false;
                                openSuccess = false;
                                openFail = true;
                                stopBinGuo = true;
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            flag = false;
                            openSuccess = false;
                            openFail = true;
                            stopBinGuo = true;
                        }


                    });

                } else {
                    // An empty conversion result ends the attempt as a failure without calling
                    // openDoor.
                    openFail = true;
                    stopBinGuo = true;
                }


            } else {
                showCustomToast("获取当前位置失败!");
                openFail = true;
                stopBinGuo = true;
            }

            return false;
        }


    });

    @Override
    protected void onDestroy() {
        // Stops the polling loop; an openDoor callback that arrives later can still set the
        // fields, but no thread reads them any more.
        flag = true;
        super.onDestroy();
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        if (requestCode == QD_SCANNER_GOODS) {
            // Only the scanner request code opens the scanner; the scan result returns through
            // onActivityResult.
            PublicFunction.toZxingScan(this);
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A scan closed without returning data ends here and shows nothing.
        if (data == null){
            return;
        }

        // Either the platform RESULT_OK or OConstants.RESULT_OK is accepted as a finished scan.
        if (resultCode == RESULT_OK || resultCode == OConstants.RESULT_OK) {
            if (!PublicFunction.isStringNullOrEmpty(data.getStringExtra("binguoboxResult"))) {

                // Rebuilt with isScan true, so dismissing these popups leaves the button and ring
                // untouched. These instances replace the fields, so later tap-to-open results are
                // shown in them as well.
                initSuccessPopup(true);
                initFailPopup(true);

                // checkResult is an exact, case-sensitive match on "success"; any other value,
                // such as "Success" or "ok", shows the fail popup.
                if (checkResult(data.getStringExtra("binguoboxResult"))){
                    showSuccess();
                }else{
                    showFail();
                }

            }
            PublicFunction.isStringNullOrEmpty(data.getStringExtra("payScan"));
        }
    }

    /**
     * Creates a full-screen popup with the success layout and replaces the previous instance; it
     * must have run before showSuccess or the loop's success branch uses popupWindowSuccess.
     */
    private void initSuccessPopup(Boolean isScan) {
        popupWindowSuccess = new PopupWindow(this);
        successPopView = View.inflate(this, R.layout.succes_popupowindow, null);
        popupWindowSuccess.setWidth(LayoutParams.MATCH_PARENT);
        popupWindowSuccess.setHeight(LayoutParams.MATCH_PARENT);
        popupWindowSuccess.setBackgroundDrawable(new BitmapDrawable());
        popupWindowSuccess.setFocusable(false);
        // The popup is neither focusable nor outside-touchable, so the close icon is the only
        // dismissal this code provides.
        popupWindowSuccess.setOutsideTouchable(false);

        popupWindowSuccess.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // isScan is fixed when the popup is built; true skips re-enabling the button and
                // resetting the ring on dismiss.
                if ( !isScan){
                    bgbox_button.setEnabled(true);
                    roundProgressBar.setProgress(0);
                }

            }
        });

        final ImageView imgDialogClose = (ImageView) successPopView.findViewById(R.id.check_close);

        imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSuccess.dismiss();
            }
        });
    }

    /**
     * Built the same way as initSuccessPopup, but with the fail layout.
     */
    private void initFailPopup(final Boolean isScan) {
        popupWindowFail = new PopupWindow(this);
        failPopView = View.inflate(this, R.layout.fail_popupowindow, null);
        popupWindowFail.setWidth(LayoutParams.MATCH_PARENT);
        popupWindowFail.setHeight(LayoutParams.MATCH_PARENT);
        popupWindowFail.setBackgroundDrawable(new BitmapDrawable());
        popupWindowFail.setFocusable(false);
        popupWindowFail.setOutsideTouchable(false);

        popupWindowFail.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if ( !isScan){
                    bgbox_button.setEnabled(true);
                    roundProgressBar.setProgress(0);
                }

            }
        });

        final ImageView imgDialogClose = (ImageView) failPopView.findViewById(R.id.check_close);

        imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowFail.dismiss();
            }
        });
    }

    private void showFail() {
        popupWindowFail.setContentView(failPopView);
        popupWindowFail.showAtLocation(failPopView, Gravity.CENTER, 0, 0);
    }

    private void showSuccess() {
        popupWindowSuccess.setContentView(successPopView);
        popupWindowSuccess.showAtLocation(successPopView, Gravity.CENTER, 0, 0);
    }


    /**
     * Exact, case-sensitive comparison; the caller checks the string with isStringNullOrEmpty
     * before passing it.
     */
    private boolean checkResult(String doorResult) {
        if (doorResult.equals("success")) {
            return true;
        } else {
            return false;
        }
    }
}
