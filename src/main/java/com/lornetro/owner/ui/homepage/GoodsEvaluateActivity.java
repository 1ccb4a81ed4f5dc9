/*
 * Collects a text review and optional photos for one goods item of an order, uploads the photos,
 * then posts the review. onCreate reads the goodsId and orderId extras, loads the user's real name
 * from the provider, builds the views and asks for storage permission, and a grant deletes the
 * cached photo directory. ImageSelector hands chosen photos back through imageSelectResult into
 * mPhotos. On submit, SubmitTask runs at once when there are no photos; otherwise each photo goes
 * to ImageUploader, and the shared count field starts SubmitTask once every upload has completed.
 * SubmitTask posts the review under a fresh picId and, on success, links each photo's file record
 * to that picId.
 */
package com.lornetro.owner.ui.homepage;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelector;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SyncMessageDistribution;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsEvaluateActivity extends BaseActivity implements View.OnClickListener,
        SyncMessageDistribution.OnSyncMessageReceivedListener, PermissionUtil.PermissionCallBack, ImageSelector.ImageSelectorListner {
    private Button submitBtn;
    private String goodsId;
    private String orderId;
    private EditText inputEva;
    private String realName;

    private ImageUploader mUploader = ImageUploader.getInstance();
    /**
     * Replaced as a whole by each imageSelectResult call, and also read by SubmitTask and the
     * upload listener.
     */
    private List<OFile> mPhotos;
    /**
     * Completed uploads for the current submission, compared against mPhotos.size() to decide when
     * to post the review.
     */
    private int count;
    private ImageSelector imageSelector;
    private ImageView goodsEvaCameraAdd;
    /**
     * Width and height of the add-photo button, captured on layout and passed to the selector;
     * both stay 0 until the first layout pass.
     */
    private int mWidth;
    private int mHeight;
    private LinearLayout goodsEvaCameraLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_evaluate_update);
        // Both extras are sent unchanged in the review request, so a missing extra is posted as
        // null.
        goodsId = getIntent().getStringExtra("goodsId");
        orderId = getIntent().getStringExtra("orderId");
        imageSelector = new ImageSelector(this);
        // Runs before initView, but only sets realName, which SubmitTask reads later; realName
        // stays null if the user table has no rows.
        refreshData();
        initView();
        // A grant for this request code reaches permissionGranted, which calls clearDir;
        // strImgPath is already set because initView ran just before.
        PermissionUtil.requestPermisson(this, PERMS_REQUEST_CODE_DELETE_CACHE,
                getString(R.string.permission_request_external_storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private String strImgPath;

    //删除所有的缓存图片
    private void clearDir() {
        File path = new File(strImgPath);
        if (path.exists()) {
            PublicFunction.deleteDir(path);
        }
    }

    /***
     * 返回
     *
     * @param view
     */


    public void onLeftClicked(View view) {

        finish();
    }


    private void initView() {

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.i_want_to_evaluate));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.GONE);
        inputEva = (EditText) findViewById(R.id.goods_evaluate_tv);
        mPhotos = new ArrayList<>();
        // Cached selector photos live under this directory, which clearDir deletes recursively
        // when it exists.
        strImgPath = Environment.getExternalStorageDirectory().getPath() + "/owner/photo/";
        submitBtn = (Button) findViewById(R.id.goods_evaluate_btn);
        submitBtn.setOnClickListener(this);

        goodsEvaCameraAdd = (ImageView) findViewById(R.id.goods_evaluationg_camera_add);
        goodsEvaCameraAdd.setOnClickListener(this);
        // Fires on every layout pass, so the stored size follows the button's latest measured
        // size.
        goodsEvaCameraAdd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = goodsEvaCameraAdd.getWidth();
                mHeight = goodsEvaCameraAdd.getHeight();
            }
        });
        goodsEvaCameraLayout = (LinearLayout) findViewById(R.id.goods_evaluation_camera_layout);

    }


    @Override
    public void onClick(View view) {
        if (view == submitBtn) {
            String evaluate = inputEva.getText().toString();
            // A blank review stops here, before the dialog is shown or any upload starts.
            if (PublicFunction.isStringNullOrEmpty(evaluate)) {
                showCustomToast(R.string.evaluate_null);
                return;
            }
            // Restarting at zero means only this submission's completions are counted against the
            // photo total.
            count = 0;
            showLoadingDialog(getString(R.string.submitting_request));
            // With no photos no upload callback will ever fire, so the review is posted directly;
            // the loop below then runs zero times.
            if (mPhotos.size() == 0) {
                Log.i("图片路径", "上传图片数量：" + mPhotos.size());
                SubmitTask submitTask = new SubmitTask();
                submitTask.execute();
            }

            for (int i = 0; i < mPhotos.size(); i++) {
                OFile file = mPhotos.get(i);
                Log.i("图片路径", "上传图片数量：" + mPhotos.size());
                // The file path is passed both as the path and as the file name, with no image
                // view to update.
                uploadFile(file.getFileId(), file.getFilePath(), file.getFilePath(), null);
            }
        } else if (view == goodsEvaCameraAdd) {
            imageSelector.imageSelectorShow(goodsEvaCameraLayout, goodsEvaCameraAdd, mWidth, mHeight);
        }
    }

    public static final int PERMS_REQUEST_CODE_DELETE_CACHE = 274;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtil reports back through permissionGranted or permissionDenied on this
        // activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }

    @Override
    public void handleMessage(int msgId, String key, Object obj) {

    }

    private void refreshData() {
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                realName = cursor.getString(cursor.getColumnIndex("real_name"));
            }
            cursor.close();
        }
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        // The selector sees every grant first, and only the cache request code triggers the
        // directory delete.
        imageSelector.imageSelectorPermissionGranted(requestCode);
        if (requestCode == PERMS_REQUEST_CODE_DELETE_CACHE) {
            //删除缓存图片
            clearDir();
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }



    /* 提交评价结果 */
    private class SubmitTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Stays -1 if an IOException is thrown, so onPostExecute shows the no-server message;
            // any other exception sets -3, which shows the generic failure.
            int result = -1;
            ParseTool parseTool = new ParseTool();
            HashMap<String, String> params = new HashMap<String, String>();

            // A new id for each submission; it is sent with the review and reused to attach every
            // uploaded photo.
            String picId = PublicFunction.getRandomUUID();

            String userId = PublicFunction.getPrefString("userId", "");
            params.put("goodsId", goodsId);
            params.put("userId", userId);
            params.put("orderId", orderId);
            params.put("userName", realName);
            params.put("content", inputEva.getText().toString());
            params.put("picId", picId);
            String url = "https://shop.example/app/rest/goodsModuleInfo/saveEvaluations";
            Log.i(url + "?goodsId=" + params.get("goodsId") + "&userId=" + params.get("userId") + "&orderId=" + params.get("orderId") + "&userName=" + params.get("userName") + "&content=" + params.get("content") + "&picId=" + params.get("picId"));
            try {
                int code = parseTool.getResult(parseTool.getUrlDataOfPost(url, params, -1));
                // Code 1 is the success value that onPostExecute also tests; photo records are
                // registered only after the review itself succeeded.
                if (code == 1) {
                    if (mPhotos.size() != 0) {
                        for (int i = 0; i < mPhotos.size(); i++) {
                            OFile oFile = mPhotos.get(i);
                            FileTool fileTool = new FileTool(GoodsEvaluateActivity.this, GoodsEvaluateActivity.this);
                            // Ties each uploaded file id and its creation date to this review's
                            // picId.
                            fileTool.uploadAttaInfo(oFile.getFileId(), "1", picId, oFile.getCreateDate(), "0");
                        }
                    }
                }
                // Any server code is passed through, so a code such as 0 ends up in the generic
                // failure branch.
                result = code;
            } catch (IOException e) {

            } catch (Exception e) {
                e.printStackTrace();
                result = -3;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Example: result 1 sets RESULT_OK and closes the screen, -1 shows the not-connected
            // text, and -3 or any other code shows request_fail.
            if (result == 1) {// 请求成功
                GoodsEvaluateActivity.this.setResult(RESULT_OK);
                showCustomToast(getString(R.string.goods_evaluate_success));
                finish();
            } else if (result == -1) {// 无网络
                showCustomToast(getString(R.string.not_connect_to_server));
            } else {
                showCustomToast(getString(R.string.request_fail));
            }
            // The loading dialog is closed whatever the outcome.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void imageSelectResult(List<OFile> files) {
        mPhotos = files;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from camera or gallery screens are passed on to the selector.
        if (resultCode == RESULT_OK) {
            imageSelector.imageSelectorActivityResult(requestCode, resultCode, data);
        }
    }

    private ImageUploader.ImageUpLoadingListener getUploadImageListner() {
        return new ImageUploader.ImageUpLoadingListener() {
            @Override
            public void onUpLoadingStarted(View view) {
            }

            @Override
            public void onUpLoadingFailed(View view) {
                // A failure only closes the dialog without advancing count, so SubmitTask starts
                // only when every photo completes.
                dismissLoadingDialog();
            }

            @Override
            public void onUpLoadingComplete(View view) {
                count++;

                // Example: with three photos, the third completion makes count 3 and starts the
                // review post.
                if (count == mPhotos.size()) {

                    SubmitTask submitTask = new SubmitTask();
                    submitTask.execute();
                }
            }

            @Override
            public void onProgressUpdate(View view, long now, long total) {
            }
        };
    }

    private void uploadFile(String id, String path, String fileName,
                            final ImageView imageView) {
        // A new listener is made per upload, but all of them share the activity's count field.
        mUploader.uploadFile(id, path, fileName, imageView, getUploadImageListner());
    }

}
