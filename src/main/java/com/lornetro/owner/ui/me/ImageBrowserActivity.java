/*
 * Pages through the OFile images passed as "photos", opening at "position". When "mCanDelete" is
 * true, the right-hand action removes the current image from imgsUrl and adds it to mDeletedUrl.
 * Leaving then returns the removed items under "photos" with RESULT_OK. Otherwise leaving just
 * finishes with a zoom-out exit animation.
 */
package com.lornetro.owner.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.util.R;
import com.lornetro.image.browser.ImageBrowserAdapter;
import com.lornetro.model.OFile;
import com.lornetro.util.Log;
import com.lornetro.view.ImageShowViewPager;

import java.util.ArrayList;

/**
 * 显示相册Pager的Activity
 */
public class ImageBrowserActivity extends Activity implements View.OnClickListener{

    private ImageBrowserAdapter mAdapter;
    private TextView            page_number;
    private ImageView download;
    /**
     * 放图片地址的集合
     */
    private ArrayList<OFile> imgsUrl;
    /**
     *被删除图片的地址
     */
    private ArrayList<OFile> mDeletedUrl;
    private ImageShowViewPager image_pager;
    /**
     * 当前的位置
     */
    private int    mPosition;
    private View   mNavigationBar;
    private View   mLine;
    private boolean mCanDelete = false;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_browser);
        // Defaults to false, which gives read-only mode with a page counter and no delete action.
        mCanDelete=getIntent().getBooleanExtra("mCanDelete",false);
        //得到上个Activity传过来的位置
        mPosition = getIntent().getIntExtra("position", 0);
        //得到上个Activity传过来的图片地址集合
        imgsUrl = (ArrayList<OFile>) getIntent().getSerializableExtra("photos");
        // initView reads imgsUrl for the counter, so the extras above must be read before it runs.
        initView();
        initViewPager();
    }
    private void initView() {
        mDeletedUrl=new ArrayList<>();
        mNavigationBar= findViewById(R.id.navigation_bar);
        mLine=findViewById(R.id.line);

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.imageRight).setVisibility(View.GONE);
        TextView textRight= (TextView) findViewById(R.id.textRight);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("删除");
        image_pager = (ImageShowViewPager) findViewById(R.id.image_pager);
        image_pager.setOnClickListener(this);
        page_number = (TextView) findViewById(R.id.page_number);
        //第一页初始化
        page_number.setText("1/" + imgsUrl.size());
        download= (ImageView) findViewById(R.id.download);
        image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Pager positions start at zero, so selecting position 2 of 5 images shows "3/5".
                page_number.setText((position + 1) + "/" + imgsUrl.size());
            }
        });
        // Read-only mode hides the delete action and shows the counter. Delete mode shows the
        // navigation bar and hides the counter and download icon.
        if(!mCanDelete){
            findViewById(R.id.rightLayout).setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            page_number.setVisibility(View.VISIBLE);
            download.setVisibility(View.INVISIBLE);
        }else{
            mNavigationBar.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            page_number.setVisibility(View.GONE);
            download.setVisibility(View.GONE);

        }
    }


    private void initViewPager() {
        // An empty or absent list leaves the pager without an adapter.
        if (imgsUrl == null || imgsUrl.size() == 0) { return; }
        mAdapter = new ImageBrowserAdapter(this, imgsUrl);
        image_pager.setAdapter(mAdapter);
        image_pager.setCurrentItem(mPosition);//设置到点击时选中的图片
    }

    /**
     * Returns the removed items just as exit does. If nothing was deleted, the list is empty.
     */
    public void onLeftClicked(View v) {
        Intent intent = new Intent();
        intent.putExtra("photos",mDeletedUrl);
        setResult(RESULT_OK,  intent);
        ImageBrowserActivity.this.finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    public void onRightClicked(View v){
        if (imgsUrl.size() == 0) { return; }
        // The page on screen is read just before removing, so the image the user is looking at is
        // the one deleted.
        mPosition = image_pager.getCurrentItem();
        OFile file  = imgsUrl.remove(mPosition);
        mDeletedUrl.add(file);
        if(imgsUrl.size()>0){
            // A new adapter is built over the shortened list and the pager stays at the same
            // index, which now shows the next image. If the last image was removed, ViewPager
            // clamps the index to the new last page. For example, removing index 4 of 5 leaves
            // index 3 shown.
            mAdapter = new ImageBrowserAdapter(this, imgsUrl);
            image_pager.setAdapter(mAdapter);
            image_pager.setCurrentItem(mPosition, false);
        }else {
            // Removing the final image closes the screen and returns everything that was removed.
            exit();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the pager behaves like a back press.
        if (v == image_pager){
            onBackPressed();
            Log.i("onClick");
        }
    }

    private void exit(){
        Intent intent = new Intent();
        intent.putExtra("photos",mDeletedUrl);
        setResult(RESULT_OK,  intent);
        ImageBrowserActivity.this.finish();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    @Override
    public void onBackPressed() {
        // Only delete mode returns the removed items as a result. Read-only mode finishes without
        // setting one.
        if(mCanDelete){
            exit();
        }else{
            ImageBrowserActivity.this.finish();
            overridePendingTransition(0, R.anim.zoom_exit);
        }
    }
}
