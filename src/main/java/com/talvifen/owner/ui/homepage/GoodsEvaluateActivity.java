/*
 * Lets the user write a text review for one goods item of an order, attach up to three photos, and
 * submit it. Photos come from the camera or an image selector; each is compressed, shown as a
 * thumbnail row and recorded in two parallel lists. On submit with no photos, a background task
 * posts the review at once. Otherwise each photo is uploaded through the shared uploader, whose
 * callbacks update the row and count completions, and the task starts only when that count reaches
 * the number of photos. After a successful post, each photo is registered against the same picture
 * id.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.image.selector.ImageSelectorActivity;
import com.talvifen.image.upload.ImageUploader;
import com.talvifen.model.OFile;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.FileTool;
import com.talvifen.util.ImageUtil;
import com.talvifen.util.Log;
import com.talvifen.util.OConstants;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SyncMessageDistribution;
import com.talvifen.view.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Also acts as the click listener for the submit button and the add-photo image, and receives the
 * three activity results identified by the request codes below.
 */
public class GoodsEvaluateActivity extends BaseActivity implements View.OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener {
    private Button submitBtn;
    private ImageUploader mUploader;
    private EditText inputEva;
    private List<OFile> mPhotos;// 提交的图片
    /**
     * The order of this list always matches the child order of goodsEvaCameraLayout: drawBitmap
     * adds to both and deleteCallback removes the same index from both, so indexOf here gives a
     * row's view position.
     */
    private List<OFile> mPhotosTemp;// 上传中，未上传，已上传的图片
    private ImageView goodsEvaCameraAdd;
    private LinearLayout goodsEvaCameraLayout;
    /**
     * Width and height of the add-photo image, captured after layout; every thumbnail is decoded
     * and laid out at this size so rows match the add button.
     */
    private int mWidth;
    private int mHeight;
    private LayoutInflater mInflater;
    private File mPhotoFile;
    /**
     * Number of uploads that have completed during the current submit; it is reset to zero on each
     * submit click and compared against mPhotos.size() to decide when to post.
     */
    private int count;
    private String goodsId; //商品id
    private String orderId; //订单id
    private String realName;

    /**
     * Kept in step with the number of thumbnail rows; the add button is hidden once it reaches
     * MAX_IMAGE_COUNT, and the selector is told how many more it may pick.
     */
    private int mCurrentImageCount = 0;
    private final int MAX_IMAGE_COUNT = 3;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to route each
     * result to its callback.
     */
    private final int TAKE_PHOTO = 0x01;
    private final int CHOOSE_PHOTO = 0x02;
    private final int DELETE_PHOTO = 0x03;

    private String strImgPath;

    /**
     * The uploader singleton is fetched at construction so it is available before any click can
     * trigger an upload.
     */
    public GoodsEvaluateActivity() {
        mUploader = ImageUploader.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_evaluate_update);
        //获取传过来的商品id
        Intent intent = getIntent();
        // Both ids are only read here and sent unchanged in the submit form; if the caller omits
        // them they stay null.
        goodsId = intent.getStringExtra("goodsId");
        orderId = intent.getStringExtra("orderId");

        // refreshData must run first so realName is loaded before any submit; initView must run
        // before clearDir because it is initView that assigns strImgPath.
        refreshData();
        initView();

