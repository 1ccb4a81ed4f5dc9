/*
 * Shows the logged-in account's recent conversations from the chat content provider, one row per
 * jid carrying its latest message, with an unread badge per row. The view is inflated once and
 * reused; onResume registers a broadcast receiver and re-queries, and onPause unregisters it. The
 * account comes from preferences in onViewCreated and again after the login screen returns; an
 * empty account starts that login screen instead of loading. Tapping a row opens the chat for its
 * jid, and a long press offers deleting that whole conversation.
 */
package com.talvifen.owner.ui.message;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.OMessage;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.login.LoginActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.Log;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.List;
import com.lornetro.owner.ui.message.ChatActivity;

public class MessageFrag extends BaseFrag implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private View rootView;
	private TextView mTvTitle;
	private BaseAdapter mBaseAdapter;
	private List<OMessage> mMessages;
	private ListView mListView;
	private MessageReceiver mReceiver;
	private IntentFilter mIntentFilter;
	private String mUserAccount;

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSavedInstanceState) {
		// rootView is kept in a field, so inflation and init run once per fragment instance and
		// later calls reuse the same tree.
		if (rootView == null) {
			rootView = pInflater.inflate(R.layout.listview, null);
			init(rootView);
		}
		// A reused view may still hang on the previous container; detaching it first avoids the
		// IllegalStateException the framework throws when adding a child that already has a
		// parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void init(View rootView) {
		mTvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.service_window));
		mMessages = new ArrayList<OMessage>();
		mBaseAdapter = new MessageAdapter(mMessages, getActivity());
		mListView = (ListView) rootView.findViewById(R.id.listView);
		mListView.setAdapter(mBaseAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mReceiver = new MessageReceiver();
		mIntentFilter = new IntentFilter();
		// onReceive reacts only to chatmessage, avater_change and load_vcard_done among these
		// actions.
		mIntentFilter.addAction("chatmessage");
		mIntentFilter
				.addAction("to_login_without_receipt");
		mIntentFilter
				.addAction("to_login_error_close");
		mIntentFilter.addAction("avater_change");
		mIntentFilter.addAction("load_vcard_done");
	}

	@Override
	public void onViewCreated(View pView, Bundle pSavedInstanceState) {
		super.onViewCreated(pView, pSavedInstanceState);
		mUserAccount = PublicFunction.getPrefString(
				"userAccount", "");
		// An empty account means no login yet; the login result reaches onActivityResult, which
		// re-reads the preference.
		if (PublicFunction.isStringNullOrEmpty(mUserAccount)) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 0);
		}

	}

	private void refreshData() {
		// The list is emptied in place rather than replaced because the adapter holds this same
		// instance.
		mMessages.removeAll(mMessages);
		// latest message of each conversation for the current account
		String SELECT = "current_account = ?"
				+ " AND (date in (select max(date) from chat where current_account = ?"
				+ " group by jid having count(*)>0))";
		Log.i("select:" + SELECT);
		// The subquery yields each jid's newest date and the outer filter keeps rows with those
		// dates, e.g. jid A dated 5 and 9 and jid B dated 7 give rows dated 9 then 7.
		Cursor cursor = getActivity().getContentResolver().query(OProvider.CHAT_URI, null, SELECT,
				new String[] { mUserAccount, mUserAccount },
				"date DESC");
		if (cursor != null) {
			// On an empty cursor moveToFirst leaves isAfterLast true, so the loop is skipped and
			// the list stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OMessage message = new OMessage();
				message.setDate(cursor.getString(cursor.getColumnIndex("date")));
				message.setDirection(cursor.getInt(cursor
						.getColumnIndex("from_me")));
				message.setJid(cursor.getString(cursor.getColumnIndex("jid")));
				message.setMessage(cursor.getString(cursor
						.getColumnIndex("message")));
				message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				message.setType(cursor.getString(cursor.getColumnIndex("type")));
				mMessages.add(message);
				cursor.moveToNext();
			}
			cursor.close();
		}
		mBaseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so broadcasts refresh the list only while
		// resumed.
		getActivity().registerReceiver(mReceiver, mIntentFilter);
		// With no account yet, the query is skipped until login supplies one.
		if (!PublicFunction.isStringNullOrEmpty(mUserAccount)) {
			refreshData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> pParent, View pView, int pPosition,
			long pId) {
		// The position indexes mMessages directly, since the adapter renders that same list.
		OMessage message = mMessages.get(pPosition);
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("jid", message.getJid());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> pParent, View pView,
			final int pPosition, long pId) {
		Log.i("doDelete");
		final OMessage clicked = mMessages.get(pPosition);
		new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.tips))
				.setItems(R.array.item_long_click1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface pDialog,
									int pWhich) {
								// Choice 0 removes every row of the jid captured when the dialog
								// opened for the current account, then re-reads the list.
								if (pWhich == 0) {
									OMessage message = clicked;
									String where = "jid = ?"
											+ " AND current_account = ?";
									getActivity().getContentResolver().delete(
											OProvider.CHAT_URI,
											where, new String[] {
													String.valueOf(message.getJid()),
													mUserAccount });
									refreshData();
									mBaseAdapter.notifyDataSetChanged();
								}
							}
						}).show();

		// Returning true consumes the long press so onItemClick does not also fire.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult");
		// The activity delivers results before it resumes, so the next onResume queries with the
		// freshly stored account.
		mUserAccount = PublicFunction.getPrefString(
				"userAccount", "");
	}

	private class MessageAdapter extends BaseAdapter {

		private class ViewHolder {
			private TextView name;
			private ImageView imageView;
			private TextView num;
			private TextView content;
		}

		Context mContext;
		List<OMessage> mData = null;

		public MessageAdapter(List<OMessage> data, Context context) {
			mData = data;
			mContext = context;
		}

		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		public Object getItem(int arg0) {
			// This returns the position itself, not the message; code needing the OMessage reads
			// mMessages.
			return arg0;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is filled only for a new row; recycled rows swap it for the one
			// stored in the tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.message_list_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.avatar);
				holder.num = (TextView) convertView
						.findViewById(R.id.message_num);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OMessage message = mData.get(position);
			// unread incoming messages of this conversation
			String selection = "jid = ?"
					+ " AND from_me = 0 AND status = 0 AND current_account = ?";
			// count(_id) is an aggregate, so the cursor holds one row even with no matches and
			// column 0 is the unread count, e.g. 3 unread incoming messages show "3".
			Cursor msgcursor = mContext.getContentResolver().query(
					OProvider.CHAT_URI,
					new String[] { "count(_id)", "date", "message" },
					selection, new String[] {
							String.valueOf(message.getJid()), mUserAccount },
					"date DESC");
			msgcursor.moveToFirst();
			int count = msgcursor.getInt(0);
			if (msgcursor.getInt(0) > 0) {
				holder.num.setText(msgcursor.getString(0));
			}
			msgcursor.close();
			// Visibility is set on every bind so a recycled row from an unread conversation does
			// not keep its badge.
			holder.num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			holder.imageView.setBackgroundResource(R.drawable.normal_avatar);
			holder.name
					.setText(PublicFunction.jidToName(message.getJid()));
			holder.content.setText(message.getMessage());

			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	private class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context pContext, Intent pIntent) {
			String action = pIntent.getAction();
			if ("chatmessage"
					.equals(action)
					|| "avater_change"
							.equals(action)
					|| "load_vcard_done"
							.equals(action)) {
				Log.i("刷新最近聊天界面");
				refreshData();
			}

		}
	}
}
