/*
 * Stacks its children vertically, each the full size of the view, and moves between the first two
 * pages by scrolling this view's content by one view height. onInterceptTouchEvent takes over a
 * vertical drag only once it passes the touch slop and the pull listener reports that the current
 * page is at its edge. onTouchEvent then follows the finger and, on release, either switches page
 * or springs back. showPage and smoothScrollTo start mScroller, and computeScroll applies its
 * offsets frame by frame. mCurrentPage is shared state, so onLayout can restore the right scroll
 * offset after a relayout.
 */
package com.meltatra.integralmall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 商品详情的上下两页布局：第一个子视图是商品信息（顶部页面），第二个是图文详情（底部页面）。
 * 顶部页面滚到底后继续上拉切到底部页面，底部页面在顶端时继续下拉回到顶部页面。
 * 是否“到底/到顶”由 OnPullListener 判断；未设置时不切换。
 */
public class GoodDetailTBLayout extends ViewGroup {

	/** 顶部页面 */
	public static final int SCREEN_HEADER = 11;
	/** 底部页面 */
	public static final int SCREEN_FOOTER = 12;

	public interface OnPullListener {
		/** 顶部页面是否已滚到底 */
		boolean headerFootReached(MotionEvent ev);

		/** 底部页面是否在顶端 */
		boolean footerHeadReached(MotionEvent ev);
	}

	public interface OnPageChangedListener {
		void onPageChanged(int whichPage);
	}

	private OnPullListener mPullListener;
	private OnPageChangedListener mPageListener;
	private final Scroller mScroller;
	private final int mTouchSlop;
	/**
	 * Holds SCREEN_HEADER or SCREEN_FOOTER; onLayout treats any value other than SCREEN_FOOTER as
	 * the header page.
	 */
	private int mCurrentPage = SCREEN_HEADER;
	private float mDownY;
	private float mLastY;
	private boolean mDragging;

	public GoodDetailTBLayout(Context context) {
		this(context, null);
	}

	public GoodDetailTBLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPullListener(OnPullListener listener) {
		mPullListener = listener;
	}

	public void setOnContentChangeListener(OnPageChangedListener listener) {
		mPageListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Spec sizes are taken as they are, whatever the mode, and each child is measured to
		// exactly that size, so every page fills the view.
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Visible children are placed one height apart, so the second page starts exactly at
			// scrollY == height.
			child.layout(0, top, r - l, top + height);
			top += height;
		}
		// Restores the scroll to the current page's offset after any relayout: 0 for the header,
		// one height for the footer.
		scrollTo(0, mCurrentPage == SCREEN_FOOTER ? height : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no listener, or with fewer than two pages, touches pass straight through to the
		// children.
		if (mPullListener == null || getChildCount() < 2) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			mDragging = false;
			// A new touch stops any settling animation, so the drag continues from wherever the
			// scroll currently is.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point rather than the last move, so the slop applies to total
			// travel.
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > mTouchSlop) {
				// A negative dy is an upward swipe, which counts only on the header page; a
				// downward swipe counts only on the footer page.
				if (mCurrentPage == SCREEN_HEADER && dy < 0 && mPullListener.headerFootReached(ev)) {
					mDragging = true;
				} else if (mCurrentPage == SCREEN_FOOTER && dy > 0 && mPullListener.footerHeadReached(ev)) {
					mDragging = true;
				}
				// Updated on every move past the slop, so onTouchEvent's first delta does not
				// include the travel already spent before interception.
				mLastY = ev.getY();
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPullListener == null || getChildCount() < 2) {
			return false;
		}
		int height = getHeight();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up gives a positive delta and scrolls toward the footer; the
			// target is clamped to [0, height], e.g. height 1000, scrollY 980, delta 50 gives
			// 1000.
			int delta = (int) (mLastY - ev.getY());
			mLastY = ev.getY();
			int target = Math.max(0, Math.min(height, getScrollY() + delta));
			scrollTo(0, target);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			int base = mCurrentPage == SCREEN_FOOTER ? height : 0;
			// The page switches when the drag has moved more than a fifth of the height away from
			// the current page's base; e.g. height 1000 on the header, scrollY 250 switches (250 >
			// 200), while scrollY 150 springs back to 0.
			if (Math.abs(getScrollY() - base) > height / 5) {
				showPage(mCurrentPage == SCREEN_HEADER ? SCREEN_FOOTER : SCREEN_HEADER);
			} else {
				smoothScrollTo(base);
			}
			return true;
		default:
			return true;
		}
	}

	private void showPage(int page) {
		mCurrentPage = page;
		// mCurrentPage is set before the animation, so a relayout during the animation snaps to
		// the new page.
		smoothScrollTo(page == SCREEN_FOOTER ? getHeight() : 0);
		if (mPageListener != null) {
			mPageListener.onPageChanged(page);
		}
	}

	private void smoothScrollTo(int y) {
		// Fixed 300 ms animation from the current offset; invalidate leads to computeScroll being
		// called on the next draw.
		mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation ends, which stops the
		// postInvalidate loop.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
