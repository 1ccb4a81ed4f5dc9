/*
 * Lets a user create or edit a second-hand item listing: title, price, condition, category, area,
 * contact details, description and up to five photos. Without an "stId" extra the form is
 * prefilled from the local user row and a default location is fetched in the background. With one,
 * the existing listing is downloaded and its images are fetched into thumbnails. Photos come from
 * the camera, the gallery or a download, and are tracked in two parallel lists plus a counter that
 * hides the add button at the limit. Submitting validates the form and uploads each photo; once
 * every upload has completed (or at once when there are none), a background task posts the listing
 * and links each photo's file id to a picture group id.
 */
package com.lornetro.owner.ui.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lornetro.image.selector.ImageSelectorActivity;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.image.upload.ImageUploaderTask;
import com.lornetro.model.City;
import com.lornetro.model.OFile;
import com.lornetro.model.RoadAccess;
import com.lornetro.model.SecondhandInfo;
import com.lornetro.model.Service;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ChooseAreaActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.property.MaintainSubmitResultActivity;
import com.lornetro.util.FileTool;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SyncMessageDistribution;
import com.lornetro.view.ActionSheetDialog;
import com.lornetro.view.EditTextOnlyNum;
import com.lornetro.wheel.WheelMain;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for its own views, as the receiver of upload progress messages
 * through handleMessage, and as the callback target for the permission helper. Permission grants
 * route to the camera, the gallery, cache cleanup or contact picking.
 */
@SuppressLint("ShowToast")
public class PublicSecondHandActivity extends BaseActivity implements OnClickListener, SyncMessageDistribution.OnSyncMessageReceivedListener, PermissionUtil.PermissionCallBack
{

    /**
     * Request code for the result screen opened after SubmitMainContentTask succeeds; a RESULT_OK
     * from that screen closes this one too.
     */
    private static final int MAINTAIN_APPOINT_REQUEST = 2015;
    private static final int TO_BINDING_REQ = 2016;
    private final int DEFAULT_FILE_WIDTH = 72;
    private final int DEFAULT_FILE_HEIGHT = 72;
    /**
     * Caps photos from all sources combined. The add button hides once mCurrentImageCount reaches
     * this value, and chooseImage asks the selector for only the remaining slots.
     */
    private final int MAX_IMAGE_COUNT = 5; // 最大可选择图片数量
    private final int CHOOSE_CONTACT = 0x101;    // 选择联系人
    private final int CHOOSE_ROADACCESS = 0x102; // 选择巷道口
    private final int TAKE_PHOTO = 0x103;       // 照相
    private final int CHOOSE_PHOTO = 0x104;     // 从相册中选择
    private final int DELETE_PHOTO = 0x105;     // 删除图片
    private final int CHOOSE_MATERIAL = 0x106;  // 添加物品
    /**
     * These permission request codes are matched in permissionGranted to choose the action that
     * runs once access is granted.
     */
    public static final int PERMS_REQUEST_CODE_CAMERA = 0X110;       //相机权限请求
    public static final int PERMS_REQUEST_CODE_PIC = 0X111;          //相册权限请求
    public static final int PERMS_REQUEST_CODE_DELETE_CACHE = 0X112; //删除cache目录的权限请求
    public static final int PERMS_REQUEST_CODE_CONTACT = 0X113;      //联系人权限请求


    private LinearLayout mRootLayout;
    private LinearLayout mPhotoLayout;

    private ImageView mIvAdd;
    private RelativeLayout mAppointmentLayout;
    private LinearLayout mTimeLayout;
    private RelativeLayout mAreaLayout;
    private EditText mRemarks;
    private Button mBtnSubmit;
    private TextView mTvTitle;
    private EditText mTvContactName;
    private EditText mTvtelephone;
    private RelativeLayout mContactNameLayout;

    private LinearLayout mAppointModeLayout;

    private RelativeLayout mOldLayout;
    private TextView area;
    private EditText title;
    private RelativeLayout catogoryLayout;
    private TextView tvCategory;
    private EditText price;
    private TextView oldDegree;
    private PopupWindow oldDegreePopup;
    private String mSecondHandId;
    private TextView mTvRight;
    /**
     * Pixel size of each thumbnail, and the target size for compressing picked images. It starts
     * at 54 by 54 in init and is replaced by the add button's measured size after layout.
     */
    private int mWidth, mHeight;
    private WheelMain wheelMain;
    private boolean mFocusApppintment = true;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    /**
     * Id of the chosen category; null means none is chosen, which blocks submission. It is set by
     * the category screen's result or by downloaded listing detail.
     */
    private String catogoryId = null;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Area picked in ChooseAreaActivity. Only the city's id is sent on submit, as an empty string
     * when no area was chosen.
     */
    private City province = null;
    private City city = null;

    /**
     * Photos to upload and to link to the listing on submit. Each entry is added right after the
     * same object enters mPhotosTemp, and deletions remove it from both lists.
     */
    private List<OFile> mPhotos;     // 文件列表
    /**
     * Photos backing the thumbnails. Its index is the position passed to the image browser, and
     * the index used to stop an upload task on delete.
     */
    private List<OFile> mPhotosTemp; // 文件列表, 暂存
    private int isAnonymous = 0;
    private int mAppointType = 2; //预约类型，2：预约
    private Service mService;
    /**
     * Number of finished photo uploads in the current submit. It is reset to 0 on each submit tap
     * and compared with mPhotos.size() to decide when to start the submit task.
     */
    private int counts;

