/*
 * A list widget built on LinearLayout that inflates a row of five top buttons, a
 * SwipeRefreshLayout around a RecyclerView, and a back-to-top image. Buttons 1–3 move through six
 * sort states and report each change to an OnRecyclerMutilListner. Button 4 opens a popup that
 * lists filter groups. Button 5 switches between a linear list and a two-column grid. The adapter
 * is created on the first setData call, and it hands item holder creation and binding back to the
 * same listener through an AdapterListner. Pull-to-refresh and scrolling down to the last item
 * fire listener callbacks; after a load-more the host must call setRefreshComplete before another
 * load-more can fire.
 */
package com.lornetro.view.rlvmulti;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * T is the element type held in dataList; the widget never inspects elements itself and leaves
 * binding to the listener's convertView callbacks.
 */
public class RecyclerMultiTypeView<T> extends LinearLayout{
    //顶部按钮
    private LinearLayout mLlBtn;
    //顶部按钮默认文字大小
    private float mBtnTextSize=15;
    //顶部按钮默认文字颜色
    private static final int DEFAULT_BTN_TEXT_COLOR= Color.parseColor("#333333");
    private int mBtnTextColor= DEFAULT_BTN_TEXT_COLOR;
    //顶部按钮默认选中文字颜色
    private static final int DEFAULT_BTN_TEXT_SELECTED_COLOR=Color.parseColor("#f17100");
    private int mBtnTextSelectedColor=DEFAULT_BTN_TEXT_SELECTED_COLOR;
    //顶部按钮默认背景色
    private static final int DEFAULT_BTN_BACKGROUND_COLOR=Color.WHITE;
    private int mBtnBackgroundColor= DEFAULT_BTN_BACKGROUND_COLOR;
    //顶部按钮下划线颜色
    private static final int DEFAULT_BTN_BOTTOM_COLOR=Color.parseColor("#ec6c00");
    private int mBtnBottonColor=DEFAULT_BTN_BOTTOM_COLOR;
    //顶部按钮下划线高度
    private static final int DEFAULT_BTN_BOTTOM_HEIGHT=3;
    /**
     * getDimension returns pixels when the attribute is set in XML, while the fallback 3 is used
     * as given.
     */
    private float mBtnBottonHeight=DEFAULT_BTN_BOTTOM_HEIGHT;

    //STICK显示与隐藏
    private static final boolean DEFAULT_STICK_SHOW=true;
    private boolean mStickShow=DEFAULT_STICK_SHOW;
    //STICK的图片id
    private static final int DEFAULT_STICK_RESOURCE= R.drawable.item_recyclerview_stick;
    /**
     * The constructor always overwrites this initial value from the stick_resource attribute.
     */
    private int mStickResourceId=R.drawable.item_recyclerview_stick;

    //显示类型按钮
    private static final boolean DEFAULT_MULTI_SHOW = true;
    private boolean mMultiShow=DEFAULT_MULTI_SHOW;

    //显示二级条件筛选按钮
    private static final boolean DEFAULT_FILTER_SHOW = true;
    private boolean mFilterShow = DEFAULT_FILTER_SHOW;

    //线性布局默认Adapter布局
    private static final int DEFAULT_LAYOUT_LINEAR= R.layout.item_recyclerview_listview_list;
    private int mLayoutLinear=DEFAULT_LAYOUT_LINEAR;
    //网格布局默认Adapter布局
    private static final int DEFAULT_LAYOUT_GRID= R.layout.item_recyclerview_gridview_list;
    private int mLayoutGrid=DEFAULT_LAYOUT_GRID;
    //默认是否开在下拉刷新
    private static final boolean DEFAULT_SWIPEREFRESH_ENABLE=true;
    private boolean mSwipeRefreshEnable=DEFAULT_SWIPEREFRESH_ENABLE;

    /**
     * These mode codes are passed to the adapter's setType and are compared with the integer
     * recyclerview_type attribute: 0 is linear and 1 is grid.
     */
    private static final int RECYCLERVIEW_TYPE_LINRAR=0;
    private static final int RECYCLERVIEW_TYPE_GRID=1;
    //第一个选项降序
    private static final int STATE_FIRST_DESC=1;
    //第一个选项升序
    private static final int STATE_FIRST_ASC=2;
    //第二个选项降序
    private static final int STATE_SECOND_DESC=3;
    //第二个选项升序
    private static final int STATE_SECOND_ASC=4;
    //第三个选项降序
    private static final int STATE_THIRD_DESC=5;
    //第三个选项升序
    private static final int STATE_THIRD_ASC=6;


