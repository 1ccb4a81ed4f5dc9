/*
 * Shows recommended goods grouped by category. MyThread fetches the category list in the
 * background, keeps the categories whose flag is "0" and posts the result to mHandler. On the main
 * thread, mHandler then builds a horizontal strip of tabs and a ListView with one row per
 * category, each row holding a grid of that category's goods, and starts a task that fills the
 * carousel header with slide images. Tapping a tab scrolls the list to its row, and scrolling the
 * list highlights the matching tab; both go through setChosedView. Tapping the cart button on a
 * good runs JoinToCardThread, which sends the new quantity to the server and then mirrors it in
 * the local shopping-cart provider, while setAnim flies a marker image to the cart badge.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.android.widget.CircleFlowIndicator;
import com.talvifen.android.widget.ViewFlow;
import com.talvifen.model.AddToCartBean;
import com.talvifen.model.Category;
import com.talvifen.model.GoodsBeans;
import com.talvifen.model.HomeimageBean;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.adapter.CarouselAdapter;
import com.talvifen.owner.ui.adapter.GoodsGridviewAapter;
import com.talvifen.provider.OProvider;
import com.talvifen.ui.customviews.refresh.PullToRefreshView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;
import com.talvifen.view.MyGridView;
import com.talvifen.wheel2.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 精品推荐界面
 *
 */
