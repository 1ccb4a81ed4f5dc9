/*
 * Shows one feedback entry handed over by another screen, with its pictures and, when there is
 * one, the reply. luncher puts the entry into the Intent under "bean". onCreate binds the views
 * and sets up a three-column grid list and the full-size picture viewer. getData then reads the
 * entry back and gives the adapter a mixed list of the entry, its picture paths and an optional
 * reply message. Tapping a thumbnail opens the viewer, which also gets the first chance at the
 * back key.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.welrara.community.R;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.adapter.FeedBackDetailAdapter;
import com.lornetro.owner.ui.me.bean.FeedBackListBean;
import com.lornetro.owner.ui.me.bean.FeedBackMessage;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.weight.imageWatch.GlideSimpleLoader;
import com.lornetro.weight.imageWatch.ImageWatcher;
import com.lornetro.weight.imageWatch.MessagePicturesLayout;
import com.lornetro.weight.imageWatch.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFeedBackDetailActivity extends BaseActivity implements MessagePicturesLayout.Callback {


    private TitleView titleView;
    private RecyclerView rv;
    private FeedBackDetailAdapter detailAdapter;
    private boolean isTranslucentStatus = false;
    /**
     * Holds items of different types in a fixed order: the feedback bean, then its list of picture
     * paths, then a FeedBackMessage only when a reply exists.
     */
    private List<Object> mList=new ArrayList<>();
    private int spacing;
    private List<OFile> oFileList = new ArrayList<>();
    private ImageWatcher vImageWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_detail);

        // The order matters: initView uses the views found here, and getData calls setData on the
        // adapter that initView creates.
        findView();
        initView();
        getData();
    }

    private void getData() {
        // Reads the entry stored by luncher under the same "bean" key; when the extra is absent,
        // nothing is set and the list stays empty.
        FeedBackListBean.ResponseBean itemBean = (FeedBackListBean.ResponseBean) getIntent().getSerializableExtra("bean");
        if (itemBean!=null){
            mList.clear();
            mList.add(itemBean);
            List<String> path = itemBean.getPath();
            mList.add(path);
            // Status "2" is the only case that adds a reply row; a null status is checked first so
            // equals is never called on null.
            if (itemBean.getStatus()!=null&& itemBean.getStatus().equals("2")){
                // A missing reply time becomes "" so the message never carries a null time.
                FeedBackMessage feedBackMessage = new FeedBackMessage(itemBean.getBackContent(), TextUtils.isEmpty(itemBean.getBackTime())?"":itemBean.getBackTime());
                mList.add(feedBackMessage);
            }
            detailAdapter.setData(mList);
        }
    }

    private void initView() {
        titleView.setTitle("反馈详情");
        rv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        detailAdapter = new FeedBackDetailAdapter(this);
        rv.setAdapter(detailAdapter);
        detailAdapter.setCallBack(this);

        // isTranslucentStatus is false here, so the viewer is given the status bar height as its
        // top offset; it would get 0 if the field were true.
        vImageWatcher.setTranslucentStatus(!isTranslucentStatus ? StatusBarUtils.calcStatusBarHeight(getApplicationContext()) : 0);
        vImageWatcher.setErrorImageRes(R.drawable.normal_display_rounded);
        vImageWatcher.setLoader(new GlideSimpleLoader());
    }
    @Override
    public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageMap, List<Uri> urlList) {
        // Called through the adapter, which was registered with setCallBack in initView; the
        // viewer opens on the tapped image within the whole set of URIs.
        vImageWatcher.show(i, imageMap, urlList);
    }

    private void findView() {
        titleView = (TitleView) findViewById(com.lb.czmplayer.R.id.title);
        rv = (RecyclerView) findViewById(R.id.rv);
        vImageWatcher = (ImageWatcher) findViewById(R.id.iw);
    }

    public static void luncher(Context context, FeedBackListBean.ResponseBean itemBean) {
        Intent intent = new Intent(context, MyFeedBackDetailActivity.class);
        intent.putExtra("bean", itemBean);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when the viewer used the key, so the screen closes only
        // when the viewer did not handle it.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