    //默认条目显示类型
    private int mRecyclerviewType=RECYCLERVIEW_TYPE_LINRAR;
    //状态标记
    private int mTopState = STATE_FIRST_DESC;

    /**
     * Besides pull-to-refresh, the spinner state is used as a lock for load-more: while it is
     * refreshing, onScrolled does not request more data.
     */
    private SwipeRefreshLayout mSwipwRefresh;
    private RecyclerView mRecyclerview;

    private LayoutInflater inflater;
    /**
     * May be null until setOnRecyclerMutilListner is called, so every callback site checks it
     * first.
     */
    private OnRecyclerMutilListner recyclerListner;

    //适配器
    private RecyclerViewMultiTypeAdapter mRecyclerviewAdapter;
    /**
     * Both decorations are created once in init and swapped in and out by setRecyclerType when the
     * layout mode changes.
     */
    private DividerItemDecoration mDividerItemDecoration;
    private DividerGridItemDecoration mDividerGridItemDecoration;
    private ImageView mStick;
    /**
     * Replaced on every bind of a filter group row, so it holds the child adapter of the most
     * recently bound row.
     */
    protected ChildGridAdapter mChildGridAdapter;

    /**
     * A new instance is created on each showSubClass call; a tap on a child filter item calls
     * dismiss on it.
     */
    public PopUtil mDialogIconPop;
    private ListAdaper iconListAdaper;

