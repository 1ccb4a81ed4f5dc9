/*
 * Feeds a carousel that looks endless: getCount reports Integer.MAX_VALUE, and each position wraps
 * to an image with position modulo the list size. getView shows that image, using a cached bitmap
 * when present and otherwise loading it from the server path plus picPath. Each view also gets a
 * click handler that routes on the bean's numeric relatetype. Depending on that type, it opens
 * limited-buy search, a team-buy detail, a goods detail, a property news page, or a vote/survey or
 * general web page.
 */
package com.talvifen.owner.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.HomeimageBean;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.owner.ui.WebViewVoteActivity;
import com.talvifen.owner.ui.homepage.GoodsDetailActivity;
import com.talvifen.owner.ui.homepage.SearchActivity;
import com.talvifen.owner.ui.homepage.TeamBuyingGoodDetailActivity;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.Log;
import com.talvifen.util.PublicFunction;

import java.util.List;

/**
 * 
 * @ClassName: CarouselAdapter
 * @Description: 轮播图片数据适配器
 */
public class CarouselAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * bitmaps is sized from this list in the constructor, so every index into either array is
	 * taken modulo the list size.
	 */
	private List<HomeimageBean> mIds;
	private LayoutInflater mInflater;
	private String projectId;

	public CarouselAdapter(Context context, List<HomeimageBean> images) {
		mContext = context;
		// Read once at construction; later changes to the stored project are not seen by this
		// adapter.
		projectId = PublicFunction.getPrefString(
				"default_project_id", "");
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mIds = images;
		bitmaps = new Bitmap[mIds.size()];
	}

	public int getCount() {
		// Endless count; position 7 with 3 images maps to index 1, so scrolling cycles through the
		// list forever.
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// Returns the raw position, not a bean; callers must wrap it themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private Bitmap[] bitmaps;

	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = mInflater.inflate(R.layout.image_item, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.imgView);
		// With no images, the inflated view is returned bare, without a picture or click handler,
		// so the modulo below never divides by zero.
		if (mIds.isEmpty()) {
			return view;
		}

		int temp;
		if (mIds.size() == 0) {
			temp = 1;
		} else {
			temp = mIds.size();
		}
		final int count = temp;
		// Tags the image with its wrapped index, e.g. position 10 with 4 images tags 2.
		imageView.setTag(position % temp);
		if (null == bitmaps[position % temp]) {

			ImageLoaderUtils.displayImage("http://wx.community.example/yjqapp/"
					+ mIds.get(position % temp).getPicPath(), imageView, true);

		} else {
			imageView.setImageBitmap(bitmaps[position % temp]);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String type = mIds.get(position % count).getRelatetype();
				Log.e("type=" + type);
				// Only all-digit types are routed; null, empty or "a1" do nothing. A digit string
				// beyond int range, such as "99999999999", still passes and makes Integer.valueOf
				// throw.
				if (PublicFunction.isStringNullOrEmpty(type)
						|| !type.matches("[0-9]+")) {
					return;
				}

				switch (Integer.valueOf(type)) {
				// Types 1, 2 and 3 all open the same limited-buy search with moduleType "3".
				case 1:// 大类
				case 2:// 小类
				case 3:
					Intent intentLimit = new Intent();
					intentLimit.setClass(mContext, SearchActivity.class);
					intentLimit.putExtra(
							"is_limit_buying", true);
					intentLimit.putExtra("moduleType", "3");
					intentLimit.putExtra("title", "秒杀专区");
					mContext.startActivity(intentLimit);
					break;


                    // Type 4 passes gmId as "goodsId", while type 7 below passes it under
                    // "extra_prefix".
                    case 4:
                        Intent intentTeam = new Intent(mContext,TeamBuyingGoodDetailActivity.class);
                        intentTeam.putExtra("goodsId",
                                mIds.get(position % count).getGmId());
                        mContext.startActivity(intentTeam);
                        break;
                    case 7:// 超市商品详情
				Intent intent = new Intent(mContext,
						GoodsDetailActivity.class);
				intent.putExtra("extra_prefix",
						mIds.get(position % count).getGmId());
				mContext.startActivity(intent);
				break;
			case 8://物业消息
				String msgId = mIds.get(position % count).getGmId();
				String mtitle = mIds.get(position % count).getTitle();
				// The news page URL carries the stored userId and uses gmId as newsId.
				String chatUrl = "http://wx.community.example/yjqapp/"+"property_GbSlideInfo_showDetailsClientPage.do"+"?"+"userId"+"="+PublicFunction.getPrefString("userId","")+"&"+"newsId="+msgId;

				// When offline, only a toast is shown and no page opens.
				if(!PublicFunction.isNetworkAvailable(mContext)){
					Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
				}else {
					Intent chatIntent = new Intent(
								mContext,
								WebViewActivity.class);
					chatIntent.putExtra("isFromChatNew",true);
					chatIntent.putExtra("extra_prefix", chatUrl);
					chatIntent.putExtra("moduleTitle", mtitle);
					mContext.startActivity(chatIntent);
				}
				break;
			case 9:
				String url = mIds.get(position % count).getUrl();

				String title = mIds.get(position % count).getTitle();
				String userid = PublicFunction.getPrefString("userId", "");

				// Vote and survey pages are matched by path fragments and require a logged-in
				// user. appMId is joined with "&" if a query exists, else "?". For example,
				// ".../vote/a.do?x=1" with user 5 becomes "...?x=1&appMId=5".
				if (url.contains("surveyvote/vote/default.do")
						|| url.contains("surveyvote/survey/default.do")
						|| url.contains("ownerWeixin/vote/")
						|| url.contains("ownerWeixin/survery/")) {
					if (TextUtils.isEmpty(userid)) {
						Toast.makeText(mContext, "未登陆，请登录之后使用该功能!", Toast.LENGTH_LONG).show();
						break;
					}
					if (url.contains("?")) {
						url = url + "&appMId=" + userid;
					} else {
						url = url + "?appMId=" + userid;
					}

					Intent urlIntent = new Intent();
					urlIntent.setClass(mContext,
							WebViewVoteActivity.class);
					urlIntent.putExtra("extra_prefix", url);
					mContext.startActivity(urlIntent);

					break;
				} else {
					Intent urlIntent = new Intent();
					urlIntent.setClass(mContext,
							WebViewActivity.class);
					urlIntent.putExtra("extra_prefix", url);
					urlIntent.putExtra("isFromHomeFragNew", true);
					urlIntent.putExtra("moduleTitle", title);
					mContext.startActivity(urlIntent);
					break;
				}

			// Any other numeric type, such as 5 or 6, is ignored.
			default:
				break;
			}
		}
	});

		return view;
	}
}