    private String mOrderId;
    private LinearLayout mMaterialLayout;
    private String mProjectId;
    private String mBuildingId;
    private String mRoadAccess;
    private LayoutInflater inflater;
    private String mServiceId;
    /**
     * Photos currently shown. It is incremented as each new thumbnail is accepted and recomputed
     * from mPhotosTemp.size() after deletions.
     */
    private int mCurrentImageCount = 0;
    private ImageUploader mUploader = ImageUploader.getInstance();
    /**
     * Chooses the submit task: 5 selects SubmitServiceContentTask and any other value selects
     * SubmitMainContentTask. onCreate sets it to 5.
     */
    private int mMode = 1;
    private String userName = null;
    private String telPhone = null;
    private String account = null;
    private float priceFloat = 0;
    /**
     * Listing detail downloaded in edit mode. DownScondDetailTask writes it on its background
     * thread, and setData reads it only after that task reports success.
     */
    private SecondhandInfo secondDetail = null;
    /**
     * When true, a successful submit opens SecondHandActivity instead of returning RESULT_OK to
     * the caller.
     */
    private boolean toPublic = false;

    // 附件上传进度对话框
    private AlertDialog mAttachmentDialog;
    /**
     * Views inside the attachment dialog. They are assigned when handleMessage builds the dialog
     * for message 3, and the other messages touch them only while that dialog is showing.
     */
    private TextView mAttachmentMessage;
    private TextView mAttachmentPercentage;
    private TextView mAttachmentProcess;
    private ProgressBar mAttachmentProcessBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_secondhand);
        // Requests storage access at startup under the cache-deletion code, so a grant leads to
        // clearDir removing the old photo directory.
        PermissionUtil.requestPermisson(this, PERMS_REQUEST_CODE_DELETE_CACHE,
                getString(R.string.permission_request_external_storage),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // Fixed to 5 here, so both submit paths pick SubmitServiceContentTask.
        mMode = 5;

        mServiceId = getIntent().getStringExtra("mServiceId");
        // A missing or empty "stId" means a new listing. Otherwise it names the listing to
        // download and edit, and it is sent back on submit.
        mSecondHandId = getIntent().getStringExtra("stId");
        toPublic = getIntent().getBooleanExtra("toPublic", false);
        init();

        // New listing: prefill the contact fields from the stored user row and fetch the default
        // location. Edit mode: download the listing and fill the form from it in setData.
        if (TextUtils.isEmpty(mSecondHandId)) {
            initData();

            if (!PublicFunction.isStringNullOrEmpty(userName)) {
                mTvContactName.setText(userName);
            }
            mTvtelephone.setText(telPhone);

            new LoadDefaultBuildingTask().execute();
        } else {
            new DownScondDetailTask().execute();
        }


    }

    /**
     * Looks up and wires the form views. It must run before either load path in onCreate, because
     * the prefill and setData both write into these views.
     */
    private void init() {

        inflater = LayoutInflater.from(this);
        //默认宽高
        mWidth = 54;
        mHeight = 54;

        mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.second_content));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.GONE);

        mPhotos = new ArrayList<>();
        mPhotosTemp = new ArrayList<>();

        catogoryLayout = findViewById(R.id.classify_layout);
        catogoryLayout.setOnClickListener(this);

        tvCategory = findViewById(R.id.catogry_secondhand);

        mContactNameLayout = findViewById(R.id.contactNameLayout);
        mContactNameLayout.setOnClickListener(this);

        mTvContactName = findViewById(R.id.tvContactName);
        mTvtelephone = findViewById(R.id.tvTelephone);

        mTvRight = findViewById(R.id.right_tv);

        mIvAdd = findViewById(com.lb.czmplayer.R.id.add);
        mIvAdd.setOnClickListener(this);
        // Tracks the add button's laid-out size. The listener stays registered, so each layout
        // pass refreshes mWidth and mHeight for thumbnails added later.
        mIvAdd.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        mWidth = mIvAdd.getWidth();
                        mHeight = mIvAdd.getHeight();
                    }
                });

        mRootLayout = findViewById(R.id.root_layout);
        mPhotoLayout = findViewById(R.id.photo_layout);
        mBtnSubmit = findViewById(R.id.btn_ordercar_submit);
        mBtnSubmit.setOnClickListener(this);
        mRemarks = findViewById(R.id.remarks);

        //地址
        mAreaLayout = findViewById(R.id.area_property_layout);
        mAreaLayout.setOnClickListener(this);
        area = findViewById(R.id.tvArea);
        //商品标题
        title = findViewById(R.id.secondhand_title);
        //商品价格
        price = findViewById(R.id.secondhand_price);
        EditTextOnlyNum.setPricePoint(price, 1);
        //成色
        mOldLayout = findViewById(R.id.sendcondhand_old_layout);
        mOldLayout.setOnClickListener(this);
        oldDegree = findViewById(R.id.secondhand_old);
        // The popup is built once here; its list shows the condition options, and its item
        // listener writes the chosen text into oldDegree.
        oldDegreePopup = new oldDegreePopupWindnow(this, degreeItemClickListener);

    }

    /**
     * Copies downloaded listing fields into the form, trimming text and skipping empty values so
     * existing view content stays. The picture field is a comma-separated list, and each entry
     * becomes a thumbnail downloaded asynchronously. Each photo is therefore counted and listed in
     * displayImageDown's completion callback rather than here.
     */
    private void setData() {

        String picture = secondDetail.getPicture();

        if (!PublicFunction.isStringNullOrEmpty(picture)) {
            String[] strings = picture.split(",");
            for (String image : strings) {
                drawBitmapTemp(image);
            }
            Log.e("mCurrentImageCount=" + mCurrentImageCount);
            // The completion callback repeats this visibility check as each image arrives, because
            // the count may still be low at this point.
            if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
                mIvAdd.setVisibility(View.GONE);
            } else {
                mIvAdd.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(secondDetail.getDescription())) {
            mRemarks.setText(secondDetail.getDescription());
        }
        if (!TextUtils.isEmpty(secondDetail.getTitle())) {
            title.setText(secondDetail.getTitle().trim());
        }
        if (!TextUtils.isEmpty(secondDetail.getPrice())) {
            price.setText(secondDetail.getPrice().trim());
        }
        if (!TextUtils.isEmpty(secondDetail.getDegree())) {
            oldDegree.setText(secondDetail.getDegree().trim());
        }
        // The category id is taken only when the name is non-empty, so a listing without a name
        // keeps catogoryId null and needs a category chosen before submit.
        if (!TextUtils.isEmpty(secondDetail.getClassifyName())) {
            tvCategory.setText(secondDetail.getClassifyName().trim());
            catogoryId = secondDetail.getGcId();
        }
        if (!TextUtils.isEmpty(secondDetail.getPerson())) {
            mTvContactName.setText(secondDetail.getPerson().trim());
        }
        if (!TextUtils.isEmpty(secondDetail.getPhone())) {
            mTvtelephone.setText(secondDetail.getPhone().trim());
        }

    }

    /**
     * Loads a remote image into a thumbnail with Universal Image Loader. Once it has loaded, the
     * copy in the library's disk cache becomes a new local photo, so re-submitting an edited
     * listing uploads these cached files like freshly picked images.
     */
    private void displayImageDown(String url, final ImageView imageView) {
        mImageLoader.displayImage(url, imageView, ImageLoaderUtils.optionRound, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View image, Bitmap bitmap) {
                ImageView bb = (ImageView) image;
                if (bitmap != null) {
                    // The disk cache path becomes the photo's local file path, so uploadFile can
                    // later read it like any picked image.
                    String downImage = ImageLoader.getInstance().getDiskCache().get(imageUri).getAbsolutePath();
                    bb.setImageBitmap(bitmap);
                    OFile photo = new OFile();
                    photo.setFilePath(downImage);
                    photo.setFileId(PublicFunction.getRandomUUID());
                    photo.setType(1); // 1：图片
                    photo.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    // Walks up from the image view to the direct child of mPhotoLayout, because
                    // the click handler and deleteCallback read the OFile tag from that item view.
                    View item = bb;
                    while (item.getParent() instanceof View && item.getParent() != mPhotoLayout) {
                        item = (View) item.getParent();
                    }
                    item.setTag(photo);
                    // The photo is listed and counted only when mPhotosTemp does not already
                    // contain it; the add button visibility is then recomputed from the new count.
                    if (!mPhotosTemp.contains(photo)) {
                        mPhotosTemp.add(photo);
                        mCurrentImageCount++;
                        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
                            mIvAdd.setVisibility(View.GONE);
                        } else {
                            mIvAdd.setVisibility(View.VISIBLE);
                        }

                        if (!mPhotos.contains(photo)) {
                            if (mPhotosTemp.contains(photo)) {
                                mPhotos.add(photo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Reads the first row of the local user table for account, real name and contact phone. With a
     * null cursor or no row, all three stay null.
     */
    private void initData() {
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                account = cursor.getString(cursor.getColumnIndex("user_account"));
                userName = cursor.getString(cursor.getColumnIndex("real_name"));
                telPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
            }
            cursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the screen directly. Unlike onBackPressed, it does not go through exit, so upload
     * tasks are not stopped and the photo lists are not cleared.
     */
    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mAppointmentLayout) {
            if (!mFocusApppintment) {
                mFocusApppintment = true;
                mAppointmentLayout.setSelected(true);
                mTimeLayout.setClickable(true);
                mAppointType = 2;
            }
        } else if (v == catogoryLayout) {
            // The category screen uses raw request code 5; its result supplies filterId and
            // filterName.
            Intent intent = new Intent(this, FilterSecondHandActivity.class);
            startActivityForResult(intent, 5);
        } else if (v == mAreaLayout) {
            // The area screen uses raw request code 1; its result supplies province and city.
            Intent intent = new Intent(this, ChooseAreaActivity.class);
            startActivityForResult(intent, 1);
        } else if (v == mContactNameLayout) {
            // Contact picking is gated on the contacts permission; the picker itself opens from
            // permissionGranted with the current name and phone.
            PermissionUtil.requestPermisson(this, PERMS_REQUEST_CODE_CONTACT,
                    getString(R.string.permission_request_contact),
                    new String[]{Manifest.permission.WRITE_CONTACTS});
        } else if (v == mIvAdd) {
            // Closes the keyboard, then offers camera or gallery. Each choice first asks for its
            // permissions, and the camera or selector is launched from permissionGranted.
            PublicFunction.closeKeyBoard(this, this);
            new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.take_photo),
                            ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    PermissionUtil.requestPermisson(PublicSecondHandActivity.this, PERMS_REQUEST_CODE_CAMERA,
                                            getString(R.string.permission_request_camera),
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                }
                            }).addSheetItem(getString(R.string.choose_image),
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            PermissionUtil.requestPermisson(PublicSecondHandActivity.this, PERMS_REQUEST_CODE_PIC,
                                    getString(R.string.permission_request_external_storage),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        }
                    }).show();
        } else if (v == mBtnSubmit) {
            // If parsing fails, priceFloat is reset to 0, so an unparsable entry fails the
            // "<= 0" check below.
            String priceString = price.getText().toString().trim();
            try {
                priceFloat = Float.parseFloat(priceString);
            } catch (NumberFormatException e) {
                priceFloat = 0;
                e.printStackTrace();
            }
            // Checks run in this order and stop at the first failure with a single toast. For
            // example, a filled title with price "0" passes the empty-price check and stops at the
            // non-positive message.
            if (PublicFunction.isStringNullOrEmpty(title.getText().toString())) {
                showCustomToast(R.string.title_not_null);
                return;
            } else if (TextUtils.isEmpty(priceString)) {
                showCustomToast(R.string.price_not_null);
                return;
            } else if (priceFloat <= 0) {
                showCustomToast("价格不能为负或者零");
                return;
            } else if (PublicFunction.isStringNullOrEmpty(oldDegree.getText().toString())) {
                showCustomToast(R.string.old_not_null);
                return;
            } else if (catogoryId == null) {
                showCustomToast(R.string.catogory_not_null);
                return;
            } else if (PublicFunction.isStringNullOrEmpty(mTvtelephone.getText().toString())) {
                showCustomToast(R.string.tel_not_null);
                return;
            } else if (PublicFunction.isStringNullOrEmpty(mTvContactName.getText().toString())) {
                showCustomToast(R.string.name_not_null);
                return;
            }

            Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String telPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
                }
                cursor.close();
            }

            // Reset before any upload starts, so the completion count in uploadFile covers only
            // this submit's uploads.
            counts = 0;
            showLoadingDialog(getString(R.string.submitting_request));
            //如果没有照片可以上传，则直接提交内容
            if (mPhotos.size() == 0) {
				if (mMode == 5) {
					android.util.Log.e("提交订单", "触发提交订单");
					new SubmitServiceContentTask().execute();
				} else {
                    android.util.Log.e("提交订单进入", "AAAAAAAAAAA");
                    new SubmitMainContentTask().execute();
                }
            }
            for (int i = 0; i < mPhotos.size(); i++) {
                OFile file = mPhotos.get(i);
                // The upload name is the last path segment, with ".jpg" added when it has no dot.
                // For example, "/cache/3f9a" becomes "3f9a.jpg", while "/dcim/IMG_1.png" stays
                // "IMG_1.png".
                String fileName = file.getFilePath().substring(file.getFilePath().lastIndexOf("/") + 1);
                if (!fileName.contains(".")) {
                    fileName += ".jpg";
                }
                Log.i("图片路径", "FileId: " + file.getFileId() + "filePath: " + file.getFilePath());
                // Uploads under the photo's file id; SubmitServiceContentTask later links that
                // same id to the listing.
                uploadFile(file.getFileId(), file.getFilePath(), fileName, null);
            }
        }

        else if (v == mMaterialLayout) {
            Intent intent = new Intent(this, GoodsListActivity.class);
            startActivityForResult(intent, CHOOSE_MATERIAL);
        }

        else if (v == mOldLayout) {
            // Shows the condition list anchored to the bottom centre of the root layout.
            oldDegreePopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Asks the selector for only the free slots; for example, with 3 photos shown it may return at
     * most 2. The slide-in transition is applied right after the launch.
     */
    private void chooseImage() {
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("imageCount", MAX_IMAGE_COUNT - mCurrentImageCount);
        startActivityForResult(intent, CHOOSE_PHOTO);

        overridePendingTransition(com.yyzh.unifypay.R.anim.slide_in, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Delegates to PermissionUtil, which calls back permissionGranted or permissionDenied on
        // this activity with the same request code.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }

    /**
     * Runs the action its request code was raised for. A denial leaves the screen unchanged.
     */
    @Override
    public void permissionGranted(int requestCode, List<String> permissions) {

        if (requestCode == PERMS_REQUEST_CODE_CAMERA) {
            photo();
        } else if (requestCode == PERMS_REQUEST_CODE_PIC) {
            chooseImage();
        } else if (requestCode == PERMS_REQUEST_CODE_DELETE_CACHE) {
            clearDir();
        } else if (requestCode == PERMS_REQUEST_CODE_CONTACT) {
            Intent intent = new Intent(this, ContactActivity.class);
            intent.putExtra("contactName", mTvContactName.getText().toString());
            intent.putExtra("telephone", mTvtelephone.getText().toString());
            startActivityForResult(intent, CHOOSE_CONTACT);
        }
    }

    @Override
    public void permissionDenied(int requestCode, List<String> permissions) {

    }


    /**
     * 拍照
     */
    public void photo() {
        // Points the camera at a new file from getPictureSDPath and keeps it in mPhotoFile, so
        // cameraCallback can read it after the result.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mPhotoFile = new File(PublicFunction.getPictureSDPath());
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(getApplicationContext(), PublicFunction.getPackageName(this) + ".fileprovider", mPhotoFile);
        } else {
            imageUri = Uri.fromFile(mPhotoFile);
        }
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a canceled picker leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_CONTACT) {
                String contactName = data.getStringExtra("name");
                String phone = data.getStringExtra("telephone");
                mTvContactName.setText(contactName);
                mTvtelephone.setText(phone.toString().trim());
            } else if (requestCode == TAKE_PHOTO) {
                cameraCallback();
            } else if (requestCode == CHOOSE_PHOTO) {
                imageSelectorCallback(data);
            } else if (requestCode == DELETE_PHOTO) {
                deleteCallback(data);
            }

			else if (requestCode == CHOOSE_MATERIAL) {
            } else if (MAINTAIN_APPOINT_REQUEST == requestCode) {
                // A submit result screen closed with OK also ends this screen and passes RESULT_OK
                // up.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1) {
                // 选择地区的回调
                province = (City) data.getSerializableExtra("province");
                city = (City) data.getSerializableExtra("city");
                // The area text is updated only when both province and city came back.
                if (province != null && city != null) {
                    area.setText(province.getCityName() + " " + city.getCityName());
                }

            } else if (requestCode == 5) {
                String filterName = data.getStringExtra("filterName");
                // Category id and name come back together from the filter screen, which lets
                // submit pass the category check.
                catogoryId = data.getStringExtra("filterId");
                tvCategory.setText(filterName);

            }

        }
    }


    @SuppressWarnings("unchecked")
    private void imageSelectorCallback(Intent data) {
        // The selector returns file paths. Each becomes a thumbnail and photo entry through
        // drawBitmap, and the add button visibility is then recomputed once.
        List<String> photos = (List<String>) data.getSerializableExtra("photos");
        for (int i = 0; i < photos.size(); i++) {
            drawBitmap(photos.get(i));
        }
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts one upload and counts its completion; when the count reaches mPhotos.size(), the
     * listing is submitted. A failure only closes the loading dialog and is not counted, so that
     * round never posts. Tapping submit again resets counts to 0 and uploads every photo again.
     */
    private void uploadFile(final String fileId, final String path, final String fileName, final ImageView iv) {
        mUploader.uploadFile(fileId, path, fileName, iv, new ImageUploader.ImageUpLoadingListener() {

            @Override
            public void onUpLoadingStarted(View v) {

            }

            @Override
            public void onUpLoadingFailed(View v) {
                dismissLoadingDialog();
            }

            @Override
            public void onUpLoadingComplete(View v) {
                counts++;
                if (counts == mPhotos.size()) {
                    if (mMode == 5) {
                        new SubmitServiceContentTask().execute();
                    } else {
                        new SubmitMainContentTask().execute();
                    }
                }
            }

            @Override
            public void onProgressUpdate(View v, long current, long total) {
                // A progress report closes the general loading dialog; the submit task opens its
                // own dialog in onPreExecute.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 图片删除回调
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    private void deleteCallback(Intent data) {
        // The image browser returns the photos the user deleted. Each is dropped from mPhotos, and
        // from mPhotosTemp along with its thumbnail and its upload task.
        List<OFile> photos = (List<OFile>) data.getSerializableExtra("photos");
        for (int i = 0; i < photos.size(); i++) {
            OFile photo = photos.get(i);
            if (mPhotos.contains(photo)) {
                mPhotos.remove(photo);
            }

            // The thumbnail view is found by its tag, which holds its OFile, since views and
            // entries may be added in different orders.
            int index = mPhotosTemp.indexOf(photo); // 索引
            if (index != -1) {
                mPhotosTemp.remove(index);
                for (int j = 0; j < mPhotoLayout.getChildCount(); j++) {
                    if (photo.equals(mPhotoLayout.getChildAt(j).getTag())) {
                        mPhotoLayout.removeViewAt(j);
                        break;
                    }
                }
                // Stops the upload task at the same index as the removed mPhotosTemp entry, which
                // assumes the tasks are in thumbnail order. Any error, such as no task at that
                // index because nothing has been uploaded yet, is ignored.
                List<ImageUploaderTask> tasks = mUploader.getTasks();
                try {
                    ImageUploaderTask task = tasks.get(index);
                    task.stop();
                    tasks.remove(index);
                } catch (Exception e) {
                }
            }
        }

        // Recounted from the list rather than decremented, so the count matches the thumbnails
        // after any number of removals.
        mCurrentImageCount = mPhotosTemp.size();
        if (mCurrentImageCount >= MAX_IMAGE_COUNT) {
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Target file of the last camera launch; photo sets it and cameraCallback reads it.
     */
    private File mPhotoFile;

    /**
     * 相机结果回调
     */
    private void cameraCallback() {
        // The photo is drawn only if the camera actually wrote the file; otherwise the result is
        // ignored.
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
     * 绘图
     *
     * @param path
     */
    private void drawBitmapTemp(final String path) {
        // Adds a thumbnail for a remote image URL with its progress and retry views hidden. The
        // item gets no OFile tag here; displayImageDown sets the tag and records the photo once
        // the image has loaded.
        View view = inflater.inflate(R.layout.image_upload_item, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.full_image);
        TextView progressText = (TextView) view.findViewById(R.id.progress_text);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        TextView textView = (TextView) view.findViewById(R.id.retry);

        imageView.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        imageView.setTag(mPhotoLayout.getChildCount());
        imageView.setTag(mPhotoLayout.getChildCount() + 2131427872, view);
        imageView
                .setScaleType(ImageView.ScaleType.CENTER_CROP);
        displayImageDown(path, imageView);
        // Item size follows the add button size known at this moment, with fixed margins of 10, 10
        // and 5 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
        params.topMargin = 10;
        params.bottomMargin = 10;
        params.rightMargin = 5;
        view.setLayoutParams(params);
        // Opens the image browser at this photo's position in mPhotosTemp with deletion enabled.
        // Its result returns as DELETE_PHOTO to deleteCallback.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OFile file = (OFile) v.getTag();
                int position = mPhotosTemp.indexOf(file);
                Intent intent = new Intent(PublicSecondHandActivity.this, ImageBrowserActivity.class);
                intent.putExtra("mCanDelete", true);
                intent.putExtra("position", position);
                intent.putExtra("photos", (Serializable) mPhotosTemp);

                startActivityForResult(intent, DELETE_PHOTO);
                overridePendingTransition(R.anim.zoom_enter, 0);
            }
        });
        mPhotoLayout.addView(view);
    }

    /**
     * Turns a local file path into a photo entry with a fresh random id and timestamp, compresses
     * the image to thumbnail size and adds its item view. A file that cannot be decoded shows a
     * toast and adds nothing.
     */
    private void drawBitmap(final String path) {
        OFile photo = new OFile();
        photo.setFilePath(path);
        photo.setFileId(PublicFunction.getRandomUUID());
        photo.setType(1); // 1：图片
        photo.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (!mPhotosTemp.contains(photo)) {
            Bitmap bitmap = ImageUtil.compressImageFromFile(path, mWidth, mHeight);
            if (bitmap != null) {
                View view = inflater.inflate(R.layout.image_upload_item, null);
                final ImageView iv = (ImageView) view.findViewById(R.id.full_image);
                TextView progressText = (TextView) view.findViewById(R.id.progress_text);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                TextView textView = (TextView) view.findViewById(R.id.retry);

                iv.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                iv.setTag(mPhotoLayout.getChildCount());
                iv.setTag(mPhotoLayout.getChildCount() + 2131427872, view);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageBitmap(bitmap);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
                params.topMargin = 10;
                params.bottomMargin = 10;
                params.rightMargin = 5;
                view.setLayoutParams(params);
                // The OFile tag is how the click handler and deleteCallback find this item.
                view.setTag(photo);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OFile file = (OFile) v.getTag();
                        int position = mPhotosTemp.indexOf(file);
                        Intent intent = new Intent(PublicSecondHandActivity.this, ImageBrowserActivity.class);
                        intent.putExtra("mCanDelete", true);
                        intent.putExtra("position", position);
                        intent.putExtra("photos", (Serializable) mPhotosTemp);

                        startActivityForResult(intent, DELETE_PHOTO);
                        overridePendingTransition(R.anim.zoom_enter, 0);
                    }
                });
                mPhotoLayout.addView(view);
                // The photo is added to both lists and counted only after its view is in place,
                // which keeps mPhotosTemp in the same order as the thumbnails.
                mPhotosTemp.add(photo);
                mCurrentImageCount++;
                String fileName = "";
                if (!PublicFunction.isStringNullOrEmpty(photo.getFilePath())) {
                    fileName = photo.getFilePath().substring(photo.getFilePath().lastIndexOf("/") + 1);
                }

                if (!mPhotos.contains(photo)) {
                    if (mPhotosTemp.contains(photo)) {
                        mPhotos.add(photo);
                    }
                }
            } else {
                showCustomToast(R.string.image_selected_nullorerr);
            }
        }
    }

    /**
     * Removes the directory tree at this fixed path, if it exists, once storage permission is
     * granted at startup.
     */
    private void clearDir() {
        File dir = new File("/owner/photo/");
        if (dir.exists()) {
            PublicFunction.deleteDir(dir);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Clears both photo lists, then stops and removes every task held by the uploader before
     * finishing, so no uploads continue after the back key.
     */
    private void exit() {
        Log.i("exit");
        if (mPhotos != null) {
            mPhotos.clear();
        }

        if (mPhotosTemp != null) {
            mPhotosTemp.clear();
        }

        List<ImageUploaderTask> tasks = mUploader.getTasks();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                ImageUploaderTask task = tasks.get(i);
                task.stop();
            }
            tasks.clear();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches the user's default location with a GET keyed by the stored userId. If the result has
     * a non-empty project id, onPostExecute fills mProjectId, mBuildingId and mRoadAccess, which
     * SubmitMainContentTask sends; any failure leaves them null.
     */
    private class LoadDefaultBuildingTask extends AsyncTask<Void, Void, RoadAccess> {

        @Override
        protected RoadAccess doInBackground(Void... voids) {
            ParseTool parseTool = new ParseTool();
            RoadAccess result = null;
            String loadUrl = "https://api.community.example/app/rest/crmServiceInfo/crmDefaultLocation?userId=" + PublicFunction.getPrefString("userId", "");
            Log.i("url:" + loadUrl);
            try {
                InputStream stream = parseTool.getUrlDataOfGet(loadUrl, false);
                if (stream != null) {
                    result = parseTool.getDefaultRoad(stream);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(RoadAccess roadAccess) {
            super.onPostExecute(roadAccess);
            // 获取房产信息和巷道口信息
            if (roadAccess != null && !PublicFunction.isStringNullOrEmpty(roadAccess.getProjectId())) {
                mProjectId = roadAccess.getProjectId();
                mBuildingId = roadAccess.getBuildingId();
                mRoadAccess = roadAccess.getAddress();
            }
        }
    }

    /**
     * Downloads the listing named by mSecondHandId behind a loading dialog. It returns 1 only when
     * the parser produced a detail object, after which setData fills the form; any error returns 0
     * and shows a load-failure toast.
     */
    private class DownScondDetailTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            int result = 0;
            try {
                ParseTool parseTool = new ParseTool();
                String loadUrl = "https://api.community.example/app/rest/secondhandTradingInfo/tradingDetail?stId=" + mSecondHandId;
                Log.i("download building detail url:" + loadUrl);
                InputStream stream = parseTool.getUrlDataOfGet(loadUrl, false);
                secondDetail = parseTool.getSecondDetail(stream);
                if (secondDetail != null) {
                    result = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            if (integer == 1) {
                setData();
            } else {
                showCustomToast(R.string.load_fail);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.download_secondhand_detail_request));
        }
    }

    /**
     * Posts the listing form and then links each uploaded photo to it. Its field initializers read
     * the form when the task object is created, so doInBackground reads these strings instead of
     * the views.
     */
    private class SubmitServiceContentTask extends AsyncTask<Void, Void, String> {

        String titleString = title.getText().toString();
        String priceString = price.getText().toString().trim();
        String oldDegreeString = oldDegree.getText().toString();
        String mTvtelephoneString = mTvtelephone.getText().toString();
        String mTvContactNameString = mTvContactName.getText().toString();
        String mRemarksString = mRemarks.getText().toString();

        @Override
        protected String doInBackground(Void... voids) {

            // Two fresh group ids: the listing's picture field holds the one for the first photo,
            // and pictures holds the one for the rest.
            String pictureId = PublicFunction.getRandomUUID();
            String picturesId = PublicFunction.getRandomUUID();

            String projectId = PublicFunction.getPrefString("default_project_id", "");

            final String userId = PublicFunction.getPrefString("userId", "");
            String result = null;

            ParseTool parseTool = new ParseTool();
            try {
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("title", titleString);
                params1.put("price", priceString);
                params1.put("degree", oldDegreeString);
                params1.put("phone", mTvtelephoneString);
                params1.put("person", mTvContactNameString);
                params1.put("personId", userId);
                params1.put("description", mRemarksString);
                params1.put("picture", pictureId);
                // Only an edited listing sends stId; a new listing sends none.
                if (!TextUtils.isEmpty(mSecondHandId)) {
                    params1.put("stId", mSecondHandId);
                }
                params1.put("pictures", picturesId);
                params1.put("gcId", catogoryId);
                params1.put("cityId", city == null ? "" : city.getCityId());
                params1.put("projectId", projectId);
                params1.put("source", "10");
                params1.put("sc", getPackageName());


                String uploadSecondhand = "https://api.community.example/app/rest/" + "secondhandTradingInfo/uploadTrading";
                InputStream data = parseTool.getUrlDataOfPost(uploadSecondhand,
                        params1, -1);
                result = parseTool.getServiceResult(data);
                Log.i("submit order result=" + result);
                // 上传文件信息：第一张图片关联 picture，其余关联 pictures
                if (!result.equals("0")) {
                    for (int i = 0; i < mPhotos.size(); i++) {
                        OFile file = mPhotos.get(mPhotos.size() - 1 - i);
                        FileTool fileTool = new FileTool(PublicSecondHandActivity.this, PublicSecondHandActivity.this);

                        if (i == 0) {
                            String str = String.valueOf(fileTool.uploadAttachmentInfo(file.getFileId(), "1", pictureId, file.getCreateDate(), "0"));
                            Log.i("uploadInfo:" + str);
                        } else {
                            String str = String.valueOf(fileTool.uploadAttachmentInfo(file.getFileId(), "1", picturesId, file.getCreateDate(), "0"));
                            Log.i("uploadInfo:" + str);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception returns null, which onPostExecute treats as a failure just like
                // "0".
                result = null;
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示提交对话框
            showLoadingDialog(getString(R.string.upload_second_content));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //关闭提交对话框
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }


            // 提交成功则提示并关闭页面
            if (result != null && !result.equals("0")) {
                ToastUtil.show(PublicSecondHandActivity.this, R.string.submit_success);
                // Without toPublic, the caller just receives RESULT_OK; with it, the listing
                // screen is opened with a flag before this screen finishes.
                if (!toPublic) {
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent(PublicSecondHandActivity.this, SecondHandActivity.class);
                    intent.putExtra("formMySecondHandActivity", true);
                    startActivity(intent);
                }
                finish();
            } else {
                ToastUtil.show(PublicSecondHandActivity.this, R.string.submit_fail);
            }


        }
    }

    /**
     * Posts a feedback order built from a fresh order id, the stored userId, mService's id, the
     * default location and the contact fields. On result code 1, it links every photo's file id to
     * that order id. Remarks and contact fields are read when the task object is built.
     */
    private class SubmitMainContentTask extends AsyncTask<Void, Void, Integer> {

        String mRemarksString = mRemarks.getText().toString();
        String mTvContactNameString = mTvContactName.getText().toString();
        private String mTvtelephoneString = mTvtelephone.getText().toString();

        @Override
        protected Integer doInBackground(Void... voids) {
            int result = 0;
            ParseTool parseTool = new ParseTool();
            HashMap<String, String> params = new HashMap<String, String>();

            String orderId = PublicFunction.getRandomUUID();
            final String userId = PublicFunction.getPrefString("userId", "");
            //参数设置
            params.put("orderId", orderId);
            params.put("userId", userId);
            params.put("serviceId", mService.getId());

            params.put("remarks", mRemarksString);
            params.put("buildingId", mBuildingId);
            params.put("linkName", mTvContactNameString);
            params.put("linkTel", mTvtelephoneString);
            params.put("projectId", mProjectId);
            params.put("anonymous", isAnonymous + "");


            try {
                // 上传订单
                String uploadOrder = "https://api.community.example/app/rest/crmFeedBackInfo/uploadFeedBackOrder";
                InputStream data = parseTool.getUrlDataOfPost(uploadOrder, params, -1);
                // Only code 1 counts as success; an exception leaves the result at 0.
                int code = parseTool.getResult(data);
                Log.i("submit order result=" + code);
                // 上传文件信息
                if (code == 1) {
                    for (int i = 0; i < mPhotos.size(); i++) {
                        OFile file = mPhotos.get(i);
                        FileTool fileTool = new FileTool(PublicSecondHandActivity.this, PublicSecondHandActivity.this);
                        String str = String.valueOf(fileTool.uploadAttachmentInfo(file.getFileId(), "1", orderId, file.getCreateDate(), "0"));
                        Log.i("uploadInfo:" + str);
                    }
                }
                result = code;
            } catch (Exception e) {

                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示提交对话框
            showLoadingDialog(getString(R.string.upload_second_content));
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            //关闭提交对话框
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }


            // 如果是成功提交工单，进入提交结果页面
            if (integer == 1) {
                // Success opens the submit result screen under MAINTAIN_APPOINT_REQUEST; its OK
                // result then closes this screen as well.
                Intent intent = new Intent(PublicSecondHandActivity.this, MaintainSubmitResultActivity.class);
                intent.putExtra("come_from", 3);
                startActivityForResult(intent, MAINTAIN_APPOINT_REQUEST);
            } else {
                showCustomToast(R.string.submit_fail);
            }

        }
    }

    /**
     * Reads the option text through the row's ViewHolder tag set in PopupAdapter.getView, writes
     * it to the condition field and closes the popup.
     */
    private AdapterView.OnItemClickListener degreeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ViewHolder mHolder = (ViewHolder) view.getTag();
            String mText = mHolder.text.getText().toString();
            oldDegree.setText(mText);
            oldDegreePopup.dismiss();
        }
    };

    /**
     * Receives upload messages. Message 3 announces the next attachment and shows or resets the
     * progress dialog; 1 carries a percentage string for it; 2 closes it; 4 changes the loading
     * dialog text. Messages 1 and 2 are ignored when the dialog is not showing.
     */
    @Override
    public void handleMessage(int what, String obj, Object obj1) {

        String message = "";

        switch (what) {
            // 更新上传进度
            case 1:
                AlertDialog alertDialog = mAttachmentDialog;
                if (alertDialog != null && alertDialog.isShowing()) {
                    mAttachmentProcess.setText("" + obj);
                    mAttachmentPercentage.setText(obj + "%");
                    // obj must be a whole-number string here; for example, "40" sets the bar to 40
                    // and the label to "40%".
                    mAttachmentProcessBar.setProgress(Integer.parseInt(obj));
                }
                break;

            // 开始上传下一个附件
            case 3:
                if (obj1 != null) {
                    message = (String) obj1;
                }
                alertDialog = mAttachmentDialog;
                if (alertDialog != null && alertDialog.isShowing()) {
                    mAttachmentMessage.setText(message);
                    mAttachmentProcess.setText("0");
                    mAttachmentPercentage.setText("0%");
                    mAttachmentProcessBar.setProgress(0);
                } else {
                    // When no dialog is showing, the dialog is built and its views are cached so
                    // later messages can update them. The back key cannot cancel it, only its exit
                    // button.
                    View view = View.inflate(this, R.layout.processdialog, null);
                    mAttachmentMessage = (TextView) view.findViewById(com.lb.czmplayer.R.id.message);
                    mAttachmentProcess = (TextView) view.findViewById(R.id.process);
                    mAttachmentPercentage = (TextView) view.findViewById(R.id.percentage);
                    mAttachmentProcessBar = (ProgressBar) view.findViewById(com.lb.czmplayer.R.id.progress_horizontal);

                    mAttachmentMessage.setText(message);
                    mAttachmentProcess.setText("0");
                    mAttachmentPercentage.setText("0%");
                    mAttachmentProcessBar.setProgress(0);

                    mAttachmentDialog = new AlertDialog.Builder(this)
                            .setView(view)
                            .setTitle(R.string.upload_attachment)
                            .setNegativeButton(com.yyzh.unifypay.R.string.exit, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    mAttachmentDialog.setCancelable(false);
                    mAttachmentDialog.show();
                }
                break;

            // 上传完成
            case 2:
                alertDialog = mAttachmentDialog;
                if (alertDialog != null && alertDialog.isShowing()) {
                    mAttachmentDialog.dismiss();
                }
                break;
            case 4:
                if (isLoadingDialogShow()) {
                    setLoadingText(getString(R.string.upload_attachment));
                }
                break;
        }

    }

    /**
     * Caches a row's TextView in the row's tag, so PopupAdapter can reuse rows and the item
     * listener can read the chosen text.
     */
    public class ViewHolder {
        public TextView text;
    }

    /**
     * Bottom popup listing condition options from a string array. It spans the full width over a
     * translucent dark background, and the given listener handles item taps.
     */
    public class oldDegreePopupWindnow extends PopupWindow {
        private Context mContext;
        private ListView listview;
        private View degreeView;

        private String[] data;

        public oldDegreePopupWindnow(Activity context, AdapterView.OnItemClickListener itemClickListener) {
            super(context);
            mContext = context;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            degreeView = inflater.inflate(R.layout.layout_popupwindow, null);
            data = getResources().getStringArray(R.array.old_degree_category);
            listview = degreeView.findViewById(com.yyzh.unifypay.R.id.listview);

            listview.setOnItemClickListener(itemClickListener);
            PopupAdapter adapter = new PopupAdapter();
            listview.setAdapter(adapter);
            setContentView(degreeView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            // Height is one third of the second value returned by getScreenSize.
            int height = PublicFunction.getScreenSize(mContext)[1] / 3;
            setHeight(height);
            setFocusable(true);
            setAnimationStyle(R.style.AnimBottom);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#B0000000"));
            setBackgroundDrawable(dw);

            // 点击弹窗内容上方区域时关闭
            degreeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Compares the touch y with the top of the inner popupwindow view. For
                    // example, with content starting at y=200, a release at y=150 closes the popup
                    // and one at y=250 does not. Returning true consumes every touch that reaches
                    // the root view.
                    int height = degreeView.findViewById(R.id.popupwindow).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Serves the condition strings with one row layout, reusing rows through ViewHolder. Each
         * row also stores its text under the textview id tag.
         */
        public class PopupAdapter extends BaseAdapter {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder mHolder;
                if (convertView == null) {
                    LayoutInflater mInflater = LayoutInflater.from(mContext);
                    convertView = mInflater.inflate(R.layout.listitem_text, null);
                    mHolder = new ViewHolder();
                    mHolder.text = (TextView) convertView.findViewById(R.id.textview);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) convertView.getTag();
                }
                mHolder.text.setText(data[position]);
                convertView.setTag(R.id.textview, data[position]);
                return convertView;
            }

            @Override
            public Object getItem(int position) {
                return data[position];
            }

            @Override
            public int getCount() {
                return data.length;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        }
    }

}