    //数据加入
    private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> filter = new HashMap<>();
    /**
     * Gives the order of the filter groups: row i of the popup shows filterTitle.get(i) and looks
     * up its items in filter under that title.
     */
    private ArrayList<String> filterTitle =new ArrayList<>();
    /**
     * Passed to the adapter's constructor; setData appends to it and resetData clears it, each
     * followed by notifyDataSetChanged.
     */
    private ArrayList<T> dataList=new ArrayList<>();
    private OListView oListView;
    /**
     * Styled attributes must be read before init runs, because init builds the buttons, stick and
     * swipe layout from these fields.
     */
    public RecyclerMultiTypeView(Context context,AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.RecyclerMulti);
        // Converts the pixel dimension back by dividing by density, and setTextSize later treats
        // the result as sp; for example, 30px at density 2 gives 15.
        mBtnTextSize = typedArray.hasValue(R.styleable.RecyclerMulti_btn_text_size) ? typedArray.getDimension(R.styleable.RecyclerMulti_btn_text_size, mBtnTextSize)/ getResources().getDisplayMetrics().density : mBtnTextSize;
        mBtnTextColor=typedArray.getColor(R.styleable.RecyclerMulti_btn_text_color,DEFAULT_BTN_TEXT_COLOR);
        mBtnTextSelectedColor=typedArray.getColor(R.styleable.RecyclerMulti_btn_text_selected_color,DEFAULT_BTN_TEXT_SELECTED_COLOR);
        mBtnBackgroundColor=typedArray.getColor(R.styleable.RecyclerMulti_btn_background_color,DEFAULT_BTN_BACKGROUND_COLOR);
        mBtnBottonColor=typedArray.getColor(R.styleable.RecyclerMulti_btn_bottom_color,DEFAULT_BTN_BOTTOM_COLOR);
        mBtnBottonHeight=typedArray.getDimension(R.styleable.RecyclerMulti_btn_bottom_height,DEFAULT_BTN_BOTTOM_HEIGHT);
        mStickShow=typedArray.getBoolean(R.styleable.RecyclerMulti_stick_show,DEFAULT_STICK_SHOW);
        mMultiShow=typedArray.getBoolean(R.styleable.RecyclerMulti_list_grid_show,DEFAULT_MULTI_SHOW);
        mFilterShow = typedArray.getBoolean(R.styleable.RecyclerMulti_filter_show, DEFAULT_FILTER_SHOW);
        mSwipeRefreshEnable=typedArray.getBoolean(R.styleable.RecyclerMulti_swiperefresh_enable,DEFAULT_SWIPEREFRESH_ENABLE);
        mStickResourceId=typedArray.getResourceId(R.styleable.RecyclerMulti_stick_resource,DEFAULT_STICK_RESOURCE);
        mLayoutLinear=typedArray.getResourceId(R.styleable.RecyclerMulti_layout_linear,DEFAULT_LAYOUT_LINEAR);
        mLayoutGrid=typedArray.getResourceId(R.styleable.RecyclerMulti_layout_grid,DEFAULT_LAYOUT_GRID);
        // Only records the starting mode; it takes effect in setRecyclerviewAdapter, which runs on
        // the first setData.
        mRecyclerviewType=typedArray.getInt(R.styleable.RecyclerMulti_recyclerview_type,RECYCLERVIEW_TYPE_LINRAR);
        // Recycling the TypedArray lets it be reused; no attribute may be read after this point.
        typedArray.recycle();
        init();
    }

    /*
    * 加载相关控件
    * */
    private void init() {
        inflater=LayoutInflater.from(getContext());
        // attachToRoot is true so the inflated children belong to this view, which lets the
        // findViewById calls below find them.
        inflater.inflate(R.layout.recyclerview_multi_type,this,true);
        mDividerItemDecoration=new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL);
        mDividerGridItemDecoration=new DividerGridItemDecoration(getContext());
        // Order matters: setClickEvent uses mStick, which setBottomStick assigns, and
        // setRecyclerview must assign mSwipwRefresh before the scroll listener runs.
        setTopBtnAttrs();//设置顶部按钮属性
        setBottomStick();//设置stick
        setRecyclerview();//设置RecyclerView
        initRefreshView();//设置RefreshView
        setClickEvent();//设置控件事件
    }

    /*
    * 设置RefreshView
    * */
    private void initRefreshView() {
    }

    /*
    * 设置顶部按钮属性
    * */
    private void setTopBtnAttrs() {
        // btn_5_ll wraps button 5 and is hidden as a whole when the mode switch is turned off.
        LinearLayout btn_5_ll= (LinearLayout) findViewById(R.id.btn_5_ll);
        mLlBtn = (LinearLayout) findViewById(R.id.ll_btn);
        // Buttons are looked up by the resource names btn_1 to btn_5, so the inflated layout must
        // define all five ids.
        for (int i=1;i<=5;i++){
            Button button =getViewFromString("btn_"+i,Button.class);
            button.setTextSize(mBtnTextSize);
            // Button 1 starts highlighted to match the initial mTopState, which is
            // STATE_FIRST_DESC.
            if (i==1){
                button.setTextColor(mBtnTextSelectedColor);
            }else {
                button.setTextColor(mBtnTextColor);
            }
            button.setBackgroundColor(mBtnBackgroundColor);
            button.setOnClickListener(new RecyclerMultiClickListner());
            // For button 5 the background colour set above is replaced by an icon that shows the
            // current mode.
            if (i==5){
                if (mMultiShow){
                    if (mRecyclerviewType==RECYCLERVIEW_TYPE_LINRAR){
                        button.setBackgroundResource(R.drawable.item_recyclerview_type_linear);
                    }else {
                        button.setBackgroundResource(R.drawable.item_recyclerview_type_grid);
                    }
                }else {
                    btn_5_ll.setVisibility(GONE);
                }
            }
            if (i==4) {
                if (!mFilterShow) {
                    button.setVisibility(GONE);
                }
            }
        }
    }
    /*
    * 设置stick
    * */
    private void setBottomStick() {
        mStick = (ImageView) findViewById(R.id.iv_stick);
        // Sets the starting visibility; while mStickShow is true, the scroll listener then shows
        // the image only past item 10.
        mStick.setVisibility(mStickShow?VISIBLE:GONE);
        mStick.setBackgroundResource(mStickResourceId);

    }

    /*
    * 设置Recyclerview
    * */
    private void setRecyclerview() {
        // This manager only serves until the adapter exists, because setRecyclerType installs a
        // new manager on each mode change.
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//默认为垂直显示
        mRecyclerview= (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mSwipwRefresh = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        mSwipwRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        mSwipwRefresh.setEnabled(mSwipeRefreshEnable);
        // The progress circle is placed with its end offset at 48dp, converted to pixels for the
        // current display.
        mSwipwRefresh.setProgressViewOffset(false,0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        mSwipwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once, so isRefreshing is false on the next line and
                // the listener's onRefreshListner is called on every pull.
                mSwipwRefresh.setRefreshing(false);
                if (!mSwipwRefresh.isRefreshing()){
                    if (recyclerListner!=null){
                        recyclerListner.onRefreshListner();
                    }
                }
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so this branch runs in both
                // linear and grid mode.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个和最后一个可见view的位置
                    int firstItemPosition =linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition =linearLayoutManager.findLastVisibleItemPosition();
                    if (mStickShow){
                        // The stick appears once the first visible position is 11 or higher and
                        // hides again at 10 or lower.
                        if (firstItemPosition>10){
                            mStick.setVisibility(VISIBLE);
                        }else {
                            mStick.setVisibility(GONE);
                        }
                    }

                    //获取总数
                    int itemCount = linearLayoutManager.getItemCount();

                    //判断是否滚动到底部，并且是向下滚动
                    if (lastItemPosition+1 == itemCount) {
                        // This block is reached when the last visible index plus one equals the
                        // item count; for example, with 20 items the last visible index is 19. The
                        // spinner started below blocks repeat calls until setRefreshComplete
                        // clears it.
                        if (!mSwipwRefresh.isRefreshing()){
                            // Requires dy greater than 0, so only a downward scroll triggers
                            // load-more and scrolling back up at the end does not.
                            if (dy>0 && recyclerListner!=null){
                                mSwipwRefresh.setRefreshing(true);
                                recyclerListner.onLoadMoreListner(lastItemPosition);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
    /*
    * 设置相关控件事件
    * */
    private void setClickEvent() {
        mStick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump to the top happens only when the adapter holds more than 10 items.
                if (mRecyclerviewAdapter!=null && mRecyclerviewAdapter.getItemCount()>10){
                    mRecyclerview.scrollToPosition(0);
                }
            }
        });
    }

    /*
    * 顶部按钮的监听
    * */
    class RecyclerMultiClickListner implements OnClickListener{

        /**
         * A separate listener instance is attached to each button, and the button is identified by
         * its view id.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_1:
                    // Buttons 1 to 3 ask for the descending state of their own group, or for
                    // ascending when that group is already descending; setTopSelect decides
                    // whether the request is accepted.
                    if (mTopState==STATE_FIRST_DESC){
                        setTopSelect(STATE_FIRST_ASC);
                    }else {
                        setTopSelect(STATE_FIRST_DESC);
                    }
                    break;
                case R.id.btn_2:
                    if (mTopState==STATE_SECOND_DESC){
                        setTopSelect(STATE_SECOND_ASC);
                    }else {
                        setTopSelect(STATE_SECOND_DESC);
                    }
                    break;
                case R.id.btn_3:
                    if (mTopState==STATE_THIRD_DESC){
                        setTopSelect(STATE_THIRD_ASC);
                    }else {
                        setTopSelect(STATE_THIRD_DESC);
                    }
                    break;
                case R.id.btn_4:
                    showSubClass();
                    break;
                case R.id.btn_5:
                    // The switch is ignored while no data exists; this also guarantees the adapter
                    // exists, because data is only added through setData, which creates it.
                    if (dataList.size()>0){
                        if (mRecyclerviewType==RECYCLERVIEW_TYPE_LINRAR){
                            setRecyclerType(true);
                            v.setBackgroundResource(R.drawable.item_recyclerview_type_grid);
                        }else {
                            setRecyclerType(false);
                            v.setBackgroundResource(R.drawable.item_recyclerview_type_linear);
                        }
                    }
                    break;
            }
        }
    }

    /*
    * 状态切换
    * */
    private void setTopSelect(int position) {
        // (state+1)/2 gives the group number: states 1 and 2 give 1, 3 and 4 give 2, 5 and 6 give
        // 3. A request inside the current group returns early except for group 3. For example,
        // from state 1 a tap on button 1 asks for 2, which is the same group, so the state stays
        // 1. From state 5 a request for 6 goes through.
        if ((mTopState+1)/2==(position+1)/2&&position!=STATE_THIRD_DESC&&position!=STATE_THIRD_ASC){
            return;
        }
        // state%2+state/2 gives the button number: 1→1, 2→1, 3→2, 4→2, 5→3, 6→3. The old button is
        // reset before the new one is highlighted, so when both are btn_3 it ends up highlighted.
        Button oldButton=getViewFromString("btn_" +(mTopState%2+mTopState/2),Button.class);
        oldButton.setTextColor(mBtnTextColor);
        Button newButton=getViewFromString("btn_" +(position%2+position/2),Button.class);
        newButton.setTextColor(mBtnTextSelectedColor);
        mTopState=position;
        // The listener receives the raw state code, 1 to 6.
        if (recyclerListner!=null)
            recyclerListner.onStatusListner(mTopState);
    }


    /*
    *
    * Adpater初始化
    * */
    private void setRecyclerviewAdapter() {
        //adapter初始化
         mRecyclerviewAdapter=new RecyclerViewMultiTypeAdapter(getContext(), dataList, mLayoutLinear, mLayoutGrid, new AdapterListner() {
            // Each callback in this AdapterListner forwards to recyclerListner when it is set; the
            // holder factories return null when no listener has been set.
            @Override
            public void setItemclick(int position) {
                if (recyclerListner!=null)
                recyclerListner.onViewItemListner(position);
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderLinear(View view) {
                if (recyclerListner!=null)return recyclerListner.setViewHolderLinear(view);
                return null;
            }

            @Override
            public RecyclerView.ViewHolder setViewHolderGrid(View view) {
                if (recyclerListner!=null)return recyclerListner.setViewHolderGrid(view);
                return null;
            }


             @Override
             public void convertViewLinear(BaseViewHolder baseViewHolder,int position) {
                 if (recyclerListner!=null)
                 recyclerListner.convertViewLinear(baseViewHolder, position);
             }

             @Override
             public void convertViewGrid(BaseViewHolder baseViewHolder,int position) {
                 if (recyclerListner!=null)
                 recyclerListner.convertViewGrid(baseViewHolder, position);
             }
         });
        // The layout mode is applied after the adapter is attached, so the manager, padding and
        // decoration match the current mRecyclerviewType; resetData rebuilds through here and
        // keeps the current mode.
        mRecyclerview.setAdapter(mRecyclerviewAdapter);
        if (mRecyclerviewType == RECYCLERVIEW_TYPE_LINRAR) {
            setRecyclerType(false);
        } else {
            setRecyclerType(true);
        }
    }

    /*
    * 对外开放的接口
    * 条目的点击事件监听
    * */
    public void setOnRecyclerMutilListner(OnRecyclerMutilListner recyclerListner){
        // Should be set before setData, because the adapter asks it to create view holders.
        this.recyclerListner = recyclerListner;
    }

    /*
    * 外部可以修改布局
    * 需要在adapter 建立之前进行初始化
    * @linear 线性布局
    * @grid 网格布局
    * */
    public void setAdapterLayout(int linear, int grid) throws Exception {
        // The layout ids are passed to the adapter when it is constructed, so this call is
        // rejected with an exception once the adapter exists.
        if (mRecyclerviewAdapter!=null){
            throw  new Exception("在RecyclerviewAdapter建立之前进行初始化");
        }
        mLayoutLinear=linear;
        mLayoutGrid=grid;
    }

    /*
    * 添加数据
    * 首次调用时建立Adapter
    * */
    public void setData(ArrayList<T> dates){
        // The first call builds the adapter; each later call appends to the existing items rather
        // than replacing them.
        if (mRecyclerviewAdapter==null)setRecyclerviewAdapter();
        dataList.addAll(dates);
        mRecyclerviewAdapter.notifyDataSetChanged();
    }


    /*
    * 清除所有数据
    * */
    public void resetData(){
        // Does nothing before the first setData. Otherwise it builds a fresh adapter over the same
        // dataList and then empties the list.
        if (mRecyclerviewAdapter!=null){
            setRecyclerviewAdapter();
            dataList.clear();
            mRecyclerviewAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 下拉刷新完毕
    * */
    public void setRefreshComplete(){
        // Required after a load-more, because onScrolled leaves the spinner on and skips further
        // load-more requests until it is off.
        mSwipwRefresh.setRefreshing(false);
    }

    /*
    * 根据资源名称获取控件
    * */
    private <T extends View> T getViewFromString(String vid, Class<T> clss)
    {
        // Looks up the id by resource name in the app's own package at runtime; the cast to T is
        // unchecked, so a wrong class only fails where the result is used.
        return (T) findViewById(getContext().getResources().getIdentifier(vid, "id", getContext().getPackageName())) ;
    }

    /**
     * 弹出二级类目条件筛选子类
     * */
    public void showSubClass(){
        // The dialog views and the group adapter are rebuilt on each call, so the popup always
        // shows filter as it stands at that moment.
        View mDialogView = inflater.inflate(R.layout.common_dialog_generic_wrap, null, false);
        oListView = (OListView) mDialogView.findViewById(R.id.recyclerview_icon_listview);
        View viewTop = mDialogView.findViewById(com.lb.czmplayer.R.id.top);
        oListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        iconListAdaper = new ListAdaper(filter);
        oListView.setAdapter(iconListAdaper);
        // mLlBtn, the button row, is passed along with the dialog view to the PopUtil constructor.
        mDialogIconPop = new PopUtil(getContext(), mDialogView, mLlBtn);
        // The top view becomes focusable, including in touch mode, and requests focus each time
        // the popup is built.
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();
    }

    /*
    * 二级条件筛选Adapter
    * */
    private class ListAdaper extends BaseAdapter {
        /**
         * Holds the same map as the outer filter field, so later setSubClassData calls change what
         * this adapter reads.
         */
        private HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> getIcon;

        public ListAdaper(HashMap<String, ArrayList<GoodsTypeFilter.TypeFilter>> getIcon) {
            this.getIcon = getIcon;
        }

        @Override
        public int getCount() {
            // The row count comes from the map's size, but each row's title is fetched from
            // filterTitle by position.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder = null;
            // A recycled view is reused only when it is a LinearLayout that carries a ViewHolder
            // tag; otherwise a new row is inflated and its holder is stored as the tag.
            if (convertView != null
                    && convertView instanceof LinearLayout) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view =  View.inflate(getContext(), R.layout.recycler_filter_parent_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.recyclerview_parent_item_name);
                holder.list = (NoScrollGridView) view.findViewById(R.id.recyclerview_parent_item_list);
                view.setTag(holder);
            }
            holder.name.setText(filterTitle.get(position));
            // Each bind creates a new child grid adapter and passes the row position, which the
            // child uses to offset the filter index it reports.
            mChildGridAdapter = new ChildGridAdapter(position,filter.get(filterTitle.get(position)));
            holder.list.setAdapter(mChildGridAdapter);
            // The title of the first group is always hidden; the titles of later groups are shown.
            if (position==0){
                holder.name.setVisibility(View.GONE);
            }else {
                holder.name.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {
            TextView name;
            NoScrollGridView list;
        }
    }

    /**
     * 子adapter 网格
     * */

    protected class ChildGridAdapter extends BaseAdapter {
        private ArrayList<GoodsTypeFilter.TypeFilter> lists;
        private int parentPosition;

        public ChildGridAdapter(int parentPosition,ArrayList<GoodsTypeFilter.TypeFilter> lists) {
            this.parentPosition=parentPosition;
            this.lists = lists;
        }

        @Override
        public int getCount() {
            // lists comes from filter.get(title), so a title with no matching map key gives a null
            // list here.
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View itemView;
            final ViewHolder holder;
            if (view == null){
                holder = new  ViewHolder();
                itemView = inflater.inflate(R.layout.recyclerview_child_item, null);
                holder.name = (TextView) itemView.findViewById(R.id.name);
                itemView.setTag(holder);
            }else{
                itemView = view;
                holder = (ViewHolder) view.getTag();
            }

            // gcName is shown when it is non-empty; otherwise className is shown, including when
            // gcName is null.
            if (!TextUtils.isEmpty(lists.get(position).gcName)) {
                holder.name.setText(lists.get(position).gcName);
            }else {
                holder.name.setText(lists.get(position).className);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup is dismissed before the listener runs, whether or not a listener
                    // is set.
                    mDialogIconPop.dismiss();
                    // The reported index depends on the group: group 0 passes the position
                    // unchanged, group 1 adds 1, and group 2 adds 3. For example, the second item
                    // of group 2 reports 4. Groups after index 2 report nothing.
                    if (recyclerListner != null) {
                        //二级菜单回调
                        if (parentPosition==0){
                            recyclerListner.onFilterListner(position);
                        }
                        if (parentPosition==1){
                            recyclerListner.onFilterListner(position+1);
                        }
                        if (parentPosition==2){
                            recyclerListner.onFilterListner(position+3);
                        }
                    }
                }
            });
            return itemView;
        }

        protected class ViewHolder {
            protected TextView name;
        }
    }

    /**
     * 二级类目数据的添加
     * */
    public void setSubClassData(ArrayList<String> titile,HashMap<String,ArrayList<GoodsTypeFilter.TypeFilter>> data) {
        // Both collections are replaced instead of merged. If there are more titles than map
        // entries, only the last title is dropped; for example, 3 titles with 2 keys leaves the
        // first 2 titles.
        filterTitle.clear();
        filterTitle.addAll(titile);
        filter.clear();
        filter.putAll(data);
        if (titile.size()>data.size()){
            filterTitle.remove(titile.size()-1);
        }
    }
    /*
     * 在外界设置当前界面的浏览模式
     * Linear 线性布局
     * Grid 网格布局
     */
    public void setRecyclerTypeOutside() {
        // Performs a tap on button 5, so the icon and the mode change together. This toggles the
        // current mode rather than setting one, and it does nothing while the list is empty.
        if (mRecyclerviewAdapter!=null){
            Button button = getViewFromString("btn_5", Button.class);
            button.performClick();
        }
    }


    /*
    * 设置RecyclerView的显示布局方式
    * Linear 线性布局
    * Grid 网格布局
    * */
    private void setRecyclerType(boolean isGrid){
        // Both decorations are removed first, so only the one for the new mode stays attached and
        // repeated switches do not stack dividers.
        if (mDividerItemDecoration!=null) mRecyclerview.removeItemDecoration(mDividerItemDecoration);
        if (mDividerGridItemDecoration!=null) mRecyclerview.removeItemDecoration(mDividerGridItemDecoration);
        if (isGrid){
            mRecyclerviewAdapter.setType(RECYCLERVIEW_TYPE_GRID);
            // Grid mode uses two columns with 9dp padding on the sides and 5dp at the top; linear
            // mode clears all padding.
            mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(),2));
            mRecyclerview.setPadding(DensityUtil.dip2px(getContext(),9),DensityUtil.dip2px(getContext(),5),DensityUtil.dip2px(getContext(),9),0);
            mRecyclerview.addItemDecoration(mDividerGridItemDecoration);
            mRecyclerviewType =RECYCLERVIEW_TYPE_GRID;
        }else {
            mRecyclerviewAdapter.setType(RECYCLERVIEW_TYPE_LINRAR);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerview.setPadding(0,0,0,0);
            mRecyclerview.addItemDecoration(mDividerItemDecoration);
            mRecyclerviewType =RECYCLERVIEW_TYPE_LINRAR;
        }
        // Needed because the adapter's type changed; existing rows must be rebound with the layout
        // for the new type.
        mRecyclerviewAdapter.notifyDataSetChanged();
    }

    /*
    * 对外接口
    * 是否显示筛选按钮
    * */
    public void setButtonFilterVisiable(boolean visibility) {
        // Changes visibility after construction and overrides the filter_show attribute applied in
        // setTopBtnAttrs.
        Button button = getViewFromString("btn_4", Button.class);
        button.setVisibility(visibility?VISIBLE:GONE);
    }

    /*
   * 对外接口
   * 是否显示 选择布局方式 按钮
   * visibility 可视化
   * */
    public void setButtonMultiVisiable(boolean visibilitys){
        // Hides or shows the wrapper around button 5, the same view that the list_grid_show
        // attribute controls at startup.
        LinearLayout btn_5_ll= getViewFromString("btn_5_ll",LinearLayout.class);
        btn_5_ll.setVisibility(visibilitys?VISIBLE:GONE);
    }


    /**
     * 外部设置顶部按钮的标签
     *
     * */
    public void setButtonText(String text,int position){
        // Only buttons 1 to 4 can be relabelled. Empty text, a position of 0 or less, and a
        // position of 5 or more are ignored; for example, setButtonText("Price",2) sets the label
        // of btn_2.
        if (TextUtils.isEmpty(text)||position<=0||position>=5){
            return;
        }
        Button button=getViewFromString("btn_"+position,Button.class);
        button.setText(text);
    }

}
