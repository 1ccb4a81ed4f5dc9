/*
 * One tab of a vertical tab bar. A centered title TextView carries the icon as a compound
 * drawable, and a red rounded badge TextView sits at the top-right, hidden by default. Appearance
 * comes from TabIcon and TabTitle objects made with their Builders. setIcon and setTitle swap them
 * in and reapply them, and setChecked recolors the title and switches between the selected and
 * normal icons. The constructor installs a default icon and title before building the views,
 * because initView reads both.
 */
package com.lornetro.view.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 竖排标签栏的一个标签：标题文字加可选的图标(选中/未选中两张)和数字角标
 */
public class QTabView extends TabView {

    private Context mContext;
    private TextView mTitle;
    private TextView mBadge;
    private TabIcon mTabIcon;
    private TabTitle mTabTitle;
    /**
     * Checked state. It decides the title color and which icon resource initIconView uses.
     */
    private boolean mChecked;

    public QTabView(Context context) {
        super(context);
        mContext = context;
        mTabIcon = new TabIcon.Builder().build();
        // The defaults must exist before initView runs, because it reads mTabTitle and mTabIcon.
        mTabTitle = new TabTitle.Builder(context).build();
        initView();
    }

    private int dp(float v) {
        // Converts dp to pixels with the display density, truncating: 48dp at density 1.5 gives
        // 72px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initView() {
        setMinimumHeight(dp(48));
        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The title fills the width at a fixed 48dp height, centered in the tab.
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48), Gravity.CENTER));
        mBadge = new TextView(mContext);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadge.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // The 8dp corner radius is half the badge's 16dp height, which gives a pill shape.
        bg.setCornerRadius(dp(8));
        mBadge.setBackgroundDrawable(bg);
        mBadge.setVisibility(GONE);
        // The badge is added after the title so it draws on top of it.
        addView(mBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.RIGHT));
        initTitleView();
        initIconView();
    }

    private void initTitleView() {
        mTitle.setTextColor(isChecked() ? mTabTitle.mColorSelected : mTabTitle.mColorNormal);
        // This size replaces the 14sp set in initView, so TabTitle decides the final size.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTitle.mTitleTextSize);
        mTitle.setText(mTabTitle.mContent);
    }

    private void initIconView() {
        // A resource id of 0 means no icon, so the compound drawable is cleared.
        int iconResid = mChecked ? mTabIcon.mSelectedIcon : mTabIcon.mNormalIcon;
        Drawable drawable = null;
        if (iconResid != 0) {
            drawable = getResources().getDrawable(iconResid);
            // An icon size of -1, the builder default, falls back to the drawable's intrinsic size
            // on that axis.
            int w = mTabIcon.mIconWidth != -1 ? mTabIcon.mIconWidth : drawable.getIntrinsicWidth();
            int h = mTabIcon.mIconHeight != -1 ? mTabIcon.mIconHeight : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, w, h);
        }
        // Only the four side gravities are handled, and the builder rejects any other value. The
        // icon goes on that side of the title.
        switch (mTabIcon.mIconGravity) {
            case Gravity.LEFT:
                mTitle.setCompoundDrawables(drawable, null, null, null);
                break;
            case Gravity.TOP:
                mTitle.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.RIGHT:
                mTitle.setCompoundDrawables(null, null, drawable, null);
                break;
            case Gravity.BOTTOM:
                mTitle.setCompoundDrawables(null, null, null, drawable);
                break;
        }
        // The spacing between icon and text comes from TabIcon's margin, 0 by default.
        mTitle.setCompoundDrawablePadding(mTabIcon.mMargin);
    }

    public QTabView setIcon(TabIcon icon) {
        // A null argument keeps the current icon but still reapplies it, which refreshes it for
        // the checked state.
        if (icon != null) {
            mTabIcon = icon;
        }
        initIconView();
        return this;
    }

    public QTabView setTitle(TabTitle title) {
        if (title != null) {
            mTabTitle = title;
        }
        initTitleView();
        return this;
    }

    @Override
    public QTabView setBadge(int num) {
        if (num > 0) {
            // Counts above 99 show "99+". Zero or a negative count hides the badge, so setBadge(0)
            // clears it.
            mBadge.setText(num > 99 ? "99+" : String.valueOf(num));
            mBadge.setVisibility(VISIBLE);
        } else {
            mBadge.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // Syncs the view's selected and drawable state so state-list backgrounds follow the check.
        setSelected(checked);
        refreshDrawableState();
        // Recolors the title directly instead of calling initTitleView, leaving its text and size
        // as they are.
        mTitle.setTextColor(checked ? mTabTitle.mColorSelected : mTabTitle.mColorNormal);
        initIconView();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public static class TabIcon {
        private int mSelectedIcon;
        private int mNormalIcon;
        private int mIconGravity;
        private int mIconWidth;
        private int mIconHeight;
        private int mMargin;

        private TabIcon(Builder builder) {
            mSelectedIcon = builder.mSelectedIcon;
            mNormalIcon = builder.mNormalIcon;
            mIconGravity = builder.mIconGravity;
            mIconWidth = builder.mIconWidth;
            mIconHeight = builder.mIconHeight;
            mMargin = builder.mMargin;
        }

        public static class Builder {
            private int mSelectedIcon;
            private int mNormalIcon;
            private int mIconGravity;
            private int mIconWidth;
            private int mIconHeight;
            private int mMargin;

            public Builder() {
                mSelectedIcon = 0;
                mNormalIcon = 0;
                // -1 means use the intrinsic size. Gravity defaults to LEFT and the resource ids
                // to 0 (no icon).
                mIconWidth = -1;
                mIconHeight = -1;
                mIconGravity = Gravity.LEFT;
                mMargin = 0;
            }

            public Builder setIcon(int selectIconResId, int normalIconResId) {
                mSelectedIcon = selectIconResId;
                mNormalIcon = normalIconResId;
                return this;
            }

            public Builder setIconSize(int width, int height) {
                mIconWidth = width;
                mIconHeight = height;
                return this;
            }

            public Builder setIconGravity(int gravity) {
                // Exactly one of the four side values is accepted; a combination such as TOP|LEFT
                // throws IllegalStateException.
                if (gravity != Gravity.LEFT && gravity != Gravity.RIGHT
                        && gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
                    throw new IllegalStateException("iconGravity only support Gravity.LEFT "
                            + "or Gravity.RIGHT or Gravity.TOP or Gravity.BOTTOM");
                }
                mIconGravity = gravity;
                return this;
            }

            public Builder setIconMargin(int margin) {
                mMargin = margin;
                return this;
            }

            public TabIcon build() {
                return new TabIcon(this);
            }
        }
    }

    public static class TabTitle {
        private int mColorSelected;
        private int mColorNormal;
        private int mTitleTextSize;
        private String mContent;

        private TabTitle(Builder builder) {
            this.mColorSelected = builder.mColorSelected;
            this.mColorNormal = builder.mColorNormal;
            this.mTitleTextSize = builder.mTitleTextSize;
            this.mContent = builder.mContent;
        }

        public static class Builder {
            private int mColorSelected;
            private int mColorNormal;
            private int mTitleTextSize;
            private String mContent;

            public Builder(Context context) {
                // Defaults are fixed selected and normal colors, a 14sp size and empty text. Only
                // the content has a setter here, so the colors and size keep these values.
                this.mColorSelected = 0xFFFF4081;
                this.mColorNormal = 0xFF757575;
                this.mTitleTextSize = 14;
                this.mContent = "";
            }

            public Builder setContent(String content) {
                mContent = content;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
