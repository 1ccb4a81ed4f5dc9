/*
 * Collects an after-sales request for one ordered item (type, reason, quantity, a refund amount
 * derived from it, free-text details and up to three photos), then posts it and records the
 * uploaded photos as attachments. Photos come from the camera or an image selector once the
 * permission callback allows it. Each photo is shown as a thumbnail in mPhotoLayout and uploaded
 * at once through the ImageUploader instance. mPhotosTemp holds every photo shown, in the same
 * order as the layout's children, while mPhotos holds only those whose upload has completed, and
 * submission is refused while their sizes differ. SubmitApplyThread posts the form; when the
 * server result is "1" it sends one attachment record per completed photo under the same generated
 * record id, then opens the detail screen.
 */
package com.lornetro.owner.ui.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.image.selector.ImageSelectorActivity;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.AfterSalesReason;
import com.lornetro.model.Goods;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.OConstants;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.CustomView6;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PermissionUtil.PermissionCallBack so that a granted camera or storage request
 * continues in permissionGranted with the request code it was started with.
 */
public class AfterSalesApplyActivity extends BaseActivity implements
        PermissionUtil.PermissionCallBack {
    private TextView mTvTitle;
    private Button mBtnBtnLogout;// 退出按钮
    private Button mBtnSubmit, mBtnMinus, mBtnAdd;
    private LinearLayout mPhotoLayout;
    private ImageView mIvAdd;
    /**
     * Only photos whose upload finished; SubmitApplyThread reads this list to send attachment
     * records.
     */
    private List<OFile> mPhotos;// 有序集合
    /**
     * Thumbnail size in pixels: 54 until the add button is first laid out, then replaced by the
     * add button's measured size so thumbnails match it.
     */
    private int mWidth, mHeight;
    // 默认的文件宽高
    private final int DEFAULT_FILE_WIDTH = 72;
    private final int DEFAULT_FILE_HEIGHT = 72;
    private LayoutInflater mInflater;
    /**
     * Target file of the latest camera capture; cameraCallback reads it back because the camera
     * writes there instead of returning data.
     */
    private File mPhotoFile;

    private Goods mGoods;
    private String mOrderId;

    private TextView mTvType, mTvReason, mTvNumber, mTvAmount;
    private LinearLayout mNumLayout;
    private EditText mEtDetail;

    private final int TAKE_PHOTO = 0x103;// 拍照
    private final int CHOOSE_PHOTO = 0x104;// 选择照片
    private final int DELETE_PHOTO = 0x105;// 删除照片
    private final int REQ_REASON = 0x106;// 选择售后原因
    private final int MAX_IMAGE_COUNT = 3;// 照片最大个数
    /**
     * Drives whether the add button is visible and how many more images the selector may return;
     * deleteCallback resets it to mPhotosTemp.size().
     */
    private int mCurrentImageCount = 0;// 当前照片个数
    // 处理上传图片的部分
    private ImageUploader mUploader = ImageUploader.getInstance();
    /**
     * Every photo added, whether its upload is running, failed or done; its order matches the
     * children of mPhotoLayout.
     */
    private List<OFile> mPhotosTemp;
    /**
     * -1 means no type chosen yet, otherwise the index picked from the after_sales_type array;
     * submit refuses -1.
     */
    private int mAfterSalesType = -1;// 售后类型
    /**
     * Stays null until the reason screen returns, and submit refuses an empty value.
     */
    private String mASReason;// 售后原因id

    /**
     * Request codes passed to PermissionUtil and handed back to permissionGranted to pick camera
     * or gallery.
     */
    public static final int PERMS_REQUEST_CODE_CAMERA = 0x110;// 请求码
    public static final int PERMS_REQUEST_CODE_PIC = 0x111;// 请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_apply);
        Intent intent = getIntent();
        // The order id and goods arrive as extras; mGoods must be non-null because init and
        // checkBtnAddAndMinus read its quantity and price.
        mOrderId = intent.getStringExtra("extra_prefix");
        mGoods = (Goods) intent.getSerializableExtra("extra_prefix2");
        init();
        // Mode 1 leaves the count as init wrote it (the full purchased quantity) and only sets
        // button states and the amount. For example, with 3 bought, add is disabled, minus is
        // enabled and the amount is 3 times the sale price.
        checkBtnAddAndMinus(1);
    }

    private void init() {
        // Placeholder thumbnail size used if a photo arrives before the layout listener has
        // measured the add button.
        mWidth = 54;
        mHeight = 54;

        mPhotos = new ArrayList<OFile>();
        mPhotosTemp = new ArrayList<OFile>();
        mInflater = LayoutInflater.from(this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.after_sales_apply));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mBtnBtnLogout = (Button) findViewById(R.id.logout);
        mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        mIvAdd = (ImageView) findViewById(com.lb.czmplayer.R.id.add);
        mBtnMinus = (Button) findViewById(R.id.btn_minus);
        mBtnAdd = (Button) findViewById(R.id.btn_add);
        mBtnSubmit = (Button) findViewById(R.id.submitAuth);

        // The listener is never removed, so every layout pass refreshes the thumbnail size from
        // the add button.
        mIvAdd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWidth = mIvAdd.getWidth();
                mHeight = mIvAdd.getHeight();

            }
        });

        mTvType = (TextView) findViewById(R.id.type);
        mTvReason = (TextView) findViewById(R.id.reason);

        mTvNumber = (TextView) findViewById(R.id.number);
        // The return quantity starts at the full number of items purchased.
        mTvNumber.setText(mGoods.getNumber() + "");
        mTvAmount = (TextView) findViewById(com.yyzh.unifypay.R.id.amount);
        mEtDetail = (EditText) findViewById(R.id.details);
        mNumLayout = (LinearLayout) findViewById(R.id.return_goods_num_layout);
        // The quantity row stays hidden until a type other than 2 is chosen.
        mNumLayout.setVisibility(View.GONE);
    }

    /**
     * b selects the step: 1 only refreshes, 2 decrements, 3 increments. The count is read back
     * from mTvNumber, and if the text does not parse it stays 0.
     */
    private void checkBtnAddAndMinus(int b) {
        int count = 0;
        try {
            count = Integer.parseInt(mTvNumber.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (b == 2) {// -
            count--;
        } else if (b == 3) {// +
            count++;
        }
        // Disabling add at the purchased quantity and minus at 1 keeps button-driven counts within
        // 1 to the purchased quantity. For example, with 2 bought and 2 shown, minus gives 1,
        // enabling add and disabling minus.
        if (count >= mGoods.getNumber()) {
            mBtnAdd.setEnabled(false);
        } else {
            mBtnAdd.setEnabled(true);
        }
        if (count <= 1) {
            mBtnMinus.setEnabled(false);
        } else {
            mBtnMinus.setEnabled(true);
        }

        mTvNumber.setText(count + "");
        // The refund amount is count times sale price, and SubmitApplyThread sends this text as
        // refundAmount.
        mTvAmount.setText(count * mGoods.getSalePrice() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables submit on each return to the screen, because submitting disables it.
        mBtnSubmit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exit();
    }

    /**
     * Empties both photo lists, stops each task the uploader holds and clears its list, so no
     * upload keeps running once this screen is destroyed.
     */
    private void exit() {
        if (mPhotos != null) {
            mPhotos.clear();
        }
        if (mPhotosTemp != null) {
            mPhotosTemp.clear();
        }
        List<ImageUploaderTask> tasks = mUploader.getTasks();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).stop();
            }
            tasks.clear();
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * Single click handler for the screen's views; it dispatches by view id.
     */
    public void onLayoutClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                checkBtnAddAndMinus(3);
                break;
            case R.id.btn_minus:
                checkBtnAddAndMinus(2);
                break;
            case R.id.after_sales_type_layout:
                onSalesTypeClicked();
                break;
            case R.id.after_sales_reason_layout:
                Intent intent = new Intent(this, AfterSalesReasonActivity.class);
                startActivityForResult(intent, REQ_REASON);
                break;
            case com.lb.czmplayer.R.id.add:
                onBtnAddClicked();
                break;
            // Checks run in order (type, reason, details, then upload completion), and the first
            // failure shows its toast and stops the submit.
            case R.id.submitAuth:
                if (PublicFunction.isStringNullOrEmpty(mTvType.getText()
                        .toString()) || mAfterSalesType == -1) {
                    showCustomToast(R.string.after_sales_type_not_null);
                    return;
                }
                if (PublicFunction.isStringNullOrEmpty(mTvReason.getText()
                        .toString()) || PublicFunction.isStringNullOrEmpty(mASReason)) {
                    showCustomToast(R.string.after_sales_reason_not_null);
                    return;
                }
                if (PublicFunction.isStringNullOrEmpty(mEtDetail.getText()
                        .toString())) {
                    showCustomToast(R.string.after_sales_detail_not_null);
                    return;
                }

                // Photos shown minus photos uploaded. For example, 3 thumbnails with 2 finished
                // uploads gives 1, and the toast reports one photo not yet uploaded.
                int count = mPhotosTemp.size() - mPhotos.size();
                if (count > 0) {
                    showCustomToast(getString(R.string.still) + count
                            + getString(R.string.of_photo)
                            + getString(R.string.not_upload_completely));
                    return;
                }
                // Disabled before the task starts so a second tap cannot send a duplicate request;
                // onPostExecute and onResume enable it again.
                mBtnSubmit.setEnabled(false);
                onBtnSubmit();
                break;
            default:
                break;
        }
    }

    private void onBtnSubmit() {
        new SubmitApplyThread().execute();
    }

    /**
     * which is the item's index in the after_sales_type array and becomes mAfterSalesType; type 2
     * hides the quantity row.
     */
    private void onSalesTypeClicked() {
        new ActionSheetDialog(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItems(R.array.after_sales_type,
                        ActionSheetDialog.SheetItemColor.Blue, null, new ActionSheetDialog.OnSheetItem2ClickListener() {
                            @Override
                            public void onClick(int which, String s) {
                                mAfterSalesType = which;
                                mTvType.setText(s);
                                if (mAfterSalesType == 2) {// 类型为2时不显示退货数量
                                    mNumLayout.setVisibility(View.GONE);
                                } else {
                                    mNumLayout.setVisibility(View.VISIBLE);
                                }
                                // Selecting a type refreshes the displayed amount from the count
                                // mTvNumber currently shows.
                                checkBtnAddAndMinus(1);
                            }
                        }).show();
    }

    /**
     * Offers camera or gallery. Camera needs camera and storage permission, gallery only storage,
     * and a grant continues in permissionGranted under the matching request code.
     */
    private void onBtnAddClicked() {
        new ActionSheetDialog(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                PermissionUtil.requestPermisson(AfterSalesApplyActivity.this, PERMS_REQUEST_CODE_CAMERA,
                                        getString(R.string.permission_request_camera), permissions);
                            }
                        })
                .addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                PermissionUtil.requestPermisson(AfterSalesApplyActivity.this, PERMS_REQUEST_CODE_PIC,
                                        getString(R.string.permission_request_external_storage), permissions);
                            }
                        }).show();
    }

    private void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh path is taken on each capture, and cameraCallback reads the photo back from it.
        mPhotoFile = new File(PublicFunction.getPictureSDPath());
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(), PublicFunction.getPackageName(this) + ".fileprovider", mPhotoFile);
        } else {
            uri = Uri.fromFile(mPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    // 进入照片选择视图
    private void chooseImage() {
        Intent intent = new Intent(AfterSalesApplyActivity.this,
                ImageSelectorActivity.class);
        // Asks for only the remaining slots; for example, with 1 photo already added the selector
        // may return 2.
        intent.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);

        startActivityForResult(intent, CHOOSE_PHOTO);
        overridePendingTransition(com.yyzh.unifypay.R.anim.slide_in, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(requestCode, permission, grantResults, this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either the app's own OK code or the platform's RESULT_OK counts as success; any other
        // result is ignored.
        if (resultCode == OConstants.RESULT_OK || resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                cameraCallback();
            } else if (requestCode == CHOOSE_PHOTO) {
                imageSelectorCallback(data);
            } else if (requestCode == DELETE_PHOTO) {
                deleteCallback(data);
            } else if (requestCode == REQ_REASON) {
                // The reason screen returns an AfterSalesReason under "extra_prefix"; its id is
                // what gets submitted and its name is what is shown.
                AfterSalesReason reason = (AfterSalesReason) data.getSerializableExtra("extra_prefix");
                if (reason != null) {
                    mASReason = reason.getAfterSalesReasonId();
                    mTvReason.setText(reason.getAfterSalesReasonName());
                }
            }
        }
    }

    /**
     * Each returned path goes through drawBitmap, which adds the thumbnail, counts it and starts
     * its upload; the add button is then hidden once 3 photos exist.
     */
    private void imageSelectorCallback(Intent data) {
        List<String> imageList = (List<String>) data
                .getSerializableExtra("photos");
        for (int i = 0; i < imageList.size(); i++) {
            String filePath = imageList.get(i);
            drawBitmap(filePath);
        }
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
        }
    }

    private void deleteCallback(Intent data) {
        // The image browser returns the photos deleted there under "photos".
        List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
        for (int i = 0; i < photos.size(); i++) {
            OFile file = photos.get(i);
            // A deleted photo is also dropped from the completed set, so the submit check and the
            // attachment records no longer include it.
            if (mPhotos.contains(file)) {
                mPhotos.remove(file);
            }
            // The index in mPhotosTemp is also used to remove the layout child and the uploader
            // task, which relies on all three being kept in the same order.
            int index = mPhotosTemp.indexOf(file);
            if (index != -1) {
                mPhotosTemp.remove(index);// 移除照片集合中的文件对象
                // 移除显示层的视图,根据索引index
                mPhotoLayout.removeViewAt(index);
                // 停止上传任务,移除任务
                List<ImageUploaderTask> tasks = mUploader.getTasks();
                try {
                    tasks.get(index).stop();
                    tasks.remove(index);
                } catch (Exception e) {
                    // If the uploader has no task at that index, the exception is swallowed and
                    // the loop moves to the next deleted photo.
                    continue;
                }
            }
        }
        // Recounted from the list rather than decremented, so the count matches what is still
        // shown.
        mCurrentImageCount = mPhotosTemp.size();
        // 如果数量小于最大个数,就显示添加按钮,否则就不显示添加按钮
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the camera actually wrote the file, for example when the capture
     * produced no file.
     */
    private void cameraCallback() {
        if (mPhotoFile != null && mPhotoFile.exists()) {
            drawBitmap(mPhotoFile.getPath());
            if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
                mIvAdd.setVisibility(View.GONE);
            } else {
                mIvAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds an OFile for the path with a fresh random id and the current time, shows its
     * thumbnail, and starts its upload.
     */
    private void drawBitmap(String path) {
        OFile file = new OFile();
        file.setFilePath(path);
        file.setFileId(PublicFunction.getRandomUUID());
        file.setType(1);
        file.setCreateDate(PublicFunction.milMillis2String(System
                .currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        // 只有文件集合中没有此文件,才添加
        if (!mPhotosTemp.contains(file)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 16;
            // Decodes the image scaled to thumbnail size; a null result means the file could not
            // be read as an image.
            Bitmap bitmap = ImageUtil.compressImageFromFile(path, mWidth, mHeight);
            if (bitmap != null) {
                View view = mInflater.inflate(R.layout.progress_image_upload_item, null);
                ImageView iv = (ImageView) view.findViewById(com.lb.czmplayer.R.id.image);
                iv.setImageBitmap(bitmap);

                // The ImageView carries its child position as its plain tag, and the item view
                // under the key R.id.progress_view plus that position. The upload callbacks use
                // these to find the progress bar: for example, the third photo gets tag 2 and its
                // item is stored under progress_view + 2.
                iv.setTag(mPhotoLayout.getChildCount());
                iv.setTag(R.id.progress_view + mPhotoLayout.getChildCount(),
                        view);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mWidth, mHeight);
                params.topMargin = 10;
                params.bottomMargin = 10;
                params.rightMargin = 5;
                view.setLayoutParams(params);
                // The item view carries its OFile so click handlers and upload completion can find
                // the photo in mPhotosTemp.
                view.setTag(file);
                // 照片点击监听，点击跳到相册查看
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OFile mPhoto = (OFile) v.getTag();
                        int index = mPhotosTemp.indexOf(mPhoto);
                        // 进入视图
                        Intent intent = new Intent(
                                AfterSalesApplyActivity.this,
                                ImageBrowserActivity.class);
                        intent.putExtra("mCanDelete", true);
                        intent.putExtra("position",
                                index);
                        // 全部照片传递
                        intent.putExtra("photos",
                                (Serializable) mPhotosTemp);
                        // 删除照片索引返回
                        startActivityForResult(intent, DELETE_PHOTO);
                        overridePendingTransition(R.anim.zoom_enter, 0);
                    }
                });
                // View, list entry and count are added together so layout positions and
                // mPhotosTemp indexes stay aligned.
                mPhotoLayout.addView(view);
                mPhotosTemp.add(file);
                mCurrentImageCount++;

                // The upload name is the text after the last '/', for example "/sdcard/DCIM/a.jpg"
                // gives "a.jpg"; it is empty when the path is empty.
                String fileName = "";
                if (!PublicFunction.isStringNullOrEmpty(file.getFilePath())) {
                    fileName = file.getFilePath().substring(
                            file.getFilePath().lastIndexOf("/") + 1);
                }
                uploadFile(file.getFileId(), file.getFilePath(), fileName, iv);
            } else {
                // An undecodable image is neither shown, counted nor uploaded.
                showCustomToast(R.string.image_selected_nullorerr);
            }
        }
    }

    /**
     * The upload callbacks find the item view and its progress bar through the integer tag and the
     * keyed tag set in drawBitmap on the view they receive.
     */
    private void uploadFile(final String fileId, final String filePath, final String fileName,
                            final ImageView imageView) {
        mUploader.uploadFile(fileId, filePath, fileName, imageView,
                new ImageUploader.ImageUpLoadingListener() {
                    @Override
                    public void onUpLoadingStarted(View view) {
                    }

                    @Override
                    public void onUpLoadingFailed(View v) {
                        // After a failure, tapping the item retries with the same id, path and
                        // name instead of opening the browser.
                        if (v != null) {
                            int tag = (Integer) v.getTag();
                            Log.i("onUpLoadingFailed tag:" + tag);
                            View view = (View) v.getTag(R.id.progress_view
                                    + tag);
                            // 上传失败后点击重新上传
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    uploadFile(fileId, filePath, fileName, imageView);
                                }
                            });
                        }
                    }

                    @Override
                    public void onUpLoadingComplete(View v) {
                        // On completion the progress bar is hidden and the browse click comes
                        // back.
                        if (v != null) {
                            int tag = (Integer) v.getTag();
                            Log.i("onUpLoadingComplete tag:" + tag);
                            View view = (View) v.getTag(R.id.progress_view + tag);
                            CustomView6 pv = (CustomView6) view.findViewById(R.id.progressView);
                            pv.setVisibility(View.GONE);
                            // 上传完成后点击重新进入相册查看
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(AfterSalesApplyActivity.this, ImageBrowserActivity.class);
                                    intent.putExtra("mCanDelete", true);
                                    intent.putExtra("position", mPhotosTemp.indexOf((OFile) v.getTag()));
                                    intent.putExtra("photos", (Serializable) mPhotosTemp);
                                    startActivityForResult(intent, DELETE_PHOTO);
                                    overridePendingTransition(R.anim.zoom_enter, 0);
                                }
                            });

                            OFile file = (OFile) view.getTag();

                            // Added only if the photo is still shown and not already listed, so a
                            // photo deleted during its upload never becomes an attachment and no
                            // photo is counted twice.
                            if (!mPhotos.contains(file) && mPhotosTemp.contains(file)) {
                                mPhotos.add(file);
                            }
                        } else {
                            Log.i("onUpLoadingComplete view == null:");
                        }
                    }

                    @Override
                    public void onProgressUpdate(View view, long current,
                                                 long total) {
                        Log.i("current:" + current + "---total:" + total);
                        if (view != null) {
                            int tag = (Integer) view.getTag();
                            View progressView = (View) view.getTag(R.id.progress_view
                                    + tag);
                            final CustomView6 proView = (CustomView6) progressView
                                    .findViewById(R.id.progressView);
                            // The current transferred amount is passed straight to the progress
                            // view, cast to int.
                            proView.setProgress((int) current);
                            Log.i("onProgressUpdate tag:" + tag);
                            Log.i("mPhotoLayout.getChildCount():"
                                    + mPhotoLayout.getChildCount());
                        }
                    }
                });
    }

    /**
     * Posts the form off the main thread. The Bundle it returns carries the parsed server map
     * under "extra_prefix" and a status under "extra_prefix2": 1 when a response was parsed, -1 on
     * IOException, 0 on any other exception.
     */
    private class SubmitApplyThread extends AsyncTask<Void, Void, Bundle> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_after_sales_apply));
        }

        @Override
        protected Bundle doInBackground(Void... params) {
            // The record id is made on the client and reused in every attachment record, which
            // links the photos to this request.
            String RecordID = PublicFunction.getRandomUUID();
            ParseTool pt = new ParseTool();
            // Falls back to an empty user id when none is stored.
            String userId = PublicFunction.getPrefString("userId", "");

            Bundle bundle = new Bundle();
            HashMap<String, String> nameValues = new HashMap<>();
            nameValues.put("userid", userId);
            nameValues.put("orderId", mOrderId);
            // Missing seller or goods ids are sent as empty strings, not null.
            nameValues.put("sellerId", mGoods.getSellerId() == null ? "" : mGoods.getSellerId());
            nameValues.put("goodsId", mGoods.getGoodsId() == null ? "" : mGoods.getGoodsId());
            nameValues.put("afterSalesType", mAfterSalesType + "");
            nameValues.put("afterSalesReason", mASReason);
            // Quantity and refund amount are sent exactly as displayed.
            nameValues.put("returnGoodsNum", mTvNumber.getText().toString());
            nameValues.put("refundAmount", mTvAmount.getText().toString());
            nameValues.put("details", mEtDetail.getText().toString());
            nameValues.put("recordId", RecordID);

            String url = "https://service.example/app/rest/goodsModuleInfo/saveTbgAfterSale";
            Log.i("url:" + url
                    + "?userid=" + nameValues.get("userid")
                    + "&orderId=" + nameValues.get("orderId")
                    + "&sellerId=" + nameValues.get("sellerId")
                    + "&goodsId=" + nameValues.get("goodsId")
                    + "&afterSalesType=" + nameValues.get("afterSalesType")
                    + "&afterSalesReason=" + nameValues.get("afterSalesReason")
                    + "&returnGoodsNum=" + nameValues.get("returnGoodsNum")
                    + "&refundAmount=" + nameValues.get("refundAmount")
                    + "&details=" + nameValues.get("details")
                    + "&recordId=" + nameValues.get("recordId"));

            int result = 0;
            try {
                String string = pt.getUrlStringOfPost(url, nameValues, -1);
                Map submitMap = pt.getResultMap(string);
                bundle.putSerializable("extra_prefix", (Serializable) submitMap);

                Log.i("submit after sales apply result="
                        + submitMap.get("submit_result") + "--msg:"
                        + submitMap.get("submit_msg"));
                // Attachment records are sent only when the server reports "1", one for each photo
                // in mPhotos, all under RecordID.
                if ("1".equals(submitMap.get("submit_result"))) {
                    // 售后提交成功后,提交附件信息
                    FileTool ft = new FileTool(AfterSalesApplyActivity.this);
                    for (int i = 0; i < mPhotos.size(); i++) {
                        OFile oFile = mPhotos.get(i);
                        ft.uploadAttachmentInfo(oFile.getFileId(), "1",
                                RecordID, oFile.getCreateDate(), "0", 3);
                    }
                }
                // Set to 1 even when the server answered with another result; onPostExecute checks
                // submit_result again to tell the two apart.
                result = 1;
            } catch (IOException e) {
                result = -1;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putInt("extra_prefix2", result);
            return bundle;
        }

        @Override
        protected void onPostExecute(Bundle result) {
            super.onPostExecute(result);
            dismissLoadingDialog();
            // Enabled again whatever the outcome, so the user can retry.
            mBtnSubmit.setEnabled(true);
            int res = result.getInt("extra_prefix2");
            if (res == 1) {
                Map<String, String> maps = (Map<String, String>) result.get("extra_prefix");
                // On success the detail screen opens with the same order and goods, RESULT_OK is
                // set for the caller, and this screen closes.
                if ("1".equals(maps.get("submit_result"))) {
                    Intent intent = new Intent(AfterSalesApplyActivity.this,
                            AfterSalesDetailActivity.class);
                    intent.putExtra("extra_prefix", mOrderId);
                    intent.putExtra("extra_prefix2", mGoods);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A rejected request shows the failure text followed by the server's message.
                    showCustomToast(getString(R.string.submit_after_sales_apply_fail)
                            + "," + maps.get("submit_msg"));
                }
            } else if (res == -1) {
                showCustomToast(getString(R.string.not_connect_to_server));
            } else {
                showCustomToast(R.string.submit_after_sales_apply_fail);
            }
        }
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        // Continues whichever action asked for permission, matched by request code.
        if (requestCode == PERMS_REQUEST_CODE_CAMERA) {
            photo();
        } else if (requestCode == PERMS_REQUEST_CODE_PIC) {
            chooseImage();
        }
    }

    /**
     * A denial does nothing further, and no photo action follows.
     */
    @Override
    public void permissionDenied(int requestCode, List<String> perms) {
    }
}
