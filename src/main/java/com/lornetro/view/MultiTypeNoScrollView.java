/*
 * Builds a compound LinearLayout that inflates a bar of top buttons (two sort buttons, a price
 * toggle, a filter tab and a list/grid switch), a RecyclerView that never scrolls on its own, a
 * back-to-top image and a filter panel. The constructor reads the RecyclerMulti attributes and
 * then init looks up and styles the views. The adapter is created lazily by the first setData
 * call, so setAdapterLayout must come before it. Sort taps go through setTopSelect, which
 * recolours buttons, remembers oldIndex and mTopState, and reports the state to the
 * OnRecyclerMutilListner. Filter groups from setSubClassData are shown by ListAdaper, whose
 * ChildGridAdapter rows report a flattened option index.
 */
package com.lornetro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.GoodsTypeFilter;
import com.lornetro.util.DensityUtil;
import com.lornetro.view.rlvmulti.FullyGridLayoutManager;
import com.lornetro.view.rlvmulti.FullyLinearLayoutManager;
import com.lornetro.view.rlvmulti.PopUtil;
import com.lornetro.view.rlvmulti.RecyclerViewMultiTypeAdapter;
import com.lornetro.view.rlvmulti.inteface.AdapterListner;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.itemdecoration.DividerGridItemDecoration;
import com.lornetro.view.rlvmulti.itemdecoration.DividerItemDecoration;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * T is the item type kept in dataList and handed to RecyclerViewMultiTypeAdapter; this view never
 * reads the items itself, it only adds, clears and counts them.
 */
public class MultiTypeNoScrollView<T> extends LinearLayout {
    //recyclerview类型 线性:0  网格：1
    private static final int RECYCLERVIEW_TYPE_LINRAR = 0;
    /**
     * In setTopBtnAttrs and setRecyclerviewAdapter, any recyclerview_type value other than
     * RECYCLERVIEW_TYPE_LINRAR is treated as grid, so an attribute value of 2 still gives the
     * two-column grid.
     */
    private static final int RECYCLERVIEW_TYPE_GRID = 1;
    //初始化状态
    private static final int STATE_0 = 0;
    //第一个按钮降序
    private static final int STATE_FIRST_DESC = 1;
    //第一个按钮升序
    private static final int STATE_FIRST_ASC = 2;
    //第二个按钮降序
    private static final int STATE_SECOND_DESC = 3;
    //第二个按钮升序
    private static final int STATE_SECOND_ASC = 3;
    //价格按钮降序
    private static final int STATE_THIRD_DESC = 4;
    //价格按钮升序
    private static final int STATE_THIRD_ASC = 5;

