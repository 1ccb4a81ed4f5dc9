/*
 * Shows a full-screen popup that lists content posts five at a time, with left and right arrows
 * for paging. showYYTPop builds the PopupWindow and an adapter over yytContentList and then starts
 * getContentData. Only a non-empty result shows the popup, fills the list and sends a read log for
 * all posts through readList and ReadPostList. An empty list, a non-zero status, a parse exception
 * or a network failure instead calls IntegralTipsUtil.getIntegral with "key20". The current page
 * lives in the adapter's mPage; the arrow listeners change it, and getCount and getView use it to
 * offset rows.
 */
package com.lornetro.owner.ui.yiyantang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.YytContentBean;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class YiYanTangPop {

    private PopupWindow popupWindow;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextAdapter yytContentAdapter;
    /**
     * The adapter holds this same list object, so filling it in getContentData changes what the
     * list shows.
     */
    public ArrayList<YytContentBean> yytContentList = new ArrayList<>();
    /**
     * readList appends one {"postId": id} map per post, and nothing here clears the list, so
     * entries build up across fetches on the same instance.
     */
    public ArrayList<Object> postIdList = new ArrayList<>();

    public void showYYTPop(final Context context) {


        // The popup is built here but not shown; only getContentData's success path shows it.
        popupWindow = new PopupWindow(context);
        // 指定布局文件
        View view = View.inflate(context, R.layout.pop_yytlist, null);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        // A background drawable, together with setOutsideTouchable, lets touches outside the
        // content dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);// 设定焦点
        popupWindow.setOutsideTouchable(true);// 点击view外部退出
        popupWindow.setContentView(view);// 指定布局

        ListView listView = (ListView) view.findViewById(R.id.pop_yyt_content_list);
        yytContentAdapter = new TextAdapter(context, yytContentList);
        listView.setAdapter(yytContentAdapter);
        // The fetch is asynchronous, and the arrow listeners below are wired regardless of its
        // outcome.
        getContentData(context, view);

        ImageView cancel = (ImageView) view.findViewById(R.id.pop_yyt_content_close);
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.pop_yyt_left_ll);
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.pop_yyt_right_ll);
        ivLeft = (ImageView) view.findViewById(R.id.pop_yyt_left_iv);
        ivRight = (ImageView) view.findViewById(R.id.pop_yyt_right_iv);

        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page moves forward only while it is below the last page index; with 12 posts
                // getPage() is 2, so mPage stops at 2.
                if (yytContentAdapter.mPage < yytContentAdapter.getPage()) {
                    yytContentAdapter.mPage++;
                    setIvResource(yytContentAdapter.mPage);
                }
                yytContentAdapter.notifyDataSetChanged();
            }
        });
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page moves back only down to page 0, and the arrow icons are refreshed only
                // when the page actually changes.
                if (yytContentAdapter.mPage > 0) {
                    yytContentAdapter.mPage--;
                    setIvResource(yytContentAdapter.mPage);
                }
                yytContentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The left arrow turns orange whenever an earlier page exists, and the right arrow turns
     * orange whenever a later page exists.
     */
    private void setIvResource(int page) {
        if (page > 0) {
            ivLeft.setImageResource(R.drawable.pop_left_orange);
        } else {
            ivLeft.setImageResource(R.drawable.pop_left_gray);
        }

        if (page < yytContentAdapter.getPage()) {
            ivRight.setImageResource(R.drawable.pop_right_orange);
        } else {
            ivRight.setImageResource(R.drawable.pop_right_gray);
        }
    }

    /**
     * Pages contentLists five rows at a time; mPage is the zero-based page index.
     */
    public class TextAdapter extends BaseAdapter {
        private Context context;
        private int mPage;
        private boolean isNextPage;

        public TextAdapter(Context context, ArrayList<YytContentBean> contentLists) {
            this.context = context;
            this.contentLists = contentLists;
        }

        private ArrayList<YytContentBean> contentLists = new ArrayList<>();

        /**
         * With 12 posts, pages 0 and 1 show 5 rows and page 2 shows 12 − 10 = 2. An empty list
         * gives getPage() = −1, so neither branch matches and the count is 0.
         */
        public int getCount() {
            if (contentLists == null) {
                return 0;
            } else {
                if (getPage() == mPage) {
                    return contentLists.size() - (mPage * 5);
                }
                if (mPage < getPage()) {
                    return 5;
                }
                return 0;
            }
        }

        /**
         * Indexes the whole list without the page offset that getView adds.
         */
        public Object getItem(int position) {
            return contentLists.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // Reuses the recycled row and its holder, so only a new row inflates the layout and
            // looks up its TextView.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.adapter_textview, null);
                holder.tv_Content_Title = (TextView) view.findViewById(R.id.pop_yytcontent_txt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // Maps the row on the current page to the whole-list index; for example, page 2, row 1
            // becomes 11.
            position = position + mPage * 5;
            final YytContentBean yytContentBean = contentLists.get(position);
            holder.tv_Content_Title.setText(yytContentBean.postName);
            // The id is captured so that each row's click opens the detail page of its own post.
            final int postId = yytContentBean.postId;
            holder.tv_Content_Title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://community.example/app/content_InvitationManage_showDetailsClientPage.do?postId="+postId;

                       Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("postId",""+postId);
                        intent.putExtra("extra_prefix", url);
                        intent.putExtra("moduleTitle","详情");
                        intent.putExtra("isFromHomeFragNew",true);
                        // This putExtra overload accepts the bean only if YytContentBean is
                        // Serializable or Parcelable.
                        intent.putExtra("postBean",yytContentBean);

                        context.startActivity(intent);
                }
            });
            return view;
        }

        public void isNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        /**
         * Returns the last zero-based page index, for example 10 posts → 1, 11 → 2 and 0 → −1.
         */
        public int getPage() {
            int page;
            if (contentLists.size() % 5 == 0) {
                page = contentLists.size() / 5 - 1;
            } else {
                page = contentLists.size() / 5;
            }
            return page;
        }

        final class ViewHolder {
            TextView tv_Content_Title;
        }
    }

    public void getContentData(final Context mContext, final View view) {
        AsyncUtils asyncUtils = new AsyncUtils(mContext);
        HashMap<String, Object> content = new HashMap<String, Object>();
        content.put("service", "info");
        Map<String, Object> request = new HashMap<String, Object>();
        // sectionId "-1" is sent in the request map as a string.
        request.put("sectionId", "-1");
        content.put("request", request);
        asyncUtils.getJson("https://community.example/app/rest/contentSection/getContentInvitationList", content, new AsyncUtils.MyAsyncUtilInterface() {
            public void onSuccess(String parseJson) {
                try {
                    JSONObject obj = new JSONObject(parseJson);
                    if (obj.getString("status").equals("0")) {
                        List<YytContentBean> mTemp = (ArrayList<YytContentBean>) JsonUtil.parseJsonToList(obj.get("response").toString(), new TypeToken<List<YytContentBean>>() {
                        }.getType());
                        // An empty list closes the popup if it is open and falls back to the
                        // getIntegral call.
                        if (mTemp.size() == 0) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            IntegralTipsUtil.getIntegral(mContext, "key20","","");
                        } else {
                            // The popup is anchored to the bottom of the activity's decor view, so
                            // mContext must be an Activity.
                            popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            yytContentList.clear();
                            yytContentList.addAll(mTemp);
                            yytContentAdapter.notifyDataSetChanged();

                            // More than five posts means a second page exists, so the right arrow
                            // starts orange.
                            if (yytContentList.size() > 5) {
                                ivRight.setImageResource(R.drawable.pop_right_orange);
                            }
                            readList(yytContentList, mContext);

                        }
                    } else {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        IntegralTipsUtil.getIntegral(mContext, "key20","","");
                    }
                } catch (Exception e) {
                    IntegralTipsUtil.getIntegral(mContext, "key20","","");
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                IntegralTipsUtil.getIntegral(mContext, "key20","","");
            }
        });
    }

    /**
     * Collects the post ids into postIdList and then reports every fetched post as read.
     */
    private void readList(ArrayList<YytContentBean> yytContentList, Context context) {
        for (YytContentBean bean : yytContentList) {
            Map<String, String> params = new HashMap<>();
            params.put("postId", bean.postId + "");
            postIdList.add(params);
        }
        // The full bean list is sent here, not the postIdList maps built above.
        ReadPostList(context,yytContentList);
    }


    /**
     * Posts the given list under "logList"; both callbacks ignore the result.
     */
    public void ReadPostList(Context context,List postList) {
        AsyncUtils asyncUtils = new AsyncUtils(context);
        HashMap<String, Object> content = new HashMap<>();
        content.put("service", "info");
        Map<String, Object> request = new HashMap<>();
        request.put("logList", postList);
        content.put("request", request);
        asyncUtils.getJson("https://community.example/app/rest/contentSection/saveInvitationReadLogList", content, new AsyncUtils.MyAsyncUtilInterface() {
            public void onSuccess(String parseJson) {
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
            }
        });
    }
}
