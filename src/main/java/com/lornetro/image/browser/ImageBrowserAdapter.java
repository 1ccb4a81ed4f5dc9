/*
 * Pages through a list of OFile images, one inflated image_browser_item per page holding an image
 * view, spinner, counter text and retry view. Files of type 2 load through the shared Universal
 * Image Loader; any other type is decoded from a local path on a new thread, shrunk by a sample
 * size based on the screen's pixel count, and handed back through a Handler. Each page's image
 * view carries its position and its own root view as tags, and every load callback uses them to
 * update that page's views. The pager's mCurrentView tracks the primary page's image view.
 */
package com.lornetro.image.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrara.util.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lornetro.model.OFile;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.view.ImageShowViewPager;
import com.lornetro.view.TouchImageView;

import java.util.ArrayList;

/**
 * 图片放大,缩小适配器
 *
 */
public class ImageBrowserAdapter extends PagerAdapter {
    /**
     * Null is allowed and gives an empty pager; the adapter keeps this reference itself, not a
     * copy.
     */
    private ArrayList<OFile> imgsUrl;
    private Context context;
    private TouchImageView full_image;
    private TextView progress_text;
    private ProgressBar progress;
    private LayoutInflater inflater = null;
    private TextView retry;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Defaults kept when the context is not an Activity; their product is the pixel budget for
     * decoding local files.
     */
    private int mScreenWidth = 800; // 屏幕实际占有宽度
    private int mScreenHeigh = 600;


    public ImageBrowserAdapter(Context context, ArrayList<OFile> imgsUrl) {
        super();
        this.context = context;
        this.imgsUrl = imgsUrl;
        this.inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeigh = dm.heightPixels;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Casts the container to ImageShowViewPager, so the adapter only works in that pager; each
        // time a page becomes primary its full_image is stored as the pager's mCurrentView.
        if (object != null) {
            TouchImageView mCurrentView = ((ImageShowViewPager) container).mCurrentView;
            mCurrentView = (TouchImageView) ((View) object).findViewById(R.id.full_image);
            ((ImageShowViewPager) container).mCurrentView = mCurrentView;
        }
    }


    @Override
    public int getCount() {
        if (imgsUrl == null) {
            return 0;
        } else {
            return imgsUrl.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as the key object, so identity is the
        // match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ImageShowViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with no parent, then added to the pager by hand below; destroyItem removes the
        // same root.
        View convertView = inflater.inflate(R.layout.image_browser_item, null);
        // These fields always hold the views of the most recently instantiated page;
        // the load callbacks find their own page through the view tags instead.
        full_image = (TouchImageView) convertView.findViewById(R.id.full_image);
        progress_text = (TextView) convertView.findViewById(R.id.progress_text);
        progress = (ProgressBar) convertView.findViewById(R.id.progress);
        retry = (TextView) convertView.findViewById(R.id.retry);
        // The counter shows the zero-based position while the page loads.
        progress_text.setText(String.valueOf(position));
        full_image.setTag(position);
        // Keying by layout id plus position gives each page a distinct tag key; both tags must
        // exist before the load starts because both load paths read them at once to find this
        // page's root view.
        full_image.setTag(R.layout.image_browser_item + position, convertView);
        OFile oFile = imgsUrl.get(position);
        String imageUri = oFile.getFilePath();
        // Type 2 is fetched through the image loader; every other type is read as a local file
        // path.
        if (oFile.getType() == 2) {
            displayImageFromNet(imageUri, full_image);
        } else {
            displayImageFromSDCard(imageUri, full_image);
        }
        ((ImageShowViewPager) container).addView(convertView);
        return convertView;
    }

    /******************************************************************
     * 显示本地图片
     * @param imageUri
     * @param full_image
     *****************************************************************/
    private void displayImageFromSDCard(final String imageUri,
                                        final TouchImageView full_image) {
        final int positon = (Integer) full_image.getTag();
        View convertView = (View) full_image.getTag(R.layout.image_browser_item + positon);
        final View progress = convertView.findViewById(R.id.progress);
        final View progress_text = convertView.findViewById(R.id.progress_text);
        final View retryView = convertView.findViewById(R.id.retry);
        // Shows the loading state before the background decode starts.
        full_image.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        progress_text.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If decoding throws, no message is sent, so the page stays in its loading state.
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels;
                    // a 4000x3000 file on a 1080x1920 screen then gives ceil(sqrt(12000000 /
                    // 2073600)) = 3, rounded up to 4, so it decodes at about 1000x750.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imageUri, opts);
                    opts.inSampleSize = computeSampleSize(opts, -1, mScreenWidth * mScreenHeigh);
                    opts.inJustDecodeBounds = false;
                    Bitmap bm = BitmapFactory.decodeFile(imageUri, opts);
                    // A null result from decodeFile still reaches the handler, which then shows
                    // the image view with no bitmap.
                    Message message = mHandler.obtainMessage();
                    message.obj = bm;
                    mHandler.sendMessage(message);
                } catch (Exception e) {

                }
            }