    //顶部按钮默认字体大小：15sp
    private static final int DEFAULT_BTN_TEXT_SIZE = 15;
    //顶部按钮默认字体颜色：＃333333
    private static final int DEFAULT_BTN_TEXT_COLOR = Color.parseColor("#333333");
    //顶部mButton默认被选字体颜色：＃f17100
    private static final int DEFAULT_BTN_TEXT_SELECTED_COLOR = Color.parseColor("#f17100");
    //顶部按钮默认背景颜色：白色
    private static final int DEFAULT_BTN_BACKGROUND_COLOR = Color.WHITE;
    //底部下划线颜色：#ec6c00
    private static final int DEFAULT_BTN_BOTTOM_COLOR = Color.parseColor("#ec6c00");
    //底部下划线高度：3dp
    private static final int DEFAULT_BTN_BOTTOM_HEIGHT = 3;
    //默认显示回到顶部按钮
    private static final boolean DEFAULT_STICK_SHOW = true;
    //默认回到顶部按钮样式
    private static final int DEFAULT_STICK_RESOURCE = R.drawable.item_recyclerview_stick;
    //默认显示recyclerview类型转换按钮
    private static final boolean DEFAULT_MULTI_SHOW = true;
    //默认显示筛选条件
    private static final boolean DEFAULT_FILTER_SHOW = true;
    //线性样式布局
    private static final int DEFAULT_LAYOUT_LINEAR = R.layout.item_recyclerview_listview_list;
    //网格样式布局
    private static final int DEFAULT_LAYOUT_GRID = R.layout.item_recyclerview_gridview_list;
    //可以刷新列表
    private static final boolean DEFAULT_SWIPEREFRESH_ENABLE = true;
    //自定义属性
    private float mBtnTextSize = DEFAULT_BTN_TEXT_SIZE;
    /**
     * The constructor reassigns each of these attribute-backed fields from the RecyclerMulti
     * attributes, falling back to the same defaults, so the initializers here only hold until the
     * constructor runs.
     */
    private int mBtnTextColor = DEFAULT_BTN_TEXT_COLOR;
    private int mBtnTextSelectedColor = DEFAULT_BTN_TEXT_SELECTED_COLOR;
    private int mBtnBackgroundColor = DEFAULT_BTN_BACKGROUND_COLOR;
    private int mBtnBottonColor = DEFAULT_BTN_BOTTOM_COLOR;
    private float mBtnBottonHeight = DEFAULT_BTN_BOTTOM_HEIGHT;
    private boolean mStickShow = DEFAULT_STICK_SHOW;
    private int mStickResourceId = DEFAULT_STICK_RESOURCE;
    private boolean mMultiShow = DEFAULT_MULTI_SHOW;
    private boolean mFilterShow = DEFAULT_FILTER_SHOW;
    private int mLayoutLinear = DEFAULT_LAYOUT_LINEAR;
    private int mLayoutGrid = DEFAULT_LAYOUT_GRID;
    //是否可以下拉刷新
    private boolean mSwipeRefreshEnable = DEFAULT_SWIPEREFRESH_ENABLE;
    /**
     * Current layout mode: read by setTopBtnAttrs to choose the switch icon, by
     * setRecyclerviewAdapter for the first layout and by the btn_5 click to flip, and written only
     * by setRecyclerType.
     */
    private int mRecyclerviewType = RECYCLERVIEW_TYPE_LINRAR;
    //上一次选中的按钮
    private int oldIndex;
    //上一次选中的按钮的状态
    private int mTopState = STATE_FIRST_DESC;
    /**
     * Both decorations are built once in init, and setRecyclerType removes these same instances
     * before adding one, so list and grid dividers never pile up on repeated switches.
     */
    private DividerItemDecoration mDividerItemDecoration;
    private DividerGridItemDecoration mDividerGridItemDecoration;
    private ImageView mStick;
    private LinearLayout mLlBtn;
    public LinearLayout llNoData;
    private OnRecyclerMutilListner recyclerListner;
    //数据集合
    private ArrayList<T> dataList = new ArrayList<T>();
    /**
     * Stays null until the first setData, so the null checks in setAdapterLayout, resetData and
     * setRecyclerTypeOutside tell whether data has ever been set.
     */
    private RecyclerViewMultiTypeAdapter<T> mRecyclerviewAdapter;
    private LayoutInflater inflater;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private RelativeLayout rlPrice;
    private ImageView ivUp;
    private ImageView ivDown;
    private RecyclerView mRecyclerview;

    private OListView oListView;//筛选列表
    /**
     * Created in showSubClass around the filter map below, so later clear/putAll calls on that map
     * reach this adapter once it is notified.
     */
    private MultiTypeNoScrollView<T>.ListAdaper iconListAdaper;
    public PopUtil mDialogIconPop;
    private RelativeLayout rlShaixuan;
    /**
     * Maps a group title to its options; filterTitle supplies the row order, and ListAdaper row i
     * looks up filter.get(filterTitle.get(i)).
     */
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> filter = new HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>>();
    private ArrayList<String> filterTitle = new ArrayList<String>();
    /**
     * Overwritten every time ListAdaper binds a row, so it points at the child adapter of the most
     * recently bound group only.
     */
    protected MultiTypeNoScrollView<T>.ChildGridAdapter mChildGridAdapter;
    private int buttonIndex;


