/*
 * Shows images in a ViewPager that wraps around, with optional auto-advance, a dot or number
 * indicator and a title bar. Setters only store values; start() sets overlay visibility, builds
 * one ImageView per page, attaches the adapter and schedules auto-play. With two or more images
 * the pager holds count + 2 pages, where page 0 repeats the last image and page count + 1 the
 * first, and the page listener jumps without animation from a copy to its real page. currentItem
 * is shared by the page listener and the auto-play runnable.
 */
package com.lornetro.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetro.weight.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：循环翻页显示图片，自动播放，带圆点或数字指示器和标题，点击回调图片位置。
 * bannerStyle：0 无指示器，1 圆点，2 数字，3 数字加标题，4 圆点加标题；
 * indicatorGravity：5 靠左，6 居中，7 靠右。设置完后调用 start()。
 */
public class Banner extends FrameLayout {

    private static final int NOT_INDICATOR = 0;
    private static final int CIRCLE_INDICATOR = 1;
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE = 3;
    private static final int CIRCLE_INDICATOR_TITLE = 4;

    private Context context;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private int gravity = Gravity.CENTER;
    /**
     * Number of real images; only setImages changes it, and start() reads it.
     */
    private int count = 0;
    /**
     * A pager page index from 0 to count + 1, not an image index; toRealPosition converts it.
     */
    private int currentItem;
    private List<Object> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * One view per pager page, wrap copies included, so its size is the adapter's page count.
     */
    private List<View> imageViews = new ArrayList<>();
    private List<ImageView> indicatorImages = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;
    private ViewPager viewPager;
    private LinearLayout indicator;
    private TextView numIndicator;
    private TextView bannerTitle;
    private LinearLayout titleView;
    /**
     * Bound to the main looper so the auto-play runnable touches the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerPagerAdapter adapter;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling when there is one image or fewer or auto-play is off, so the
            // cycle ends until startAutoPlay posts it again.
            if (count > 1 && isAutoPlay) {
                // Advances one page and wraps after the trailing copy; e.g. with 3 images 2 goes
                // to 3 and 3 to 4, and from 4 the value 4 % 4 + 1 = 1.
                currentItem = currentItem % (count + 1) + 1;
                // Reaching 1 means the pager sits on the copy of the first image, so it jumps to
                // the real first page without animation and reposts at once, letting the next step
                // to page 2 follow without an extra delay.
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initView() {
        viewPager = new ViewPager(context);
        // The pager is added first so the overlays added after it draw on top in the FrameLayout.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new LinearLayout(context);
        titleView.setOrientation(LinearLayout.HORIZONTAL);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setBackgroundColor(0x44000000);
        titleView.setPadding(dp(10), 0, dp(10), 0);
        // Each overlay starts hidden; setStyleUI decides which ones show.
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(30), Gravity.BOTTOM));
        bannerTitle = new TextView(context);
        bannerTitle.setTextColor(Color.WHITE);
        bannerTitle.setSingleLine(true);
        bannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.addView(bannerTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(GONE);
        // Its gravity is rewritten by setStyleUI from the chosen indicator gravity.
        LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(30), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicator, indicatorLp);

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setGravity(Gravity.CENTER);
        numIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(0x66000000);
        numBg.setCornerRadius(dp(12));
        numIndicator.setBackgroundDrawable(numBg);
        numIndicator.setVisibility(GONE);
        // The number indicator stays at the bottom right whatever setIndicatorGravity chose.
        LayoutParams numLp = new LayoutParams(dp(40), dp(24), Gravity.BOTTOM | Gravity.RIGHT);
        numLp.setMargins(dp(10), dp(10), dp(10), dp(10));
        addView(numIndicator, numLp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // With one image there are no copy pages to redirect.
                if (count <= 1) {
                    return;
                }
                // On IDLE the pager has settled, possibly on a copy; on DRAGGING a user swiping
                // from a copy is first moved to the matching real page. With 3 images, page 0 goes
                // to 3 and page 4 goes to 1.
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    currentItem = viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tracking every selection, user swipes included, lets auto-play continue from the
                // page the user left.
                currentItem = position;
                int real = toRealPosition(position);
                for (int i = 0; i < indicatorImages.size(); i++) {
                    setDot(indicatorImages.get(i), i == real);
                }
                // e.g. page 4 with 3 images maps to image 0 and shows "1/3".
                numIndicator.setText((real + 1) + "/" + count);
                // With fewer titles than images, pages past the last title keep the previous
                // title.
                if (real < titles.size()) {
                    bannerTitle.setText(titles.get(real));
                }
            }
        });
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        // Turning it off after start stops the cycle at the next run, because the runnable checks
        // this flag.
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        // Read each time the runnable reschedules, so a change applies from the next step.
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        // Copies the list so later changes by the caller have no effect; null gives an empty list
        // and a count of 0.
        this.imageUrls = new ArrayList<Object>();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        this.count = this.imageUrls.size();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        // Keeps the caller's list itself, unlike setImages, so later changes to it show in later
        // title updates.
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        // Only 5 and 7 are special; every other value, 6 included, centers.
        switch (type) {
            case 5:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 7:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs an accessible no-argument constructor; if it fails, the exception
            // is swallowed and the previous transformer stays.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            // 动画类无法创建时保持默认翻页
        }
        return this;
    }

    /** 数字指示器，可由调用方改样式 */
    public TextView getNumIndicator() {
        return numIndicator;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Order matters: setStyleUI reads count and titles, setImageList builds the page views, and
     * setData attaches an adapter that serves them. Calling start() again rebuilds everything from
     * current settings.
     */
    public Banner start() {
        setStyleUI();
        setImageList();
        setData();
        return this;
    }

    private void setStyleUI() {
        // The title bar needs style 3 or 4 and at least one title; dots need two or more images;
        // the number needs at least one.
        boolean showTitle = (bannerStyle == NUM_INDICATOR_TITLE || bannerStyle == CIRCLE_INDICATOR_TITLE)
                && titles.size() > 0;
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        boolean circles = (bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE) && count > 1;
        indicator.setVisibility(circles ? VISIBLE : GONE);
        numIndicator.setVisibility((bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE) && count > 0
                ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Only the horizontal part of the chosen gravity is used and the vertical part is always
        // bottom, e.g. type 5 ends as BOTTOM|LEFT.
        lp.gravity = Gravity.BOTTOM | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        indicator.setLayoutParams(lp);
        indicator.setPadding(dp(10), 0, dp(10), 0);
        numIndicator.setText(count > 0 ? "1/" + count : "");
        if (titles.size() > 0) {
            bannerTitle.setText(titles.get(0));
        }
    }

    private void setDot(ImageView dot, boolean selected) {
        // A new oval drawable per call: solid white when selected, translucent white otherwise.
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? Color.WHITE : 0x88FFFFFF);
        dot.setImageDrawable(d);
    }

    private void setImageList() {
        // Clearing first lets start() run again without duplicate pages or dots.
        imageViews.clear();
        indicatorImages.clear();
        indicator.removeAllViews();
        // With no images, nothing is built and the adapter set later has zero pages.
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotLp.leftMargin = dp(3);
            dotLp.rightMargin = dp(3);
            setDot(dot, i == 0);
            indicatorImages.add(dot);
            indicator.addView(dot, dotLp);
        }
        // e.g. 3 images give 5 pages whose images are 2, 0, 1, 2, 0; a single image gets one page
        // and no copies.
        int total = count > 1 ? count + 2 : count;
        for (int i = 0; i < total; i++) {
            int real = count > 1 ? toRealPosition(i) : i;
            // Without a loader set, a new default loader is made for each page.
            GlideImageLoader loader = imageLoader == null ? new GlideImageLoader() : imageLoader;
            ImageView imageView = loader.createImageView(context);
            loader.displayImage(context, imageUrls.get(real), imageView);
            imageViews.add(imageView);
        }
    }

