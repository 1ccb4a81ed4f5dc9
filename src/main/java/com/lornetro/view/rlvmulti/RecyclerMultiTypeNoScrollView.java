/*
 * A vertical LinearLayout widget that inflates a fixed layout holding a top bar of five buttons, a
 * filter panel, a RecyclerView that does not scroll on its own and a back-to-top image, styled
 * from the RecyclerMulti XML attributes. Buttons 1–3 step through six sort states kept in
 * mTopState and reported through OnRecyclerMutilListner.onStatusListner; button 4 swaps the list
 * for the filter panel; button 5 toggles list and grid layout. Caller rows go into dataList, which
 * setData hands to a lazily built RecyclerViewMultiTypeAdapter whose view holders and binding are
 * delegated to the listener. Filter categories enter through setSubClassData and are drawn by
 * ListAdaper, with one ChildGridAdapter per row.
 */
package com.lornetro.view.rlvmulti;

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
import com.lornetro.view.NoScrollGridView;
import com.lornetro.view.OListView;
import com.lornetro.view.rlvmulti.inteface.AdapterListner;
import com.lornetro.view.rlvmulti.inteface.OnRecyclerMutilListner;
import com.lornetro.view.rlvmulti.itemdecoration.DividerGridItemDecoration;
import com.lornetro.view.rlvmulti.itemdecoration.DividerItemDecoration;
import com.lornetro.view.rlvmulti.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 内嵌recycllerView不可上下滚动
 */
public class RecyclerMultiTypeNoScrollView<T> extends LinearLayout {

    //顶部按钮字体大小
    private final static int DEFAULT_BTN_TEXT_SIZE = 15;
    /**
     * Held in sp, because Button.setTextSize(float) takes sp; the constructor divides an XML
     * dimension in pixels by the screen density, e.g. 30px at density 2.0 gives 15.
     */
    private float mBtnTextSize=15;
    //顶部颜色
    private final static int DEFAULT_BTN_TEXT_COLOR= Color.parseColor("#333333");
    private int mBtnTextColor= DEFAULT_BTN_TEXT_COLOR;
    private final static int DEFAULT_BTN_TEXT_SELECTED_COLOR= Color.parseColor("#f17100");
    private int mBtnTextSelectedColor= DEFAULT_BTN_TEXT_SELECTED_COLOR;
    private final static int DEFAULT_BTN_BACKGROUND_COLOR= Color.WHITE;
    private int mBtnBackgroundColor= DEFAULT_BTN_BACKGROUND_COLOR;
    //底部颜色
    private final static int DEFAULT_BTN_BOTTOM_COLOR= Color.parseColor("#ec6c00");
    private int mBtnBottonColor= DEFAULT_BTN_BOTTOM_COLOR;
    //底部高度
    private final static int DEFAULT_BTN_BOTTOM_HEIGHT = 3;
    /**
     * When set in XML this holds pixels from getDimension; otherwise it holds the raw default of
     * 3.
     */
    private float mBtnBottonHeight= DEFAULT_BTN_BOTTOM_HEIGHT;
    //底部滩块
    private final static boolean DEFAULT_STICK_SHOW = true;
    private boolean mStickShow = DEFAULT_STICK_SHOW;
    private final static int DEFAULT_STICK_RESOURCE = R.drawable.item_recyclerview_stick;
    /**
     * Drawable set as the background of the back-to-top image in setBottomStick.
     */
    private int mStickResourceId = DEFAULT_STICK_RESOURCE;
    //顶部listview与grid切换
    private final static boolean DEFAULT_MULTI_SHOW = true;
    private boolean mMultiShow = DEFAULT_MULTI_SHOW;
    private final static boolean DEFAULT_FILTER_SHOW = true;
    private boolean mFilterShow = DEFAULT_FILTER_SHOW;
    //adapter_layout_item resource xml
    private final static int DEFAULT_LAYOUT_LINEAR = R.layout.item_recyclerview_listview_list;
    /**
     * Row layouts for list and grid mode, passed into the adapter when it is created;
     * setAdapterLayout can replace them only before that.
     */
    private int mLayoutLinear =DEFAULT_LAYOUT_LINEAR;
    private final static int DEFAULT_LAYOUT_GRID = R.layout.item_recyclerview_gridview_list;
    private int mLayoutGrid =DEFAULT_LAYOUT_GRID;
    //swipeRefreshLayout
    private final static boolean DEFAULT_SWIPEREFRESH_ENABLE = true;
    private boolean mSwipeRefreshEnable = DEFAULT_SWIPEREFRESH_ENABLE;

