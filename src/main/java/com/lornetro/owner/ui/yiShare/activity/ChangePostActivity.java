/*
 * Builds and posts a listing of a second-hand item, either for sale (typeFlag 1) or for exchange
 * (typeFlag 2), chosen by the launching Intent. Form fields, pickers opened for a result and the
 * toggles tagged by getBarginMothed and getDealMothed fill the request fields, which
 * checkSubmitIsOK reads and validates before submit sends them. A successful submit stores the
 * returned orderId. If pictures were picked, uoloadImage compresses and uploads each one, and the
 * last completed upload starts bindingPic, which links every file id to that order. When the final
 * bind succeeds, or at once when there are no pictures, the success screen opens; a result code of
 * BACK2_LINLI_LIST from it closes this activity.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.image.upload.ImageUploader;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewServiceListActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.yiShare.adapter.PhotoAdapter;
import com.lornetro.owner.ui.yiShare.utils.CheckUtils;
import com.lornetro.util.ImageUtil;
import com.lornetro.owner.ui.yiShare.utils.PictureUtil;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yiactivity.ChangePostSuccessActivity;
import com.lornetro.owner.ui.yiShare.yibean.ChangePostResult;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.wheel2.TextUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/*
 * 发布换物信息
 * */
/**
 * 发布跳骚市场信息
 */
