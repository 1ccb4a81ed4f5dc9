/*
 * Rotates a bitmap by an angle and writes a bitmap to a JPEG file. Each method returns the input
 * bitmap or null instead of throwing.
 */
package com.lornetro.owner.ui.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 人脸图片处理
 */
public class ImageUtils {

    /**
     * 旋转图片
     */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) {
        // A null bitmap, or an angle that is a whole multiple of 360 such as 0 or -360, returns
        // the same instance without a copy. Any other angle builds a new, filtered bitmap.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 保存到目录 dir 下的 name，返回文件路径，失败返回 null
     */
    public static String savePic(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return null;
        }
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A file with the same name in the folder is overwritten.
            File file = new File(folder, name);
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 90. Any exception, including a folder that could not be created, yields
                // null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
