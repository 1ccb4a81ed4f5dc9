/*
 * Small working replacement for the XRecyclerView library (not the original code): the pull-down
 * header at the top of an XRecyclerView. Its visible height follows the finger; it shows the
 * state and, if asked, the time of the last refresh.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final LinearLayout content;
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView status;
    private final TextView time;
    private final int measuredContentHeight;
    private int state = STATE_NORMAL;
    private long lastRefresh;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        measuredContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        content.addView(arrow);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        int p = measuredContentHeight / 3;
        content.addView(progress, new LayoutParams(p, p));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        status = new TextView(context);
        status.setTextColor(0xff666666);
        texts.addView(status);
        time = new TextView(context);
        time.setTextColor(0xff999999);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setVisibility(GONE);
        texts.addView(time);
        content.addView(texts);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredContentHeight));
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean visible) {
        time.setVisibility(visible ? VISIBLE : GONE);
    }

    void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        arrow.setVisibility(state == STATE_REFRESHING || state == STATE_DONE ? GONE : VISIBLE);
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                status.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                status.setText("正在刷新...");
                break;
            case STATE_DONE:
                status.setText("刷新完成");
                break;
            default:
                status.setText("下拉刷新");
                break;
        }
        time.setText(lastRefresh == 0 ? "" : "上次更新: "
                + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(lastRefresh)));
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : Math.max(0, lp.height);
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** The finger moved by delta (already damped) while the list is at its top. */
    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > measuredContentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** The finger lifted; true when a refresh starts. */
    boolean releaseAction() {
        boolean refresh = false;
        if (getVisibleHeight() > measuredContentHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        // The height jumps straight to its target here, where the library's header scrolls
        // smoothly to it.
        setVisibleHeight(state == STATE_REFRESHING ? measuredContentHeight : 0);
        if (state != STATE_REFRESHING) {
            setState(STATE_NORMAL);
        }
        return refresh;
    }

    /** Starts a refresh without a gesture. */
    void startRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(measuredContentHeight);
    }

    /**
     * The height drops to 0 and the state returns to normal straight away, so the done text is
     * never seen. The library's header holds the done state for a moment and animates the
     * collapse.
     */
    void refreshComplete() {
        lastRefresh = System.currentTimeMillis();
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