public class ChangePostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the request code when the success screen is opened; onActivityResult finishes this
     * activity whenever a returned result code equals this value.
     */
    public static final int BACK2_LINLI_LIST = 260;

    private TitleView titleView;
    private EditText tvTitle;
    private EditText etContent;
    private RecyclerView nsrv;
    private LinearLayout rlNewOrOld;
    private LinearLayout rlShopType;
    private LinearLayout rlWant2Change;
    private EditText tvHowMush;
    private TextView tvEmail;
    private TextView tvFace2Face;
    private EditText etContact;
    private EditText etPhone;
    private CheckBox cb;
    private TextView tvPost;
    private TextView tvNewOld;
    private TextView tvShopType;
    private TextView tvWant2Change;
    private ImageView support;
    private TextView tv_support;
    private PhotoAdapter myAdapter;
    /**
     * Rebuilt on each tap of a thumbnail so that the image browser gets one OFile per picked path.
     */
    private ArrayList<OFile> mFileList = new ArrayList<>();
    /**
     * Local paths of the picked pictures, in display order; uoloadImage and the upload counter use
     * its size.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * 1 means the sale form and any other value the exchange form; it drives titles, visible rows
     * and typeId.
     */
    private int typeFlay;
    private TextView bargin;
    private TextView bargin_no;
    private TextView shangpin_guzhi;
    private TextView yuan;
    /**
     * Request fields: checkSubmitIsOK and onActivityResult fill them, and submit sends them. gcId
     * and exchangeGcId stay empty until their pickers return.
     */
    String typeId = "";
    String stName = "";
    String gcId = "";
    String exchangeGcId = "";
    String stContent = "";
    String stPrice = "";
    /**
     * Starts at 1, but initView's getBarginMothed(false) leaves the bargin tag false, so a post
     * with no toggle change sends 0.
     */
    int isDiscount = 1;
    String degreeLevel = "";
    int dealType = 0;
    String callPerson = "";
    String callPhone = "";
    int isAnonymity = 0;
    /**
     * Filled from the user provider's real_name column in checkSubmitIsOK; it keeps its previous
     * value if the query returns no row.
     */
    String author = "";
    /**
     * Sent unchanged with every post.
     */
    String source = "10";

    private LinearLayout yijia_ll;

    /**
     * Shared uploader instance; each call passes its own listener, so the upload counters live in
     * this activity.
     */
    private ImageUploader mUploader = ImageUploader.getInstance();
    /**
     * Uploads that have completed in the current batch; onUpLoadingComplete compares it with
     * pics.size() to decide when binding can start.
     */
    private int counts;
    /**
     * One OFile per picked path, each with a generated file id; bindingPic sends these ids with
     * orderId.
     */
    private List<OFile> fileList = new ArrayList<>();
    private boolean isImageSuccess;
    /**
     * Order id returned by a successful submit; binding is skipped while it is empty.
     */
    private String orderId;
    /**
     * Successful bind responses so far; reset at the start of each bindingPic run.
     */
    private int boundCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_post);
        // A missing extra defaults to 1 (sale). 1 maps to typeId "0" and 2 maps to "1"; any other
        // value leaves typeId empty.
        typeFlay = getIntent().getIntExtra("typeFlag", 1);
        if (typeFlay == 1) {
            typeId = "0";
        } else if (typeFlay == 2) {
            typeId = "1";
        }
        // findView must run first because initView uses the views it looks up.
        findView();
        initView();
    }

    private void initView() {

        // The sale form shows the flea-market title and agreement name, and the exchange form
        // shows the barter ones.
        titleView.setTitle(typeFlay == 1 ? "跳蚤市场" : "以物换物").setShare(false, null);
        tv_support.setText(typeFlay == 1 ? "《跳蚤市场协议》" : "《以物换物协议》");
        // The negotiable/not-negotiable row appears only on the sale form.
        if (typeFlay == 1) {
            yijia_ll.setVisibility(View.VISIBLE);
        } else {
            yijia_ll.setVisibility(View.GONE);
        }

        // The want-to-exchange-for row appears only on the exchange form, and the price label
        // changes from selling price to estimated value.
        rlWant2Change.setVisibility(typeFlay == 1 ? View.GONE : View.VISIBLE);
        shangpin_guzhi.setText(typeFlay == 1 ? "商品卖价" : "商品估值");
        // Starting state: "not negotiable" and face-to-face are highlighted. getBarginMothed and
        // getDealMothed also set the tags that checkSubmitIsOK reads.
        getBarginMothed(false);
        getDealMothed(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        nsrv.setLayoutManager(linearLayoutManager);
        myAdapter = new PhotoAdapter(this);
        nsrv.addItemDecoration(getItemDecoration());
        nsrv.setAdapter(myAdapter);
        pics.clear();
        myAdapter.setPicture(pics);
        myAdapter.setmCallBack(new PhotoAdapter.AddCallBack() {
            @Override
            public void addPic() {
                // Asks the picker for at most 9 minus the picture count the adapter reports. For
                // example, with 4 shown it allows 5 more.
                ISListConfig config = PictureUtil.getInstance().getIsListConfig(9 - myAdapter.getRellPicSize());
                ISNav.getInstance().toListActivity(ChangePostActivity.this, config, REQUEST_LIST_CODE);
            }

            @Override
            public void deletePosition(int positiion) {
                // Drops the path from pics so that a later upload and the image browser skip it.
                pics.remove(positiion);
            }

            @Override
            public void enterBigPic(Context context, View img, int position) {
                // Each path becomes an OFile of type 1, and the browser opens at the tapped
                // position with delete turned off.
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
    }

    /**
     * true highlights "negotiable" and false highlights "not negotiable". The tags are the only
     * state that checkSubmitIsOK reads, so both views always get opposite Boolean tags.
     */
    private void getBarginMothed(boolean isBargin) {
        if (isBargin) {
            bargin_no.setTag(false);
            bargin.setTag(true);
            bargin_no.setBackgroundResource(R.drawable.shape_line_rond40);
            bargin_no.setTextColor(Color.parseColor("#4F4F4F"));
            bargin.setBackgroundResource(R.drawable.shape_orange_round40);
            bargin.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            bargin_no.setTag(true);
            bargin.setTag(false);
            bargin.setBackgroundResource(R.drawable.shape_line_rond40);
            bargin.setTextColor(Color.parseColor("#4F4F4F"));
            bargin_no.setBackgroundResource(R.drawable.shape_orange_round40);
            bargin_no.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Request codes that onActivityResult uses to tell the picture picker apart from the three
     * option pickers.
     */
    private static final int REQUEST_LIST_CODE = 0x0100;
    private static final int SELECTNEWOLD = 0X0101;
    private static final int SELECTSHOPTYPE = 0X0102;
    private static final int WANT2CHANGE = 0X0103;

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        tvTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        nsrv = (RecyclerView) findViewById(R.id.nsrv);
        rlNewOrOld = (LinearLayout) findViewById(R.id.ll_neworold);
        rlShopType = (LinearLayout) findViewById(R.id.ll_shop_type);
        rlWant2Change = (LinearLayout) findViewById(R.id.ll_want2change);
        tvHowMush = (EditText) findViewById(R.id.ev_how_much);
        tvEmail = (TextView) findViewById(R.id.tv_emil);
        tvFace2Face = (TextView) findViewById(R.id.tv_face2face);
        etContact = (EditText) findViewById(R.id.et_contact);
        etPhone = (EditText) findViewById(R.id.et_phone);
        cb = (CheckBox) findViewById(R.id.cb);
        tvPost = (TextView) findViewById(R.id.tv_post);

        tvNewOld = (TextView) findViewById(R.id.tv_newold);
        tvShopType = (TextView) findViewById(R.id.tv_shop_type);
        tvWant2Change = (TextView) findViewById(R.id.tv_want2change);
        bargin = (TextView) findViewById(R.id.bargin);
        bargin_no = (TextView) findViewById(R.id.bargin_no);
        support = (ImageView) findViewById(R.id.support);
        tv_support = (TextView) findViewById(R.id.tv_support);

        shangpin_guzhi = (TextView) findViewById(R.id.shangpin_guzhi);
        yuan = (TextView) findViewById(R.id.yuan);
        rlNewOrOld.setOnClickListener(this);
        rlShopType.setOnClickListener(this);
        rlWant2Change.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvFace2Face.setOnClickListener(this);
        tvPost.setOnClickListener(this);
        support.setOnClickListener(this);
        tv_support.setOnClickListener(this);
        bargin.setOnClickListener(this);
        bargin_no.setOnClickListener(this);
        // checkSubmitIsOK unboxes this tag to a boolean, so it must hold a Boolean. initView's
        // getBarginMothed call sets both tags again afterwards.
        bargin.setTag(false);
        yijia_ll = (LinearLayout) findViewById(R.id.yijia_ll);
        // The agreement icon starts selected, so a post is allowed until the user clears it.
        support.setSelected(true);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checked sends isAnonymity 1 and unchecked sends 0.
                    isAnonymity = 1;
                } else {
                    isAnonymity = 0;
                }
            }
        });

        //控制tvHowMush的输入小数点位不能大于2位
        tvHowMush.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Setting text here fires the watcher again, but the new text already passes each
            // rule, so the second pass changes nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Keeps at most two digits after the point. For example, "12.345" has index 2
                    // and length 6, so 6-1-2=3 > 2 and it becomes "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        tvHowMush.setText(s);
                        tvHowMush.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor moves after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    tvHowMush.setText(s);
                    tvHowMush.setSelection(2);
                }

                // A leading zero that a point does not follow is collapsed. For example, "05"
                // becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        tvHowMush.setText(s.subSequence(0, 1));
                        tvHowMush.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The currency unit is shown only while a price is entered.
                if (s.length() > 0) {
                    yuan.setVisibility(View.VISIBLE);
                } else {
                    yuan.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_neworold:
                startActivityForResult(new Intent(this, SelectNewOrOldActivity.class), SELECTNEWOLD);
                break;
            case R.id.ll_shop_type:
                startActivityForResult(new Intent(this, SelectShopTypeActivity.class), SELECTSHOPTYPE);
                break;
            case R.id.ll_want2change:
                startActivityForResult(new Intent(this, SelectWant2ChangeActivity.class), WANT2CHANGE);
                break;
            case R.id.tv_emil:
                getDealMothed(false);
                break;
            case R.id.tv_face2face:
                getDealMothed(true);
                break;
            case R.id.support:
                if (!support.isSelected()) {
                    support.setSelected(true);
                } else {
                    support.setSelected(false);
                }
                break;
            case R.id.tv_post:
                // Checks run in order: agreement selected, then phone format, then the required
                // fields in checkSubmitIsOK. The first failure shows a toast and stops the post.
                if (!support.isSelected()) {
                    ToastUtil.show(this, "必须同意协议");
                } else {
                    callPhone = etPhone.getText().toString().trim();
                    if (!CheckUtils.isMobilePhoneVerify(callPhone)) {
                        ToastUtil.show(this, "请您输入正确的号码");
                    } else {
                        if (checkSubmitIsOK()) {
                            submit();
                        }
                    }
                }
                break;
            // Passes typeFlay so the agreement page can tell which form opened it.
            case R.id.tv_support:
                Intent intent = new Intent(this, WebViewServiceListActivity.class);
                intent.putExtra("typeFlay", typeFlay);
                startActivity(intent);
                break;
            case R.id.bargin:
                getBarginMothed(true);
                break;
            case R.id.bargin_no:
                getBarginMothed(false);
                break;

        }
    }

    private boolean checkSubmitIsOK() {
        stName = tvTitle.getText().toString().trim();
        stContent = etContent.getText().toString().trim();
        degreeLevel = tvNewOld.getText().toString().trim();
        stPrice = tvHowMush.getText().toString().trim();
        // The tags become request flags: isDiscount 1 means negotiable, and dealType 1 means email
        // while 0 means face-to-face.
        isDiscount = (boolean) bargin.getTag() ? 1 : 0;
        dealType = (boolean) tvEmail.getTag() ? 1 : 0;
        callPerson = etContact.getText().toString().trim();
        callPhone = etPhone.getText().toString().trim();

        // Reads the first row of the user provider to get the author name; the cursor is closed
        // whether or not a row exists.
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                author = cursor.getString(cursor.getColumnIndex("real_name"));
            }
            cursor.close();
        }
        // Only the title, description, condition, price and contact person are checked here; the
        // phone was checked before this call.
        if (PublicFunction.isStringNullOrEmpty(stName)) {
            ToastUtil.show(this, "请设置标题");
            return false;
        } else if (PublicFunction.isStringNullOrEmpty(stContent)) {
            ToastUtil.show(this, "请输入描述内容");
            return false;
        } else if (PublicFunction.isStringNullOrEmpty(degreeLevel)) {
            ToastUtil.show(this, "请选择新旧程度");
            return false;
        } else if (PublicFunction.isStringNullOrEmpty(stPrice)) {
            ToastUtil.show(this, "必须输入金额");
            return false;
        } else if ("0".equals(stPrice)) {
            ToastUtil.show(this, "输入金额必须大于0");
            return false;
        } else if ("0.0".equals(stPrice)) {
            ToastUtil.show(this, "输入金额必须大于0");
            return false;
        } else if ("0.00".equals(stPrice)) {
            ToastUtil.show(this, "输入金额必须大于0");
            return false;
        } else if (PublicFunction.isStringNullOrEmpty(callPerson)) {
            ToastUtil.show(this, "请输入联系人");
            return false;
        }
        return true;
    }

    /**
     * true highlights face-to-face and false highlights email. The tag on tvEmail keeps the choice
     * for checkSubmitIsOK.
     */
    private void getDealMothed(boolean type) {
        tvEmail.setTag(!type);
        if (type) {
            tvEmail.setBackgroundResource(R.drawable.shape_line_rond40);
            tvEmail.setTextColor(Color.parseColor("#4F4F4F"));
            tvFace2Face.setBackgroundResource(R.drawable.shape_orange_round40);
            tvFace2Face.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tvFace2Face.setBackgroundResource(R.drawable.shape_line_rond40);
            tvFace2Face.setTextColor(Color.parseColor("#4F4F4F"));
            tvEmail.setBackgroundResource(R.drawable.shape_orange_round40);
            tvEmail.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the RESULT_OK branch, so a result from the success screen closes the
        // form.
        if (resultCode == BACK2_LINLI_LIST) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_LIST_CODE) {//选择图片的返回
                    ArrayList<String> picturePaths = data.getStringArrayListExtra("result");
                    // New paths are appended after those already picked, and the adapter gets the
                    // whole list again.
                    if (picturePaths.size() > 0) {
                        pics.addAll(picturePaths);
                        myAdapter.setPicture(pics);
                    }
                } else if (requestCode == SELECTNEWOLD) {//新旧程度
                    String oldType = data.getStringExtra("oldType");
                    tvNewOld.setText(oldType);
                } else if (requestCode == SELECTSHOPTYPE) {//商品种类
                    String type = data.getStringExtra("type");
                    gcId = data.getStringExtra("typeId");
                    tvShopType.setText(type);
                } else if (requestCode == WANT2CHANGE) {//想换成商品
                    // The exchange id comes back as an int and is stored as text; a missing extra
                    // gives "0".
                    exchangeGcId = data.getIntExtra("changeId", 0) + "";
                    String change = data.getStringExtra("change");
                    tvWant2Change.setText(change);
                }

            } else {
                // Only a RESULT_OK reply with no data reaches this toast; a cancelled picker shows
                // nothing.
                Toast.makeText(this, "intent为null", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets a 12dp left inset and later items get 0. Each item has a
                // 12dp right inset, so neighbours are 12dp apart and the row has 12dp at both
                // ends.
                if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = DensityUtil.dip2px(ChangePostActivity.this, 12);
                    } else {
                        outRect.left = DensityUtil.dip2px(ChangePostActivity.this, 0);
                    }
                    outRect.right = DensityUtil.dip2px(ChangePostActivity.this, 12);
                    outRect.top = DensityUtil.dip2px(ChangePostActivity.this, 12);
                    outRect.bottom = DensityUtil.dip2px(ChangePostActivity.this, 12);

                }

            }
        };
    }


    /**
     * Sends the form fields as a JSON request. Only a reply with status "0" and a non-null
     * response moves on, to uploading pictures or to the success screen.
     */
    private void submit() {
        showLoadingDialog("数据提交中...");
        AsyncUtils utils = new AsyncUtils(this);
        HashMap<String, Object> requstMap = new HashMap<>();
        requstMap.put("service", "saveDistrictShareInfoReadLog");
        HashMap<Object, Object> params = new HashMap<>();
        // The project id is read from preferences and defaults to an empty string.
        params.put("projectId", PublicFunctionU.getPrefString("default_project_id", ""));
        params.put("typeId", typeId);
        params.put("stName", stName);
        params.put("gcId", gcId);
        params.put("exchangeGcId", exchangeGcId);
        params.put("stContent", stContent);
        params.put("stPrice", stPrice);
        params.put("isDiscount", isDiscount + "");
        params.put("degreeLevel", degreeLevel);
        params.put("dealType", dealType + "");
        params.put("callPerson", callPerson);
        params.put("callPhone", callPhone);
        // isAnonymity is put as an int, while the other numeric flags are sent as strings.
        params.put("isAnonymity", isAnonymity);
        params.put("author", author);
        params.put("source", source);
        requstMap.put("request", params);
        utils.getJson("https://api.example/app/rest/secondTradingInfo/saveSecondTradeGoods", requstMap, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String jsonObject) {
                // The dialog is closed on every reply; uoloadImage opens a new one if pictures
                // follow.
                dismissLoadingDialog();
                LogUtils.i("submit  = " + jsonObject);
                try {
                    Gson gson = new Gson();
                    ChangePostResult result = gson.fromJson(jsonObject, ChangePostResult.class);
                    // Any other status, an empty response or a parse exception leaves the user on
                    // the form with no further message.
                    if (result != null && "0".equals(result.getStatus()) && result.getResponse() != null) {
                        ChangePostResult.ResponseBean response = result.getResponse();
                        orderId = response.getOrderId();
                        if (pics.size() > 0) {
                            uoloadImage();
                        } else {
                            Intent intent = new Intent(ChangePostActivity.this, ChangePostSuccessActivity.class);
                            intent.putExtra("from", "2");
                            startActivityForResult(intent, BACK2_LINLI_LIST);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is only logged; the form stays filled so the user can post
                // again.
                dismissLoadingDialog();
                LogUtils.i("getDistrictShareTypeInfoList  = " + error.getMessage());
            }
        });
    }

    /**
     * Builds fileList from pics, giving each picture a new random id, then starts one upload per
     * file. uploadFile's completion callback counts the finished uploads.
     */
    private void uoloadImage() {
        showLoadingDialog("正在上传请稍候...");
        fileList.clear();
        counts = 0;
        for (int i = 0; i < pics.size(); i++) {
            OFile file = new OFile();
            file.setFilePath(pics.get(i));
            file.setFileId(PublicFunction.getRandomUUID());
            file.setType(1);
            // The create time is the current time formatted as yyyy-MM-dd HH:mm:ss.
            file.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            fileList.add(file);
        }
        for (int i = 0; i < fileList.size(); i++) {
            isImageSuccess = false;
            OFile file = fileList.get(i);
            // Each picture is compressed first, and the compressed file's path serves as both the
            // upload source and the key.
            String newPath = ImageUtil.getSmallBitmap(file.getFilePath());
            File f = new File(newPath);

            String fileName = f.getName();
            uploadFile(file.getFileId(), newPath, newPath, null);
        }
    }

    /**
     * handleImageView is passed straight to the uploader; uoloadImage passes null, so no view is
     * tied to these uploads.
     */
    private void uploadFile(String id, String sourceURL, String key, final ImageView handleImageView) {
        mUploader.uploadFile(id, sourceURL, key, handleImageView, new ImageUploader.ImageUpLoadingListener() {

            @Override
            public void onUpLoadingStarted(View view) {

            }

            @Override
            public void onUpLoadingFailed(View view) {
                // A failed upload only closes the dialog. counts then never reaches pics.size(),
                // so binding does not start.
                dismissLoadingDialog();
            }

            @Override
            public void onUpLoadingComplete(View view) {
                counts++;
                // pics and fileList have the same size when the batch starts, so this fires once,
                // after the last upload completes.
                if (counts == pics.size()) {
                    if (!TextUtil.isEmpty(orderId)) {
                        bindingPic();
                    }
                }

            }

            @Override
            public void onProgressUpdate(View view, long native_progress, long max) {

                if (null != view) {
                    int position = (int) view.getTag();
                }
            }
        });
    }

    /**
     * Sends one request per file, linking its file id to orderId. Each reply is handled on its
     * own, and boundCount decides when the success screen opens.
     */
    private void bindingPic() {
        boundCount = 0;
        for (int i = 0; i < fileList.size(); i++) {
            final int position = i;
            OFile file = fileList.get(i);
            AsyncUtils utils = new AsyncUtils(this);
            HashMap<String, Object> requstMap = new HashMap<>();
            requstMap.put("service", "uploadCrmFiles");
            HashMap<String, Object> map = new HashMap<>();
            // Every request carries the same orderId and the id of one file from fileList.
            map.put("orderId", orderId);
            map.put("fileId", file.getFileId());
            requstMap.put("request", map);
            utils.postJson("https://api.example/app/rest/secondTradingInfo/uploadSecondFiles", requstMap, new AsyncUtils.MyAsyncUtilInterface() {
                @Override
                public void onSuccess(String jsobObject) {
                    // The success screen is opened once every file in fileList has been bound.
                    boundCount++;
                    if (boundCount == fileList.size()) {
                        isImageSuccess = true;
                        if (isImageSuccess) {
                            dismissLoadingDialog();
                        }
                        Intent intent = new Intent(ChangePostActivity.this, ChangePostSuccessActivity.class);
                        intent.putExtra("from", "2");
                        startActivityForResult(intent, BACK2_LINLI_LIST);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Any failed bind closes the loading dialog and tells the user. The user stays
                    // on this screen.
                    dismissLoadingDialog();
                    ToastUtil.show(ChangePostActivity.this, "图片提交失败");
                }
            });
        }
    }
}
