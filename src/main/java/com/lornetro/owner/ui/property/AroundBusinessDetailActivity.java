/*
 * Shows one nearby business, identified by the id passed under extra_prefix, and offers links to
 * its comments, its description page and the phone dialer. onCreate only binds views. Each
 * onResume starts LoadAroundBusinessTask, which fetches and parses the seller into mBusiness in
 * the background. Back on the UI thread, the task shows a toast for failures and calls initData to
 * fill the views. onLayoutClicked reads mBusiness and the displayed phone text, so its actions
 * depend on a completed load.
 */
package com.lornetro.owner.ui.property;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.neighborhood.CommentListActivity;
import com.lornetro.owner.ui.neighborhood.StarsLayout;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;

public class AroundBusinessDetailActivity extends BaseActivity {
    /**
     * Request code used when opening the comment list for a result.
     */
    private final int VIEW_COMMENTS=257;

    private TextView mTitle,mName,mAddress,mPhone;
    private ImageView mPicture;
    private TextView mTvPerConsumption;
    private LinearLayout mLableLayout;
    private StarsLayout mStarsLayout;
    private TextView mTvReviews;
    private LinearLayout mImageTextLayout;
    private LinearLayout mPhoneLayout;

    private String mBusinessId;
    /**
     * Set by the background task and read on the UI thread by initData and onLayoutClicked. It
     * stays null until a load returns a seller.
     */
    private AroundBusiness mBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_business_detail);
        Intent intent=getIntent();
        // The seller id used in the detail request. A missing extra gives null, which is
        // concatenated into the URL as the text "null".
        mBusinessId=intent.getStringExtra("extra_prefix");
        init();
    }
    private void init(){
        mTitle=(TextView) findViewById(R.id.tvTitle);
        if(mTitle != null){
            mTitle.setText(getString(R.string.around_business_detail_title));
        }
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mName=(TextView) findViewById(R.id.name);
        mAddress=(TextView) findViewById(R.id.address);
        mPhone=(TextView) findViewById(R.id.phone_number);
        mPicture=(ImageView) findViewById(R.id.picture);
        mTvPerConsumption=(TextView) findViewById(R.id.perConsumption);
        mLableLayout=(LinearLayout) findViewById(R.id.lable_layout);
        mStarsLayout=(StarsLayout) findViewById(R.id.starLayout);
        mTvReviews=(TextView) findViewById(R.id.reviews);
        mImageTextLayout=(LinearLayout) findViewById(R.id.imageTextLayout);
        mPhoneLayout=(LinearLayout) findViewById(R.id.phoneLayout);
    }
    /**
     * Does nothing while mBusiness is null, so after a failed reload the views keep their earlier
     * content.
     */
    private void initData(){
        if(mBusiness !=null){
            String imgPath = mBusiness.getImageUrl();
            if(!PublicFunction.isStringNullOrEmpty(imgPath)){
                // The stored path is turned into a thumbnail path before the base URL is prefixed.
                // With no path, the picture is cleared.
                imgPath = PublicFunction.getThumbnailUrl(imgPath);
                String imgUrl = "https://service.example/app/" + imgPath;
                display(imgUrl, mPicture, true);
            }else {
                mPicture.setImageBitmap(null);
            }
            mName.setText(mBusiness.getBusinessName());
            mAddress.setText(mBusiness.getAddress());
            mPhone.setText(mBusiness.getPhone());
            // Builds the price-per-person text. For example, a value of 50 gives ¥50/ followed by
            // the people string.
            mTvPerConsumption.setText("¥"+mBusiness.getPerConsumption()+"/"+getString(R.string.people));
            mStarsLayout.setScore(mBusiness.getScore());
            // Review label with the count in brackets. For example, 12 reviews gives the
            // user_reviews string, then "(12", the tiao string and ")".
            mTvReviews.setText(getString(R.string.user_reviews)+"("+mBusiness.getReviewNumber()+getString(R.string.tiao)+")");
            mBusiness.getReviewNumber();
            String lable = mBusiness.getLable();
            if(!PublicFunction.isStringNullOrEmpty(lable)){
                // Old label chips are removed first, because onResume reloads and would otherwise
                // add duplicates.
                mLableLayout.removeAllViews();
                // split takes a regex, so the pipe is escaped. A value of a|b gives two chips, a
                // and b.
                String[] labels=lable.split("\\|");
                if(labels.length>0){
                    for(int i=0;i<labels.length;i++){
                        View itemView=LayoutInflater.from(this).inflate(R.layout.support_service, null);
                        TextView tv=(TextView) itemView.findViewById(R.id.name);
                        tv.setText(labels[i]);
                        mLableLayout.addView(itemView);
                    }
                }
            }
            // The description row is enabled only when there is a description to open in the web
            // view.
            if(!PublicFunction.isStringNullOrEmpty(mBusiness.getDescription())){
                mImageTextLayout.setEnabled(true);
            }else{
                mImageTextLayout.setEnabled(false);
            }

        }
    }

    private void refreshData(){
        new LoadAroundBusinessTask().execute();
    }

    private class LoadAroundBusinessTask extends AsyncTask<Void,Void,Integer>{
        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();
            // The result code maps to a toast. It is 1 when parsing yields a seller, 2 when it
            // yields none, becomes -1 on an
            // I/O failure (cannot reach server), and stays 0 on any other exception (query
            // failed).
            int returnFlag =0;
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String url = "https://service.example/app/rest/crmManageSellerInfo/getSellerDetail?projectId=" + projectId + "&sellerId=" + mBusinessId;
            com.lornetro.util.Log.i("url:" + url);
            try {
                InputStream in = parseTool.getUrlDataOfGet(url,false);
                mBusiness = parseTool.getAroundBusiness(in);
                // A null parse result counts as 2 and also leaves mBusiness null.
                returnFlag = mBusiness != null ? 1 : 2;
            }catch (IOException e) {
                e.printStackTrace();
                returnFlag = -1;
            }catch (Exception e){
                e.printStackTrace();
            }
            return returnFlag;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_request));
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if(isLoadingDialogShow()){
                dismissLoadingDialog();
            }
            // Result 1 shows no toast.
            if(result ==2){
                showCustomToast(getString(R.string.no_data));
            }else if(result == -1){
                showCustomToast(getString(R.string.not_connect_to_server));
            }else if(result == 0){
                showCustomToast(getString(R.string.select_fail));
            }
            // Runs for every result, because initData itself skips a null business.
            initData();
        }
    }

    public void onLeftClicked(View v){
        finish();
    }
    /**
     * Dispatches on the tapped layout's id. The comment and description actions do nothing until a
     * business has loaded.
     */
    public void onLayoutClicked(View view){
        switch(view.getId()){
            case R.id.commentLayout:
                if(mBusiness !=null){
                    Intent commentIntent=new Intent(this, CommentListActivity.class);
                    commentIntent.putExtra("extra_prefix",mBusiness.getBusinessId());
                    commentIntent.putExtra("type",1);
                    startActivityForResult(commentIntent, VIEW_COMMENTS);
                }
                break;
            // The address row has no action.
            case R.id.addressLayout:
                break;
            case R.id.imageTextLayout:
                if(mBusiness !=null){
                    Intent aboutIntent=new Intent(this, WebViewActivity.class);
                    Log.e("AAAAA", mBusiness.getDescription());
                    // The description text is passed to WebViewActivity under the same
                    // extra_prefix key used elsewhere for ids.
                    aboutIntent.putExtra("extra_prefix",mBusiness.getDescription());
                    startActivity(aboutIntent);
                }
                break;
            case R.id.phoneLayout:
                // The number is taken from the displayed text, so it matches what the user sees.
                // Empty text shows a toast instead.
                String phoneNumber=mPhone.getText().toString();
                if(!PublicFunction.isStringNullOrEmpty(phoneNumber)){
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }else{
                    showCustomToast("该商家没有预留号码");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the details each time the screen
        // returns to the front, including after the comment list closes.
        refreshData();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
