/*
 * Html.ImageGetter whose getDrawable returns at once with a zero-size placeholder while
 * ImageLoader fetches the source asynchronously. On completion, the bitmap is wrapped, scaled down
 * only if wider than the TextView's content area, and installed in that same placeholder, after
 * which the text is set again to re-measure it. A failed, cancelled or null load leaves the
 * placeholder empty, drawing nothing and taking no space.
 */
package com.lornetro.owner.ui.yiShare.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Html.fromHtml 的图片加载器：先返回占位，图片下载后按控件宽度缩放，刷新所在的 TextView。
 */
public class URLImageParser implements Html.ImageGetter {
    private TextView mTextView;
    private Context mContext;

    public URLImageParser(TextView textView, Context context) {
        mTextView = textView;
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Each call creates its own placeholder. It must be returned before loading finishes
        // because the listener below later fills this exact instance.
        final UrlDrawable urlDrawable = new UrlDrawable();
        ImageLoader.getInstance().loadImage(source, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, android.view.View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                // Space inside the TextView's padding. It is 0 or negative before the view is laid
                // out, so the screen width is used in that case.
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (maxWidth <= 0) {
                    maxWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                }
                int width = loadedImage.getWidth();
                int height = loadedImage.getHeight();
                // Only shrinking happens; smaller images keep their size. Example: 1200x800 with
                // maxWidth 600 gives height 800*600/1200 = 400 and width 600. Multiplying before
                // dividing keeps integer division from losing the ratio.
                if (width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), loadedImage);
                // Both drawables need the same bounds: text layout measures the placeholder, while
                // the placeholder paints the inner drawable at its own bounds.
                drawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                urlDrawable.setBounds(0, 0, width, height);
                // 重新设置文字以便按新的尺寸排版
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadingCancelled(String imageUri, android.view.View view) {
            }
        });
        return urlDrawable;
    }

    /**
     * Placeholder handed to Html. Its draw does nothing until the listener sets drawable.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