    public MultiTypeNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecyclerMulti);
        // getDimension returns pixels, and the fallback is also given in pixels (15 × density), so
        // dividing by density gives the same unit either way: at density 2.0 the fallback is 30
        // px, which becomes 15 again and is later passed to setTextSize.
        mBtnTextSize = ta.getDimension(R.styleable.RecyclerMulti_btn_text_size, DEFAULT_BTN_TEXT_SIZE * getResources().getDisplayMetrics().density) / getResources().getDisplayMetrics().density;
        mBtnTextColor = ta.getColor(R.styleable.RecyclerMulti_btn_text_color, DEFAULT_BTN_TEXT_COLOR);
        mBtnTextSelectedColor = ta.getColor(R.styleable.RecyclerMulti_btn_text_selected_color, DEFAULT_BTN_TEXT_SELECTED_COLOR);
        mBtnBackgroundColor = ta.getColor(R.styleable.RecyclerMulti_btn_background_color, DEFAULT_BTN_BACKGROUND_COLOR);
        mBtnBottonColor = ta.getColor(R.styleable.RecyclerMulti_btn_bottom_color, DEFAULT_BTN_BOTTOM_COLOR);
        mBtnBottonHeight = ta.getDimension(R.styleable.RecyclerMulti_btn_bottom_height, DEFAULT_BTN_BOTTOM_HEIGHT);
        mStickShow = ta.getBoolean(R.styleable.RecyclerMulti_stick_show, DEFAULT_STICK_SHOW);
        mMultiShow = ta.getBoolean(R.styleable.RecyclerMulti_list_grid_show, DEFAULT_MULTI_SHOW);
        mFilterShow = ta.getBoolean(R.styleable.RecyclerMulti_filter_show, DEFAULT_FILTER_SHOW);
        mSwipeRefreshEnable = ta.getBoolean(R.styleable.RecyclerMulti_swiperefresh_enable, DEFAULT_SWIPEREFRESH_ENABLE);
        mStickResourceId = ta.getResourceId(R.styleable.RecyclerMulti_stick_resource, DEFAULT_STICK_RESOURCE);
        mLayoutLinear = ta.getResourceId(R.styleable.RecyclerMulti_layout_linear, DEFAULT_LAYOUT_LINEAR);
        mLayoutGrid = ta.getResourceId(R.styleable.RecyclerMulti_layout_grid, DEFAULT_LAYOUT_GRID);
        mRecyclerviewType = ta.getInt(R.styleable.RecyclerMulti_recyclerview_type, RECYCLERVIEW_TYPE_LINRAR);
        // The TypedArray is released before init because everything init needs has already been
        // copied into fields.
        ta.recycle();
        // Must run after the attribute reads, since setTopBtnAttrs and setBottomStick style the
        // views from those fields.
        init();
    }

    //设置Recyclerview的回调
    public void setOnRecyclerMutilListner(OnRecyclerMutilListner recyclerListner) {
        // The adapter bridge in setRecyclerviewAdapter reads this field on each callback, so a
        // listener set after data arrives still receives item clicks and binding calls.
        this.recyclerListner = recyclerListner;
    }

    //初始化样式布局
    public void setAdapterLayout(int mLayoutLinear, int mLayoutGrid) throws Exception {
        // The layout ids are passed into the adapter constructor, so once the adapter exists a
        // change here could not take effect and the call throws instead.
        if (mRecyclerviewAdapter == null) {
            this.mLayoutLinear = mLayoutLinear;
            this.mLayoutGrid = mLayoutGrid;
        } else {
            throw new Exception("在RecyclerviewAdapter建立之前进行初始化");
        }
    }

    //设置数据
    public void setData(ArrayList<T> dataList) {
        // First call builds the adapter, which also applies the list or grid mode from
        // mRecyclerviewType.
        if (mRecyclerviewAdapter == null) {
            setRecyclerviewAdapter();
        }
        // Appends rather than replaces: 10 items followed by setData with 5 gives 15; call
        // resetData first to start over.
        this.dataList.addAll(dataList);
        mRecyclerviewAdapter.notifyDataSetChanged();
    }

    // 清除数据
    public void resetData() {
        // Before any setData there is nothing to clear and the call does nothing.
        if (mRecyclerviewAdapter != null) {
            // A fresh adapter is attached around the same dataList and setRecyclerType runs again
            // with the current mode, so the mode survives a reset.
            setRecyclerviewAdapter();
            dataList.clear();
            mRecyclerviewAdapter.notifyDataSetChanged();
        }
    }

    // 设置筛选数据
    public void setSubClassData(ArrayList<String> filterTitle, HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> filter) {
        // Copies into the view's own collections because ListAdaper holds this.filter and reads
        // this.filterTitle.
        this.filterTitle.clear();
        this.filterTitle.addAll(filterTitle);
        this.filter.clear();
        this.filter.putAll(filter);
        // At most one title is dropped: 4 titles with 3 groups leaves 3 titles; 5 titles with 3
        // groups leaves 4, while ListAdaper still shows 3 rows because it counts the map.
        if (filterTitle.size() > filter.size())//标题多于筛选组时移除最后一个标题
            this.filterTitle.remove(filterTitle.size() - 1);
        iconListAdaper.notifyDataSetChanged();
    }

    // 外部切换布局显示方式
    public void setRecyclerTypeOutside() {
        // Simulates a tap on btn_5 so the flip and icon change stay in one place; that click
        // handler also does nothing while dataList is empty.
        if (mRecyclerviewAdapter != null)
            getViewFromString("btn_" + 5, Button.class).performClick();
    }

    // 设置筛选类型是否显示
    public void setButtonFilterVisiable(boolean isShow) {
        // The button is found by its resource name "btn_4" at run time through getViewFromString.
        getViewFromString("btn_" + 4, Button.class).setVisibility(isShow ? VISIBLE : GONE);
    }

    // 设置列表类型显示
    public void setButtonMultiVisiable(boolean isShow) {
        // Hides the btn_5_ll container, as setTopBtnAttrs does when list_grid_show is false,
        // rather than the button itself.
        getViewFromString("btn_5_ll", LinearLayout.class).setVisibility(isShow ? VISIBLE : GONE);
    }

    //外部设置每个mButton的文字
    public void setButtonText(String text, int i) {
        // Only buttons 1 to 4 take text; 5, the switch whose look comes from its background
        // drawable, and out-of-range numbers are ignored, as is null or empty text.
        if (!TextUtils.isEmpty(text) && i > 0 && i < 5) {
            getViewFromString("btn_" + i, Button.class).setText(text);
        }
    }

    //初始化控件样式
    private void init() {
        inflater = LayoutInflater.from(getContext());
        // Attaching to this view makes the inflated children part of this LinearLayout, which
        // every findViewById below relies on.
        inflater.inflate(R.layout.multi_type_noscroll, this, true);
        mDividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        mDividerGridItemDecoration = new DividerGridItemDecoration(getContext());
        // Order matters: setTopBtnAttrs calls showSubClass, which needs the inflater set above,
        // and setClickEvent needs mStick from setBottomStick.
        setTopBtnAttrs();
        setBottomStick();
        setRecyclerview();
        initRefreshView();
        setClickEvent();
    }

    //设置顶部按钮属性
    private void setTopBtnAttrs() {
        btn4 = (Button) findViewById(R.id.btn_4);
        btn1 = (Button) findViewById(R.id.btn_1);
        btn2 = (Button) findViewById(R.id.btn_2);
        btn3 = (Button) findViewById(R.id.btn_3);
        rlPrice = (RelativeLayout) findViewById(R.id.rl_price);
        ivUp = (ImageView) findViewById(R.id.iv_up);
        ivDown = (ImageView) findViewById(R.id.iv_down);
        rlPrice.setOnClickListener(new RecyclerMultiClickListner());
        rlShaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
        // At this point the filter map is still empty, so the list gets an adapter with no rows
        // until setSubClassData fills it.
        showSubClass();
        LinearLayout ll = (LinearLayout) findViewById(R.id.btn_5_ll);
        mLlBtn = ((LinearLayout) findViewById(R.id.ll_btn));
        // Buttons are resolved by resource names btn_1 to btn_5, so the layout must define all
        // five ids.
        for (int i = 1; i <= 5; i++) {
            Button button = getViewFromString("btn_" + i, Button.class);
            button.setTextSize(mBtnTextSize);
            // btn_1 starts highlighted, matching oldIndex 0 and mTopState STATE_FIRST_DESC.
            if (i == 1)
                button.setTextColor(mBtnTextSelectedColor);
            else
                button.setTextColor(mBtnTextColor);
            button.setBackgroundColor(mBtnBackgroundColor);
            // The switch's background drawable shows the current mode and replaces the background
            // colour set just above.
            if (i == 5) {
                if (mMultiShow) {
                    if (mRecyclerviewType == RECYCLERVIEW_TYPE_LINRAR)
                        button.setBackgroundResource(R.drawable.item_recyclerview_type_linear);
                    else
                        button.setBackgroundResource(R.drawable.item_recyclerview_type_grid);
                } else {
                    ll.setVisibility(GONE);
                }
            }
            if (i == 4 && !mFilterShow) {
                button.setVisibility(GONE);
            }
            // btn_3 gets no listener of its own; price sorting is handled by the rl_price listener
            // registered above.
            if (i != 3) {
                button.setOnClickListener(new RecyclerMultiClickListner());
            }
        }
    }

    //设置回到顶部图片样式，显示隐藏
    private void setBottomStick() {
        mStick = (ImageView) findViewById(R.id.iv_stick);
        mStick.setVisibility(mStickShow ? VISIBLE : GONE);
        // The stick image's drawable comes from the stick_resource attribute, falling back to
        // DEFAULT_STICK_RESOURCE.
        mStick.setBackgroundResource(mStickResourceId);
    }

    private void setRecyclerview() {
        llNoData = (LinearLayout) findViewById(R.id.no_data_page);
        LinearLayoutManager llm = new LinearLayoutManager(getContext()) {
            //完全禁止rlv滑动
            public boolean canScrollVertically() {
                return false;
            }
        };
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setHasFixedSize(true);
        // This manager refuses vertical scrolling and nested scrolling is switched off below, so
        // the list does not scroll by itself.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerview.setNestedScrollingEnabled(false);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(fullyLinearLayoutManager);
        // Only acts while the current manager is a LinearLayoutManager.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibledItem, firstVisibleItem;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibledItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With stick_show false the image stays GONE from setBottomStick; otherwise it
                    // appears once the first visible position is past 10, i.e. from position 11.
                    if (mStickShow) {
                        if (firstVisibleItem > 10)
                            mStick.setVisibility(View.VISIBLE);
                        else
                            mStick.setVisibility(View.GONE);
                    }
                    //添加滑到底部监听
                    if ((lastVisibledItem + 1) == linearLayoutManager.getItemCount() && dy > 0) {//从上往下滑
                        //调用回调接口
                        recyclerListner.onLoadMoreListner(lastVisibledItem);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    //设置适配器
    private void setRecyclerviewAdapter() {
        // Every callback forwards to recyclerListner as it is at call time; with no listener, item
        // clicks are dropped and the view holder methods return null.
        mRecyclerviewAdapter = new RecyclerViewMultiTypeAdapter<T>(getContext(), dataList, mLayoutLinear, mLayoutGrid,
                new AdapterListner() {
                    @Override
                    public void setItemclick(int position) {
                        if (recyclerListner != null)
                            recyclerListner.onViewItemListner(position);
                    }

                    @Override
                    public RecyclerView.ViewHolder setViewHolderLinear(View view) {
                        if (recyclerListner != null)
                            return recyclerListner.setViewHolderLinear(view);
                        return null;
                    }

                    @Override
                    public RecyclerView.ViewHolder setViewHolderGrid(View view) {
                        if (recyclerListner != null)
                            return recyclerListner.setViewHolderGrid(view);
                        return null;
                    }

                    @Override
                    public void convertViewLinear(BaseViewHolder viewHolder, int position) {
                        if (recyclerListner != null)
                            recyclerListner.convertViewLinear(viewHolder, position);
                    }

                    @Override
                    public void convertViewGrid(BaseViewHolder viewHolder, int position) {
                        if (recyclerListner != null)
                            recyclerListner.convertViewGrid(viewHolder, position);
                    }
                });
        mRecyclerview.setAdapter(mRecyclerviewAdapter);
        // The starting mode is applied right after the adapter is attached, since setRecyclerType
        // calls setType on it.
        if (mRecyclerviewType == RECYCLERVIEW_TYPE_LINRAR)
            setRecyclerType(false);
        else
            setRecyclerType(true);
    }

    //设置按钮点击事件回调
    private void setClickEvent() {
        mStick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same threshold of more than 10 items as the stick's visibility in
                // onScrolled.
                if (mRecyclerviewAdapter != null && mRecyclerviewAdapter.getItemCount() > 10) {
                    mRecyclerview.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Every sort case resets btn4's colour and the price arrows, shows the list and hides the
     * filter panel; the btn_4 case does the reverse.
     */
    class RecyclerMultiClickListner implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_1:
                    // Toggles between the two btn_1 states: from the initial FIRST_DESC the first
                    // tap reports FIRST_ASC (2), the next reports FIRST_DESC (1).
                    if (mTopState == STATE_FIRST_DESC)
                        setTopSelect(STATE_FIRST_ASC, 0);
                    else
                        setTopSelect(STATE_FIRST_DESC, 0);
                    btn4.setTextColor(mBtnTextColor);
                    ivUp.setImageResource(R.drawable.button_shang);
                    ivDown.setImageResource(R.drawable.button_shaixuan);
                    mRecyclerview.setVisibility(View.VISIBLE);
                    rlShaixuan.setVisibility(View.GONE);
                    break;
                case R.id.btn_5:
                    // Ignored while the list is empty, which also guarantees the adapter exists
                    // before setRecyclerType uses it.
                    if (dataList.size() > 0) {
                        if (mRecyclerviewType == RECYCLERVIEW_TYPE_LINRAR) {
                            setRecyclerType(true);
                            v.setBackgroundResource(R.drawable.item_recyclerview_type_grid);
                        } else {
                            setRecyclerType(false);
                            v.setBackgroundResource(R.drawable.item_recyclerview_type_linear);
                        }
                    }
                    break;
                case R.id.btn_2:
                    if (mTopState == STATE_SECOND_DESC)
                        setTopSelect(STATE_SECOND_ASC, 1);
                    else
                        setTopSelect(STATE_SECOND_ASC, 1);
                    btn4.setTextColor(mBtnTextColor);
                    ivUp.setImageResource(R.drawable.button_shang);
                    ivDown.setImageResource(R.drawable.button_shaixuan);
                    mRecyclerview.setVisibility(View.VISIBLE);
                    rlShaixuan.setVisibility(View.GONE);
                    break;
                case R.id.rl_price:
                    // From any state other than THIRD_DESC the first tap reports THIRD_DESC (4)
                    // and the next THIRD_ASC (5); the arrow images are swapped to show the
                    // direction.
                    if (mTopState == STATE_THIRD_DESC) {
                        setTopSelect(STATE_THIRD_ASC, 2);
                        ivUp.setImageResource(R.drawable.button_hover_shaixuan);
                        ivDown.setImageResource(R.drawable.button_shaixuan);
                    } else {
                        setTopSelect(STATE_THIRD_DESC, 2);
                        ivUp.setImageResource(R.drawable.button_shang);
                        ivDown.setImageResource(R.drawable.button_hover_shang);
                    }
                    btn4.setTextColor(mBtnTextColor);
                    mRecyclerview.setVisibility(View.VISIBLE);
                    rlShaixuan.setVisibility(View.GONE);
                    break;
                // Only colours are cleared; oldIndex and mTopState are kept, so after btn_1 at
                // FIRST_ASC, a tap on the filter tab and then on btn_1 reports FIRST_DESC.
                case R.id.btn_4:
                    btn4.setTextColor(mBtnTextSelectedColor);
                    setBtnsNomalColor();
                    ivUp.setImageResource(R.drawable.button_shang);
                    ivDown.setImageResource(R.drawable.button_shaixuan);
                    mRecyclerview.setVisibility(View.GONE);
                    rlShaixuan.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    //设置顶部按钮的颜色为正常颜色
    private void setBtnsNomalColor() {
        btn1.setTextColor(mBtnTextColor);
        btn2.setTextColor(mBtnTextColor);
        btn3.setTextColor(mBtnTextColor);
    }

    //按钮点击后，顶部按钮设置选中颜色
    private void setTopSelect(int state, int index) {
        //恢复上一次选中按钮的颜色，位置2为价格按钮所在的RelativeLayout
        if (oldIndex != 2)
            ((Button) mLlBtn.getChildAt(oldIndex)).setTextColor(mBtnTextColor);
        else {
            ((Button) ((RelativeLayout) mLlBtn.getChildAt(oldIndex)).getChildAt(0)).setTextColor(mBtnTextColor);
        }
        // Indexes are children of ll_btn: 0 is btn_1, 1 is btn_2, and 2 is the price
        // RelativeLayout whose first child is the price button.
        if (index != 2)
            ((Button) mLlBtn.getChildAt(index)).setTextColor(mBtnTextSelectedColor);
        else {
            ((Button) ((RelativeLayout) mLlBtn.getChildAt(index)).getChildAt(0)).setTextColor(mBtnTextSelectedColor);
        }
        // Remembered so the next call can reset this button's colour before highlighting another.
        oldIndex = index;
        mTopState = state;
        //点击后调用回调对状态进行操作
        if (recyclerListner != null)
            recyclerListner.onStatusListner(state);
    }

    //筛选分类列表
    public void showSubClass() {
        inflater.inflate(R.layout.common_dialog_generic_wrap, null, false);
        // Found in this view's own hierarchy, which init filled by inflating multi_type_noscroll.
        oListView = (OListView) findViewById(R.id.recyclerview_icon_listview);
        View emptyView = findViewById(com.lb.czmplayer.R.id.top);
        oListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter wraps the same filter map that setSubClassData later refills in place.
        oListView.setAdapter(iconListAdaper = new ListAdaper(filter));
        emptyView.setFocusable(true);
        emptyView.setFocusableInTouchMode(true);
        emptyView.requestFocus();
    }

    //在列表和网格布局之间切换
    private void setRecyclerType(boolean isGrid) {
        // Both decorations are removed before one is added, so exactly one divider style is
        // attached after each switch.
        if (mDividerItemDecoration != null) {
            mRecyclerview.removeItemDecoration(mDividerItemDecoration);
        }
        if (mDividerGridItemDecoration != null)
            mRecyclerview.removeItemDecoration(mDividerGridItemDecoration);
        if (isGrid) {
            // Needs a non-null adapter; both callers, setRecyclerviewAdapter and the btn_5 click
            // (which requires data), meet that.
            mRecyclerviewAdapter.setType(RECYCLERVIEW_TYPE_GRID);
            // Two columns, with vertical scrolling refused as in the linear case.
            mRecyclerview.setLayoutManager(new FullyGridLayoutManager(getContext(), 2) {
                //完全禁止rlv滑动
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Grid mode adds 9 dp side padding and 5 dp top padding via DensityUtil.dip2px; linear
            // mode resets all padding to 0.
            mRecyclerview.setPadding(DensityUtil.dip2px(getContext(), 9), DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 9), 0);
            mRecyclerview.addItemDecoration(mDividerGridItemDecoration);
            mRecyclerviewType = RECYCLERVIEW_TYPE_GRID;
        } else {
            mRecyclerviewAdapter.setType(RECYCLERVIEW_TYPE_LINRAR);
            mRecyclerview.setLayoutManager(new FullyLinearLayoutManager(getContext()) {
                //完全禁止rlv滑动
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerview.setPadding(0, 0, 0, 0);
            mRecyclerview.addItemDecoration(mDividerItemDecoration);
            mRecyclerviewType = RECYCLERVIEW_TYPE_LINRAR;
        }
        // Rebinds every item so rows take the layout for the new type.
        mRecyclerviewAdapter.notifyDataSetChanged();
    }

    //从id中获取控件
    private <T extends View> T getViewFromString(String idString, Class<T> viewClass) {
        // The name must match an id in this app's package; the method's T is its own View type,
        // unrelated to the class's item type, and is inferred from the call site.
        return findViewById(getContext().getResources().getIdentifier(idString, "id", getContext().getPackageName()));
    }

    /**
     * 上拉加载更多和下拉刷新初始化
     */
    private void initRefreshView() {
    }

    /**
     * 设置下拉刷新完成
     */
    public void setRefreshComplete() {
    }

    /**
     * One row per filter group, each with a title and a NoScrollGridView of that group's options.
     */
    private class ListAdaper extends BaseAdapter {
        private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> getIcon;

        public ListAdaper(HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> getIcon) {
            super();
            this.getIcon = getIcon;
        }

        @Override
        public int getCount() {
            // The row count comes from the map, so any extra titles are never shown.
            return getIcon.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only a LinearLayout convertView is reused, since such a view carries the row
            // ViewHolder in its tag; anything else is replaced by a fresh row.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(getContext(), R.layout.recycler_filter_parent_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.recyclerview_parent_item_name);
                holder.list = (NoScrollGridView) convertView.findViewById(R.id.recyclerview_parent_item_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(filterTitle.get(position));
            // A new child adapter is made on each bind, carrying the group position so option
            // clicks know their group.
            holder.list.setAdapter(mChildGridAdapter = new ChildGridAdapter(position, filter.get(filterTitle.get(position))));
            // The first group's title is always hidden; later groups show theirs.
            if (position == 0) {
                holder.name.setVisibility(GONE);
            } else {
                holder.name.setVisibility(VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView name;
            NoScrollGridView list;
        }

    }

    /**
     * Lists the options of one group; parentPosition is the group row it was made for and decides
     * the offset reported on click.
     */
    protected class ChildGridAdapter extends BaseAdapter {
        private ArrayList<GoodsTypeFilter.TypeFilter> lists;
        private int parentPosition;

        public ChildGridAdapter(int position, ArrayList<GoodsTypeFilter.TypeFilter> arrayList) {
            this.parentPosition = position;
            this.lists = arrayList;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int i) {
            return lists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.recyclerview_child_item, null);
                holder.name = (TextView) convertView
                        .findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Prefers gcName and falls back to className when gcName is null or empty.
            if (!TextUtils.isEmpty(lists.get(position).gcName))
                holder.name.setText(lists.get(position).gcName);
            else
                holder.name.setText(lists.get(position).className);
            // Closes the filter panel and reports a flattened index: group 0 adds 0, group 1 adds
            // 1, group 2 adds 3, so option 1 in group 2 reports 4; groups from 3 on report
            // nothing.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerview.setVisibility(VISIBLE);
                    rlShaixuan.setVisibility(GONE);
                    if (recyclerListner != null) {
                        if (parentPosition == 0)
                            recyclerListner.onFilterListner(position);
                        if (parentPosition == 1)
                            recyclerListner.onFilterListner(position + 1);
                        if (parentPosition == 2)
                            recyclerListner.onFilterListner(position + 3);
                    }

                }
            });
            return convertView;
        }

        protected class ViewHolder {
            protected TextView name;
        }
    }


}
