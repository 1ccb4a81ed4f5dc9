/*
 * Builds every child view in code once, from the constructor, then exposes chainable setters that
 * fill in the title and reveal the right-hand buttons. Each right-hand setter stores its listener
 * and also makes the whole right row visible, so call order matters. A back click goes to a custom
 * listener when one is set; otherwise it finishes the hosting Activity, optionally starting
 * MainActivity first. notifyInfoCount drives a red count badge on the message button.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.yiShare.bean.InfoCountBean;

/**
 * 页面标题栏：左侧返回，中间标题，右侧分享/跳过/消息(带数量角标)。
 * 返回默认关闭所在的 Activity；isBack2Main 为 true 时回到首页。
 */
public class TitleView extends RelativeLayout {

    /** 返回时回到首页而不是只关闭当前页 */
    public boolean isBack2Main = false;

    /**
     * Kept from the constructor; the default back action only works when this context is an
     * Activity.
     */
    private Context mContext;
    private LinearLayout rlBack;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llRight;
    private ImageView ivShare;
    private TextView tvJump;
    private RelativeLayout rlInfo;
    private ImageView ivInfo;
    private TextView tvInfoCount;

    /**
     * All listeners are optional. A click on share, skip or message with no listener set does
     * nothing, and the skip button reuses the OnInfoClickListener type.
     */
    private OnBackClickListener backClickListener;
    private OnShareClickListener shareClickListener;
    private OnInfoClickListener infoClickListener;
    private OnInfoClickListener jumpClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // All three constructors end here, so every child view exists before any setter can run.
        initView();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void initView() {
        // tvTitle doubles as a built-once marker: initView is public, and a second call would
        // otherwise add a duplicate set of children.
        if (tvTitle != null) {
            return;
        }
        // Keeps the bar at least 48dp tall; the back area and the right row are also 48dp high and
        // vertically centred.
        setMinimumHeight(dp(48));

        rlBack = new LinearLayout(mContext);
        rlBack.setGravity(Gravity.CENTER_VERTICAL);
        rlBack.setPadding(dp(12), 0, dp(12), 0);
        ivBack = new ImageView(mContext);
        ivBack.setImageResource(R.mipmap.icon_fanhui);
        rlBack.addView(ivBack, new LinearLayout.LayoutParams(dp(24), dp(24)));
        // The back area is fixed at 48dp high and wraps the 24dp icon plus 12dp of padding on each
        // side, giving a touch target larger than the icon.
        LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        backLp.addRule(ALIGN_PARENT_LEFT);
        backLp.addRule(CENTER_VERTICAL);
        addView(rlBack, backLp);
        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred against the whole bar, not between the side areas, so showing or
        // hiding side buttons never shifts it.
        titleLp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleLp);

        llRight = new LinearLayout(mContext);
        llRight.setGravity(Gravity.CENTER_VERTICAL);
        llRight.setPadding(0, 0, dp(12), 0);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        // llRight itself stays visible while its children start GONE, so an empty row still takes
        // its 12dp right padding.
        addView(llRight, rightLp);

