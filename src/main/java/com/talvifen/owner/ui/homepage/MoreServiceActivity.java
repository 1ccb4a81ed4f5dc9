/*
 * Lists the home services marked non-default in the app's content provider, shown in a grid. Each
 * time the screen resumes, an AsyncTask queries the provider off the main thread and refills the
 * shared list on the main thread, then notifies the adapter. Tapping a service with a non-empty id
 * opens one of two screens for a result. Any RESULT_OK coming back closes this screen too.
 */
package com.talvifen.owner.ui.homepage;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Service;
import com.lornetro.owner.ui.BaseActivity;
import com.talvifen.owner.ui.adapter.ServiceAdapter;
import com.lornetro.owner.ui.property.AroundBusinessActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MoreServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * The same list instance is handed to ServiceAdapter, so it is cleared and refilled in place
	 * rather than replaced, and the adapter sees the change after notifyDataSetChanged.
	 */
	private ArrayList<Service> mServices;
	private GridView mGridView;
	private BaseAdapter mAdapter;
	private TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_service);
		initViews();

	}

	private void initViews() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTvTitle != null) {
			mTvTitle.setText(getString(R.string.more_service));
		}
		mServices = new ArrayList<Service>();
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mGridView = (GridView) findViewById(R.id.gridView);
		if (mGridView != null) {
			mAdapter = new ServiceAdapter(mServices, this);
			mGridView.setAdapter(mAdapter);
			mGridView.setOnItemClickListener(this);
		}
	}

	private class LoadServiceThread extends AsyncTask<Void, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Void... params) {
			ContentResolver resolver = getContentResolver();
			Cursor cursor = resolver.query(OProvider.HOME_SERVICE_URI, null,
					"is_default = ? ", new String[]{"0"}, null);
			return cursor;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			super.onPostExecute(cursor);
			// Removing the list from itself empties it. Clearing and refilling both happen in
			// onPostExecute on the main thread, so the grid never sees a half-filled list.
			mServices.removeAll(mServices);
			if (cursor != null) {
				// On an empty cursor, isAfterLast is already true after moveToFirst, so the loop
				// body never runs and the grid ends up empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Service s = new Service();
					s.setName(cursor
							.getString(cursor.getColumnIndex("service_name")));
					s.setCode(cursor
							.getString(cursor.getColumnIndex("service_code")));
					s.setId(cursor.getString(cursor.getColumnIndex("service_id")));
					s.setIsDefault(cursor.getInt(cursor.getColumnIndex("is_default")));
					mServices.add(s);
					cursor.moveToNext();
				}
				// The cursor is closed once its rows have been copied into Service objects.
				cursor.close();
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	private void refreshData() {
		LoadServiceThread loadServiceThread = new LoadServiceThread();
		loadServiceThread.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Grid positions match mServices indexes because the adapter is built on this list.
		Service s = mServices.get(position);
		if (!PublicFunction.isStringNullOrEmpty(s.getId())) {
			Intent intent = new Intent();
			intent.putExtra("service", s);
				// An isSelf value of 2 opens the around-business screen; every other value opens
				// the service detail screen.
				if (s.getIsSelf() == 2) {
					intent.setClass(this, AroundBusinessActivity.class);
				} else {
					intent.setClass(this, ServiceDetailActivity.class);
				}
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so RESULT_OK from either target screen finishes this
		// activity.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
