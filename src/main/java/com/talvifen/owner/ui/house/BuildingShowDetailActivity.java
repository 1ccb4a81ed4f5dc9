/*
 * Shows the detail page of one building project whose id arrives as the "projectId" intent extra.
 * onCreate starts DownBuildingDetailTask before init() looks up the views. This works because
 * onPostExecute is posted to the main thread and cannot run until onCreate has returned. The task
 * fills the building field off the main thread. setData then copies its fields into the text
 * views, loads the first picture into the header image, collects all pictures for the image
 * browser, and splits the apartment string into the two parallel lists that ImageAdapter shows in
 * the gallery. Tapping the phone icon calls a hotline, and tapping the header image opens the
 * image browser.
 */
package com.talvifen.owner.ui.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.HouseLeaseInfo;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

/**
 * 楼盘展示详情
 */
public class BuildingShowDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;

    /**
     * Written by the background task and read by setData on the main thread; it stays null until a
     * download parses successfully, and setData only runs in that case.
     */
    private HouseLeaseInfo building = null;

    private TextView mTvBuildingName, mTvSellStats, mTvHouseArea, mTvAveragePrice,
            mTvDiscount, mTvOpenTime, mTvDealTime, mTvBuildingAddress,
            mTvBuildingType, mTvPropertyType, mTvDecoration, mTvPropertyYear,
            mTvLoopConfig, mTvPlotRatio, mTvGreenRatio, mTvUserNum,
            mTvBuildingStats, mTvCoveredArea, mTvBuildingArea,
            mTvProjProgress, mTvPropertyName, mTvDeveloper, mTvInvestors,
            mTvSalesAddress;

    /**
     * Clickable phone icon; onClick disables it when tapped and onResume enables it again.
     */
    private ImageView mTvPhone;

    // 项目id
    private String projectId;

    // 显示图片
    private ImageView image;

    private int width;
    /**
     * One OFile per comma-separated picture path, filled by setData and handed whole to the image
     * browser; while it is empty, tapping the header image does nothing.
     */
    private ArrayList<OFile> mImgsUrl;

    private Gallery gallery;
    /**
     * Apartment picture paths and their descriptions, kept as parallel lists where the same index
     * means the same apartment. ImageAdapter holds these same list objects, so setData only needs
     * to append to them and call notifyDataSetChanged.
     */
    private ArrayList<String> gpath;
    private ArrayList<String> gshuo;
    private ImageAdapter ia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_show_detail_layout);
        // Read before the task starts, since doInBackground builds its request from it.
        projectId = getIntent().getStringExtra("projectId");

        // The task starts before the views are looked up. onPreExecute runs right away inside
        // execute() and only shows the loading dialog, while the results arrive through
        // onPostExecute, which the main thread runs after onCreate returns.
        initData();
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.building_detail_title));
        findViewById(R.id.leftLayout).setVisibility(
                View.VISIBLE);
        mTvPhone = (ImageView) findViewById(R.id.phone_number);
        mTvPhone.setOnClickListener(this);

        // Created before the ImageAdapter at the end of this method, which keeps references to
        // these exact lists.
        gpath = new ArrayList<String>();
        gshuo = new ArrayList<String>();

        /**
         *基本信息
         */
        //楼盘名称
        mTvBuildingName = (TextView) findViewById(R.id.buildingdetail_buildname);
        //销售状态
        mTvSellStats = (TextView) findViewById(R.id.buildingdetail_sellstats);
        //均价
        mTvAveragePrice = (TextView) findViewById(R.id.buildingdetail_averageprice);
        //楼盘面积
        mTvHouseArea = (TextView) findViewById(R.id.buildingdetail_housearea);
        //优惠信息
        mTvDiscount = (TextView) findViewById(R.id.buildingdetail_discount);
        //开盘时间
        mTvOpenTime = (TextView) findViewById(R.id.buildingdetail_opentime);
        //成交时间
        mTvDealTime = (TextView) findViewById(R.id.buildingdetail_dealtime);
        //楼盘地址
        mTvBuildingAddress = (TextView) findViewById(R.id.buildingdetail_buildingaddress);
        //(楼盘)建筑类型
        mTvBuildingType = (TextView) findViewById(R.id.buildingdetail_buildingtype);
        //物业类别
        mTvPropertyType = (TextView) findViewById(R.id.buildingdetail_propertytype);
        //装修标准
        mTvDecoration = (TextView) findViewById(R.id.buildingdetail_decoration);
        //产权年限
        mTvPropertyYear = (TextView) findViewById(R.id.buildingdetail_propertyyear);

        /**
         *周边配套
         */
        //循环配置
        mTvLoopConfig = (TextView) findViewById(R.id.buildingdetail_loopconfig);
        //容积率
        mTvPlotRatio = (TextView) findViewById(R.id.buildingdetail_plotratio);
        //绿化率
        mTvGreenRatio = (TextView) findViewById(R.id.buildingdetail_greenratio);
        //规划户数
        mTvUserNum = (TextView) findViewById(R.id.buildingdetail_usernum);

        /**
         *楼盘描述
         */
        //楼盘情况
        mTvBuildingStats = (TextView) findViewById(R.id.buildingdetail_buildingstats);
        //占地面积
        mTvCoveredArea = (TextView) findViewById(R.id.buildingdetail_coveredarea);
        //建筑面积
        mTvBuildingArea = (TextView) findViewById(R.id.buildingdetail_buildingarea);
        //项目进度
        mTvProjProgress = (TextView) findViewById(R.id.buildingdetail_projprogress);
        //物业公司
        mTvPropertyName = (TextView) findViewById(R.id.buildingdetail_propertyname);
        //开发商
        mTvDeveloper = (TextView) findViewById(R.id.buildingdetail_developer);
        //投资商
        mTvInvestors = (TextView) findViewById(R.id.buildingdetail_investors);
        //销售地址
        mTvSalesAddress = (TextView) findViewById(R.id.buildingdetail_salesaddress);

        // Must be created here, before setData can run, because setData appends to it without a
        // null check.
        mImgsUrl = new ArrayList<OFile>();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);

        gallery = (Gallery) findViewById(R.id.gallery);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        // Gives the gallery a negative left margin of half the screen width plus 60dp and keeps
        // the other margins. For example, on a 1080px wide screen with density 3, 60dp is 180px
        // and the left margin becomes -(540 + 180) = -720px.
        mlp.setMargins(-(metrics.widthPixels / 2 + (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 60, metrics)), mlp.topMargin,
                mlp.rightMargin, mlp.bottomMargin);
        ia = new ImageAdapter(this, gpath, gshuo);
        gallery.setAdapter(ia);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Item taps only show a toast with the 1-based position, so position 0 reads as
            // picture 1.
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Toast.makeText(BuildingShowDetailActivity.this,
                        "点击了第" + (position + 1) + "张图片",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs once per activity creation; the outcome is handled in onPostExecute.
        DownBuildingDetailTask task = new DownBuildingDetailTask();
        task.execute();
    }


    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * 设置数据
     */
    private void setData() {
        //设置楼盘图片
        String path = building.getPicturePath();
        // Picture paths come as one comma-separated string. For "a.jpg,b.jpg" the header shows
        // a.jpg, and mImgsUrl gets two entries, a.jpg and b.jpg, each with type 2. A null or empty
        // path leaves the header image as laid out and mImgsUrl empty.
        if (!PublicFunction.isStringNullOrEmpty(path)) {
            String[] array = path.split(",");
            ImageLoaderUtils.displayImageView(array[0], image, true,
                    this);
            for (String str : array) {
                OFile ofile = new OFile();
                ofile.setType(2);
                ofile.setFilePath(str);
                mImgsUrl.add(ofile);
            }
        }
        //设置楼盘名称
        mTvBuildingName.setText(building.getProjectName());
        //设置销售状态
        if (building.getRentType() != null && !(building.getRentType().equals(""))) {
            // The sale status shows the rent type text; a null or empty value falls back to the
            // fixed placeholder below.
            mTvSellStats.setText(building.getRentType());
        } else {
            mTvSellStats.setText("待定");
        }
        //设置均价
        mTvAveragePrice.setText("" + getString(R.string.house_price_by_ping, building.getPriceByMonth()));
        // Appending an empty string turns the house size into text, so setText gets a CharSequence
        // whatever type the getter returns; a bare int would be read as a resource id.
        mTvHouseArea.setText(building.getHouseSize() + "");
        //设置优惠信息
        mTvDiscount.setText(building.getDiscount());
        //开盘时间
        mTvOpenTime.setText(building.getOpenTime());
        //成交时间
        mTvDealTime.setText(building.getTradeTime());
        //楼盘地址
        mTvBuildingAddress.setText(building.getAddress());
        //（楼盘）建筑类型
        mTvBuildingType.setText(building.getBuildingType());
        //物业类别
        mTvPropertyType.setText(building.getPropertyType());
        //装修标准
        mTvDecoration.setText(building.getDecorationStandard());
        //产权年限
        mTvPropertyYear.setText(building.getPropertyRight());

        //循环配置
        mTvLoopConfig.setText(building.getAroundConfig());
        //容积率
        mTvPlotRatio.setText(building.getFloorAreaRatio());
        //绿化率
        mTvGreenRatio.setText(building.getGreeningRate());
        //规划户数
        mTvUserNum.setText(building.getPlanningUsers());

        //楼盘情况
        mTvBuildingStats.setText(building.getFloorCondition());
        //占地面积
        mTvCoveredArea.setText(building.getLandArea());
        //建筑面积
        mTvBuildingArea.setText(building.getBuildCountArea());
        //项目进度
        mTvProjProgress.setText(building.getProjectSchedule());
        //物业公司
        mTvPropertyName.setText(building.getPropertyEnterprise());
        //开发商
        mTvDeveloper.setText(building.getProjectDeveloper());
        //投资商
        mTvInvestors.setText(building.getProjectInvestors());
        //销售地址
        mTvSalesAddress.setText(building.getSalesAddr());
        //主力户型
        if (!PublicFunction.isStringNullOrEmpty(building.getApartments())) {
            // Only a non-empty apartment string fills the gallery; otherwise it stays empty.
            Log.i("显示图片", building.getApartments());
            // Each comma-separated entry must have the form "path|description". For example,
            // "a.jpg|三室,b.jpg|两室" gives gpath [a.jpg, b.jpg] and gshuo [三室, 两室]. An entry with no
            // text after '|', or with no '|' at all, gets an empty description.
            String[] huxing = building.getApartments().split(",");
            for (String onehuxing : huxing) {
                // The pipe is escaped because split takes a regex, where a bare | would match the
                // empty string. The -1 limit keeps trailing empty parts, so "a.jpg|" splits into
                // two parts rather than one.
                String[] parts = onehuxing.split("\\|", -1);
                String desc = parts.length > 1 ? parts[1] : "";
                Log.i("显示图片1", onehuxing);
                Log.i("显示图片2", parts[0]);
                Log.i("显示图片2", desc);
                // Both lists grow together, one entry each per apartment. ImageAdapter relies on
                // this, since it counts by paths and reads descriptions at the same index.
                gpath.add(parts[0]);
                gshuo.add(desc);
            }
            // Tells the gallery that the shared lists changed, so it rebuilds its items.
            ia.notifyDataSetChanged();
        }
    }

    /**
     * 显示主力户型图片以及描述
     */

    class ImageAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        /**
         * References to the lists passed in, not copies: ipath holds the picture paths and arr the
         * matching descriptions.
         */
        private ArrayList<String> ipath, arr;

        public ImageAdapter(Context c, ArrayList<String> ip, ArrayList<String> ar) {
            context = c;
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ipath = ip;
            arr = ar;
        }

        /**
         * The item count follows the path list only, so arr must hold at least as many entries.
         */
        public int getCount() {
            return ipath.size();
        }

        /**
         * Returns the position itself, not the path; the click listener in this class only uses
         * the position.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when the gallery passes one. Child views are looked up only when a
         * new row is inflated, and they are cached in a ViewHolder tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.pic_text_layout, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Picture and text are set on every call, since a recycled row still shows the
            // previous item's content.
            ImageLoaderUtils.displayImageView(ipath.get(position), viewHolder.image, true,
                    BuildingShowDetailActivity.this);
            viewHolder.text.setText(arr.get(position));
            return convertView;
        }
    }

    /**
     * Caches a row's picture and text views so getView avoids repeated findViewById calls.
     */
    private class ViewHolder {
        private ImageView image;
        private TextView text;
    }

    /**
     * 防止用户快速点击Button控件，阻止二次提交请求
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with setEnabled(false) in onClick: once this activity resumes after the call or
        // dial screen, the icon accepts taps again.
        mTvPhone.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // ACTION_CALL needs the CALL_PHONE permission. If it is refused, the SecurityException
        // falls back to ACTION_DIAL with the same tel: URI, which opens the dialer without placing
        // the call. The number comes from a string resource, trimmed of surrounding spaces.
        if (mTvPhone == v) {
            mTvPhone.setEnabled(false);
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"
                    + getString(R.string.building_detail_hotline).trim()));
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
            }
        } else if (image == v && mImgsUrl != null && mImgsUrl.size() > 0) {
            intent.setClass(this, ImageBrowserActivity.class);
            intent.putExtra("mCanDelete", false);
            intent.putExtra("photos", mImgsUrl);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    /**
     * 下载楼盘详情
     */
    private class DownBuildingDetailTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... arg0) {
            // Returns 1 when the detail downloaded and parsed to a non-null object. It returns 0
            // for a null parse or for any of the caught exceptions, each of which is logged.
            int result;
            try {
                ParseTool pt = new ParseTool();
                String url = "http://community.example/app/rest/projectInfo/projectShowDetail?projectId=" + projectId;
                Log.i("download building detail url:" + url);
                InputStream content = pt.getUrlDataOfGet(url, false);
                // Assigned on this worker thread; AsyncTask makes fields set here visible to
                // onPostExecute on the main thread.
                building = pt.getBuildingDetail(content);
                if (building != null) {
                    result = 1;
                } else {
                    result = 0;
                }
                Log.i("download building detail result:" + result);
            } catch (ClientProtocolException e) {
                result = 0;
                Log.i("download building detail exception:" + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                result = 0;
                Log.i("submit building detail exception:" + e.getMessage());
                e.printStackTrace();
            } catch (URISyntaxException e) {
                result = 0;
                Log.i("submit building detail exception:" + e.getMessage());
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                result = 0;
                Log.i("submit building detail exception:" + e.getMessage());
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                result = 0;
                Log.i("submit building detail exception:" + e.getMessage());
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog shown in onPreExecute is closed first, whatever the outcome.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            // Views are filled only on success; on failure they keep their layout text and a load
            // failure toast is shown.
            if (result == 1) {
                setData();
            } else {
                showCustomToast(R.string.load_fail);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the loading dialog is up while the
            // download runs.
            showLoadingDialog(getString(R.string.download_building_detail_request));
        }
    }

}