@SuppressLint("HandlerLeak")
public class GoodsRecommendActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Category names, one per list row. MyListViewAdapter takes its count and items from this
     * list, so it must be refilled whenever mCategorylist changes, and index i here must match
     * index i in mCategorylist.
     */
    private List<String> mCategoryNames = new ArrayList<String>();

    /**
     * Marker image created for each add-to-cart tap and animated from the tapped button to the
     * cart badge.
     */
    private ImageView mBuyImg = null;
    /**
     * 请求分类列表失败
     */
    public static final int GET_CATEGORY_ERROR = 0;
    /**
     * 请求分类列表成功
     */
    public static final int GET_CATEGORY_SUCCESS = 1;
    /**
     * 网络不可用
     */
    public static final int NETWORK_NOT_AVAILABLE = 3;
    /**
     * 没有相关数据
     */
    public static final int HAVE_NO_DATA = 4;
    /**
     * 没有更多的分类
     */
    public static final int NO_MORE_CATEGORY = 5;

    /**
     * Categories delivered by MyThread through a GET_CATEGORY_SUCCESS message. Tabs and list rows
     * are built from it by position, so index i here, in mCategoryNames and in mViewLists all
     * refer to the same category.
     */
    private ArrayList<Category> mCategorylist;
    /**
     * Created once and reused; every initData call submits this same runnable to the long pool
     * again.
     */
    private MyThread mThread;
    private PullToRefreshView mPullToRefreshView;

    /**
     * Horizontal container that receives one inflated tab per category in createView; it is
     * cleared before each rebuild.
     */
    private LinearLayout mLlCategorys;
    private TextView mTvTitle;
    private HorizontalScrollView mHscv;

    /**
     * Status line whose hint text reports errors such as no data or no network while the overlay
     * view is visible.
     */
    private TextView mTvTips;

    private ListView mListView;

    /**
     * Tab views in category order. onClick uses indexOf on this list to turn a tapped tab into a
     * 1-based position, and setChosedView walks it to set the highlight.
     */
    private List<View> mViewLists = new ArrayList<View>();

    private MyListViewAdapter mLvAdapter;
    /**
     * Replaced each time a list row is bound, so it refers to the grid of whichever row was bound
     * last.
     */
    private MyGridViewAdapter mGvAdapter;
    private CarouselAdapter mImageAdapter;
    /**
     * Observer on the shopping-cart provider URI; registered in initReceiver and unregistered and
     * cleared in onDestroy.
     */
    private MyObserver mObverser;
    private ContentResolver resolver;
    private ImageView imageMid;
    private Button mBtnAdd;
    /**
     * Closes this screen when a "pay_successed" broadcast arrives.
     */
    private FinishBroadcastReceiver receiver;
    /**
     * Cart badge. Each writer shows the count as a number, or as the ellipsis text once the count
     * reaches 100 or more.
     */
    private TextView num;
    /**
     * Last cart count read for the badge; it is refreshed on resume, on provider changes, after
     * the fly animation and after each add task.
     */
    private int count = 0;

    /**
     * Goods of the category row bound most recently; mHandler passes its size to
     * onFooterRefreshComplete after a load.
     */
    private List<GoodsBeans> mGoodList = new ArrayList<GoodsBeans>();

    /**
     * Maps goods id to whether the cart button may add it. Grid cells write it as they bind, and
     * it is false when no selling price can be shown or when the standard model is empty. initData
     * clears it before each reload.
     */
    private Map<String, Boolean> goodCanAddToCart = new HashMap<String, Boolean>();

    /**
     * Project id read from preferences in onCreate and placed in the category request's query
     * string.
     */
    private String projectId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_goods);
        projectId = PublicFunction.getPrefString("default_project_id", "");
        // Screen size is stored before any tab exists, because createView sizes each tab icon and
        // underline as a sixth of sizes[0].
        sizes = PublicFunction.getScreenSize(this);
        // initView must run before initData, which shows the overlay view looked up in initView.
        initView();
        initData();
        initReceiver();
    }

    /**
     * Registers the pay-success receiver and the cart content observer. The observer's Handler is
     * created here on the main thread, so onChange runs there and can update the badge directly.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_successed");
        receiver = new FinishBroadcastReceiver();
        this.registerReceiver(receiver, filter);
        resolver = getContentResolver();
        mObverser = new MyObserver(new Handler());
        // Passing true also reports changes to URIs below the cart URI, not only the exact one.
        resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true, mObverser);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Carousel auto-scrolling stops while the screen is hidden; onResume restarts it.
        if (viewFlow != null) {
            viewFlow.stopAutoFlowTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is read again on resume because other screens, such as the cart, may have
        // changed it while this one was paused.
        count = PublicFunction.getShoppingCartCount(this);
        num.setText(count >= 100 ? "···" : String.valueOf(count));
        if (viewFlow != null) {
            viewFlow.startAutoFlowTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver that initReceiver registered unconditionally in onCreate.
        unregisterReceiver(receiver);
        receiver = null;
        if (mObverser != null) {
            resolver.unregisterContentObserver(mObverser);
            mObverser = null;
        }
    }

    /**
     * Starts a full category reload. It resets both selection indexes and the per-good cart flags,
     * shows the loading overlay and runs MyThread on the long pool; the results come back through
     * mHandler.
     */
    private void initData() {
        count = PublicFunction.getShoppingCartCount(this);
        // Cleared so that flags from an earlier load are not read; grid cells fill the map again
        // as they bind.
        goodCanAddToCart.clear();
        view.setVisibility(View.VISIBLE);
        mPosition = 0;
        mTempPosition = 0;
        if (null == mThread) {
            mThread = new MyThread();
        }
        ThreadManager.getLongPool().execute(mThread);
    }

    private int[] sizes;

    @SuppressLint("ResourceAsColor")
    private void createView() {
        mViewLists.clear();
        mLlCategorys.removeAllViews();
        for (Category cate : mCategorylist) {
            LinearLayout view = (LinearLayout) View.inflate(this, R.layout.item_category, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView tv = (TextView) view.findViewById(R.id.tv);
            View underline = view.findViewById(R.id.underline);
            underline.getLayoutParams().width = sizes[0] / 6;
            tv.setText(cate.getCategoryName());
            ImageView iv = (ImageView) view.findViewById(R.id.btn);
            iv.getLayoutParams().height = sizes[0] / 6;
            iv.getLayoutParams().width = sizes[0] / 6;

            // The icon path is relative and is appended to the server prefix; a null or empty path
            // falls back to the default drawable instead.
            if (!PublicFunction.isStringNullOrEmpty(cate.getCategoryPicUrl())) {
                display("http://shop.example/app/" + cate.getCategoryPicUrl(), iv, true);
            } else {
                iv.setBackgroundResource(R.drawable.home_nor);
            }

            // measure(0, 0) passes UNSPECIFIED specs, so the text's natural height is known before
            // layout. The tab height is the icon height plus the underline and text heights plus
            // 22 dp of padding.
            tv.measure(0, 0);
            params.height = iv.getLayoutParams().height + underline.getMeasuredHeight() + tv.getMeasuredHeight()
                    + PublicFunction.dip2px(this, 22);
            params.width = iv.getLayoutParams().width + PublicFunction.dip2px(this, 20);
            view.setLayoutParams(params);
            mViewLists.add(view);
            // All tabs share this activity's onClick, which finds the tapped tab by identity in
            // mViewLists.
            view.setOnClickListener(this);
            mLlCategorys.addView(view);
        }
        // Selects the first category (positions here are 1-based) and moves the list to its row.
        setChosedView(1, true);
    }

    /**
     * First visible list position from the latest scroll callback.
     */
    private int mPosition;
    /**
     * Zero-based index of the highlighted tab, derived from setChosedView's 1-based argument.
     */
    private int mTempPosition;

    /**
     * The position is 1-based and doubles as the list position, because the carousel header
     * occupies list position 0. For example, position 3 highlights tab index 2 and, when flag is
     * true, selects list position 3, which is the third category row. The scroll listener passes
     * false, so only the highlight changes and the list is not moved under the user's finger.
     */
    private void setChosedView(int position, boolean flag) {
        mTempPosition = position - 1;
        if (mTempPosition <= mViewLists.size()) {
            if (flag) {
                mListView.setSelection(mTempPosition + 1);
            }
            for (int x = 0; x < mViewLists.size(); x++) {
                if (x == mTempPosition) {
                    setItemSelected(mViewLists.get(x), true);
                    // The offset is the selected tab's width times its index. All tabs get the
                    // same width in createView, so this puts the selected tab at the strip's left
                    // edge.
                    mHscv.scrollTo(mViewLists.get(x).getWidth() * x, 0);
                } else {
                    setItemSelected(mViewLists.get(x), false);
                }
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void setItemSelected(View view, boolean flag) {
        if (flag) {
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setTextColor(getResources().getColor(R.color.light_gray_new));
            view.findViewById(R.id.underline).setVisibility(View.VISIBLE);
        } else {
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setTextColor(Color.parseColor("#484848"));
            view.findViewById(R.id.underline).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loading and status overlay: shown while a load runs or after an error, and hidden after a
     * successful load.
     */
    private View view;
    private LinearLayout mLlSearch;
    private EditText mEtSearch;
    private FrameLayout framelayout;
    private ViewFlow viewFlow;
    private CircleFlowIndicator indic;

    private List<HomeimageBean> mImages = new ArrayList<HomeimageBean>();
    /**
     * True when the current load began as a pull-down refresh; mHandler uses it to pick which
     * refresh-complete call to make.
     */
    private boolean flag;

    /**
     * 初始化ui界面.
     */
    private void initView() {
        // Looks up the title bar, search field, tab strip and list, attaches the carousel as the
        // list header and wires the pull-to-refresh listeners.
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.goods_recommend));

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);

        imageMid = (ImageView) findViewById(R.id.imageMid_new);
        imageMid.setImageResource(R.drawable.btn_cart3_selector_new);
        num = (TextView) findViewById(R.id.num_new);

        ImageView imageRight = (ImageView) findViewById(R.id.imageRight);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setImageResource(R.drawable.btn_category_selector);

        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mEtSearch = (EditText) findViewById(R.id.etSearch);
        mEtSearch.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);

        view = findViewById(R.id.view);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mHscv = (HorizontalScrollView) findViewById(R.id.hscv);
        mHscv.setHorizontalScrollBarEnabled(false);
        mHscv.setVerticalScrollBarEnabled(false);
        mLlCategorys = (LinearLayout) findViewById(R.id.ll_category_first);
        mListView = (ListView) findViewById(R.id.lv_category_recommends);

        FrameLayout mHeaderView = (FrameLayout) View.inflate(this, R.layout.header_item, null);

        framelayout = (FrameLayout) mHeaderView.findViewById(R.id.framelayout);
        framelayout.setBackgroundResource(R.drawable.goods_recommode_default);
        viewFlow = (ViewFlow) mHeaderView.findViewById(R.id.viewflow);
        indic = (CircleFlowIndicator) mHeaderView.findViewById(R.id.viewflowindic);
        // The dot indicator stays hidden until RequestImageUrlThread delivers at least one slide
        // with a picture.
        indic.setVisibility(View.GONE);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setTimeSpan(4500);
        viewFlow.setSelection(3000);
        viewFlow.startAutoFlowTimer();
        // The carousel becomes list position 0, which shifts every category row down by one;
        // setChosedView and the scroll listener depend on that offset.
        mListView.addHeaderView(mHeaderView);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
        // Pull-up is enabled, but onFooterRefresh only reports that there are no more categories.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

    }

    public void onLeftClicked(View v) {
        finish();
    }

    /**
     * Opens the full category screen and passes the extra "GoodsRecommendsActivity" with value
     * "1".
     */
    public void onRightClicked(View v) {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra("GoodsRecommendsActivity", "1");
        startActivity(intent);
    }

    /**
     * Opens the cart with request code 1. Without a network a toast is shown, but the cart still
     * opens.
     */
    public void onMidClicked(View v) {
        if (!PublicFunction.isNetworkAvailable(this)) {
            showCustomToast(R.string.unable_to_connect_network);
        }
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search: {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("moduleType", "7");
                intent.putExtra("category_id", "");
                intent.putExtra("category_flag", "");
                startActivity(intent);
                break;
            }
            case R.id.etSearch: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("moduleType", "7");
                intent.putExtra("category_id", "");
                intent.putExtra("category_flag", "");
                startActivity(intent);
                break;
            }
        }

        // Tabs are matched by identity, and indexOf plus one turns the tab into setChosedView's
        // 1-based position.
        for (View view : mViewLists) {
            if (v == view) {
                setChosedView(mViewLists.indexOf(view) + 1, true);
            }
        }
    }

    /**
     * Operation code for the add task. addToCart sets it to 0, and JoinToCardThread.onPostExecute
     * opens the cart only when it is 1.
     */
    private int mOper = -1;
    /**
     * 显示请求数据或者处理请求响应数据的Handler.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint({"InlinedApi", "NewApi"})
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CATEGORY_ERROR:
                    mTvTips.setHint("没有更多商品");
                    view.setVisibility(View.VISIBLE);
                    break;
                case GET_CATEGORY_SUCCESS:
                    // On success the handler stores the categories, starts the carousel task,
                    // rebuilds the names and tabs, attaches or refreshes the list adapter,
                    // installs the scroll listener, hides the overlay and ends whichever refresh
                    // began the load.
                    mCategorylist = (ArrayList<Category>) msg.obj;
                    // 要加载轮播图了

                    RequestImageUrlThread task1 = new RequestImageUrlThread();
                    // Running on the thread-pool executor keeps this task from waiting behind
                    // other AsyncTasks on the serial executor.
                    task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    mCategoryNames.clear();
                    if (null != mCategorylist && 0 != mCategorylist.size()) {
                        for (Category category : mCategorylist) {
                            mCategoryNames.add(category.getCategoryName());
                        }
                    }
                    createView();
                    // The adapter is created once; later loads only notify it, because it reads
                    // mCategoryNames and mCategorylist directly.
                    if (null == mLvAdapter) {
                        mLvAdapter = new MyListViewAdapter();
                        mListView.setAdapter(mLvAdapter);
                    } else {
                        mLvAdapter.notifyDataSetChanged();
                    }
                    // A new scroll listener replaces the old one on each successful load.
                    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {

                            switch (scrollState) {
                                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                    break;
                                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                    // the ListView is stopped
                                    break;
                                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                    break;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            int lastItem = view.getLastVisiblePosition();
                            mPosition = firstVisibleItem;

                            // While the header is first visible (position 0), or the last row is
                            // visible, the tab highlight is left unchanged. Otherwise the first
                            // visible position equals the 1-based tab number, so, for example,
                            // first visible 2 highlights tab index 1 without moving the list.
                            if (mPosition == 0 || lastItem == totalItemCount - 1) {
                            } else {
                                setChosedView(mPosition, false);
                            }
                        }
                    });
                    view.setVisibility(View.GONE);
                    // A pull-down refresh ends the header animation; any other load, including the
                    // first one, ends the footer with the size of mGoodList.
                    if (flag) {
                        mPullToRefreshView.onHeaderRefreshComplete();
                    } else {
                        mPullToRefreshView.onFooterRefreshComplete(mGoodList.size());
                    }
                    break;
                case NETWORK_NOT_AVAILABLE:
                    mTvTips.setHint("连接不到网络，请检查网络状态");
                    view.setVisibility(View.VISIBLE);
                    break;
                case HAVE_NO_DATA:
                    mTvTips.setHint("暂时没有相关数据");
                    view.setVisibility(View.VISIBLE);
                    // An empty result also ends a pending footer refresh so the loading state does
                    // not stay on screen.
                    mPullToRefreshView.onFooterRefreshComplete();
                    break;
                case NO_MORE_CATEGORY:
                    showCustomToast("没有更多分类");
                    mPullToRefreshView.onFooterRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        flag = true;
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // There is no paging: after a short delay NO_MORE_CATEGORY shows a toast and ends the
        // footer refresh.
        mHandler.sendEmptyMessageDelayed(NO_MORE_CATEGORY, 50);
    }

    /**
     * 请求推荐分类列表，结果通过mHandler回传.
     */
    private class MyThread implements Runnable {

        @Override
        public void run() {
            // This local flag shadows the activity's refresh flag of the same name.
            boolean flag = true;
            while (flag) {
                ArrayList<Category> categorylist = new ArrayList<Category>();
                Message message = Message.obtain();
                ParseTool tool = new ParseTool();
                // The query carries the current projectId and recType 4.
                String url = "http://shop.example/app/rest/goodsModuleInfo/getGoodsByCategoryRec?projectId=" + projectId
                        + "&recType=4";
                Log.i("load category url:" + url);

                boolean networkAvailable = PublicFunction.isNetworkAvailable(getBaseContext());

                if (!networkAvailable) {
                    message.what = NETWORK_NOT_AVAILABLE;
                    mHandler.sendMessage(message);
                    break;
                } else {
                    ArrayList<Category> array = null;
                    try {
                        InputStream response = tool.getUrlDataOfGet(url, false);
                        // Network and parse exceptions are only printed; array then stays null and
                        // the finally block reports GET_CATEGORY_ERROR.
                        array = tool.getCategorysRec(response);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The result is decided in finally, so a message is still sent after a
                        // caught exception.
                        if (null != array && array.size() > 0) {
                            for (Category category : array) {
                                // Only categories whose flag is "0" are kept. For example, flags
                                // "0", "1", "0" keep two categories; if none are kept,
                                // HAVE_NO_DATA is sent.
                                if ("0".equals(category.getCategoryFlag())) {
                                    categorylist.add(category);
                                }
                            }
                            if (null == categorylist) {
                                message.what = HAVE_NO_DATA;
                                mHandler.sendMessage(message);
                                flag = false;
                            } else if (categorylist.size() == 0) {
                                message.what = HAVE_NO_DATA;
                                mHandler.sendMessage(message);
                                flag = false;
                            } else if (categorylist.size() > 0) {
                                message.what = GET_CATEGORY_SUCCESS;
                                message.obj = categorylist;
                                mHandler.sendMessage(message);
                                flag = false;
                            }
                        } else {
                            message.what = GET_CATEGORY_ERROR;
                            mHandler.sendMessage(message);
                            flag = false;
                        }
                    }
                }
            }
        }

    }

    /**
     * One row per category. getCount comes from mCategoryNames, while the colours, goods and click
     * target come from mCategorylist at the same position.
     */
    private class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCategoryNames.size();
        }

        @Override
        public Object getItem(int position) {
            return mCategoryNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(GoodsRecommendActivity.this, R.layout.item_category_recommends, null);
                holder.ivFirstCategory = (ImageView) convertView.findViewById(R.id.iv_first_category);
                holder.tvFirstCategory = (TextView) convertView.findViewById(R.id.tv_first_category);
                holder.rlFirstCategory = (RelativeLayout) convertView.findViewById(R.id.rl_first_category);
                holder.gvRecommendgoods1 = (MyGridView) convertView.findViewById(R.id.gv_recommendgoods_1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String categoryName = mCategoryNames.get(position);

            // Header colours cycle through four by position modulo 4, so rows 0, 4 and 8 share the
            // same colour.
            if (mCategorylist.size() > 0) {
                final Category category = mCategorylist.get(position);
                holder.tvFirstCategory.setText(categoryName);
                switch (position % 4) {
                    case 0:
                        holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#ea9d31"));
                        holder.tvFirstCategory.setTextColor(Color.parseColor("#ea9d31"));
                        break;
                    case 1:
                        holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#39b1a7"));
                        holder.tvFirstCategory.setTextColor(Color.parseColor("#39b1a7"));
                        break;
                    case 2:
                        holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#4cadda"));
                        holder.tvFirstCategory.setTextColor(Color.parseColor("#4cadda"));
                        break;
                    case 3:
                        holder.ivFirstCategory.setBackgroundColor(Color.parseColor("#e06843"));
                        holder.tvFirstCategory.setTextColor(Color.parseColor("#e06843"));
                        break;
                }

                // Each bind points mGoodList and mGvAdapter at this row's goods and gives the
                // row's grid a new adapter.
                mGoodList = category.getCategoryRecList();
                mGvAdapter = new MyGridViewAdapter(mGoodList);
                holder.gvRecommendgoods1.setAdapter(mGvAdapter);
                holder.rlFirstCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(GoodsRecommendActivity.this, SearchActivity.class);
                        intent.putExtra("category_id", category.getCategoryId());
                        // The header opens the search one level deeper by parsing the flag and
                        // adding one. Rows come only from flag "0" categories, so the extra sent
                        // is "1".
                        int flag = Integer.valueOf(category.getCategoryFlag());
                        intent.putExtra("category_flag", String.valueOf(flag + 1));
                        intent.putExtra("moduleType", "7");
                        intent.putExtra("title", "商品列表");
                        startActivity(intent);
                    }
                });
            }
            return convertView;

        }

        public class ViewHolder {
            ImageView ivFirstCategory;
            TextView tvFirstCategory;
            RelativeLayout rlFirstCategory;
            MyGridView gvRecommendgoods1;

        }
    }

    /**
     * Grid cells for one category's goods: name, price, struck-through original price, picture,
     * and a cart button.
     */
    private class MyGridViewAdapter extends GoodsGridviewAapter {
        public MyGridViewAdapter(List<GoodsBeans> mGoodList) {
            super(mGoodList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(GoodsRecommendActivity.this, R.layout.item_good_recommend, null);

                holder.btn_cart = (Button) convertView.findViewById(R.id.btn_cart);
                holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_cost_price = (TextView) convertView.findViewById(R.id.tv_cost_price);
                holder.iv_goodsPic = (ImageView) convertView.findViewById(R.id.iv_goodsPic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // When the goods list is empty, the recycled or new cell is returned without any
            // binding.
            if (mGoodList.size() != 0) {
                final GoodsBeans good = mGoodList.get(position);
                holder.tv_good_name.setHint(good.getGoodsName());
                /*If product is under promotion,original price will display with a line;if is isn't,original price will not display*/
                if ("1".equals(good.getSpecialOfferStatus())) {
                    holder.tv_cost_price.setVisibility(View.VISIBLE);
                    // 中划线
                    holder.tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // Promotion case: the selling price is the offer price. The struck-through
                    // price falls back from goods price to actual price to a no-price text, and
                    // the good is addable whenever an offer price exists.
                    if (null != good.getSpecialOfferPrice()) {
                        holder.tv_price.setText("￥" + good.getSpecialOfferPrice());

                        if (null != good.getGoodsPrice()) {
                            holder.tv_cost_price.setText("￥" + good.getGoodsPrice());
                            goodCanAddToCart.put(good.getGoodsId(), true);
                        } else if (null != good.getGoodsActualPrice()) {
                            holder.tv_cost_price.setText("￥" + good.getGoodsActualPrice());
                            goodCanAddToCart.put(good.getGoodsId(), true);
                        } else {
                            holder.tv_cost_price.setText("暂无售价");
                            goodCanAddToCart.put(good.getGoodsId(), true);
                        }
                    } else {
                        holder.tv_price.setText("暂无售价");
                        goodCanAddToCart.put(good.getGoodsId(), false);
                    }

                } else {
                    // Normal case: the price shown is the goods price, else the actual price; with
                    // neither, the good is marked not addable.
                    if (null != good.getGoodsPrice()) {
                        holder.tv_price.setText("￥" + good.getGoodsPrice());
                        goodCanAddToCart.put(good.getGoodsId(), true);
                    } else if (null != good.getGoodsActualPrice()) {
                        holder.tv_price.setText("￥" + good.getGoodsActualPrice());
                        goodCanAddToCart.put(good.getGoodsId(), true);
                    } else {
                        holder.tv_price.setText("暂无售价");
                        goodCanAddToCart.put(good.getGoodsId(), false);
                    }
                }

                // Applied after the price checks, so a good with no standard model is always
                // marked not addable, whatever its price.
                if (PublicFunction.isStringNullOrEmpty(good.getStandardModel())) {
                    goodCanAddToCart.put(good.getGoodsId(), false);
                }

                String goodsUrl = "http://shop.example/app/" + good.getGoodsUrl();
                // The image loads only for a non-empty relative path; the prefix is added above.
                if (null != good.getGoodsUrl() && !"".equals(good.getGoodsUrl())) {
                    display(goodsUrl, holder.iv_goodsPic, true);
                }

                // Details open with request code 1, so a RESULT_OK coming back from that screen
                // finishes this one through onActivityResult.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PublicFunction.isNetworkAvailable(GoodsRecommendActivity.this)) {
                            showCustomToast(R.string.unable_to_connect_network);
                        } else {
                            Intent intent = new Intent(GoodsRecommendActivity.this, GoodsDetailActivity.class);
                            intent.putExtra("extra_prefix", good.getGoodsId());
                            startActivityForResult(intent, 1);
                        }
                    }
                });

                holder.btn_cart.setOnClickListener(new View.OnClickListener() {
                    // 加入购物车按钮点击.
                    @Override
                    public void onClick(View v) {
                        if (!PublicFunction.isNetworkAvailable(GoodsRecommendActivity.this)) {
                            showCustomToast(R.string.add_failure_unable_to_connect_network);
                        } else {
                            // Checks run in order: network, then standard model, then the flag
                            // stored for this goods id in goodCanAddToCart.
                            if (!TextUtil.isEmpty(good.getStandardModel())) {
                                if (goodCanAddToCart.get(good.getGoodsId())) {
                                    // The success toast appears at the tap; the background task
                                    // shows another one after the server accepts the add.
                                    addToCart(holder.btn_cart, good);
                                    showCustomToast(R.string.add_success);
                                } else {
                                    showCustomToast(getResources().getString(R.string.not_allowed_add_cart));
                                }
                            } else {
                                showCustomToast(getResources().getString(R.string.goods_insufficient_inventory));
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {

            TextView tv_price;
            TextView tv_cost_price;
            Button btn_cart;
            TextView tv_good_name;
            ImageView iv_goodsPic;
        }

    }

    /**
     * Stores the button and the good in fields that JoinToCardThread reads, and disables the
     * button until the task's onPostExecute enables it again. The animation starts at the button's
     * horizontal centre: a button at x 600 that is 120 wide starts at x 660.
     */
    protected void addToCart(Button mBtnAdd, GoodsBeans good) {
        this.mBtnAdd = mBtnAdd;
        mGoods = good;
        mBtnAdd.setEnabled(false);
        mOper = 0;
        new JoinToCardThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // 获取所点击组件的坐标
        int[] start_location = new int[2];
        mBtnAdd.getLocationInWindow(start_location);
        start_location[0] += mBtnAdd.getWidth() / 2;

        mBuyImg = new ImageView(this);
        mBuyImg.setImageResource(R.drawable.addtocart_tips);// 设置buyImg的图片
        setAnim(mBuyImg, start_location);
    }

    /**
     * Overlay added to the decor view for each animation and removed when that animation ends.
     */
    private ViewGroup mAnimMaskLayout;// 动画层
    private GoodsBeans mGoods;

    /**
     * Adds a full-size transparent LinearLayout to the window's decor view, so the marker can fly
     * over all other content; its id is Integer.MAX_VALUE.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Positions the view by setting its left and top margins to the given window coordinates, then
     * returns the same view.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Each axis moves by the end position minus the start position. For example, a start of (660,
     * 1200) and a badge at (950, 80) give endX 290 and endY -1120. The two translations use
     * separate accelerating interpolators inside a set that does not share them, and both last 500
     * ms.
     */
    private void setAnim(final View v, int[] start_location) {
        mAnimMaskLayout = null;
        mAnimMaskLayout = createAnimLayout();
        mAnimMaskLayout.addView(v);// 把动画小球添加到动画层
        final ViewGroup animLayout = mAnimMaskLayout;

        final View view = addViewToAnimLayout(mAnimMaskLayout, v, start_location);
        int[] end_location = new int[2];// 存储动画结束位置的X、Y坐标
        num.getLocationInWindow(end_location);// 这只动画结束位置的X、Y坐标

        // 计算位移
        int endX = 0 - start_location[0] + end_location[0];// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setDuration(500);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时
                v.setVisibility(View.GONE);
                // Removal is posted, so it runs after this animation callback has returned.
                animLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getWindow().getDecorView()).removeView(animLayout);
                    }
                });
                num.setVisibility(View.VISIBLE);
                // The badge is read again when the marker lands, so the shown count matches the
                // provider at that moment.
                count = PublicFunction.getShoppingCartCount(getApplicationContext());
                num.setText(count >= 100 ? "···" : String.valueOf(count));
            }
        });
    }

    /**
     * Runs on a background thread. It returns false without a request when userId or projectId is
     * empty. Otherwise it posts the goods and its total quantity, not an increment, and returns
     * true only when the server result is non-zero; a zero result shows the server's error message
     * or a default one. Network errors show a toast; parse errors are only printed.
     */
    private boolean SaveShopping_car(String goodsId, String goodsNum, String goodsModel) {
        Log.e("===goodsId===" + goodsId + "===goodsNum===" + goodsNum + "===goodsModel===" + goodsModel);
        boolean resultAddtoCart = false;
        String userId = PublicFunction.getPrefString("userId", "");
        // This local projectId shadows the field and is read fresh from preferences.
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        if (!PublicFunction.isStringNullOrEmpty(userId) && !PublicFunction.isStringNullOrEmpty(projectId)) {
            String url = "http://shop.example/app/rest/goodsModuleInfo/saveShoppingCartOrder";
            Map<String, String> values = new HashMap<String, String>();
            values.put("userId", userId);
            values.put("projectId", projectId);
            values.put("goodsId", goodsId);
            values.put("goodsNum", goodsNum);
            values.put("goodsModel", goodsModel);
            ParseTool tool = new ParseTool();
            try {
                InputStream inStream = tool.getUrlDataOfPost(url, values, -1);
                final AddToCartBean addToCart = tool.getShopCartResult(inStream);
                Log.e("=====精品推荐===");
                if (null != addToCart) {
                    if (addToCart.getResult() == 0) {
                        // The toast is posted to the UI thread because this method runs inside
                        // doInBackground.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(addToCart.getErrorMsg())) {
                                    showCustomToast(addToCart.getErrorMsg());
                                } else {
                                    showCustomToast("添加购物车失败!");
                                }
                            }
                        });
                    } else {
                        resultAddtoCart = true;
                    }
                    Log.i(url + "?userId=" + values.get("userId") + "&projectId=" + values.get("projectId") + "&goodsId=" + values.get("goodsId")
                            + "&goodsNum=" + values.get("goodsNum") + "&goodsModel=" + values.get("goodsModel"));

                    Log.i("result=" + addToCart.toString());
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                showAddToCartNetworkFailure();
            } catch (IOException e) {
                e.printStackTrace();
                showAddToCartNetworkFailure();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        } else {
            resultAddtoCart = false;
        }
        return resultAddtoCart;
    }

    /**
     * Posts the network-failure toast to the UI thread, because its callers run in the background.
     */
    private void showAddToCartNetworkFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomToast(R.string.add_failure_unable_to_connect_network);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("goodsRecommond onActivityResult");
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * onChange runs on the Handler given in initReceiver, which belongs to the main thread, so it
     * can update the badge directly.
     */
    private class MyObserver extends ContentObserver {

        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            count = PublicFunction.getShoppingCartCount(GoodsRecommendActivity.this);
            System.out.println("onChange  mGoodsCount === " + count);
            num.setText(count >= 100 ? "···" : String.valueOf(count));
        }

    }

    private class FinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast closes the screen, whatever its extras.
            finish();
        }

    }

    private class JoinToCardThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Only the first comma-separated model is used: "Red,Blue" becomes "Red"; without a
            // standard model it stays empty.
            String model = "";
            // This local count shadows the field; -1 means no matching row was found.
            int count = -1;
            boolean resultAddtoCart;
            String projectId = PublicFunction.getPrefString("default_project_id", "");

            if (!PublicFunction.isStringNullOrEmpty(mGoods.getStandardModel())) {
                model = mGoods.getStandardModel().split(",")[0];
            }
            ContentValues values = new ContentValues();
            String selection = "goods_id = ? AND goods_type = ? AND standard_model = ? AND project_id = ?";
            String[] selectionArgs = new String[] {String.valueOf(mGoods.getGoodsId()), String.valueOf(mGoods.getModuleType()),
                    model, String.valueOf(projectId)};
            Cursor cursor = getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Only the first matching row is read.
                    count = cursor.getInt(cursor.getColumnIndex("goods_count"));
                }
            }
            if (count > 0) {
                resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(), "" + (count + 1), model);

            } else {
                resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(), "" + 1, model);
            }

            if (resultAddtoCart) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCustomToast(R.string.add_success);
                    }

                });
                // The update reuses the query's selection, so it writes to the same row that was
                // read.
                if (count > 0) {
                    values.put("goods_count", count + 1);
                    getContentResolver().update(OProvider.SHOPPING_CARD_URI, values, selection, selectionArgs);
                } else {
                    String userid = PublicFunction.getPrefString("userId", "");
                    values.put("goods_id", mGoods.getGoodsId());
                    values.put("goods_name", mGoods.getGoodsName());
                    values.put("user_id", userid);
                    String price = "";
                    // The stored price takes the actual price first, then the goods price, and is
                    // otherwise empty.
                    if (mGoods.getGoodsActualPrice() != null && !"".equals(mGoods.getGoodsActualPrice())) {
                        price = mGoods.getGoodsActualPrice();
                    } else if (mGoods.getGoodsPrice() != null && !"".equals(mGoods.getGoodsPrice())) {
                        price = mGoods.getGoodsPrice();
                    }
                    values.put("goods_price", price);
                    String picUrl = mGoods.getGoodsUrl();
                    String[] urls = null;
                    if (picUrl == null) {
                        urls = null;
                    } else {
                        urls = picUrl.split(",");
                    }
                    // Only the first comma-separated picture path is stored, or an empty string
                    // when there is none.
                    values.put("goods_url", (urls == null) ? "" : (urls.length > 0) ? urls[0] : "");
                    values.put("goods_count", 1);
                    values.put("seller_id", mGoods.getSellerId());
                    values.put("support_coupons", mGoods.getSupportCoupons());
                    values.put("goods_type", mGoods.getModuleType());
                    Log.i("显示", "sellerName:  " + mGoods.getSellerName());
                    values.put("seller_name", mGoods.getSellerName());
                    values.put("standard_model", model);
                    values.put("sg_brand", mGoods.getSgBrand());
                    values.put("delivery_type", mGoods.getDeliveryType());
                    values.put("project_id", projectId);
                    getContentResolver().insert(OProvider.SHOPPING_CARD_URI, values);

                }
            }
            // The cursor stays open until the provider writes are finished.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The button that addToCart disabled is enabled again and the badge is refreshed once
            // the add finishes, whether it succeeded or failed.
            mBtnAdd.setEnabled(true);
            count = PublicFunction.getShoppingCartCount(getApplicationContext());
            num.setText(count >= 100 ? "···" : String.valueOf(count));
            // addToCart sets mOper to 0, so this branch is not taken after an add from this
            // screen.
            if (mOper == 1) {
                Intent intent = new Intent(GoodsRecommendActivity.this, ShoppingCartActivity.class);
                startActivityForResult(intent, 1);
            }

        }
    }


    private class RequestImageUrlThread extends AsyncTask<Void, Void, List<HomeimageBean>> {


        @Override
        protected List<HomeimageBean> doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String url = "http://shop.example/app/rest/goodsSlideInfo/getSlideListByType?projectId=" + projectId;
            Log.i("load buying goods url:" + url);
            List<HomeimageBean> arrayList = null;
            try {
                InputStream response = tool.getUrlDataOfGet(url, false);
                arrayList = tool.getHomePageUrlList(response);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return arrayList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<HomeimageBean> images) {
            super.onPostExecute(images);
            // The loading dialog is dismissed whether or not any slides arrived.
            dismissLoadingDialog();
            if (null != images && images.size() > 0) {
                // Slides with an empty picture path are removed from a copy, so the loop over
                // images is not affected by the removals. For example, three slides with one empty
                // path leave two.
                List<HomeimageBean> temp = new ArrayList<HomeimageBean>();
                temp.addAll(images);
                for (int i = 0; i < images.size(); i++) {
                    if (PublicFunction.isStringNullOrEmpty(images.get(i).getPicPath())) {
                        temp.remove(images.get(i));
                    }
                }
                mImages.clear();
                mImages.addAll(temp);
                // The carousel adapter is attached once. Later loads refill mImages in place
                // without creating a new adapter. The side buffer is set to the slide count, and
                // the placeholder background is cleared.
                if (mImageAdapter == null && mImages.size() > 0) {
                    mImageAdapter = new CarouselAdapter(GoodsRecommendActivity.this, mImages);
                    viewFlow.setAdapter(mImageAdapter);
                    viewFlow.setmSideBuffer(mImages.size());// 缓冲
                    framelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    indic.setVisibility(View.VISIBLE);
                }
            }

        }
    }


}
