/*
 * A LinearLayout strip that shows one service order at a time through three AutoTextView fields
 * and a time icon. It finds its child views after inflation and keeps a reference to the list
 * passed to setData. Each next(position) call advances the text views and fills them from that
 * list entry. A click on the clickLayout child goes to the OnScrollBarListener, if set.
 */
package com.talvifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrara.community.R;
import com.lornetro.model.ServiceOrder;
import com.lornetro.util.TimeRender;

import java.util.Date;
import java.util.List;

/**
 * 服务单动画小条
 */
@SuppressLint("NewApi")
public class ScrollBarLayout extends LinearLayout {
	private AutoTextView mTvCode;
	private AutoTextView mTvServiceName;
	private AutoTextView mTvTime;
	private ImageView mIvTime;
	private Context mContext;
	private List<ServiceOrder> mOrders;
	private LinearLayout mLinearLayout;

	public ScrollBarLayout(Context context) {
		super(context);
		mContext = context;
	}

	public ScrollBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@SuppressLint("NewApi")
	public ScrollBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	private void init() {
		// In the layout editor preview, the child lookup and click wiring are skipped.
		if (isInEditMode()) {
			return;
		}
		mTvCode = (AutoTextView) findViewById(R.id.code);
		mTvServiceName = (AutoTextView) findViewById(R.id.name);
		mTvTime = (AutoTextView) findViewById(R.id.time);
		mIvTime = (ImageView) findViewById(R.id.image);
		mLinearLayout = (LinearLayout) findViewById(R.id.clickLayout);
		mLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mScrollBarListener != null) {
					mScrollBarListener.OnScrollBarClick();
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		init();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setContent(View view) {

	}

	public void setData(List<ServiceOrder> orders) {
		// Keeps the caller's list reference, so next reads whatever the list holds at call time.
		mOrders = orders;
	}

	public void setCode(String code) {
		// Calls nullAnimation on the time view before setting the code text.
		mTvTime.nullAnimation();
		mTvCode.setText(code);
	}

	public void setName(String name) {
		mTvTime.nullAnimation();
		mTvServiceName.setText(name);
	}

	public void setTime(String time) {
		mTvTime.nullAnimation();
		mTvTime.setText(time);
	}

	public void setImageVisible(int v) {
		// Values other than VISIBLE, INVISIBLE or GONE are ignored, leaving the icon as it was.
		if (v == View.VISIBLE || v == View.INVISIBLE || v == View.GONE) {
			mIvTime.setVisibility(v);
		}
	}

	public void next(int position) {
		// A null list or a position at or past the list size leaves every field unchanged, and
		// next() is not called on any view.
		if (mOrders != null && mOrders.size() > position) {
			mTvCode.next();
			mTvServiceName.next();
			mTvTime.next();
			ServiceOrder order = mOrders.get(position);
			mTvCode.setText(order.getCode());
			mTvServiceName.setText(order.getServiceName());
			// State 1 hides the icon and shows a pending label. Any other state shows the icon and
			// a time from the order's stamp plus 8 hours (28,800,000 ms) minus the current time.
			// For example, a stamp equal to now passes 28,800,000 ms to TimeRender.getScrollTime.
			if (1 != order.getStateId()) {
				setImageVisible(View.VISIBLE);
				mTvTime.setText(TimeRender.getScrollTime((order.getStamp() + ((long)8) * 60L * 60L * 1000L)
						- new Date().getTime()));
			} else {
				setImageVisible(View.GONE);
				mTvTime.setText("待确认");
			}
		}
	}

	private OnScrollBarListener mScrollBarListener;

	public void setOnScrollBarClick(OnScrollBarListener scrollBarListener) {
		mScrollBarListener = scrollBarListener;
	}

	public interface OnScrollBarListener {
		public void OnScrollBarClick();
	}

}