        ivShare = new ImageView(mContext);
        ivShare.setVisibility(GONE);
        ivShare.setContentDescription("分享");
        ivShare.setImageResource(R.drawable.yvanyang_share);
        // Children are added in the order share, skip, message, which is their left-to-right
        // order.
        llRight.addView(ivShare, new LinearLayout.LayoutParams(dp(24), dp(24)));
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onClick();
                }
            }
        });

        tvJump = new TextView(mContext);
        tvJump.setText("跳过");
        tvJump.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvJump.setTextColor(Color.DKGRAY);
        tvJump.setVisibility(GONE);
        llRight.addView(tvJump, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tvJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpClickListener != null) {
                    jumpClickListener.onClick();
                }
            }
        });

        rlInfo = new RelativeLayout(mContext);
        rlInfo.setVisibility(GONE);
        ivInfo = new ImageView(mContext);
        ivInfo.setContentDescription("消息");
        ivInfo.setImageResource(R.drawable.icon_msg);
        LayoutParams infoLp = new LayoutParams(dp(24), dp(24));
        infoLp.addRule(CENTER_IN_PARENT);
        rlInfo.addView(ivInfo, infoLp);
        tvInfoCount = new TextView(mContext);
        tvInfoCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvInfoCount.setTextColor(Color.WHITE);
        tvInfoCount.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(Color.RED);
        tvInfoCount.setBackgroundDrawable(badge);
        tvInfoCount.setVisibility(GONE);
        // A 16dp oval pinned to the top-right of the 32dp message box, overlapping the centred
        // 24dp icon.
        LayoutParams countLp = new LayoutParams(dp(16), dp(16));
        countLp.addRule(ALIGN_PARENT_RIGHT);
        countLp.addRule(ALIGN_PARENT_TOP);
        rlInfo.addView(tvInfoCount, countLp);
        llRight.addView(rlInfo, new LinearLayout.LayoutParams(dp(32), dp(32)));
        rlInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoClickListener != null) {
                    infoClickListener.onClick();
                }
            }
        });
    }

    private void onBackClick() {
        // A custom listener replaces the default entirely: nothing is finished or started.
        if (backClickListener != null) {
            backClickListener.onClick();
            return;
        }
        // If the context is not an Activity itself, for instance a wrapper around one, the click
        // does nothing.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (isBack2Main) {
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
                // removes the activities above it instead of stacking a new copy. The current page
                // is finished either way.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }

    public TitleView setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleView setTitleColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public TitleView setLeftImage(Drawable drawable) {
        ivBack.setImageDrawable(drawable);
        return this;
    }

    /** 是否显示左侧返回 */
    public TitleView setRlBack(boolean show) {
        // GONE rather than INVISIBLE, so the space collapses; the title does not move because it
        // is placed against the parent.
        rlBack.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** 隐藏右侧所有按钮 */
    public TitleView hideRight() {
        // A later setShare, setInfo or setJump call makes the row visible again, so call this
        // after them.
        llRight.setVisibility(GONE);
        return this;
    }

    public TitleView setBack(OnBackClickListener listener) {
        this.backClickListener = listener;
        return this;
    }

    /** 右侧分享按钮：show 为 true 时显示 */
    public TitleView setShare(boolean show, OnShareClickListener listener) {
        // Passing show as false still stores the listener and reveals the row, but keeps the share
        // icon hidden.
        this.shareClickListener = listener;
        llRight.setVisibility(VISIBLE);
        ivShare.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** 右侧消息按钮，数量由 notifyInfoCount 更新 */
    public TitleView setInfo(OnInfoClickListener listener) {
        this.infoClickListener = listener;
        llRight.setVisibility(VISIBLE);
        // The badge stays hidden until notifyInfoCount receives a positive count.
        rlInfo.setVisibility(VISIBLE);
        return this;
    }

    /** 右侧“跳过” */
    public TitleView setJump(OnInfoClickListener listener) {
        this.jumpClickListener = listener;
        llRight.setVisibility(VISIBLE);
        tvJump.setVisibility(VISIBLE);
        return this;
    }

    /** 消息角标：数量为 0 时隐藏，超过 99 显示 99+ */
    public void notifyInfoCount(InfoCountBean bean) {
        // A null bean counts as 0. Examples: 0 or -3 hide the badge, 7 shows 7, and 150 shows 99+.
        int count = bean == null ? 0 : bean.count;
        if (count <= 0) {
            tvInfoCount.setVisibility(GONE);
        } else {
            tvInfoCount.setText(count > 99 ? "99+" : String.valueOf(count));
            tvInfoCount.setVisibility(VISIBLE);
        }
    }

    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnShareClickListener {
        void onClick();
    }

    public interface OnInfoClickListener {
        void onClick();
    }
}