    private final static int RECYCLERVIEW_TYPE_LINRAR = 0;
    private final static int RECYCLERVIEW_TYPE_GRID = 1;
    /**
     * Current layout mode; the constructor stores any integer from XML, and setRecyclerviewAdapter
     * treats every value other than 0 as grid.
     */
    private int mRecyclerviewType = RECYCLERVIEW_TYPE_LINRAR;

    private RelativeLayout rlShaixuan;
    private LinearLayout mLlBtn;
    private RecyclerView mRecyclerview;
    private RecyclerViewMultiTypeAdapter mRecyclerviewAdapter;
    private OnRecyclerMutilListner recyclerListner;


    //用于记录按钮的状态
    private final static int STATE_FIRST_DESC = 1;
    /**
     * Odd states are descending and even states ascending; state n belongs to button n/2 + n%2, so
     * 1 and 2 map to btn_1, 3 and 4 to btn_2, 5 and 6 to btn_3.
     */
    private final static int STATE_FIRST_ASC = 2;
    private final static int STATE_SECOND_DESC = 3;
    private final static int STATE_SECOND_ASC = 4;
    private final static int STATE_THIRD_DESC = 5;
    private final static int STATE_THIRD_ASC = 6;
    //记录当前按钮按的排序标识
    private int mTopState=STATE_FIRST_DESC;

    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;


