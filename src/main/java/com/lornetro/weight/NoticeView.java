/*
 * A ViewFlipper that starts on its own and shows its next child every 3 seconds, sliding the new
 * child up from one full height below while it fades in, and the old one up by its height while it
 * fades out.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * 首页滚动公告：子视图(每条公告)每 3 秒自下而上切换一条
 */
public class NoticeView extends ViewFlipper {

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3000 ms interval is counted from when each child is shown, and it covers the 500 ms
        // animation.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f, 0f, 1f));
        setOutAnimation(slide(0f, -1f, 1f, 0f));
        setAutoStart(true);
    }

    /**
     * The Y values are fractions of the view's own height, so 1f means one full height below;
     * translation and alpha share one 500 ms duration and one interpolator through the set.
     */
    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(500);
        return set;
    }
}
