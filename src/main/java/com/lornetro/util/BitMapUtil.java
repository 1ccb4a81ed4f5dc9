/*
 * Static helpers that draw a view into an ARGB_8888 bitmap, write a bitmap as JPEG, register a
 * saved image with the system gallery, and size a view's height from its width. refreshPhoto uses
 * savePic when the file is missing and relies on exists() to detect failure.
 */
package com.lornetro.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视图截图、保存图片并通知图库
 */
public class BitMapUtil {

    /** 把视图画成位图；尚未布局的视图先按内容测量布局 */
    public static Bitmap createViewBitmap(View view) {
        // A view that has not been laid out is measured UNSPECIFIED, so it takes its wanted size,
        // and is then laid out at the origin.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /** 以 JPEG 保存到 dir/fileName */
    public static File savePic(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // The stream is closed even when writing fails.
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the partial file is deleted. The returned File still names the path, so
            // callers check exists().
            file.delete();
        }
        return file;
    }

    /** 把已保存的图片加入系统图库并通知刷新 */
    public static void refreshPhoto(Context context, Bitmap bitmap, String dir, String fileName) {
        File file = new File(dir, fileName);
        // An existing file is used as is; the bitmap is written only when the file is missing.
        if (!file.exists()) {
            file = savePic(bitmap, dir, fileName);
            if (!file.exists()) {
                return;
            }
        }
        try {
            // Insert errors are logged and ignored, and the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** 按宽度设置高度：高 = 宽 × ratio */
    public static void SetImageHeight(View view, double ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Uses the current width, so before layout the height becomes 0; width 720 with ratio 0.5
        // gives 360.
        params.height = (int) (view.getWidth() * ratio);
        view.setLayoutParams(params);
    }
}
