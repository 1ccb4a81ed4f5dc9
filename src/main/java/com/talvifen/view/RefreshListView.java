/*
 * A ListView with a pull-down-to-refresh header. The header is measured once and hidden by a top
 * padding equal to minus its height. onTouchEvent moves the state between PULL_REFRESH,
 * RELEASE_REFRESH and REFRESHING as the drag distance changes that padding. Releasing past the
 * threshold fires OnRefreshListener.onPullRefresh. The view then stays in REFRESHING, ignoring
 * pulls, until the caller invokes completedRefresh, which hides the header again.
 */
package com.talvifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.community.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private final int PULL_REFRESH = 0;
	private final int RELEASE_REFRESH = 1;
	private final int REFRESHING = 2;
	/**
	 * Starts in PULL_REFRESH, and completedRefresh is the only way back to it from REFRESHING.
	 */
	private int mState = PULL_REFRESH;
	private View footer;
	private float downY;
	private int footerHeight;

	private RotateAnimation upAnim;
	private RotateAnimation downAnim;

	private View headerView;
	private int headerViewHeight;
	private ImageView iv_arrow;
	private ProgressBar pb_rotate;
	private TextView tv_state;
	private TextView tv_time;

	private OnRefreshListener listener;

	public RefreshListView(Context context) {
		super(context);
		init();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnScrollListener(this);
		initHeaderView();
		initAnimation();
	}

	private void initHeaderView() {
		headerView = View.inflate(getContext(), R.layout.layout_header, null);
		iv_arrow = (ImageView) headerView.findViewById(R.id.iv_arrow);
		pb_rotate = (ProgressBar) headerView.findViewById(R.id.pb_rotate);
		iv_arrow.setVisibility(View.INVISIBLE);
		pb_rotate.setVisibility(View.INVISIBLE);
		tv_state = (TextView) headerView.findViewById(R.id.tv_state);
		// measure(0, 0) measures with UNSPECIFIED specs before the header is attached, giving its
		// natural height for the hiding padding.
		headerView.measure(0, 0);
		headerViewHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		addHeaderView(headerView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// While refreshing, move events skip the header logic and go straight to the
				// normal list scrolling.
				if (mState != REFRESHING) {
					float moveY = ev.getY();
					float offsetY = moveY - downY;
					// An upward drag relative to the down point collapses the header and resets
					// the state, then falls through to normal scrolling.
					if (offsetY < 0) {
						headerView.setPadding(0, -headerViewHeight, 0, 0);
						mState = PULL_REFRESH;
						break;
					}
					// Example with a header 120 px tall: dragging 150 px gives paddingTop = -120 +
					// 150 = 30. Since 30 >= 0, the state moves to RELEASE_REFRESH, and dragging
					// back to 100 px (-20) returns it to PULL_REFRESH.
					float paddingTop = -headerViewHeight + offsetY;
					// The header only follows the finger when the first item is visible, and its
					// padding is capped at 250 px. Outside those bounds the event goes to normal
					// list scrolling.
					if (paddingTop > -headerViewHeight && getFirstVisiblePosition() == 0
							&& paddingTop <= 250) {
						headerView.setPadding(0, (int)paddingTop, 0, 0);
						if (paddingTop >= 0 && mState == PULL_REFRESH) {
							mState = RELEASE_REFRESH;
							refreshHeaderView();
						} else if (paddingTop < 0 && mState == RELEASE_REFRESH) {
							mState = PULL_REFRESH;
							refreshHeaderView();
						}
						// the header pull consumes the event
						return result;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing short of the threshold snaps the header back to hidden without firing
				// a refresh.
				if (mState == PULL_REFRESH) {
					headerView.setPadding(0, -headerViewHeight, 0, 0);
				}
				if (mState == RELEASE_REFRESH) {
					// A release past the threshold pins the header fully visible at zero padding
					// while the refresh runs.
					headerView.setPadding(0, 0, 0, 0);
					mState = REFRESHING;
					refreshHeaderView();
					if (listener != null) {
						listener.onPullRefresh();
					}
				}
				break;
			default:
				break;
		}
		// Down, up and unhandled move events still reach ListView, so taps and scrolling keep
		// working.
		result = super.onTouchEvent(ev);
		return result;
	}

	private void refreshHeaderView() {
		switch (mState) {
			case PULL_REFRESH:
				tv_state.setText("");
				break;
			case RELEASE_REFRESH:
				tv_state.setText("");
				break;
			case REFRESHING:
				iv_arrow.clearAnimation();
				tv_state.setText("");
				break;
		}
	}

	/**
	 * The refresh listener must call this when its work ends; otherwise the state stays REFRESHING
	 * and every later pull is ignored.
	 */
	public void completedRefresh() {
		mState = PULL_REFRESH;
		headerView.setPadding(0, -headerViewHeight, 0, 0);

		tv_state.setText("");
	}

	private String formatCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH-mm-ss");
		String time = sdf.format(new Date());
		return time;
	}

	/**
	 * Both rotations pivot on the view's center over 350 ms, and fillAfter keeps the final angle
	 * once each finishes.
	 */
	private void initAnimation() {
		downAnim = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		downAnim.setDuration(350);
		downAnim.setFillAfter(true);

		upAnim = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		upAnim.setDuration(350);
		upAnim.setFillAfter(true);
	}

	private void initFooterView() {
		footer = View.inflate(getContext(), R.layout.layout_footer, null);
		footer.measure(0, 0);
		footerHeight = footer.getMeasuredHeight();
		footer.setPadding(0, 0, 0, -footerHeight);
		addFooterView(footer);
	}

	public void setOnRefreshListner(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The condition tests for idle scrolling with the last item visible, but its body takes no
		// action.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public interface OnRefreshListener {
		public void onPullRefresh();
	}
}
