/*
 * Small working replacement for the image selector library (not the original code): draws one
 * picture (by file path) into a view of the picker; the app supplies it through ISNav.init().
 */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
