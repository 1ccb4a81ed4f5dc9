/*
 * Small working replacement for the image selector library (not the original code): opens the
 * picker screen ({@link ISListActivity}, which needs its manifest entry) for a result. The picked
 * file paths come back in the result Intent as the string list extra "result".
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    private static ISNav instance;
    private ImageLoader imageLoader;

    private ISNav() {
    }

    public static synchronized ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    public void init(ImageLoader loader) {
        this.imageLoader = loader;
    }

    /** Draws a picture with the loader the app gave; false when there is none. */
    public boolean displayImage(Context context, String path, ImageView imageView) {
        if (imageLoader == null) {
            return false;
        }
        imageLoader.displayImage(context, path, imageView);
        return true;
    }

    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            Intent intent = new Intent(activity, ISListActivity.class);
            intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
