/*
 * Lets a resident compose a community share post with a title, a category, body text with a live
 * 1000-character counter, an anonymity flag and photos chosen through a picker capped at nine,
 * then submits it. Submission runs in stages. onClick validates the form and calls postInfo, whose
 * success stores the server's post id in orderId. If photos were picked, uoloadImage starts an
 * upload of a compressed copy of each one. Once every upload completes, bindingPic links the files
 * to the post one request at a time. The success screen opens and this activity finishes only
 * after the last stage, and the category comes back from LinliShareSelcetTypeAct through
 * onActivityResult.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.model.OFile;
import com.lornetro.model.User;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.yiShare.adapter.PhotoAdapter;
import com.lornetro.owner.ui.yiShare.bean.LinliSharePostResult;
import com.lornetro.owner.ui.yiShare.bean.YiShareFilterBean;
import com.lornetro.util.ImageUtil;
import com.lornetro.owner.ui.yiShare.utils.PictureUtil;
import com.lornetro.owner.ui.yiShare.weight.AfterTextChangedWatcher;
import com.lornetro.owner.ui.yiShare.weight.PullDownPop;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yiactivity.ChangePostSuccessActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.wheel2.TextUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class LinliSharePostActivity extends BaseActivity implements View.OnClickListener {
    EditText etTitle;
    TextView tvType;
    TextView tvTextLength;
    ImageView ivPullDown;
    EditText etContent;
    CheckBox cb;
    TextView tvPost;
    NoSlideRecyclerView nsrv;
    TitleView title;
    private RelativeLayout rlType;

    /**
     * Request code for the photo picker; onActivityResult appends the paths in its "result" extra
     * to pics.
     */
    private final static int REQUEST_LIST_CODE = 0x100;
    /**
     * Local paths of the chosen photos, in picker order; the thumbnail adapter, the full-screen
     * viewer, the cover flag and the upload stage all read this list.
     */
    private ArrayList<String> pics = new ArrayList<String>();
    private PhotoAdapter myAdapter;

    /**
     * Category returned by LinliShareSelcetTypeAct; id starts at 0 until a category comes back and
     * is what onClick sends as the section id.
     */
    private String name;
    private String code;
    private int id;

    /**
     * Request code for LinliShareSelcetTypeAct; its result is handled in the second branch of
     * onActivityResult.
     */
    private static final int SELECTTYPE = 0x101;

    private PullDownPop pullDownPop;
    private RelativeLayout rlPullDown;

    /**
     * Rebuilt on each thumbnail tap and handed to ImageBrowserActivity as the "photos" extra.
     */
    private ArrayList<OFile> mFileList = new ArrayList<>();
    /**
     * Upload records built from pics in uoloadImage, index for index; each carries the random file
     * id that bindingPic later sends together with the post id.
     */
    private List<OFile> fileList = new ArrayList<>();

    private ImageUploader mUploader = ImageUploader.getInstance();
    /**
     * Post id returned by postInfo; every uploaded file is attached to it, and binding does not
     * start while it is empty.
     */
    private String orderId;

    /**
     * Number of finished uploads; binding begins when it equals pics.size().
     */
    private int counts;
    /**
     * Index into fileList of the file bindingPic is currently linking; it advances by one after
     * each successful bind request.
     */
    private int fileIndex = 0;
    private boolean isImageSuccess;
    private User mUser;
    private String sectionId;
    private boolean auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initView, which configures the views it looks up; getUserName
        // loads the author name that onClick sends at submit time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linli_share_post);
        findView();
        initView();
        getUserName();
    }

    private void getUserName() {
        // Reads the "real_name" column from the first row of the user provider; mUser is created
        // whenever the cursor exists, so with no rows setUserName is simply not called.
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (cursor != null) {
            mUser = new User();
            if (cursor.moveToFirst()) {
                mUser.setUserName(cursor.getString(cursor.getColumnIndex("real_name")));
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
    }

    private void findView() {

        title = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        etTitle = (EditText) findViewById(R.id.et_title);
        tvType = (TextView) findViewById(R.id.tv_type);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvTextLength = (TextView) findViewById(R.id.tv_text_length);
        ivPullDown = (ImageView) findViewById(R.id.iv_pull_down);
        rlPullDown = (RelativeLayout) findViewById(R.id.rl_pull_down);
        etContent = (EditText) findViewById(R.id.et_content);
        cb = (CheckBox) findViewById(R.id.cb);
        tvPost = (TextView) findViewById(R.id.tv_post);
        nsrv = (NoSlideRecyclerView) findViewById(R.id.nsrv);
        // Only the submit button and the category row respond to taps, and both route to onClick.
        tvPost.setOnClickListener(this);
        rlType.setOnClickListener(this);
        etListen();
    }

    /**
     * Sends the post fields to the save endpoint. Only a reply with status "0" and a body moves
     * on, either to the photo stage or straight to the success screen. A failure, another status
     * or a parse error only closes the loading dialog, leaving the form filled in.
     */
    private void postInfo(String title, String sessID, String content, String typeImage, String anonymous, String ueser) {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "saveDistrictShareInfoReadLog");
        HashMap<String, Object> request = new HashMap<>();
        // Project id comes from preferences, with an empty string when none is stored.
        request.put("projectId", PublicFunctionU.getPrefString("default_project_id", ""));
        request.put("postName", title);
        request.put("sectionId", sessID);
        request.put("content", content);
        request.put("coverId", typeImage);
        request.put("isAnonymity", anonymous);
        request.put("author", ueser);
        request.put("source", "Android");
        params.put("request", request);
        asyncUtils.getJson("https://app.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfo", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                LogUtils.i("getDistrictShareTypeInfoList  = " + throwable.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                LogUtils.i("getDistrictShareTypeInfoList  = " + s);
                try {
                    Gson gson = new Gson();
                    LinliSharePostResult info = gson.fromJson(s, LinliSharePostResult.class);
                    if (info != null) {
                        String status = info.getStatus();
                        if ("0".equals(status) && info.getResponse() != null) {
                            LinliSharePostResult.ResponseBean resbean = info.getResponse();
                            // Kept in a field because the upload and bind stages run later, from
                            // other callbacks.
                            orderId = resbean.getPostId();
                            if (pics.size() > 0) {// 上传图片
                                uoloadImage();
                            } else {
                                Intent intent = new Intent(LinliSharePostActivity.this, ChangePostSuccessActivity.class);
                                intent.putExtra("from", "1");
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one upload record per photo path, then starts an upload for each. The loading dialog
     * stays up until bindingPic finishes or a failure callback closes it.
     */
    private void uoloadImage() {
        showLoadingDialog("正在上传请稍候...");
        // Clearing first keeps fileList aligned with pics, index for index, which the bind chain
        // depends on.
        fileList.clear();
        for (int i = 0; i < pics.size(); i++) {
            OFile file1 = new OFile();
            file1.setFilePath(pics.get(i));
            // The random id names the file both in the upload and in the later bind request.
            file1.setFileId(PublicFunction.getRandomUUID());
            file1.setType(1);
            file1.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            fileList.add(file1);
        }
        for (int i = 0; i < fileList.size(); i++) {
            isImageSuccess = false;
            OFile uploadFile = fileList.get(i);
            String filePath = uploadFile.getFilePath();
            String compressImage = ImageUtil.getSmallBitmap(filePath);
            File file = new File(compressImage);
            String name = file.getName();
            // The compressed copy's path is passed as both the cut and the original file, with no
            // view to show progress on.
            uploadFile(uploadFile.getFileId(), compressImage, compressImage, null);
        }
    }

    /**
     * Hands one file to the shared ImageUploader. Completion callbacks from all uploads increment
     * counts, and only the one that brings counts up to pics.size() starts binding. For example,
     * with three photos the first two completions only count, and the third starts bindingPic at
     * index 0.
     */
    private void uploadFile(String id, String cutFileUrl, String originalFileUrl, final ImageView riv) {
        mUploader.uploadFile(id, cutFileUrl, originalFileUrl, riv, new ImageUploader.ImageUpLoadingListener() {
            @Override
            public void onUpLoadingStarted(View view) {
            }

            @Override
            public void onUpLoadingFailed(View view) {
                // A failure is not counted toward the total; it only closes the dialog.
                dismissLoadingDialog();
            }

            @Override
            public void onUpLoadingComplete(View view) {
                counts++;
                if (counts == pics.size()) {
                    if (!TextUtil.isEmpty(orderId)) {
                        bindingPic();
                    }
                }
            }

            @Override
            public void onProgressUpdate(View view, long progress, long total) {
                if (view != null) {
                    int percent = (Integer) view.getTag();
                }
            }
        });
    }

    /**
     * Links fileList[fileIndex] to the post and, on success, calls itself for the next index, so
     * bind requests run strictly one after another. With three files the requests go for indices
     * 0, 1 and 2. The reply for 2 equals size - 1 and opens the success screen.
     */
    private void bindingPic() {
        OFile picUrl = fileList.get(fileIndex);
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "uploadCrmFiles");
        HashMap<String, String> request = new HashMap<>();
        request.put("postId", orderId);
        request.put("fileId", picUrl.getFileId());
        params.put("request", request);
        // Captures which index this request was sent for, since the callback runs later and must
        // compare that index, not the shared field, against the last position.
        final int position = fileIndex;
        asyncUtils.postJson("https://app.example/yjqapp/rest/contentDistrictShare/uploadFiles", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed bind stops the chain at that index; the remaining files are not sent.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                if (position == fileList.size() - 1) {
                    isImageSuccess = true;
                    if (isImageSuccess) {
                        dismissLoadingDialog();
                        Intent intent = new Intent(LinliSharePostActivity.this, ChangePostSuccessActivity.class);
                        intent.putExtra("from", "1");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    fileIndex++;
                    bindingPic();
                }
            }
        });
    }

    private void getFilterList() {
        showLoadingDialog("数据加载中...");
        AsyncUtils asyncUtils = new AsyncUtils(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("service", "getDistrictShareTypeInfoList");
        asyncUtils.getJson("https://app.example/yjqapp/rest/contentDistrictShare/getDistrictShareTypeInfoList", params, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoadingDialog();
                LogUtils.i("getDistrictShareTypeInfoList  = " + throwable.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                LogUtils.i("getDistrictShareTypeInfoList  = " + s);
                try {
                    Gson gson = new Gson();
                    YiShareFilterBean info = gson.fromJson(s, YiShareFilterBean.class);
                    if (info != null) {
                        String status = info.getStatus();
                        if ("0".equals(status) && info.getResponse() != null) {
                            List<YiShareFilterBean.ResponseBean> info2 = info.getResponse();
                            pullDownPop.setFilterData(info2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Shows the current length as "n/1000" on every edit. Beyond 1000 it warns with a toast but
     * does not trim the text, so 1005 characters shows "1005/1000" plus the toast.
     */
    private void etListen() {
        etContent.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void textChanged(Editable editable) {
                int length = editable.toString().length();
                tvTextLength.setText(length + "/1000");
                if (length > 1000) {
                    Toast.makeText(LinliSharePostActivity.this, "最多可输入1000个文字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {

        title.setTitle("社区分享");
        // Photos are shown as a horizontal strip managed by PhotoAdapter, which also raises the
        // add, delete and enlarge callbacks below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        nsrv.setLayoutManager(layoutManager);
        myAdapter = new PhotoAdapter(LinliSharePostActivity.this);
        nsrv.addItemDecoration(getItemDecoration());
        nsrv.setAdapter(myAdapter);
        pics.clear();
        myAdapter.setPicture(pics);
        LogUtils.i("社区分享   " + (9 - myAdapter.getRellPicSize()));
        myAdapter.setmCallBack(new PhotoAdapter.AddCallBack() {
            @Override
            public void addPic() {
                // The picker limit is the slots left out of nine: with 4 photos shown, up to 5
                // more can be chosen.
                ISListConfig iSListConfig = PictureUtil.getInstance().getIsListConfig(9 - myAdapter.getRellPicSize());
                ISNav.getInstance().toListActivity(LinliSharePostActivity.this, iSListConfig, REQUEST_LIST_CODE);
            }

            @Override
            public void deletePosition(int position) {
                // Removes the path from pics, so the cover flag and the upload stage no longer see
                // it.
                pics.remove(position);
            }

            @Override
            public void enterBigPic(Context context, View v, int position) {
                // Each path is wrapped as a type 1 OFile so the viewer can open at the tapped
                // position, with deleting turned off there.
                mFileList.clear();
                for (int i = 0; i < pics.size(); i++) {
                    OFile file = new OFile();
                    file.setType(1);
                    file.setFilePath(pics.get(i));
                    mFileList.add(file);
                }
                Intent intent = new Intent(context, ImageBrowserActivity.class);
                intent.putExtra("mCanDelete", false);
                intent.putExtra("position", position);
                intent.putExtra("photos", mFileList);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
            }
        });
        // Created only once and reused.
        if (null == pullDownPop) {
            pullDownPop = new PullDownPop(LinliSharePostActivity.this);
        }
        pullDownPop.setItemClickCallBack(new PullDownPop.OnItemCallBack() {
            @Override
            public void ItemReturn(int postion) {
                // Stores the tapped position as a string.
                sectionId = postion + "";
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, keeping the current photos and category.
        if (resultCode == Activity.RESULT_OK) {
            // 照片返回
            if (requestCode == REQUEST_LIST_CODE) {
                if (data != null) {
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("result");
                    // New paths are appended after the existing ones, so earlier selections stay
                    // in the strip.
                    if (stringArrayListExtra.size() > 0) {
                        pics.addAll(stringArrayListExtra);
                        myAdapter.setPicture(pics);
                    }
                }
            } else if (SELECTTYPE == requestCode) {
                name = data.getStringExtra("name");
                code = data.getStringExtra("code");
                // Falls back to 1 when the result has no "id" extra.
                id = data.getIntExtra("id", 1);
                tvType.setText(name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_post) {
            String title = etTitle.getText().toString().trim();
            String content = etContent.getText().toString().trim();
            boolean anonymous = cb.isChecked();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(LinliSharePostActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(id + "")) {
                Toast.makeText(LinliSharePostActivity.this, "请选择类别", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(LinliSharePostActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Anonymity is sent as "1" when the box is checked and "0" otherwise.
            String anonymousYesOrNo = "0";
            if (anonymous) {
                anonymousYesOrNo = "1";
            }
            String typeImage = "1";
            if (pics.size() > 0) {//=1 无图片 =2 有图片
                typeImage = "2";
            }
            String ueser = mUser.getUserName();
            // The category id goes to the server as the section id string.
            postInfo(title, id + "", content, typeImage, anonymousYesOrNo, ueser);
        } else if (i == R.id.rl_type) {//选择类型
            // The chosen category arrives in onActivityResult under SELECTTYPE.
            startActivityForResult(new Intent(this, LinliShareSelcetTypeAct.class), SELECTTYPE);
        }
    }

    /**
     * 设置间隙-RecyclerView
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Gives the first thumbnail a 12dp left margin and every thumbnail 12dp right, top and
        // bottom. Neighbours end up 12dp apart, from the previous item's right margin of 12 plus
        // the next item's left margin of 0. The offsets apply only under a LinearLayoutManager.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = DensityUtil.dip2px(LinliSharePostActivity.this, 12);
                    } else {
                        outRect.left = DensityUtil.dip2px(LinliSharePostActivity.this, 0);
                    }
                    outRect.right = DensityUtil.dip2px(LinliSharePostActivity.this, 12);
                    outRect.top = DensityUtil.dip2px(LinliSharePostActivity.this, 12);
                    outRect.bottom = DensityUtil.dip2px(LinliSharePostActivity.this, 12);
                }
            }
        };
    }
}
