/*
 * Runs a timed face-capture sweep and submits the captured face for registration. On resume,
 * startFace posts runnable, which advances the dial progress bar every 100 ms and, at the half-way
 * angle, grabs one camera preview frame through getPreViewImage. That frame passes through isFace
 * (a server face check), then updateOSS (the image upload), then uploadFile (the house record
 * update). Each step starts the next from its success callback. The shared fields iRegResult and
 * sRegMsg carry status from the async callbacks to the UI: any failure sets iRegResult to 2 so
 * regResult restarts the sweep after two seconds, while success returns result code 102 and closes
 * the screen.
 */
package com.lornetro.owner.ui.opendoor;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.face.CameraSurfaceView;
import com.lornetro.owner.ui.face.CameraUtils;
import com.lornetro.owner.ui.face.DialCircleProgressBar;
import com.lornetro.owner.ui.face.ImageUtils;
import com.lornetro.owner.ui.main.bean.OpenDoorBean;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class TakeFaceActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout mAspectLayout;

    private CameraSurfaceView mCameraSurfaceView;
    //摄像头预览角度
    private int mOrientation;
    private ImageView imgBack;
    private TextView txtTitle;
    /**
     * Current dial angle in degrees, from 0 up to 360, recomputed from iPaceStep on each tick.
     */
    private int iAngle=0;
    /**
     * Outcome of the current attempt; -2 means no outcome yet and is restored by startFace, and
     * every shown failure callback sets it to 2.
     */
    private int iRegResult=-2;
    /**
     * Status text that the sweep copies into txt_tip on each tick, so the async callbacks update
     * the tip by assigning here.
     */
    private String sRegMsg = "";
    private DialCircleProgressBar round_progress_face;
    private TextView txt_tip;
    private ImageUploader mUploader = ImageUploader.getInstance();
    /**
     * One-based tick counter of the sweep; reset to 1 when a sweep ends or is cancelled.
     */
    private int iPaceStep=1;
    /**
     * Number of ticks on the dial, read from the progress bar in startFace and used as the sweep
     * length.
     */
    private int mTotalTickCount=1;
    private String telephone;
    private String id;
    private String urls;
    private int identitytype;
    private int usergender;
    private int elevatorscope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_face);
        // The user id forms the path of the house record updated by uploadFile, and the profile
        // values read below are sent with it.
        id = PublicFunction.getPrefString("smartDoor_userId", "");

        identitytype = PublicFunction.getPrefInt("smart_door_identityType", 0);
        usergender = PublicFunction.getPrefInt("smart_door_userGender", 0);
        elevatorscope = PublicFunction.getPrefInt("SMART_DOOR_ELEVATORSCOPE", 0);
        try {
            // Reads the phone number from the first row of the user provider; if the query throws
            // or returns no rows, telephone stays null and string concatenation writes "null" into
            // the saved file name.
            Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    telephone = cursor.getString(cursor.getColumnIndex("conPhone"));
                }
                cursor.close();
            }
        }catch (Exception e){

        }
        initView();
    }

    private void initView() {
        mAspectLayout=findViewById(R.id.layout_aspect);
        CameraUtils.setDefaultWidth(720);
        CameraUtils.setDefaultHeight(720);
        mCameraSurfaceView=new CameraSurfaceView(this);
        mCameraSurfaceView.setBackgroundResource(com.yyzh.unifypay.R.color.transparent);
        mAspectLayout.addView(mCameraSurfaceView);
        // Preview rotation for this display; getPreViewImage adds 180 degrees to it when rotating
        // the captured frame.
        mOrientation=CameraUtils.calculateCameraPreviewOrientation(this);



        imgBack=findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        txtTitle=findViewById(R.id.txtTitle);
        txtTitle.setText("面部识别");

        round_progress_face = (DialCircleProgressBar) findViewById(R.id.round_progress_face);
        round_progress_face.setProgress(0);
        round_progress_face.setBlockAngle(1);
        round_progress_face.setTickSplitAngle(4);
        txt_tip= (TextView) findViewById(R.id.txt_tip);
    }
    /**
     * Starts a new sweep: clears the previous outcome and message, reads the tick count from the
     * dial and posts the first tick immediately.
     */
    private void startFace()
    {
        iRegResult=-2;
        sRegMsg = "";
        mTotalTickCount=round_progress_face.getTotalTickCount();
        txt_tip.setText("请缓缓转动头部已完全全方位采集");
        handler.post(runnable);
    }
    /**
     * Stops any sweep in progress and resets the dial to zero, so the next startFace begins again
     * from the first tick.
     */
    private void endFace()
    {
        iPaceStep=1;
        iAngle = 0;
        // Cancels the sweep runnable and the delayed restart posted by cycleFace.
        handler.removeCallbacksAndMessages(null);
        round_progress_face.setProgress(iAngle);
    }
    /**
     * Handles a failed attempt: stops the sweep, shows msg or a default retry prompt, and
     * schedules startFace two seconds later, giving a retry loop that runs until success or until
     * the screen pauses.
     */
    private void cycleFace(String msg)
    {
        endFace();
        msg=(msg == "") ? "识别人脸失败，请再试一次" : msg;
        txt_tip.setText(msg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFace();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraUtils.startPreview();
        // Each resume begins a fresh sweep; onPause cancels it through endFace, so a paused screen
        // posts no ticks.
        startFace();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraUtils.stopPreview();
        endFace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            default:
                break;
        }
    }


    Handler handler = new Handler();
    /**
     * One sweep tick, re-posted every 100 ms until the tick count is reached.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Maps the step onto the dial: with 90 ticks each step adds 4 degrees, step 45 gives
            // 180 and step 89 gives 356, so a full sweep takes about 8.9 seconds.
            iAngle=(int)((360.0/mTotalTickCount)*iPaceStep);
            round_progress_face.setProgress(iAngle);
            // The frame is captured only on a step whose truncated angle is exactly 180.
            if(iAngle == 180)
            {
                getPreViewImage();
            }
            txt_tip.setText(sRegMsg);
            iPaceStep++;
            // The final step never goes through the formula above; the else branch jumps the dial
            // straight to a full 360 instead.
            if (iPaceStep < mTotalTickCount) {
                handler.postDelayed(this, 100);
            } else {
                iPaceStep = 1;
                iAngle = 360;
                round_progress_face.setProgress(iAngle);
                // If no outcome has arrived by the end of the sweep, the dial stays full and
                // nothing more is scheduled; the async callbacks then call regResult themselves
                // when they finish.
                if(iRegResult!=-2)
                    regResult();
            }
        }
    };

    /**
     * Registers a preview callback that turns the next camera frame into a rotated JPEG file in
     * the cache directory and passes it to isFace.
     */
    private void getPreViewImage() {
        CameraUtils.getPreViewImage(new Camera.PreviewCallback() {

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Bitmap bmp = null;
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Preview bytes are read as NV21 at the camera's current preview size and encoded
                // to JPEG at quality 100 so BitmapFactory can decode them.
                final YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, stream);
                bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                final Bitmap bitmaps = ImageUtils.getRotatedBitmap(bmp , mOrientation+180);
                String savepath = getCacheDir().getAbsolutePath() + "/";

                String uuid = PublicFunctionU.getRandomUUID();
                // The random UUID keeps each capture's file name unique and is passed on to
                // updateOSS for the upload.
                String name =  telephone + uuid + ".jpg";
                String picPath = ImageUtils.savePic(bitmaps, savepath, name);

                if (picPath != null) {
                    // The callback is cleared only after a successful save, ending frame handling
                    // for this attempt.
                    CameraUtils.getPreViewImage(null);
                    isFace(bitmaps, uuid, savepath + name, name);
                }

            }
        });
    }



    /**
     * Final step: updates the house record of the stored user id with the phone number, profile
     * values and uploaded image URL, sending the stored admin token as a bearer header.
     */
    private void uploadFile(final String filePath) {
        sRegMsg = "正在上传...";
            String uri = "https://ucloud.taichuan.net/api/talkbackadmin/houses/" + id + "?verifyPhoneNumber=true";
        AsyncUtils asyc = new AsyncUtils(TakeFaceActivity.this);
        asyc.addHeader("Authorization", "Bearer " + PublicFunction.getPrefString("smart_door_admin_token", ""));
        Map<String, Object> params = new HashMap<>();

        params.put("mobile", telephone);
        params.put("gender", usergender);
        params.put("identityType", identitytype);
        params.put("elevatorScope", elevatorscope);

        // filePath here is the full URL built by updateOSS, not a local path.
        params.put("faceImg", filePath);
        JSONObject param = new JSONObject(params);
        asyc.putJsonNoParam(uri, param, true, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast(TakeFaceActivity.this, "更新成功");
                PublicFunction.setPrefString("smartDoor_FACE", filePath);
                // Result code 102 is the value UpdateFaceActivity checks for in its request 101
                // result.
                setResult(102);
                finish();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Sets the failure outcome so regResult restarts the sweep showing this message.
                iRegResult = 2;
                sRegMsg = "更新失败，请再试一次";
                regResult();
            }
        });


    }

    /**
     * Uploads the saved JPEG through ImageUploader; savepath holds the file's full path, so both
     * the failure and completion callbacks delete the local copy.
     */
    private void updateOSS(final String uuid, final String savepath, final String name) {

        sRegMsg = "正在上传...";
        mUploader.uploadFaceImage(uuid, savepath, name, "0", null, new ImageUploader.ImageFaceUpLoadingListener() {

            @Override
            public void onUpLoadingStarted(View spaceImage) {


            }

            @Override
            public void onUpLoadingFailed(View spaceImage) {
                new File(savepath).delete();
                iRegResult = 2;
                sRegMsg = "上传失败，请再试一次";
                regResult();
            }

            @Override
            public void onUpLoadingComplete(View spaceImage, String url) {
                new File(savepath).delete();
                // Prefixes the returned path with the image host to build the URL that uploadFile
                // stores in the record.
                urls = "https://images.example/" + url;
                uploadFile(urls);
            }

            @Override
            public void onProgressUpdate(View view, long completed, long total) {

            }
        });
    }

    /**
     * Server-side face check: sends the bitmap as a Base64 PNG, and only a response code of 0 lets
     * the capture proceed to upload.
     */
    private void isFace(Bitmap bitmap, String uuid, String filePath, String name) {
        sRegMsg = "正在识别...";

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
        byte[] b = baos.toByteArray();
        // Flag 0 is Base64.DEFAULT, which wraps the encoded output with line breaks.
        String encode = Base64.encodeToString(b, 0);


        String uri = "https://ucloud.taichuan.net/api/talkbackadmin/houses/face";
        final AsyncUtils asyc = new AsyncUtils(TakeFaceActivity.this);
        asyc.addHeader("Authorization", "Bearer " + PublicFunction.getPrefString("smart_door_admin_token", ""));
        final Map<String, Object> params = new HashMap<>();
        params.put("image", encode);
        JSONObject param = new JSONObject(params);
        asyc.postJsonNoParam(uri, param, true, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                OpenDoorBean openDoorBean = gson.fromJson(s, OpenDoorBean.class);
                // A non-zero code is handled like a network failure: the cached file is deleted
                // and the retry loop starts.
                if (openDoorBean.getCode() == 0) {
                    updateOSS(uuid, filePath, name);
                } else {
                    new File(filePath).delete();
                    iRegResult = 2;
                    sRegMsg = "识别人脸失败，请再试一次";
                    regResult();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                new File(filePath).delete();
                iRegResult = 2;
                sRegMsg = "识别人脸失败，请再试一次";
                regResult();
            }
        });



    }

    /**
     * Acts on iRegResult: 2 restarts capture through cycleFace, 1 closes the screen, and 0 or any
     * other value stops the sweep and leaves sRegMsg on screen.
     */
    private void regResult()
    {
        switch (iRegResult)
        {
            case 2://录入失败,窗口循环注册
            {
                cycleFace(sRegMsg);
                break;
            }
            case 1://录入成功，返回
            {
                finish();
                break;
            }
            case 0://录入失败，显示提示
            {
                endFace();
                txt_tip.setText(sRegMsg);
                break;
            }
            default:
            {
                endFace();
                txt_tip.setText(sRegMsg);
            }
        }
    }
}