    private void setData() {
        // Starts on page 1, the first real image, so swiping back at once lands on the copy of the
        // last image.
        currentItem = count > 1 ? 1 : 0;
        adapter = new BannerPagerAdapter();
        // A fresh adapter on each start makes the pager drop pages from the previous list.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem, false);
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending run, so repeated calls cannot speed up the
        // cycle.
        handler.removeCallbacks(task);
        if (isAutoPlay && count > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null adapter means start() has run; reattaching resumes the auto-play that
        // detaching stopped.
        if (adapter != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detach keeps the handler from advancing a pager that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch pauses auto-play from DOWN until the finger lifts or the gesture is cancelled,
        // then restarts with a full delay; the event is still dispatched normally.
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 把 ViewPager 的位置(首尾各多一页)换成图片位置 */
    private int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so page 0 with 3 images gives -1 % 3 = -1,
        // corrected to 2; page 4 gives 3 % 3 = 0.
        int realPosition = (position - 1) % count;
        if (realPosition < 0) {
            realPosition += count;
        }
        return realPosition;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Counts pages including the two copies, not images.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = imageViews.get(position);
            // A view has at most one parent, so one still attached elsewhere is detached before it
            // is added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            // The click reports the real image index, so each copy reports the same index as the
            // page it repeats.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(toRealPosition(position));
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in imageViews and is reused if the page comes back.
            container.removeView((View) object);
        }
    }
}
