/*
 * Shows a list of image files passed in the launching intent in a swipeable pager, starting at the
 * requested page, in one of two modes chosen by the "mCanDelete" extra. In view mode a page
 * counter is shown, and leaving finishes without a result. In delete mode a navigation bar with a
 * delete button is shown instead. Each delete takes the current file out of the working list,
 * records it, and rebuilds the pager. Every exit from delete mode hands the recorded files back to
 * the caller under "photos" with RESULT_OK.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.image.upload.ImageUploader;
import com.talvifen.model.OFile;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.adapter.ImageBrowserAdapter;
import com.talvifen.util.Log;
import com.talvifen.view.ImageShowViewPager;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity implements View.OnClickListener {

	private ImageShowViewPager image_pager;
	private TextView page_number;
	private ArrayList<OFile> imgsUrl;
	private ImageView download;
	private View mNavigationBar, mLine;
	private int mPosition;
	private ImageBrowserAdapter mAdapter;
	/**
	 * Files removed in delete mode, in the order they were removed; onLeftClicked and exit both
	 * return this list to the caller.
	 */
	private ArrayList<OFile> mDeletedUrl;
	private boolean mCanDelete = false;
	private ImageUploader mUploader = ImageUploader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_browser);
		// Missing extras fall back to view mode and the first page.
		mCanDelete = getIntent().getBooleanExtra("mCanDelete", false);
		mPosition = getIntent().getIntExtra("position", 0);
		// onRightClicked removes entries from this list, so its size always matches the pages
		// currently in the pager.
		imgsUrl = (ArrayList<OFile>) getIntent().getSerializableExtra("photos");
		initView();
		initViewPager();
	}

	private void initView() {
		mDeletedUrl = new ArrayList<OFile>();
		mNavigationBar = findViewById(R.id.navigation_bar);
		mLine = findViewById(R.id.line);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.imageRight).setVisibility(View.GONE);
		TextView textRight = (TextView) (findViewById(R.id.textRight));
		textRight.setVisibility(View.VISIBLE);
		textRight.setText(R.string.delete);
		image_pager = (ImageShowViewPager) findViewById(R.id.image_pager);
		image_pager.setOnClickListener(this);
		page_number = (TextView) findViewById(R.id.page_number);
		// The counter is 1-based; onPageSelected rewrites it, so page index 2 of 5 reads "3/5".
		page_number.setText("1" + "/" + imgsUrl.size());
		download = (ImageView) findViewById(R.id.download);
		image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				page_number.setText(position + 1 + "/" + imgsUrl.size());

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// View mode hides the bar and shows the counter, while delete mode shows the bar with its
		// delete text and hides both the counter and the download icon.
		if (!mCanDelete) {
			mNavigationBar.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
			page_number.setVisibility(View.VISIBLE);
			download.setVisibility(View.INVISIBLE);
		} else {
			mNavigationBar.setVisibility(View.VISIBLE);
			mLine.setVisibility(View.VISIBLE);
			page_number.setVisibility(View.GONE);
			download.setVisibility(View.GONE);
		}

	}

	private void initViewPager() {
		// The adapter is attached only when there is at least one file, so an empty list leaves
		// the pager without pages.
		if (imgsUrl != null && imgsUrl.size() != 0) {
			mAdapter = new ImageBrowserAdapter(this, imgsUrl);
			image_pager.setAdapter(mAdapter);
			image_pager.setCurrentItem(mPosition);
		}

	}

	/**
	 * Left button in the navigation bar returns the deleted files exactly as exit does.
	 */
	public void onLeftClicked(View v) {
		Intent intent2 = new Intent();
		intent2.putExtra("photos", mDeletedUrl);
		setResult(RESULT_OK, intent2);
		finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	public void onRightClicked(View v) {
		// The adapter is rebuilt and the same index reselected without animation, so the following
		// image moves into the slot; deleting index 1 of [a, b, c] leaves [a, c] with c shown at
		// index 1.
		mPosition = image_pager.getCurrentItem();
		OFile filePath = imgsUrl.remove(mPosition);
		mDeletedUrl.add(filePath);
		int num = imgsUrl.size();
		if (num > 0) {
			mAdapter = new ImageBrowserAdapter(
					ImageBrowserActivity.this, imgsUrl);
			image_pager.setAdapter(mAdapter);
			image_pager.setCurrentItem(mPosition, false);
		} else {
			// Deleting the last remaining image closes the screen and returns every removed file.
			exit();
		}
	}

	@Override
	public void onClick(View v) {
		// A tap on the image closes the screen through the same path as the back key.
		if (v == image_pager) {
			onBackPressed();
			Log.i("onClick");
		}

	}

	private void exit() {
		Intent intent = new Intent();
		intent.putExtra("photos", mDeletedUrl);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	@Override
	public void onBackPressed() {
		// Only delete mode sets a result; view mode finishes without one, so the caller receives
		// RESULT_CANCELED.
		if (mCanDelete) {
			exit();
		} else {
			finish();
			overridePendingTransition(0, R.anim.zoom_exit);
		}

	}

}
