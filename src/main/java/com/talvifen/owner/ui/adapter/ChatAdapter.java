/*
 * Binds rows of a chat-message cursor to list items, choosing either a text bubble (right layout
 * for outgoing, left for incoming) or a push card with a header article and a nested article list.
 * The adapter starts with no cursor, so one has to be supplied before any row shows. getView reads
 * the row, parses any message whose type is not "normal_message" into a Bundle, then reuses or
 * inflates a view and fills it. Card pictures go through the shared ImageLoader via displayImage,
 * and tapping an article opens WebViewActivity with its URL.
 */
package com.talvifen.owner.ui.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Article;
import com.lornetro.owner.ui.WebViewActivity;
import com.welrara.community.OProvider;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.TimeRender;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ChatAdapter extends SimpleCursorAdapter {

	/**
	 * Columns read by name in getView; getView is overridden and does all binding itself, so the
	 * layout id and target view ids passed to super are unused placeholders.
	 */
	private final static String[] PROJECTION_FROM = new String[] {
			"_id", "date", "from_me",
			"jid", "message", "status",
			"type" };

	private LayoutInflater mInflater = null;
	private Context mContext;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Shared by every displayImage call: nothing is shown while loading, for an empty URI or on
	 * failure; images are cached in memory and on disk, scaled exactly to the view and drawn with
	 * corners rounded by 20 pixels.
	 */
	private DisplayImageOptions mOptions;

	@TargetApi(11)
	public ChatAdapter(Context context) {
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter observe the cursor it is later given
		// for content changes.
		super(context, 0, null, PROJECTION_FROM, null, FLAG_REGISTER_CONTENT_OBSERVER);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(null)
		.showImageForEmptyUri(null)
		.showImageOnFail(null)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Stays empty for position 0, so the comparison with the previous row's date is skipped
		// for the first message.
		String lastTime = "";
		Cursor c = getCursor();
		if (position >= 1) {
			// The cursor is moved to the previous row and then back at the next step; every later
			// read depends on it ending on the current position.
			c.moveToPosition(position - 1);
			lastTime = c.getString(c.getColumnIndex("date"));
		}
		c.moveToPosition(position);
		String time = c.getString(c.getColumnIndex("date"));
		if (!PublicFunction.isStringNullOrEmpty(lastTime)) {
			TimeRender.isShowTime(time, lastTime);
		}
		time = TimeRender.getMsgShowTime(time);
		int id = c.getInt(c.getColumnIndex("_id"));
		String message = c.getString(c.getColumnIndex("message"));
		final int from_me = c.getInt(c.getColumnIndex("from_me"));
		String jid = c.getString(c.getColumnIndex("jid"));
		int status = c.getInt(c.getColumnIndex("status"));
		String type = c.getString(c.getColumnIndex("type"));
		Bundle bundle = null;
		String extra_prefix = null;
		// extra_prefix stays null for normal messages and for unparseable ones, and null selects
		// the text-bubble path below.
		if (!("normal_message".equals(type))) {
			ParseTool parseTool = new ParseTool();
			bundle = parseTool.getPushMsg(message);
			if (bundle != null) {
				extra_prefix = bundle.getString("extra_prefix");
			}
		} 

		ViewHolder holder = null;

		// view tags are keyed per direction (incoming / outgoing)
		if (convertView != null
				&& convertView.getTag(2130837820 + from_me) != null) {
			holder = (ViewHolder) convertView.getTag(2130837820
					+ from_me);
			// A recycled view is dropped when its holder was built for the other layout: text rows
			// need avatar, card rows need firstImage. Example: an incoming text view (avatar set,
			// firstImage null) offered for an incoming card row is discarded and re-inflated.
			if(null == extra_prefix || "text".equals(extra_prefix)) {
				if (holder.avatar == null) {
					convertView = null;
				}
			}else {
				if (holder.firstImage == null) {
					convertView = null;
				}
			}
		}

		if (convertView != null
				&& convertView.getTag(2130837820 + from_me) != null) {
			holder = (ViewHolder) convertView.getTag(2130837820
					+ from_me);
		} else {
			holder = new ViewHolder();
			if(null == extra_prefix || "text".equals(extra_prefix)) {
				// Only the outgoing layout has a send-fail marker; incoming holders keep sendFail
				// null.
				if (from_me == 1) {
					convertView = mInflater.inflate(R.layout.chat_item_right,
							parent, false);
					holder.sendFail = (TextView) convertView.findViewById(R.id.tv_text_fail);
				} else {
					convertView = mInflater.inflate(R.layout.chat_item_left, null);
				}
				holder.content = (TextView) convertView.findViewById(R.id.message);
				holder.time = (TextView) convertView.findViewById(R.id.date);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			}else {
				convertView = mInflater.inflate(R.layout.chat_msg_item, null);
				holder.firstImage = (ImageView) convertView.findViewById(R.id.firstImage);
				holder.firstDescription = (TextView) convertView.findViewById(R.id.firstDescription);
				holder.time = (TextView) convertView.findViewById(R.id.firstTime);
				holder.listview = (ListView) convertView.findViewById(R.id.listView);
				holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.firstLayout);
				holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			}
			
			// The key is offset by from_me (0 or 1), so an outgoing view is never reused for an
			// incoming row or the other way round.
			convertView.setTag(2130837820 + from_me, holder);
		}
		
		if(null == extra_prefix || "text".equals(extra_prefix)) {
			if("text".equals(extra_prefix)) {
				// Text-type pushes show the Bundle's "content" value; normal messages show the raw
				// message column.
				holder.content.setText(bundle.getString("content"));
			}else {
				holder.content.setText(message);
			}
			holder.avatar.setBackgroundResource(R.drawable.normal_avatar);
			holder.time.setText(time);
		}else {//push message
			// bundle is non-null here because extra_prefix can only be set from a non-null bundle.
			Article firstArticle = (Article)bundle.getSerializable("extra_prefix2");
			List<Article> articles = (List<Article>)bundle.getSerializable("extra_prefix3");
			
			if(firstArticle != null) {
				holder.titleText.setText(firstArticle.getTitle());
				holder.firstDescription.setText(firstArticle.getDesc());
				if(!PublicFunction.isStringNullOrEmpty(firstArticle.getPicUrl())){
					displayImage(firstArticle.getPicUrl(), holder.firstImage);
				}else{
					// Cancelling the pending load and clearing the drawable stops a recycled card
					// from showing the previous article's picture.
					holder.firstImage.setBackground(null);
					mImageLoader.cancelDisplayTask(holder.firstImage);
					holder.firstImage.setImageDrawable(null);
				}
				
				// The listener captures this row's first article; the else branch clears it so a
				// recycled card without a header does not open a stale URL.
				holder.firstLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,WebViewActivity.class);
						intent.putExtra("extra_prefix",firstArticle.getUrl());
						mContext.startActivity(intent);
					}
				});
			}else {
				// The header is cleared when there is no first article.
				holder.firstDescription.setText("");
				holder.titleText.setText("");
				mImageLoader.cancelDisplayTask(holder.firstImage);
				holder.firstImage.setImageDrawable(null);
				holder.firstLayout.setOnClickListener(null);
			}
			
			if(articles != null && articles.size() > 0){
				holder.listview.setVisibility(View.VISIBLE);
				// A new nested adapter is built on every bind, so the nested list always reflects
				// this row's articles.
				holder.listview.setAdapter(new ArticleListAdapter(articles, mContext));
				holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// The article is taken from the nested list's own adapter, not from the
						// captured list.
						Article data = (Article) parent.getAdapter().getItem(position);
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("extra_prefix", data.getUrl());
						mContext.startActivity(intent);
					}
				});
			}else{
				holder.listview.setVisibility(View.GONE);
			}
			
			holder.time.setText(time);
		}

		// Only outgoing text bubbles have this marker; status 2 shows it, any other status hides
		// it.
		if (null != holder.sendFail) {
			if (status == 2) {
				holder.sendFail.setVisibility(View.VISIBLE);
			} else {
				holder.sendFail.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Posts the update to a Handler on the calling thread's looper, so it runs after the current
	 * message; it sets status to 1 on the row whose _id equals id.
	 */
	private void markAsRead(final int id) {
		Handler h = new Handler();
		h.post(new Runnable() {

			@Override
			public void run() {
				Log.i("markAsRead: " + OProvider.CHAT_URI);
				ContentValues values = new ContentValues();
				values.put("status", 1);
				mContext.getContentResolver().update(OProvider.CHAT_URI,
						values, "_id = '" + id + "'", null);
			}
		});
	}

	/**
	 * Holds the push-card views; ViewHolder extends it so one holder type serves both layouts, and
	 * fields of the layout not inflated stay null, which the recycling check in getView relies on.
	 */
	private class PNViewHolder {
		TextView firstDescription,titleText;
		ImageView firstImage;
		LinearLayout firstLayout;
		ListView listview;
	}

	private class ViewHolder extends PNViewHolder{
		TextView content, time, sendFail;
		ImageView avatar;
	}
	
	@SuppressLint("NewApi")
	class ArticleListAdapter extends BaseAdapter {
		private List<Article> mData;
		private Context mContext;

		public ArticleListAdapter(List<Article> data, Context context) {
			mData = data;
			mContext = context;
		}

		@Override
		public int getCount() {
			// A null list counts as empty rather than failing.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This fresh holder is replaced by the tagged one whenever a view is recycled.
			ViewHolder mHolder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.article_list_item, null);

				mHolder.desc = ((TextView) convertView.findViewById(R.id.desc));
				mHolder.imageView = ((ImageView) convertView
						.findViewById(R.id.image));
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			Article data = mData.get(position);
			mHolder.desc.setText(data.getDesc());
			
			// An empty picture URL cancels any pending load and clears the image, so recycled rows
			// do not keep an old picture.
			if(!PublicFunction.isStringNullOrEmpty(data.getPicUrl())){
				displayImage(data.getPicUrl(), mHolder.imageView);
			}else{
				mHolder.imageView.setBackground(null);
				mImageLoader.cancelDisplayTask(mHolder.imageView);
				mHolder.imageView.setImageDrawable(null);
			}
			
			// The first row gets a different background drawable from every later row.
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.shape_content_white_top_bottom_left_right_bg);
			} else {
				convertView.setBackgroundResource(R.drawable.shape_content_white_bottom_left_right_bg);
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		private class ViewHolder {
			private TextView desc;
			private ImageView imageView;
		}

	}
	
	/**
	 * Loads uri into full_image with mOptions; the listener logs each loading stage and on
	 * completion sets the bitmap on the view the loader hands back.
	 */
	private void displayImage(String uri, final ImageView full_image){
		mImageLoader.displayImage(uri, full_image, mOptions, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("onLoadingStarted imageUri:" + imageUri);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Log.i("onLoadingFailed imageUri:" + imageUri);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				Log.i("onLoadingComplete imageUri:" + imageUri);
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("onLoadingCancelled imageUri:" + imageUri);
				
			}
		});
	}

}