        clearDir();
    }

    /**
     * Deletes the whole photo directory left from earlier sessions, so old compressed or camera
     * images do not pile up; it depends on strImgPath already being set.
     */
    private void clearDir() {
        File dir = new File(strImgPath);
        if (dir != null && dir.exists()) {
            PublicFunction.deleteDir(dir);
        }
    }

    /**
     * Handler for the title bar's left button; closing the screen discards the review and any
     * picked photos.
     */
    public void onLeftClicked(View v) {
        finish();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.i_want_to_evaluate));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.GONE);

        inputEva = (EditText) findViewById(R.id.goods_evaluate_tv);

        mPhotos = new ArrayList<OFile>();
        mPhotosTemp = new ArrayList<OFile>();
        mInflater = LayoutInflater.from(this);

        strImgPath = OConstants.PHOTO_DIR;

        submitBtn = (Button) findViewById(R.id.goods_evaluate_btn);
        submitBtn.setOnClickListener(this);

        goodsEvaCameraAdd = (ImageView) findViewById(R.id.goods_evaluationg_camera_add);
        goodsEvaCameraAdd.setOnClickListener(this);
        // The listener is never removed, so the size is refreshed on every layout pass; thumbnails
        // added before the first pass would be decoded with zero width and height.
        ViewTreeObserver vto = goodsEvaCameraAdd.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWidth = goodsEvaCameraAdd.getWidth();
                mHeight = goodsEvaCameraAdd.getHeight();
            }
        });
        goodsEvaCameraLayout = (LinearLayout) findViewById(R.id.goods_evaluation_camera_layout);
    }


    @Override
    public void onClick(View v) {
        // Submit path: an empty review is rejected with a toast; otherwise the loading dialog
        // opens and either the task runs directly (no photos) or every photo is uploaded and the
        // task waits for the completion callbacks.
        if (v == submitBtn) {
            if (PublicFunction.isStringNullOrEmpty(inputEva.getText().toString())) {
                // 商品评价不能为空
                showCustomToast(R.string.evaluate_null);
            } else {
                // Resetting the counter here means a second tap starts counting completions from
                // zero again instead of adding to an earlier run.
                count = 0;
                showLoadingDialog(getString(R.string.submitting_request));
                if (mPhotos.size() == 0) {
                    Log.i("图片路径", "上传图片数量：" + mPhotos.size());
                    SubmitTask submitTask = new SubmitTask();
                    submitTask.execute();
                }
                for (int i = 0; i < mPhotos.size(); i++) {
                    OFile photoFile = mPhotos.get(i);
                    Log.i("图片路径", "上传图片数量：" + mPhotos.size());
                    // The row view is found by the photo's index in mPhotosTemp, relying on that
                    // list's order matching the layout's children; the row's image view is what
                    // the upload callbacks receive.
                    View itemView = goodsEvaCameraLayout.getChildAt(mPhotosTemp.indexOf(photoFile));
                    ImageView fullImage = (ImageView) itemView.findViewById(R.id.full_image);
                    // The local path is passed as both file path and file name; the random UUID
                    // from drawBitmap becomes the uploaded file id that SubmitTask later
                    // registers.
                    uploadFile(photoFile.getFileId(), photoFile.getFilePath(), photoFile.getFilePath(), fullImage);
                }
            }
        } else if (v == goodsEvaCameraAdd) {
            // The keyboard is closed first so the action sheet is not covered by it.
            PublicFunction.closeKeyBoard(this, this);
            ActionSheetDialog dialog = new ActionSheetDialog(GoodsEvaluateActivity.this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    photo();
                                }
                            })
                    .addSheetItem(getString(R.string.choose_image), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(
                                            GoodsEvaluateActivity.this,
                                            ImageSelectorActivity.class);
                                    // The selector is limited to the free slots, for example with
                                    // one photo already added it may return at most 3 - 1 = 2
                                    // images.
                                    intent.putExtra(
                                            "imageCount",
                                            MAX_IMAGE_COUNT
                                                    - mCurrentImageCount);
                                    startActivityForResult(intent,
                                            CHOOSE_PHOTO);
                                    overridePendingTransition(R.anim.slide_in, 0);
                                }
                            });
            dialog.show();
        }
    }

    /**
     * Reads the first row of the user provider and keeps its real_name column as the reviewer name
     * sent with the review; with no cursor or an empty table realName stays null.
     */
    private void refreshData() {
        Cursor userCursor = getContentResolver().query(
                OProvider.USER_URI, null, null, null, null);
        if (userCursor != null) {
            if (userCursor.moveToFirst()) {
                realName = userCursor.getString(userCursor.getColumnIndex("real_name"));
            }
            userCursor.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of all three requests are ignored, so the photo lists stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                cameraCallback();
            } else if (requestCode == CHOOSE_PHOTO) {
                imageSelectorCallback(data);
            } else if (requestCode == DELETE_PHOTO) {
                deleteCallback(data);
            }
        }
    }


    /**
     * The camera app is told to write straight to a new file path; that file is kept in mPhotoFile
     * because the camera result carries no path of its own.
     */
    private void photo() {
        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        // 拍照保存的图片文件
        mPhotoFile = new File(PublicFunction.getPictureSDPath());
        Uri uri = Uri.fromFile(mPhotoFile);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(getImageByCamera, TAKE_PHOTO);
    }


    /**
     * Only proceeds if the camera actually wrote the file. The thumbnail is added only when
     * saveFile reports success, but the add button's visibility is refreshed either way.
     */
    private void cameraCallback() {
        if (mPhotoFile != null && mPhotoFile.exists()) {
            String path = mPhotoFile.getPath();
            boolean bResult = PublicFunction.saveFile(path);//此处是把照片保存到本地系统
            if (bResult) {
                drawBitmap(path);//此处是将照片显示出来的方法
            }

            if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
                goodsEvaCameraAdd.setVisibility(View.GONE);
            } else {
                goodsEvaCameraAdd.setVisibility(View.VISIBLE);
            }

        }
    }

    @SuppressWarnings("unchecked")
    private void imageSelectorCallback(Intent data) {
        List<String> iamges = (List<String>) data
                .getSerializableExtra("photos");
        // With the selector capped at the free slots, the count after this loop stays at or below
        // MAX_IMAGE_COUNT when the selector honours that limit.
        for (int i = 0; i < iamges.size(); i++) {
            String picturePath = iamges.get(i);
            String targetPath = PublicFunction.getPictureSDPath();
            ImageUtil.compressImageToFile(picturePath,
                    targetPath);
            drawBitmap(targetPath);
        }
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            goodsEvaCameraAdd.setVisibility(View.GONE);
        } else {
            goodsEvaCameraAdd.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    private void deleteCallback(Intent data) {
        List<OFile> newPhotos = (List<OFile>) data.getSerializableExtra("photos");
        for (int i = 0; i < newPhotos.size(); i++) {
            OFile photo = newPhotos.get(i);
            if (mPhotos.contains(photo)) {
                mPhotos.remove(photo);
            }
            int index = mPhotosTemp.indexOf(photo);
            if (index != -1) {
                mPhotosTemp.remove(index);
                goodsEvaCameraLayout.removeViewAt(index);
            }
        }
        // The count is recomputed from the list instead of decremented, so it stays correct even
        // if some returned photo was not found.
        mCurrentImageCount = mPhotosTemp.size();
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            goodsEvaCameraAdd.setVisibility(View.GONE);
        } else {
            goodsEvaCameraAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps a local image in a new OFile with a random id, type 1 and the current time, then
     * builds a thumbnail row for it. The photo is added to the layout, to mPhotosTemp and to
     * mPhotos together, so all three stay in step; if decoding fails nothing is added and a toast
     * is shown.
     */
    private void drawBitmap(String picturePath) {
        OFile photo = new OFile();
        photo.setFilePath(picturePath);
        photo.setFileId(PublicFunction.getRandomUUID());
        photo.setType(1);
        photo.setCreateDate(PublicFunction.milMillis2String(System
                .currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        // The contains check relies on OFile's equality; it decides whether a second row is built
        // for an already listed photo.
        if (!mPhotosTemp.contains(photo)) {
            Bitmap bm = ImageUtil.compressImageFromFile(picturePath, mWidth,
                    mHeight);
            if (bm != null) {
                View view = mInflater
                        .inflate(R.layout.image_upload_item, null);
                ImageView full_image = (ImageView) view
                        .findViewById(R.id.full_image);
                TextView progress_text = (TextView) view
                        .findViewById(R.id.progress_text);
                ProgressBar progress = (ProgressBar) view
                        .findViewById(R.id.progress);
                TextView retry = (TextView) view.findViewById(R.id.retry);

                full_image.setVisibility(View.VISIBLE);
                progress_text.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);

                // 以子视图序号为标记，并按该序号保存整个条目视图
                full_image.setTag(goodsEvaCameraLayout.getChildCount());
                full_image.setTag(2130903188
                        + goodsEvaCameraLayout.getChildCount(), view);
                full_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                full_image.setImageBitmap(bm);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mWidth, mHeight);
                params.topMargin = 10;
                params.bottomMargin = 10;
                params.rightMargin = 5;
                view.setLayoutParams(params);
                // The row carries its OFile so click handlers and the completion callback can
                // recover which photo it shows.
                view.setTag(photo);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OFile photo2 = (OFile) v.getTag();
                        int position = mPhotosTemp.indexOf(photo2);
                        Intent intent = new Intent(GoodsEvaluateActivity.this,
                                ImageBrowserActivity.class);
                        intent.putExtra("mCanDelete", true);
                        intent.putExtra("position", position);
                        intent.putExtra("photos",
                                (Serializable) mPhotosTemp);

                        startActivityForResult(intent,
                                DELETE_PHOTO);
                        overridePendingTransition(R.anim.zoom_enter, 0);
                    }
                });
                goodsEvaCameraLayout.addView(view);
                mPhotosTemp.add(photo);
                mCurrentImageCount++;

                // A photo that decoded successfully is queued for submission right away, so
                // mPhotos normally holds every photo shown.
                if (!mPhotos.contains(photo) && mPhotosTemp.contains(photo)) {
                    mPhotos.add(photo);
                }
            } else {
                showCustomToast(R.string.image_selected_nullorerr);
            }
        }
    }


    /**
     * Starts one upload and wires its callbacks to the row that holds imageView. Each callback
     * finds the row through the image's Integer tag and the keyed tag set in drawBitmap, so
     * imageView must come from a row built there or the cast and lookup fail.
     */
    private void uploadFile(final String fileId, final String filePath,
                            final String fileName, final ImageView imageView) {
        mUploader.uploadFile(fileId, filePath, fileName, imageView,
                new ImageUploader.ImageUpLoadingListener() {

                    @Override
                    public void onUpLoadingStarted(View view) {
                        // While uploading, the progress bar is shown over the image and the row
                        // still opens the browser on click.
                        if (view != null) {
                            int tag = (Integer) view.getTag();
                            Log.i("onUpLoadingStarted tag:" + tag);
                            View uploadingView = (View) view.getTag(2130903188 + tag);
                            ImageView full_image = (ImageView) uploadingView.findViewById(R.id.full_image);
                            TextView progress_text = (TextView) uploadingView.findViewById(R.id.progress_text);
                            ProgressBar progress = (ProgressBar) uploadingView.findViewById(R.id.progress);
                            TextView retry = (TextView) uploadingView.findViewById(R.id.retry);

                            progress_text.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                            full_image.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.GONE);
                            uploadingView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    OFile photo2 = (OFile) v.getTag();
                                    int position = mPhotosTemp.indexOf(photo2);
                                    Intent intent = new Intent(GoodsEvaluateActivity.this, ImageBrowserActivity.class);
                                    intent.putExtra("mCanDelete", true);
                                    intent.putExtra("position", position);
                                    intent.putExtra("photos",
                                            (Serializable) mPhotosTemp);

                                    startActivityForResult(intent,
                                            DELETE_PHOTO);
                                    overridePendingTransition(R.anim.zoom_enter, 0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onUpLoadingFailed(View view) {
                        // A failure ends the wait for this submit: the dialog is closed and count
                        // is not incremented, so the review is posted only if a later retry of
                        // this photo completes and brings count up to the photo total.
                        if (isLoadingDialogShow()) {
                            dismissLoadingDialog();
                        }
                        if (view != null) {
                            int tag = (Integer) view.getTag();
                            Log.i("onUpLoadingFailed tag:" + tag);
                            View uplodingView = (View) view.getTag(2130903188 + tag);
                            ImageView full_image = (ImageView) uplodingView.findViewById(R.id.full_image);
                            TextView progress_text = (TextView) uplodingView.findViewById(R.id.progress_text);
                            ProgressBar progress = (ProgressBar) uplodingView.findViewById(R.id.progress);
                            TextView retry = (TextView) uplodingView.findViewById(R.id.retry);

                            progress_text.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            full_image.setVisibility(View.GONE);
                            retry.setVisibility(View.VISIBLE);
                            // Tapping a failed row reruns the same upload with the same id, path,
                            // name and image view, and a new listener instance.
                            uplodingView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The retry keeps the original arguments, so the file id that
                                    // SubmitTask will register is unchanged.
                                    uploadFile(fileId, filePath, fileName, imageView);
                                }
                            });
                        }
                    }

                    @Override
                    public void onUpLoadingComplete(View view) {
                        if (view != null) {
                            int tag = (Integer) view.getTag();
                            Log.i("onUpLoadingComplete tag:" + tag);
                            View uploadingView = (View) view.getTag(2130903188 + tag);
                            ImageView full_image = (ImageView) uploadingView.findViewById(R.id.full_image);
                            TextView progress_text = (TextView) uploadingView.findViewById(R.id.progress_text);
                            ProgressBar progress = (ProgressBar) uploadingView.findViewById(R.id.progress);
                            TextView retry = (TextView) uploadingView.findViewById(R.id.retry);

                            // On success the image returns, the progress bar and retry label are
                            // hidden, and the row's click goes back to opening the browser.
                            progress_text.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            full_image.setVisibility(View.VISIBLE);
                            retry.setVisibility(View.GONE);
                            uploadingView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    OFile photo2 = (OFile) v.getTag();
                                    int position = mPhotosTemp.indexOf(photo2);
                                    Intent intent = new Intent(GoodsEvaluateActivity.this, ImageBrowserActivity.class);
                                    intent.putExtra("mCanDelete", true);
                                    intent.putExtra("position", position);
                                    intent.putExtra("photos",
                                            (Serializable) mPhotosTemp);

                                    startActivityForResult(intent,
                                            DELETE_PHOTO);
                                    overridePendingTransition(R.anim.zoom_enter, 0);
                                }
                            });

                            // The photo is added to the submit list here too, in case it is shown
                            // but not yet listed; the contains check avoids adding it twice.
                            OFile photo = (OFile) uploadingView.getTag();
                            if (!mPhotos.contains(photo)
                                    && mPhotosTemp.contains(photo)) {
                                mPhotos.add(photo);
                            }
                        } else {
                            Log.i("onUpLoadingComplete view == null:");
                        }
                        // 全部图片上传完成后提交评价
                        count++;
                        if (count == mPhotos.size()) {
                            SubmitTask submitTask = new SubmitTask();
                            submitTask.execute();
                        }
                    }

                    @Override
                    public void onProgressUpdate(View view, long current,
                                                 long total) {
                        // Progress is only logged; the row's progress bar is not moved by these
                        // values.
                        Log.i("current:" + current + "---total:" + total);
                        if (view != null) {
                            int tag = (Integer) view.getTag();
                            Log.i("onProgressUpdate tag:" + tag);
                            Log.i("mPhotoLayout.getChildCount():"
                                    + goodsEvaCameraLayout.getChildCount());
                        }
                    }
                });
    }

    /**
     * Posts the review form on a background thread and returns a status code: 1 for success, -1
     * for an I/O failure or the initial default, -2 for a bad URI, -3 for an XML parse error, -4
     * for a protocol error. Any other value comes from the server's parsed result.
     */
    private class SubmitTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... arg0) {
            String url = "http://service.example/app/rest/goodsModuleInfo/saveEvaluations";
            int dealResult = -1;
            InputStream inputStream = null;
            ParseTool parseTool = new ParseTool();
            Map<String, String> valueMap = new HashMap<String, String>();
            // One fresh id links the review to its photos: it is sent as picId in the form and
            // again for each photo in uploadAttaInfo.
            String picId = PublicFunction.getRandomUUID();
            //商品评价用户id
            String userid = PublicFunction.getPrefString("userId", "");

            valueMap.put("goodsId", goodsId);
            valueMap.put("userId", userid);
            valueMap.put("orderId", orderId);
            valueMap.put("userName", realName);
            valueMap.put("content", inputEva.getText().toString());
            valueMap.put("picId", picId);
            Log.i(url + "?goodsId=" + valueMap.get("goodsId") + "&userId=" +
                    valueMap.get("userId") + "&orderId=" + valueMap.get("orderId") + "&userName=" + valueMap.get("userName") +
                    "&content=" + valueMap.get("content") + "&picId=" + valueMap.get("picId"));
            // ClientProtocolException is a subclass of IOException, so it must be caught first to
            // get its own -4 code; the order of these catch blocks matters.
            try {
                inputStream = parseTool.getUrlDataOfPost(url, valueMap, -1);
                dealResult = parseTool.getResult(inputStream);
                // Photo records are written only after the server accepts the review; if one of
                // these calls throws, the whole result is replaced by the matching error code even
                // though the review was already saved.
                if (dealResult == 1) {
                    for (int i = 0; i < mPhotos.size(); i++) {
                        OFile photo = mPhotos.get(i);
                        FileTool fileTool = new FileTool(GoodsEvaluateActivity.this, GoodsEvaluateActivity.this);
                        fileTool.uploadAttaInfo(photo.getFileId(), "1", picId,
                                photo.getCreateDate(), "0");
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                dealResult = -4;
            } catch (IOException e) {
                // The I/O case is not printed and shares -1 with the default, so the user sees the
                // no-connection message.
                dealResult = -1;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                dealResult = -2;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                dealResult = -3;
            }
            return dealResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Success reports RESULT_OK to the caller and closes the screen; every other code
            // shows a message and leaves the review and photos in place so the user can submit
            // again.
            if (result == 1) {
                setResult(RESULT_OK);
                showCustomToast(getString(R.string.goods_evaluate_success));
                GoodsEvaluateActivity.this.finish();
            } else if (result == -1) {
                showCustomToast(getString(R.string.not_connect_to_server));
            } else if (result == -2) {
                showCustomToast("URISyntaxException");
            } else if (result == -3) {
                showCustomToast("XmlPullParserException");
            } else if (result == -4) {
                showCustomToast("ClientProtocolException");
            } else {
                showCustomToast(getString(R.string.request_fail));
            }
            // The loading dialog is closed in every outcome, including success just after finish
            // was requested.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void handleMessage(int msgId, String dealResult, Object content) {
    }

}