    /**
     * Copies every attribute into its field and recycles the TypedArray before init, because init
     * and the setup methods read only the fields.
     */
    public RecyclerMultiTypeNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取xml属性
        TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.RecyclerMulti);
        // hasValue is checked first so that the default of 15 is used as sp directly instead of
        // being divided by the density.
        mBtnTextSize = a.hasValue(R.styleable.RecyclerMulti_btn_text_size) ? a.getDimension(R.styleable.RecyclerMulti_btn_text_size, DEFAULT_BTN_TEXT_SIZE)/getResources().getDisplayMetrics().density : DEFAULT_BTN_TEXT_SIZE;
        mBtnTextColor = a.getColor(R.styleable.RecyclerMulti_btn_text_color,DEFAULT_BTN_TEXT_COLOR);
        mBtnTextSelectedColor = a.getColor(R.styleable.RecyclerMulti_btn_text_selected_color,DEFAULT_BTN_TEXT_SELECTED_COLOR);
        mBtnBackgroundColor = a.getColor(R.styleable.RecyclerMulti_btn_background_color,DEFAULT_BTN_BACKGROUND_COLOR);
        mBtnBottonColor = a.getColor(R.styleable.RecyclerMulti_btn_bottom_color,DEFAULT_BTN_BOTTOM_COLOR);
        mBtnBottonHeight = a.getDimension(R.styleable.RecyclerMulti_btn_bottom_height,DEFAULT_BTN_BOTTOM_HEIGHT);

        mStickShow = a.getBoolean(R.styleable.RecyclerMulti_stick_show,DEFAULT_STICK_SHOW);
        mMultiShow = a.getBoolean(R.styleable.RecyclerMulti_list_grid_show,DEFAULT_MULTI_SHOW);
        mFilterShow = a.getBoolean(R.styleable.RecyclerMulti_filter_show, DEFAULT_FILTER_SHOW);

        mSwipeRefreshEnable = a.getBoolean(R.styleable.RecyclerMulti_swiperefresh_enable,DEFAULT_SWIPEREFRESH_ENABLE);

        mStickResourceId = a.getResourceId(R.styleable.RecyclerMulti_stick_resource,DEFAULT_STICK_RESOURCE);
        mLayoutLinear = a.getResourceId(R.styleable.RecyclerMulti_layout_linear,DEFAULT_LAYOUT_LINEAR);
        mLayoutGrid = a.getResourceId(R.styleable.RecyclerMulti_layout_grid,DEFAULT_LAYOUT_GRID);

        mRecyclerviewType = a.getInt(R.styleable.RecyclerMulti_recyclerview_type,RECYCLERVIEW_TYPE_LINRAR);

        a.recycle();

        init();
    }

    /**
     * The listener may stay null: every forwarding call in this class checks it before use, so
     * taps and bindings are then dropped.
     */
    public void setOnRecyclerMutilListner( OnRecyclerMutilListner recyclerMulti){
        this.recyclerListner =recyclerMulti;
    }

    /**
     * 在RecyclerviewAdapter建立之前调用后才有功能
     * @param linear
     * @param grid
     * @throws Exception
     */
    public void setAdapterLayout(int linear,int grid) throws Exception {
        // The layout ids are read only when the adapter is constructed, so changing them
        // afterwards would have no effect; this throws instead of silently doing nothing.
        if(mRecyclerviewAdapter!=null){
            throw new Exception("\u5728RecyclerviewAdapter\u5efa\u7acb\u4e4b\u524d\u8fdb\u884c\u521d\u59cb\u5316");
        }
        this.mLayoutLinear =linear;
        this.mLayoutGrid =grid;
    }


    private LayoutInflater inflater;
    private OListView oListView;
    protected ChildGridAdapter mChildGridAdapter;
    public PopUtil mDialogIconPop;
    /**
     * ListAdaper is built around this same map instance, so setSubClassData refills it in place
     * rather than replacing it, and notifyDataSetChanged then shows the new entries.
     */
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> filter=new HashMap<>();
    /**
     * Row order of the filter panel: ListAdaper reads titles by position and looks up each row's
     * items in filter by that title.
     */
    private ArrayList<String> filterTitle=new ArrayList<>();

    private ListAdaper iconListAdaper;

    /**
     * 在recyclerview适配数据后调用
     *
     * @param data
     */
    public void setData(ArrayList<T> data) {
        //防止忘记适配设配器
        if (mRecyclerviewAdapter == null) {
            setRecyclerviewAdapter();
        }
        dataList.addAll(data);
        mRecyclerviewAdapter.notifyDataSetChanged();
    }


    /**
     * Does nothing until an adapter exists; otherwise it builds a fresh adapter in the current
     * mode, then empties dataList and redraws with no rows.
     */
    public void resetData() {
        if (mRecyclerviewAdapter != null) {
            setRecyclerviewAdapter();
            dataList.clear();
            mRecyclerviewAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 子类setData
     *
     *
     */
    public void setSubClassData(ArrayList<String> filterTitle,HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> filter) {
        this.filterTitle.clear();
        this.filterTitle.addAll(filterTitle);
        this.filter.clear();
        this.filter.putAll(filter);
        //过滤最后一个
        if (filterTitle.size() > filter.size()) {
            this.filterTitle.remove(filterTitle.size() - 1);
        }
        iconListAdaper.notifyDataSetChanged();
    }

    /**
     * adapter的数据列表,调用setData(ArrayList<T> data)填充数据后其内容才有数据
     */
    private ArrayList<T> dataList = new ArrayList<>();

    /**
     * Toggles list or grid mode exactly as a tap on btn_5 would; before the adapter exists it does
     * nothing, and the click handler itself ignores the tap while dataList is empty.
     */
    public void setRecyclerTypeOutside() {
        if (mRecyclerviewAdapter != null) {
            Button btn5 = getViewFromString("btn_" + 5, Button.class);
            btn5.performClick();
        }
    }

    public void setButtonFilterVisiable(boolean isVisiable) {
        Button btn_4 = getViewFromString("btn_" + 4, Button.class);
        btn_4.setVisibility(isVisiable ? VISIBLE : GONE);
    }

    public void setButtonMultiVisiable(boolean isVisiable) {
        LinearLayout btn_5_ll = getViewFromString("btn_" + 5 + "_ll", LinearLayout.class);
        btn_5_ll.setVisibility(isVisiable ? VISIBLE : GONE);
    }

    /**
     * Only labels for btn_1 to btn_4 can be changed; index 5 is the layout toggle, whose look
     * comes from a background drawable.
     */
    public void setButtonText(String name, int index) {
        if (TextUtils.isEmpty(name) || index <= 0 || index >= 5) {
            return;
        }
        Button btn = getViewFromString("btn_" + index, Button.class);
        btn.setText(name);
    }

    public void setRefreshComplete() {
    }

    //分割线
    private DividerItemDecoration mDividerItemDecoration;
    private DividerGridItemDecoration mDividerGridItemDecoration;

    /**
     * Inflation must come first because every setup step finds its views in the inflated layout,
     * and setClickEvent must follow setBottomStick because it attaches to mStick.
     */
    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.recyclerview_multi_type_noscroll, this, true);

        //创建分割线
        mDividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        mDividerGridItemDecoration = new DividerGridItemDecoration(getContext());

        setTopBtnAttrs();
        setBottomStick();
        setRecyclerview();
        initRefreshView();
        setClickEvent();
    }

    private void initRefreshView() {
    }

    /**
     * showSubClass is called here, which relies on init having set inflater before calling this
     * method.
     */
    private void setTopBtnAttrs() {
        rlShaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
        btn4 = (Button) findViewById(R.id.btn_4);
        btn1 = (Button) findViewById(R.id.btn_1);
        btn2 = (Button) findViewById(R.id.btn_2);
        btn3 = (Button) findViewById(R.id.btn_3);
        showSubClass();
        final LinearLayout btn_5_ll = (LinearLayout) findViewById(R.id.btn_5_ll);
        mLlBtn = (LinearLayout) findViewById(R.id.ll_btn);

        // Looks up btn_1 to btn_5 by resource name, so the layout must declare all five as Buttons
        // or the cast and calls fail.
        for (int i = 1; i <= 5; i++) {

            Button btn = getViewFromString("btn_" + i, Button.class);

            btn.setTextSize(mBtnTextSize);
            // btn_1 starts highlighted to match the initial mTopState of STATE_FIRST_DESC.
            if (i == 1) {
                btn.setTextColor(mBtnTextSelectedColor);
            } else {
                btn.setTextColor(mBtnTextColor);
            }
            btn.setBackgroundColor(mBtnBackgroundColor);

            btn.setOnClickListener(new RecyclerMultiClickListner());

            // The toggle's background shows the current mode; when the toggle is disabled, its
            // whole container is hidden instead of only the button.
            if (i == 5) {
                if(mMultiShow) {
                    if (mRecyclerviewType == RECYCLERVIEW_TYPE_LINRAR) {
                        btn.setBackgroundResource(R.drawable.item_recyclerview_type_linear);
                    } else {
                        btn.setBackgroundResource(R.drawable.item_recyclerview_type_grid);
                    }
                }else {
                    btn_5_ll.setVisibility(GONE);
                }
            }
            if (i == 4 && !mFilterShow) {
                btn.setVisibility(GONE);
            }
        }
    }
    private ImageView mStick;
    /**
     * Visibility here is only the starting state; the scroll listener later shows the image only
     * after the list passes item 10.
     */
    private void setBottomStick() {
        mStick = (ImageView) findViewById(R.id.iv_stick);
        mStick.setVisibility(mStickShow ? VISIBLE : GONE);
        mStick.setBackgroundResource(mStickResourceId);
    }

    /**
     * The RecyclerView has nested scrolling turned off and its layout managers refuse vertical
     * scrolling, so it is laid out to its content height and moved by an outer scroll container.
     */
    private void setRecyclerview() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                //禁用掉垂直滑动
                return false;
            }
        };


        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setHasFixedSize(true);


        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                //禁用掉垂直滑动
                return false;
            }
        };
        mRecyclerview.setNestedScrollingEnabled(false);

        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // This manager is temporary: setRecyclerType installs a new linear or two-column grid
        // manager once the adapter is created.
        mRecyclerview.setLayoutManager(fullyLinearLayoutManager);
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager list =recyclerView.getLayoutManager();

                // Positions can only be queried from a LinearLayoutManager; any other manager
                // skips both the back-to-top and load-more logic.
                if(list instanceof LinearLayoutManager){

                    LinearLayoutManager linearLayout = (LinearLayoutManager) list;

                    int firstVisibleItemPosition=linearLayout.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition =linearLayout.findLastVisibleItemPosition();

                    //顶部滩块功能
                    if(mStickShow){
                        // With the back-to-top feature enabled, the image appears once the first
                        // visible position is 11 or more and hides again at 10 or less.
                        if(firstVisibleItemPosition>10){
                            mStick.setVisibility(VISIBLE);
                        }else {
                            mStick.setVisibility(GONE);
                        }
                    }

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItemPosition+1==linearLayout.getItemCount() && dy>0 && recyclerListner!=null) {
                        //加载更多功能的代码
                        recyclerListner.onLoadMoreListner(lastVisibleItemPosition);
                    }

                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * 初始化recyclerview 设配器
     */
    private void setRecyclerviewAdapter() {
        mRecyclerviewAdapter = new RecyclerViewMultiTypeAdapter<>(getContext(),
                dataList, mLayoutLinear, mLayoutGrid,
                new AdapterListner() {
                    @Override
                    public void setItemclick(int position) {
                        if(recyclerListner!=null) {
                            recyclerListner.onViewItemListner(position);
                        }
                    }

                    @Override
                    public RecyclerView.ViewHolder setViewHolderLinear(View rowView) {
                        if(recyclerListner!=null) {
                            return recyclerListner.setViewHolderLinear(rowView);
                        }
                        return null;
                    }

                    @Override
                    public RecyclerView.ViewHolder setViewHolderGrid(View rowView) {
                        if(recyclerListner!=null) {
                            return recyclerListner.setViewHolderGrid(rowView);
                        }
                        return null;
                    }

                    @Override
                    public void convertViewLinear(BaseViewHolder holder, int position) {
                        if(recyclerListner!=null) {
                            recyclerListner.convertViewLinear(holder ,position);
                        }
                    }

                    @Override
                    public void convertViewGrid(BaseViewHolder holder, int position) {
                        if(recyclerListner!=null) {
                            recyclerListner.convertViewGrid(holder,position);
                        }
                    }
                });
        mRecyclerview.setAdapter(mRecyclerviewAdapter);
        if(mRecyclerviewType==RECYCLERVIEW_TYPE_LINRAR){
            setRecyclerType(false);
        }else {
            setRecyclerType(true);
        }
    }

    /**
     * Jumping to the top is skipped when the adapter holds 10 items or fewer.
     */
    private void setClickEvent(){
        mStick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRecyclerviewAdapter!=null && mRecyclerviewAdapter.getItemCount()>10) {
                    mRecyclerview.scrollToPosition(0);
                }
            }
        });

    }

    /**
     * Only the sort buttons are reset here; btn_4's colour is handled by the click listener.
     */
    private void setBtnsNomalColor() {
        btn1.setTextColor(mBtnTextColor);
        btn2.setTextColor(mBtnTextColor);
        btn3.setTextColor(mBtnTextColor);
    }

    /**
     * 按钮选择被控制,按钮点击
     *
     * @param index
     */
    private void setTopSelect(int index) {
        //恢复按钮状态
        String preN="btn_";
        Button old_btn = getViewFromString(preN + (mTopState / 2 + mTopState % 2), Button.class);
        old_btn.setTextColor(mBtnTextColor);

        //改变按钮状态
        Button new_btn = getViewFromString(preN + (index / 2 + index % 2), Button.class);
        new_btn.setTextColor(mBtnTextSelectedColor);

        mTopState = index;

        if(recyclerListner!=null) {
            recyclerListner.onStatusListner(index);
        }
    }

    /**
     * One row per entry in the filter map, titled from filterTitle at the same position; the first
     * row's title is hidden.
     */
    private class ListAdaper extends BaseAdapter {
        class ViewHolder {
            TextView name;
            NoScrollGridView list;
        }
        private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> getIcon;
        public ListAdaper(HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> getIcon) {
            this.getIcon = getIcon;
        }
        @Override
        public int getCount() {
            return getIcon.size();
        }
        @Override
        public Object getItem(int i) {
            return i;
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A recycled view is reused only when it is a LinearLayout; any other view is
            // discarded and a new row is inflated.
            if (view == null || !(view instanceof LinearLayout)) {
                view = View.inflate(getContext(), R.layout.recycler_filter_parent_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.recyclerview_parent_item_name);
                viewHolder.list = (NoScrollGridView) view.findViewById(R.id.recyclerview_parent_item_list);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.name.setText(filterTitle.get(position));

            // Each bind builds a new ChildGridAdapter for that row's item list; mChildGridAdapter
            // ends up holding whichever was built last.
            viewHolder.list.setAdapter(mChildGridAdapter = new ChildGridAdapter(position, filter.get(filterTitle.get(position))));
            if (position == 0) {
                viewHolder.name.setVisibility(View.GONE);
            } else {
                viewHolder.name.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * parentPosition is the row this grid belongs to and decides the offset added to the index
     * reported on click.
     */
    protected class ChildGridAdapter extends BaseAdapter {
        protected class ViewHolder {
            protected TextView name;
        }
        private int parentPosition;
        private ArrayList<GoodsTypeFilter.TypeFilter> lists;
        public ChildGridAdapter(int position,ArrayList<GoodsTypeFilter.TypeFilter> lists) {
            this.parentPosition=position;
            this.lists=lists;
        }
        @Override
        public int getCount() {
            return lists.size();
        }
        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parentView) {
            ChildGridAdapter.ViewHolder holder;
            if (view == null) {
                holder = new ChildGridAdapter.ViewHolder();
                view = inflater.inflate(R.layout.recyclerview_child_item, null);
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (ChildGridAdapter.ViewHolder) view.getTag();
            }
            // gcName is preferred as the label; className is used when gcName is empty or null.
            if(!TextUtils.isEmpty(lists.get(position).gcName)){
                holder.name.setText(lists.get(position).gcName);
            }else {
                holder.name.setText(lists.get(position).className);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing an item closes the filter panel and shows the list again before
                    // reporting the choice.
                    mRecyclerview.setVisibility(VISIBLE);
                    rlShaixuan.setVisibility(GONE);
                    if (recyclerListner != null) {
                        // Indexes are flattened across rows: row 0 reports position as is, row 1
                        // adds 1 and row 2 adds 3, e.g. item 1 in row 2 reports 4; taps in rows
                        // past 2 report nothing.
                        if(parentPosition==0)
                            recyclerListner.onFilterListner(position);
                        if(parentPosition==1)
                            recyclerListner.onFilterListner(position+1);
                        if(parentPosition==2)
                            recyclerListner.onFilterListner(position+3);
                    }
                }
            });
            return view;
        }
    }
    /**
     * 将所有的点击事件指向同一个listener
     */
    class RecyclerMultiClickListner implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                /**
                 * 1,1 2    第一个
                 * 2,3 4    第二个
                 * 3,5 6    第三个
                 *
                 * */
                case R.id.btn_1:
                    // E.g. from state 1 a tap on btn_1 gives 2; from 2 or from another button's
                    // state it gives 1.
                    if (mTopState == STATE_FIRST_DESC) {
                        setTopSelect(STATE_FIRST_ASC);
                    } else {
                        setTopSelect(STATE_FIRST_DESC);
                    }
                    // Any sort tap also unhighlights the filter button and swaps the filter panel
                    // back for the list.
                    btn4.setTextColor(mBtnTextColor);
                    mRecyclerview.setVisibility(VISIBLE);
                    rlShaixuan.setVisibility(GONE);
                    break;

                case R.id.btn_2:
                    if (mTopState == STATE_SECOND_DESC) {
                        setTopSelect(STATE_SECOND_ASC);
                    } else {
                        setTopSelect(STATE_SECOND_DESC);
                    }
                    btn4.setTextColor(mBtnTextColor);
                    mRecyclerview.setVisibility(VISIBLE);
                    rlShaixuan.setVisibility(GONE);
                    break;
                case R.id.btn_3:
                    if (mTopState == STATE_THIRD_DESC) {
                        setTopSelect(STATE_THIRD_ASC);
                    } else {
                        setTopSelect(STATE_THIRD_DESC);
                    }
                    btn4.setTextColor(mBtnTextColor);
                    mRecyclerview.setVisibility(VISIBLE);
                    rlShaixuan.setVisibility(GONE);
                    break;

                // mTopState is left unchanged, so the next sort tap still clears the previously
                // selected button in setTopSelect.
                case R.id.btn_4:

                    //恢复按钮状态,无选中显示
                    setBtnsNomalColor();
                    //显示选中
                    btn4.setTextColor(mBtnTextSelectedColor);
                    mRecyclerview.setVisibility(GONE);
                    rlShaixuan.setVisibility(VISIBLE);
                    break;

                case R.id.btn_5:
                    // With no rows the tap is ignored, leaving both mode and icon unchanged.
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
            }
        }
    }

    /**
     * 设置recyclerview 类型 flag true 为grid类型  false为linear类型
     *
     * @param flag
     */
    private void setRecyclerType(boolean flag) {
        if (mDividerItemDecoration != null) {
            mRecyclerview.removeItemDecoration(mDividerItemDecoration);
        }
        if (mDividerGridItemDecoration != null) {
            mRecyclerview.removeItemDecoration(mDividerGridItemDecoration);
        }
        if (flag) {
            mRecyclerviewAdapter.setType(RECYCLERVIEW_TYPE_GRID);
            mRecyclerview.setLayoutManager(new FullyGridLayoutManager(getContext(),2){
                @Override
                public boolean canScrollVertically() {
                    //禁用掉垂直滑动
                    return false;
                }
            });
            // Grid mode uses two columns with 9dp side padding and 5dp top padding; list mode
            // below clears the padding.
            mRecyclerview.setPadding(DensityUtil.dip2px(getContext(),9),DensityUtil.dip2px(getContext(),5),DensityUtil.dip2px(getContext(),9),0);
            mRecyclerview.addItemDecoration(mDividerGridItemDecoration);
            mRecyclerviewType = RECYCLERVIEW_TYPE_GRID;
        } else {
            mRecyclerviewAdapter.setType(RECYCLERVIEW_TYPE_LINRAR);
            mRecyclerview.setLayoutManager(new FullyLinearLayoutManager(getContext()){
                @Override
                public boolean canScrollVertically() {
                    //禁用掉垂直滑动
                    return false;
                }
            });
            mRecyclerview.setPadding(0,0,0,0);
            mRecyclerview.addItemDecoration(mDividerItemDecoration);
            mRecyclerviewType = RECYCLERVIEW_TYPE_LINRAR;
        }
        // Rows are rebound so the adapter's new type is used for every visible item.
        mRecyclerviewAdapter.notifyDataSetChanged();
    }

    /**
     * 将id转化为view
     *
     * @param v
     * @param t
     * @param <T>
     * @return
     */
    private <T extends View> T getViewFromString(String v, Class<T> t) {
        int id = getContext().getResources().getIdentifier(v, "id", getContext().getPackageName());
        return (T) findViewById(id);
    }

    /**
     * Binds the filter list to a new ListAdaper over the shared filter map with a transparent
     * selector, and moves focus to the top view.
     */
    public void showSubClass(){
        inflater.inflate(R.layout.common_dialog_generic_wrap, null, false);
        oListView = (OListView) findViewById(R.id.recyclerview_icon_listview);
        View topView = findViewById(com.lb.czmplayer.R.id.top);
        oListView.setSelector(new ColorDrawable(0x00000000));
        oListView.setAdapter(iconListAdaper=new ListAdaper(filter));
        topView.setFocusable(true);
        topView.setFocusableInTouchMode(true);
        topView.requestFocus();

    }
}
