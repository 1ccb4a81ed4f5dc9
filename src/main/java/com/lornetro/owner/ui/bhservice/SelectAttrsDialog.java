/*
 * Bottom-anchored dialog that lets the user pick a primary spec, then one of that spec's secondary
 * options, then a quantity, and hands the choice to an OnConfromCallBack. init builds the chips
 * from mData in initData, measures the screen, then slides the panel up, so mData must already be
 * set, which the three-argument show does. Chip clicks go through clickChange, which uses mIndex
 * with map (chip views) and sparseArray (beans), both keyed by primary index, to restyle chips,
 * refill the second flow layout and update image, code, price and mLimitTimes. The quantity field
 * is clamped by a text watcher and by the plus and minus buttons against mLimitTimes and MAX_MARK.
 * Confirming reads the selected bean before closing with the slide-down animation.
 */
package com.lornetro.owner.ui.bhservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.ProductAttrBean;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.SoftKeyBoardListener;
import com.lornetro.weight.MaxHeightLinearView;
import com.lornetro.weight.MyFlowLayout;
import com.lornetro.weight.RoundImageView;
import com.lornetro.weight.TextEditTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商品的属性选择对话框
 */

public class SelectAttrsDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Panel moved by translationY in openAnim and closeAnim: it starts one screen height below and
     * ends at 0, and the reverse on close.
     */
    private MaxHeightLinearView llBg;
    private RoundImageView ivIcon;
    private TextView tvPrice;
    private TextView tvGoodsId;
    private TextView tvAttrOne;
    private TextView tvAttrTwo;
    /**
     * Holds one chip per primary spec; the chips are added once in initData and restyled in place
     * afterwards.
     */
    private MyFlowLayout flOne;
    private TextView tvJia;
    private TextView tvConfrom;
    private TextEditTextView tvCount;
    /**
     * Shows only the secondary chips of the primary at mIndex; clickChange empties it and re-adds
     * the chips stored in map.
     */
    private MyFlowLayout flTwo;
    /**
     * Screen height in pixels, filled by initScreen and used as the off-screen distance for both
     * slide animations.
     */
    private int mHeightPixels;
    /**
     * Primary chips in list order, so a chip's Holder.index is also its position here and in
     * getProductProperty().
     */
    private List<TextView> textViews;

    /**
     * mIndex 一级规格的下标
     */
    private int mIndex = 0;
    /**
     * Secondary chip views per primary index, kept for the dialog's life and moved in and out of
     * flTwo; a primary with no secondary specs maps to an empty list.
     */
    private Map<Integer, List<TextView>> map;
    /**
     * Secondary beans per primary index, parallel to map; a primary maps to whatever
     * getSpecSeconds returned, possibly null, and clickChange never reads it then because the
     * matching chip list is empty.
     */
    private SparseArray<List<ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean>> sparseArray;
    private ProductAttrBean.DataBean mData;
    /**
     * Per-purchase limit of the secondary spec shown as selected; a value of 0 or less makes the
     * text watcher fall back to MAX_MARK.
     */
    private int mLimitTimes;

    /**
     * 动画时间
     */
    private static final long TIME = 300;

    /**
     * Empty constructor; the product data arrives through show(FragmentManager, String, DataBean).
     */
    public SelectAttrsDialog() {
    }

    /**
     * Lower bound the text watcher restores when a smaller number is typed; the minus button
     * separately stops at 1.
     */
    private int MIN_MARK = 1;//最小值
    /**
     * Cap used when no per-purchase limit applies, both in the text watcher and in doCountUp.
     */
    private int MAX_MARK = 200; //最大值

    /**
     * Builds the dialog in a fixed order: views must be bound before initData fills them, and
     * initScreen must set mHeightPixels before openAnim uses it as the start offset.
     */
    @Override
    protected void init() {
        findView();
        initData();
        initScreen();
        openAnim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_attrs_dialog;
    }

    /**
     * Binds the views, wires the close, minus, confirm and plus buttons to onClick, and attaches
     * the keyboard and text listeners that keep the quantity field filled and in range.
     */
    private void findView() {
        llBg = (MaxHeightLinearView) mView.findViewById(R.id.ll_bg);
        ivIcon = (RoundImageView) mView.findViewById(R.id.iv_icon);
        tvPrice = (TextView) mView.findViewById(R.id.tv_price);
        tvGoodsId = (TextView) mView.findViewById(R.id.tv_id);
        RelativeLayout rlClose = (RelativeLayout) mView.findViewById(R.id.rl_close);
        tvAttrOne = (TextView) mView.findViewById(R.id.tv_attr1);
        tvAttrTwo = (TextView) mView.findViewById(R.id.tv_attr2);
        flOne = (MyFlowLayout) mView.findViewById(R.id.fl_one);
        flTwo = (MyFlowLayout) mView.findViewById(R.id.fl_two);
        TextView tvJian = (TextView) mView.findViewById(R.id.tv_jian);
        tvCount = (TextEditTextView) mView.findViewById(R.id.tv_count);
        tvJia = (TextView) mView.findViewById(R.id.tv_jia);
        tvConfrom = (TextView) mView.findViewById(R.id.tv_confrom);

        rlClose.setOnClickListener(this);
        tvJian.setOnClickListener(this);
        tvConfrom.setOnClickListener(this);
        tvJia.setOnClickListener(this);
        //光标设置在字符串的最后
        tvCount.setSelection(tvCount.getText().toString().trim().length());

        // When the soft keyboard closes, an emptied quantity is put back to 1 and the cursor
        // hidden, so the field does not stay blank; showing the keyboard reveals the cursor again.
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("keyBoardShow", "keyBoardShow");
                tvCount.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("keyBoardHide", "keyBoardHide");

                //输入为空时恢复为1
                if (TextUtils.isEmpty(tvCount.getText().toString().trim())) {
                    tvCount.setText("1");
                    tvCount.setSelection(1);
                }
                tvCount.setCursorVisible(false);
            }
        });


        /**
         * 通过按键隐藏键盘时的处理
         */
        tvCount.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            // Same reset as keyBoardHide, for when the field itself reports a key that hides the
            // keyboard.
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {

                Log.e("onKeyHide", "onKeyHide");
                //输入为空时恢复为1
                if (TextUtils.isEmpty(tvCount.getText().toString().trim())) {
                    tvCount.setText("1");
                    tvCount.setSelection(1);
                }
                tvCount.setCursorVisible(false);
            }
        });

        // Clamps typed quantities as they change. Example with mLimitTimes 5: typing 8 gives limit
        // min(8, 5) = 5, so the text becomes 5 with a toast; with mLimitTimes 0 the limit is
        // MAX_MARK, so 250 becomes 200.
        tvCount.addTextChangedListener(new TextWatcher() {
            int beforeCount = 0;  //记录输入框改变之前的数值

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Log.e("beforeTextChanged", charSequence.toString());
                beforeCount = Integer.valueOf(TextUtils.isEmpty(charSequence.toString()) ? "1" : charSequence.toString());

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                Log.e("onTextChanged", charSequence.toString() + "   start   " + start);

                // An empty field is left alone here; the keyboard-hide handlers restore it to 1
                // later.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    return;
                }

                if (charSequence.toString().length() > 0) {
                    int i = Integer.valueOf(charSequence.toString());

                    int limit = 0;
                    if (mLimitTimes > 0) {
                        // Taking the minimum means limit equals the typed value whenever it is
                        // within mLimitTimes, so the later comparison only fires above the limit.
                        limit = Math.min(i, mLimitTimes);

                    } else {
                        limit = MAX_MARK;
                    }

                    if (start >= 0 && MIN_MARK != -1 && limit != -1) {

                        try {
                            // Setting text inside onTextChanged runs this watcher again, but the
                            // new value is within range, so the second pass changes nothing and
                            // the recursion ends.
                            if (i > limit) {
                                String string = String.valueOf(limit);
                                tvCount.setText(string);
                                tvCount.setSelection(string.length());

                                Toast.makeText(mActivity, "单次限购数量 " + limit, Toast.LENGTH_SHORT).show();
                            } else if (i < MIN_MARK) {
                                // Typing 0 brings the field back to MIN_MARK, which is 1.
                                String string = String.valueOf(MIN_MARK);
                                tvCount.setText(string);
                                tvCount.setSelection(string.length());
                            }

                        } catch (NumberFormatException e) {
                            LogUtils.i("ontextchanged", "==" + e.toString());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("afterTextChanged", s.toString());
            }
        });

    }

    /**
     * Stores the product data that initData reads and then shows the dialog through the inherited
     * show; with null data initData builds no chips.
     */
    public void show(FragmentManager fragmentManager, String tag, ProductAttrBean.DataBean data) {
        mData = data;
        show(fragmentManager, tag, false);
    }

    /**
     * Sets the window to full width and wrap-content height (-1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT) each time the dialog resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        getDialog().getWindow().setLayout(-1, -2);
    }


    /**
     * Reads the display height in pixels so the panel can start and end fully below the visible
     * screen.
     */
    private void initScreen() {
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        mHeightPixels = outMetrics.heightPixels;
    }

    /**
     * 打开动画
     */
    public void openAnim() {
        // Slides the panel up from one screen height below to its resting place over TIME
        // milliseconds, slowing as it arrives.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llBg, "translationY", mHeightPixels, 0);
        animator.setDuration(TIME);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 关闭动画
     */
    public void closeAnim() {
        // Slides the panel down and dismisses only when the animation ends, so the panel leaves
        // visibly instead of vanishing at once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llBg, "translationY", 0, mHeightPixels);
        animator.setDuration(TIME);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();

        // The listener is added after start, but the end event arrives on a later frame, so it
        // still fires and dismisses.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
    }

    /**
     * Anchors the dialog window to the bottom so the slide-in starts from the edge the panel rests
     * on.
     */
    @Override
    public int setGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float setAlpha() {
        return 0.3f;
    }

    /**
     * 初始化数据
     */
    public void initData() {

        // Resets the chip bookkeeping and the primary row before rebuilding everything from mData;
        // flOne is emptied so repeated calls do not stack chips.
        textViews = new ArrayList<>();
        textViews.clear();
        flOne.removeAllViews();

        map = new HashMap<>();
        sparseArray = new SparseArray<>();

        if (mData != null) {
            List<ProductAttrBean.DataBean.ProductPropertyBean> bean
                    = mData.getProductProperty();
            if (bean != null && bean.size() > 0) {
                for (int i = 0; i < bean.size(); i++) {
                    ProductAttrBean.DataBean.ProductPropertyBean productPropertyBean
                            = bean.get(i);
                    Holder holder = new Holder();

                    // The first primary starts selected and all others unselected, overriding
                    // whatever flags the beans arrived with.
                    if (i == 0) {
                        productPropertyBean.setSelect(true);
                    } else {
                        productPropertyBean.setSelect(false);
                    }
                    // The primary chip's Holder.index is i, which its click handler copies into
                    // mIndex.
                    TextView textView = getTextView(productPropertyBean, holder, i);
                    textViews.add(textView);
                    flOne.addView(textView);

                    List<TextView> textViewList = new ArrayList<>();

                    SelectAttrsDialog.Holder holder1;

                    List<ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean> specSeconds
                            = bean.get(i).getSpecSeconds();
                    if (specSeconds != null && specSeconds.size() > 0) {
                        for (int i1 = 0; i1 < specSeconds.size(); i1++) {
                            ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean specSecondsBean
                                    = specSeconds.get(i1);

                            holder1 = new Holder();

                            // Each primary's first secondary starts selected, so switching
                            // primaries always has a defined choice; only primary 0's first child
                            // sets the image and product code, since that pair is on screen.
                            if (i1 == 0) {
                                specSecondsBean.setSelect(true);

                                if (i == 0) {
                                    String imgPath = specSecondsBean.getImgPath(); //图片
                                    String propertyCode = specSecondsBean.getPropertyCode();//商品编号
                                    //图片加载
                                    ImageLoaderUtils.displayRound(mActivity, ivIcon, imgPath);
                                    tvGoodsId.setText("商品编号:" + propertyCode);
                                }
                            } else {
                                specSecondsBean.setSelect(false);
                            }
                            // For a selected bean this call also writes mLimitTimes and tvPrice,
                            // so after the loop they hold the first child of the last primary that
                            // has children, which the block below corrects.
                            TextView childTextView = getChildTextView(specSecondsBean, holder1, i1);
                            textViewList.add(childTextView);
                            // Only the selected primary, index 0, has its chips placed in flTwo
                            // now; the rest stay in map until clickChange shows them.
                            if (productPropertyBean.isSelect()) {
                                flTwo.addView(childTextView);
                            }
                        }
                    } else {
                        LogUtils.i("没有二级规格");
                    }
                    // Stored even when null or empty so indices in sparseArray and map line up
                    // with the primary list.
                    sparseArray.put(i, specSeconds);
                    map.put(i, textViewList);

                }
                // The shown price and limit follow the first child of the first primary spec,
                // which is the one shown selected.
                List<ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean> firstSeconds
                        = bean.get(0).getSpecSeconds();
                // Example: with primaries A and B, the loop leaves B's first price shown; this
                // restores A's first price and limit.
                if (firstSeconds != null && firstSeconds.size() > 0) {
                    mLimitTimes = firstSeconds.get(0).getLimitTimes();
                    tvPrice.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(firstSeconds.get(0).getPrice()));
                }
            }
        }

    }

    /**
     * Builds one secondary chip, orange when its bean is selected and grey otherwise; a selected
     * bean also sets mLimitTimes and the price text. The Holder index is the chip's position
     * within its own primary, and clicks pass it to clickChange, which pairs it with the current
     * mIndex.
     */
    private TextView getChildTextView(ProductAttrBean.DataBean.ProductPropertyBean
                                              .SpecSecondsBean productPropertyBean, Holder holder, int i) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(mActivity);
        layoutParams.setMargins(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        textView.setPadding(dp2px(9), dp2px(5), dp2px(9), dp2px(5));
        if (productPropertyBean.isSelect()) {
            textView.setBackgroundResource(R.drawable.orange_round5);
            textView.setTextColor(Color.parseColor("#ED6D00"));

            mLimitTimes = productPropertyBean.getLimitTimes();

            String string = null;
            try {
                string = NumberFormat.getCurrencyInstance(Locale.CHINA).format(productPropertyBean.getPrice());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (string == null) {
                tvPrice.setText("￥0.00");
            } else {
                tvPrice.setText(string);
            }


        } else {
            textView.setBackgroundResource(R.drawable.grag_bg_round5);
            textView.setTextColor(Color.parseColor("#343434"));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(14);
        textView.setText(productPropertyBean.getSpecSecond());
        holder.textView = textView;
        holder.index = i;
        textView.setTag(holder);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectAttrsDialog.Holder tag = (Holder) view.getTag();
                clickChange(tag, true);

            }
        });
        return textView;
    }

    /**
     * Converts dp to pixels for the chip margins (5 dp) and paddings (9 dp left and right, 5 dp
     * top and bottom).
     */
    private int dp2px(int dp) {
        return DensityUtil.dip2px(mActivity, dp);
    }


    /**
     * Builds one primary chip with the same styling rules as the secondary chips, labelled with
     * the main spec name.
     */
    private TextView getTextView(ProductAttrBean.DataBean.ProductPropertyBean productPropertyBean, Holder holder, int i) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(mActivity);
        layoutParams.setMargins(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        textView.setPadding(dp2px(9), dp2px(5), dp2px(9), dp2px(5));
        if (productPropertyBean.isSelect()) {
            textView.setBackgroundResource(R.drawable.orange_round5);
            textView.setTextColor(Color.parseColor("#ED6D00"));
        } else {
            textView.setBackgroundResource(R.drawable.grag_bg_round5);
            textView.setTextColor(Color.parseColor("#343434"));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(14);
        textView.setText(productPropertyBean.getSpecMains());
        holder.textView = textView;
        holder.index = i;
        textView.setTag(holder);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Holder tag = (Holder) view.getTag();
                // mIndex must change before clickChange, which looks up the new primary's chips
                // and beans by it.
                mIndex = tag.index;
                clickChange(tag, false);
            }
        });
        return textView;
    }

    /**
     * 点击处理内容
     *
     * @param Tag
     * @param isChild
     */
    private void clickChange(Holder Tag, boolean isChild) {

        // Secondary click: within primary mIndex, marks the clicked bean selected and the rest
        // unselected, restyles the chips, shows the chosen image, code and price, takes its limit
        // and resets the quantity to 1.
        if (isChild) {
            Log.e("clickChange", "clickChange: " + map.size() + "mindex=" + mIndex + "tag.index:" + Tag.index);
            List<TextView> textViews1 = map.get(mIndex);

            List<ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean> specSecondsBeanList
                    = sparseArray.get(mIndex);
            // Chips are detached before re-adding because adding a view that still has a parent
            // throws IllegalStateException; re-adding in index order keeps the row's order.
            flTwo.removeAllViews();
            for (int i = 0; i < textViews1.size(); i++) {
                if (i == Tag.index) {

                    specSecondsBeanList.get(i).setSelect(true);

                    textViews1.get(Tag.index).setBackgroundResource(R.drawable.orange_round5);
                    textViews1.get(Tag.index).setTextColor(Color.parseColor("#ED6D00"));

                    String imgPath = specSecondsBeanList.get(i).getImgPath(); //图片
                    String propertyCode = specSecondsBeanList.get(i).getPropertyCode();//商品编号
                    //图片加载
                    ImageLoaderUtils.displayRound(mActivity, ivIcon, imgPath);
                    tvGoodsId.setText("商品编号:" + propertyCode);

                    String string = null;
                    try {
                        string = NumberFormat.getCurrencyInstance(Locale.CHINA).format(specSecondsBeanList.get(i).getPrice());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (string == null) {
                        tvPrice.setText("￥0.00");
                    } else {
                        tvPrice.setText(string);
                    }

                    // The limit is updated before the quantity resets, so the text watcher checks
                    // the 1 against the new spec's limit.
                    mLimitTimes = specSecondsBeanList.get(i).getLimitTimes();

                    tvCount.setText("1");
                    tvCount.setSelection(1);
                } else {

                    specSecondsBeanList.get(i).setSelect(false);

                    textViews1.get(i).setBackgroundResource(R.drawable.grag_bg_round5);
                    textViews1.get(i).setTextColor(Color.parseColor("#343434"));

                }
                flTwo.addView(textViews1.get(i));
            }

        } else {

            // Primary click: restyles the primary row by position, orange for the clicked chip and
            // grey for the rest.
            for (int i = 0; i < textViews.size(); i++) {
                if (i == Tag.index) {
                    textViews.get(Tag.index).setBackgroundResource(R.drawable.orange_round5);
                    textViews.get(Tag.index).setTextColor(Color.parseColor("#ED6D00"));
                } else {
                    textViews.get(i).setBackgroundResource(R.drawable.grag_bg_round5);
                    textViews.get(i).setTextColor(Color.parseColor("#343434"));
                }
            }

            // Then shows the new primary's secondary chips with the first one selected, as
            // initData does; a primary without secondary specs has an empty chip list, so flTwo
            // stays empty and the image, code, price, limit and quantity keep their previous
            // values.
            List<TextView> textViews1 = map.get(mIndex);
            List<ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean> specSecondsBeanList
                    = sparseArray.get(mIndex);
            flTwo.removeAllViews();
            for (int i = 0; i < textViews1.size(); i++) {
                if (i == 0) {
                    specSecondsBeanList.get(i).setSelect(true);
                    textViews1.get(i).setBackgroundResource(R.drawable.orange_round5);
                    textViews1.get(i).setTextColor(Color.parseColor("#ED6D00"));

                    String imgPath = specSecondsBeanList.get(i).getImgPath(); //图片
                    String propertyCode = specSecondsBeanList.get(i).getPropertyCode();//商品编号
                    //图片加载
                    ImageLoaderUtils.displayRound(mActivity, ivIcon, imgPath);
                    tvGoodsId.setText("商品编号:" + propertyCode);

                    String string = null;
                    try {
                        string = NumberFormat.getCurrencyInstance(Locale.CHINA).format(specSecondsBeanList.get(i).getPrice());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (string == null) {
                        tvPrice.setText("￥0.00");
                    } else {
                        tvPrice.setText(string);
                    }
                    // The quantity resets before mLimitTimes changes, but 1 passes any limit in
                    // the watcher, since min(1, limit) is 1 and MAX_MARK is 200.
                    tvCount.setText("1");
                    tvCount.setSelection(1);

                    mLimitTimes = specSecondsBeanList.get(i).getLimitTimes();
                } else {
                    specSecondsBeanList.get(i).setSelect(false);
                    textViews1.get(i).setBackgroundResource(R.drawable.grag_bg_round5);
                    textViews1.get(i).setTextColor(Color.parseColor("#343434"));

                }
                flTwo.addView(textViews1.get(i));
            }
        }
    }


    /**
     * Tag attached to every chip; index is its position within its own row, either the primary row
     * or one primary's secondary list.
     */
    static class Holder {
        public TextView textView;
        public List<TextView> textViewList;
        public int index;
    }

    /**
     * Handles the four fixed buttons bound in findView; chips have their own click listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                closeAnim();
                break;
            case R.id.tv_confrom:
                doConfrom();
                break;
            case R.id.tv_jia:
                doCountUp();
                break;
            case R.id.tv_jian:
                doCountDown();
                break;
        }
    }

    /**
     * Receiver of the confirmed choice; when unset, confirming only closes the dialog.
     */
    private OnConfromCallBack callBack;

    /**
     * Delivers the selected secondary's productPropertyId, the quantity as typed text, its price,
     * and the primary and secondary names.
     */
    public interface OnConfromCallBack {
        void onConfromCallBack(int id, String count, double price, String specMains, String specSecond);
    }

    public void setCallBack(OnConfromCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 点击确定按钮，通过回调传出所选规格信息
     */
    private void doConfrom() {

        // Finds the selected secondary of primary mIndex; if there is none, id 0, price 0 and a
        // null secondary name are passed on.
        List<ProductAttrBean.DataBean.ProductPropertyBean> productProperty
                = mData.getProductProperty();

        String specMains = productProperty.get(mIndex).getSpecMains();

        List<ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean> specSecondsBeanList
                = sparseArray.get(mIndex);
        int id = 0;//商品id
        double price = 0;//商品价格
        String specSecond = null;//二级名称
        int stockNum;//商品库存
        int limitTimes = 0;//限购

        for (int i = 0; specSecondsBeanList != null && i < specSecondsBeanList.size(); i++) {
            ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean specSecondsBean
                    = specSecondsBeanList.get(i);
            if (specSecondsBean.isSelect()) {
                id = specSecondsBean.getProductPropertyId();
                price = specSecondsBean.getPrice();
                specSecond = specSecondsBean.getSpecSecond();
                stockNum = specSecondsBean.getStockNum();
                limitTimes = specSecondsBean.getLimitTimes();
                break;
            }
        }

        // A count above a positive limit blocks confirmation and keeps the dialog open, for
        // example limit 3 and count 5. A text that fails to parse skips this check, and the
        // callback still receives it as typed.
        String tvString = tvCount.getText().toString().trim();
        try {
            int count = Integer.valueOf(tvString);
            if (limitTimes > 0 && limitTimes < count) {
                //表示有限购；并且已超过限购，禁止提交
                Toast.makeText(mActivity, "该商品单次限购" + limitTimes + "件", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //回调所选规格的id和数量
        if (callBack != null) {
            callBack.onConfromCallBack(id, tvString, price, specMains, specSecond);
        }
        // Closes with the slide-down animation, which dismisses at its end.
        closeAnim();
    }

    /**
     * count 自加功能
     *
     */
    private void doCountUp() {

        // Reads the limit from the selected secondary of primary mIndex; -1 stays when no bean is
        // selected, meaning no per-purchase limit applies here.
        List<ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean> specSecondsBeanList
                = sparseArray.get(mIndex);
        int limitTimes = -1;//限购
        for (int i = 0; specSecondsBeanList != null && i < specSecondsBeanList.size(); i++) {
            ProductAttrBean.DataBean.ProductPropertyBean.SpecSecondsBean specSecondsBean
                    = specSecondsBeanList.get(i);
            if (specSecondsBean.isSelect()) {
                limitTimes = specSecondsBean.getLimitTimes();
                break;
            }
        }
        String s = tvCount.getText().toString().trim();

        // An empty field counts as 1, so the first tap shows 2.
        if (TextUtils.isEmpty(s)) {
            s = "1";
        }

        Integer max = Integer.valueOf(s);

        // Example with limit 3: a count of 2 becomes 3, while a count of 3 shows the limit toast
        // and stays. Without a limit the count stops at MAX_MARK, whose value the toast text
        // repeats literally, so the two must change together.
        if (max < MAX_MARK) {

            if (limitTimes > 0 && max >= limitTimes) {
                Toast.makeText(mActivity, "数量已达到单次购买上限", Toast.LENGTH_SHORT).show();
                return;
            }

            max++;
            String string = String.valueOf(max);
            tvCount.setText(string);
            tvCount.setSelection(string.length());

        } else {
            Toast.makeText(mActivity, "最多购买200", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Decrements by one down to 1 with no message; an empty field is read as 1 and so left as it
     * is.
     */
    private void doCountDown() {
        String s = tvCount.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            s = "1";
        }
        Integer max = Integer.valueOf(s);
        if (max > 1) {
            max--;
            String string = String.valueOf(max);
            tvCount.setText(string);
            tvCount.setSelection(string.length());
        }
    }
}
