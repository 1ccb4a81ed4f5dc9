/*
 * Shows a paged list of user reviews for either a service business (intent "type" 1, id from
 * "extra_prefix") or a goods item (any other type, id from "goodsId"). Reviews are fetched ten at
 * a time from one of two REST endpoints. Each fetch runs in a fresh LoadAroundBusinessTask started
 * by refreshData, whose onPostExecute replaces or appends rows in mComments, the list
 * CommentAdapter draws. The shared pageNum field is set before each fetch: pull-down and a
 * successful return from SendCommentActivity reset it to 1, and pull-up increments it. It is
 * rolled back when a later page fails. Only business reviews offer the top-right button for
 * writing a new review.
 */
package com.lornetro.owner.ui.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.Comment;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TimeRender;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {
    /**
     * Backing list owned by this activity and shared by reference with CommentAdapter, so it is
     * cleared and appended in place and then followed by notifyDataSetChanged rather than
     * replaced.
     */
    private List<Comment> mComments;
    private BaseAdapter mCommentAdapter;
    private PullToRefreshListView mPListView;
    private ListView mListView;
    private LayoutInflater mInflater;
    private LinearLayout rightLayout;
    private TextView mTvTitle;
    private ImageView rightIv;

    /**
     * Request code for SendCommentActivity; onActivityResult reloads page 1 when this request ends
     * with RESULT_OK.
     */
    private final int EDIT_COMMENTS = 0x0101;
    /**
     * 1-based page index sent as pageNum in the request URL; it moves forward only on pull-up and
     * is decremented again when that page's load does not return result 1.
     */
    private int pageNum = 1;
    private String mBusinessId;
    private String mGoodsId;
    private Context mContext;

    /**
     * type: 1 - 便民服务 ； 2 - 商品评论
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        // Any value other than 1, including the default 0 when the extra is missing, is treated as
        // a goods review list.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1)
            mBusinessId = getIntent().getStringExtra("extra_prefix");
        else mGoodsId = getIntent().getStringExtra("goodsId");
        init();
        refreshData();
    }

    private void init() {
        mContext = this;
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.user_reviews));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        rightLayout.setVisibility(View.VISIBLE);
        rightIv = (ImageView) findViewById(R.id.imageRight);

        // The write-review entry point is shown only for business reviews, and onRightClicked also
        // does nothing extra when type is not 1.
        if (type == 1) {
            rightLayout.setVisibility(View.VISIBLE);
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.yvanyang_input);
        } else {
            rightLayout.setVisibility(View.GONE);
            rightIv.setVisibility(View.GONE);

        }
        mPListView = (PullToRefreshListView) findViewById(R.id.listView);
        mListView = mPListView.getRefreshableView();
        mComments = new ArrayList<Comment>();
        mCommentAdapter = new CommentAdapter(this, mComments);
        // The adapter holds the same list object as mComments, so later edits to mComments reach
        // the list view after notifyDataSetChanged.
        mListView.setAdapter((CommentAdapter)mCommentAdapter);
        mInflater = LayoutInflater.from(this);

        // Enables loading the next page by scrolling to the bottom, which calls onPullUpToRefresh.
        mPListView.setScrollLoadEnabled(true);
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before loading; onPostExecute steps pageNum back if this page yields no
                // rows, so the next pull-up asks for the same page again.
                pageNum++;
                refreshData();
            }
        });
    }

    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {
        // A missing or empty stored userId means nobody is signed in, so the login screen opens
        // instead and no result is awaited.
        if (PublicFunction.isStringNullOrEmpty(PublicFunction.getPrefString("userId","")))
            startActivity(new Intent(this, LoginActivity.class));
        else if (type == 1) {
            Intent intent = new Intent(this, SendCommentActivity.class);
            intent.putExtra("extra_prefix", mBusinessId);
            startActivityForResult(intent, EDIT_COMMENTS);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates a new task on every call because an AsyncTask instance can be executed only once;
     * its list fields therefore start null on each load.
     */
    private void refreshData() {
        new LoadAroundBusinessTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // SendCommentActivity returns RESULT_OK after a successful upload; reloading page
                // 1 makes onPostExecute clear the list and show the new review.
                case EDIT_COMMENTS:
                    pageNum = 1;
                    refreshData();
                    break;
            }
        }
    }

    /**
     * Loads one page of reviews off the UI thread and maps the outcome to a code: 1 when the
     * parser returned a list, 2 when it returned null, -1 on IOException, and 0 on any other
     * exception. onPostExecute uses that code to update mComments or show a toast.
     */
    private class LoadAroundBusinessTask extends AsyncTask<Void, Void, Integer> {
        private List<Comment> serviceList;
        private List<Comment> goodsList;
        @Override
        protected Integer doInBackground(Void... params) {
            int result = 0;
            ParseTool tool = new ParseTool();
            int temp = 0;
            String url = "";
            // Both endpoints take perSize=10 and the current pageNum; for example, business id 42
            // on page 3 gives getSellerReviews?sellerId=42&perSize=10&pageNum=3.
            if (type == 1 ) {
                url = "https://api.example/yjqapp/rest/crmManageSellerInfo/getSellerReviews?sellerId="
                        + mBusinessId + "&perSize=10&pageNum=" + pageNum;
            } else url = "https://api.example/yjqapp/rest/goodsModuleInfo/getEvaluations?goodsId="
                    + mGoodsId + "&perSize=10&pageNum=" + pageNum;
            Log.i("url:" + url);
            try {
                InputStream inputStream = tool.getUrlDataOfGet(url, false);
                // Only the list matching type is filled; the other field stays null from
                // construction, so the null check below in effect tests just the list that was
                // parsed.
                if (type == 1) serviceList = tool.getCommentsList(inputStream);
                else goodsList = tool.getGoodsCommentsList(inputStream);

                if (serviceList == null && goodsList == null) {
                    temp = 2;
                } else {
                    temp = 1;
                }

                result = temp;
            } catch (IOException e) {
                result = -1;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.submitting_request));
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow())
                dismissLoadingDialog();
            // Both refresh indicators are reset whatever the outcome, since the task does not
            // record which gesture started it.
            mPListView.onPullDownRefreshComplete();
            mPListView.onPullUpRefreshComplete();
            // Undoes the pull-up increment on any non-success so the counter keeps pointing at the
            // last page actually shown; page 1 is never decremented.
            if (result != 1 && pageNum > 1) pageNum--;

            if (result == 1) {
                // Page 1 replaces the rows (initial load, pull-down or after posting a review),
                // while later pages append; on a result other than 1 the current rows stay
                // untouched.
                if (pageNum == 1) mComments.clear();
                if (serviceList != null) mComments.addAll(serviceList);
                else if (goodsList != null) mComments.addAll(goodsList);
                mCommentAdapter.notifyDataSetChanged();
            } else if (result == 2) {
                showCustomToast(getString(R.string.no_data));
            } else if (result == -1) {
                showCustomToast(getString(R.string.not_connect_to_server));
            } else {
                showCustomToast(getString(R.string.select_fail));
            }
        }
    }

    /**
     * Row adapter for goods reviews using the comment_goods_item layout; it fills name, time, text
     * and stars but not spend or photos, so those ViewHolder fields stay null for its rows.
     */
    private class GoodsAdapter extends BaseAdapter{
        private Context context;
        private List<Comment> list;

        public GoodsAdapter(Context context, List<Comment> list){
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            // Row views are inflated once and reused through convertView, with the ViewHolder kept
            // in the view's tag to avoid repeated findViewById calls.
            if (convertView == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.comment_goods_item,null);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.picture = (ImageView) view.findViewById(R.id.picture);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.content = (TextView) view.findViewById(R.id.content);
                holder.mStarsLayout = (StarsLayout) view.findViewById(R.id.starLayout);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            Comment comment = list.get(position);
            String tempName = comment.getUsername();
            if (!PublicFunction.isStringNullOrEmpty(tempName))
                tempName = tempName.substring(0, 1) + tempName.substring(1, tempName.length()).replaceAll("[\\u4e00-\\u9fa5]", "*");
            else tempName = "******";
            holder.name.setText(tempName);
            holder.content.setText(comment.getDesc());
            holder.time.setText(TimeRender.getCommentShowTime(comment.getSubmitDate()));
            // A non-empty grade string takes priority and must hold an integer for
            // Integer.parseInt; otherwise the numeric score field sets the stars.
            if (comment.getGrade() != null && !comment.getGrade().equals(""))
                holder.mStarsLayout.setScore(Integer.parseInt(comment.getGrade()));
            else
                holder.mStarsLayout.setScore(comment.getScore());
            return view;
        }
    }

    /**
     * Row adapter attached to the list view for both review types; it draws avatar, masked name,
     * spend, text, time, stars and any attached photos.
     */
    private class CommentAdapter extends BaseAdapter{
        private Context context;
        private List<Comment> list;

        public CommentAdapter(Context context, List<Comment> list){
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            if (convertView == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.comment_item,null);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.mPerConsumption = (TextView) view.findViewById(R.id.grade);
                holder.picture = (ImageView) view.findViewById(R.id.picture);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.content = (TextView) view.findViewById(R.id.content);
                holder.mStarsLayout = (StarsLayout) view.findViewById(R.id.starLayout);
                holder.goods_evaluation_camera_layout = (LinearLayout) view.findViewById(R.id.goods_evaluation_camera_layout);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            Comment comment = list.get(position);
            String tempName = comment.getUsername();
            Log.i("userName="+tempName);
            if (!PublicFunction.isStringNullOrEmpty(tempName))
                tempName = tempName.substring(0, 1) + tempName.substring(1, tempName.length()).replaceAll("[\\u4e00-\\u9fa5]", "*");
            else tempName = "******";
            // 商品评论 不显示评分
            if (type == 2)
                holder.mStarsLayout.setVisibility(View.GONE);
            Log.i("tempName="+tempName);
            holder.name.setText(tempName);
            // Empty spend writes a single space rather than nothing, which overwrites any amount
            // left on a recycled row; otherwise the value gets a "¥ " prefix, so "35" shows as "¥
            // 35".
            if (PublicFunction.isStringNullOrEmpty(comment.getPerConsumption()))
                holder.mPerConsumption.setText(" ");
            else holder.mPerConsumption.setText("¥ " + comment.getPerConsumption());
            holder.content.setText(comment.getDesc());
            holder.time.setText(TimeRender.getCommentShowTime(comment.getSubmitDate()));
            if (comment.getGrade() != null && !comment.getGrade().equals(""))
                holder.mStarsLayout.setScore(Integer.parseInt(comment.getGrade()));
            else
                holder.mStarsLayout.setScore(comment.getScore());
            display(comment.getUserPic(),holder.picture,true);

            //显示评价图片
            if (!PublicFunction.isStringNullOrEmpty(comment.getGoodsPic())) {
                // Clears thumbnails from the recycled row first, since the layout may still hold
                // another review's images.
                holder.goods_evaluation_camera_layout.removeAllViews();
                final List<OFile> mPhotoUrls = new ArrayList<OFile>();
                // goodsPic is a comma-separated list of image URLs; "a.jpg,b.jpg" yields two OFile
                // entries of type 2 and two 60 by 100 pixel thumbnails, in that order.
                final String[] photoUrls = comment.getGoodsPic().split(",");
                int temp = photoUrls.length;
                for (int i = 0; i < temp; i++) {
                    final String photoUrl = comment.getGoodsPic().split(",")[i];
                    OFile file = new OFile();
                    file.setType(2);
                    file.setFilePath(photoUrl);
                    mPhotoUrls.add(file);
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60,100);
                    imageView.setLayoutParams(params);
                    display(photoUrl,imageView,true);
                    // The click listener sits on the whole thumbnail strip, not on each image, and
                    // is replaced on every loop pass. Each pass captures the same mPhotoUrls list,
                    // so a tap opens the browser with all of this review's photos and deletion
                    // disabled.
                    holder.goods_evaluation_camera_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,ImageBrowserActivity.class);
                            intent.putExtra("mCanDelete",false);
                            intent.putExtra("photos", (Serializable) mPhotoUrls);
                            startActivityForResult(intent, 0);
                        }
                    });
                    holder.goods_evaluation_camera_layout.addView(imageView);
                }

            }else {
                // A review without photos still needs the strip emptied so a recycled row does not
                // show earlier images.
                holder.goods_evaluation_camera_layout.removeAllViews();
            }

            return view;
        }
    }

    /**
     * Holder shared by both adapters; each fills only the views its layout uses and stores the
     * holder in the row's tag.
     */
    private class ViewHolder{
        private TextView name;
        private TextView time;
        private TextView mPerConsumption;
        private TextView content;
        private ImageView picture;
        private LinearLayout goods_evaluation_camera_layout;
        private Gallery gallery;
        private StarsLayout mStarsLayout;
    }
}