            // This field initialiser runs when the Runnable is built, on the thread that called
            // displayImageFromSDCard, so messages are handled on that thread's Looper rather than
            // the decode thread.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Bitmap bm = (Bitmap) msg.obj;
                    full_image.setVisibility(View.VISIBLE);
                    full_image.setImageBitmap(bm);
                    progress.setVisibility(View.GONE);
                    progress_text.setVisibility(View.GONE);
                }
            };
        }).start();
    }

    /******************************************************************
     * 显示网络图片
     * @param imageUri
     * @param full_image
     *****************************************************************/
    private void displayImageFromNet(final String imageUri,
                                     final TouchImageView full_image) {
        // Display options come from ImageLoaderUtils.optionRound; each callback reaches this
        // page's views through the two tags set in instantiateItem, not through the adapter's
        // fields.
        imageLoader.displayImage(imageUri, full_image, ImageLoaderUtils.optionRound, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                // 不能设置图片
                Log.i("onLoadingStarted imageUri:" + uri);
                // Loading state: spinner and counter visible, image and retry hidden.
                int positon = (Integer) view.getTag();
                View tvConvertView = (View) view.getTag(R.layout.image_browser_item + positon);
                tvConvertView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                tvConvertView.findViewById(R.id.full_image).setVisibility(View.GONE);
                tvConvertView.findViewById(R.id.progress_text).setVisibility(View.VISIBLE);
                tvConvertView.findViewById(R.id.retry).setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(final String uri, final View view, FailReason failReason) {
                // 改变ui
                Log.i("onLoadingFailed imageUri:" + uri);
                int positon = (Integer) view.getTag();
                View tvConvertView = (View) view.getTag(R.layout.image_browser_item + positon);
                tvConvertView.findViewById(R.id.progress).setVisibility(View.GONE);
                tvConvertView.findViewById(R.id.progress_text).setVisibility(View.GONE);
                tvConvertView.findViewById(R.id.full_image).setVisibility(View.GONE);
                View retryView = tvConvertView.findViewById(R.id.retry);
                retryView.setVisibility(View.VISIBLE);
                // Retry restarts the same load on the same image view; its tags are unchanged, so
                // the callbacks find the same page again.
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayImageFromNet(uri, (TouchImageView) view);
                    }
                });
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bg) {
                Log.i("onLoadingComplete imageUri:" + uri);
                // 显示bitmap图片
                int positon = (Integer) view.getTag();
                View tvConvertView = (View) view.getTag(R.layout.image_browser_item + positon);
                tvConvertView.findViewById(R.id.progress).setVisibility(View.GONE);
                tvConvertView.findViewById(R.id.progress_text).setVisibility(View.GONE);
                tvConvertView.findViewById(R.id.retry).setVisibility(View.GONE);
                TouchImageView tv = (TouchImageView) tvConvertView.findViewById(R.id.full_image);
                tv.setVisibility(View.VISIBLE);
                // The image view is made visible even when the bitmap is null, keeping whatever it
                // already showed.
                if (bg != null) {
                    tv.setImageBitmap(bg);
                }
            }

            @Override
            public void onLoadingCancelled(String uri, View cancelledView) {
                // 改变ui
                Log.i("onLoadingCancelled imageUri:" + uri);
                int positon = (Integer) cancelledView.getTag();
                View tvConvertView = (View) cancelledView.getTag(R.layout.image_browser_item + positon);
                tvConvertView.findViewById(R.id.progress).setVisibility(View.GONE);
                tvConvertView.findViewById(R.id.progress_text).setVisibility(View.GONE);
                tvConvertView.findViewById(R.id.full_image).setVisibility(View.GONE);
                // Cancellation shows retry but sets no click listener, so it only responds if an
                // earlier failure on this page attached one.
                tvConvertView.findViewById(R.id.retry).setVisibility(View.VISIBLE);
            }


        });
    }

    /******************************************************************
     * 主要用来计算采样率，因为请求来的图片一般较大，需要将其缩小，目的在于将大图缩小，减少内存占用 压缩图片
     * @param options         BitmapFactory.Options
     * @param minSideLength   the length of min size
     * @param maxNumOfPixels  max pix num
     *****************************************************************/
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Sizes up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones round
        // up to a multiple of 8 (9 becomes 16, 20 becomes 24); 1 or less gives 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /******************************************************************
     * 根据需求，求出最合适的采样率
     * @param options         BitmapFactory.Options
     * @param minSideLength   the length of min size
     * @param maxNumOfPixels  max pix num
     *****************************************************************/
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                int minSideLength, int maxNumOfPixels) {
        // maxNumOfPixels max pix num
        // minSideLength the length of min size
        // Raw width and height of image
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound;
        // -1 switches a limit off: no pixel limit makes lowerBound 1, no side limit makes
        // upperBound 128; otherwise lowerBound is the smallest factor whose square brings the
        // pixel count within the budget.
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        }

        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            // The side limit allows shrinking only while both sides stay at least minSideLength;
            // 4000x3000 with 500 gives min(8, 6) = 6.
            upperBound = (int) Math.min(Math.floor(w / minSideLength),
                    Math.floor(h / minSideLength));
        }

        // If the pixel budget needs more shrinking than the side limit allows, the pixel budget
        // wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        // With both limits off the result is 1; with only the side limit off it is lowerBound;
        // otherwise upperBound.
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
