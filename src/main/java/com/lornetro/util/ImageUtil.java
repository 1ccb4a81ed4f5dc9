/*
 * Shrinks images for upload in two stages. A bounds-only decode picks a power-of-two sample size,
 * so the bitmap is decoded in RGB_565 near the target size. JPEG quality is then stepped down
 * until the bytes fit the size cap. Callers get the result as a bitmap, an in-memory stream, a
 * file at a given path, or a cache copy that falls back to the source path.
 */
package com.lornetro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lornetro.application.OApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按尺寸采样解码、压缩到文件、按质量压缩到300K以内
 */
public class ImageUtil {

    /** 上传图片的最大字节数 */
    private static final int MAX_SIZE = 300 * 1024;
    /** 未指定尺寸时的解码上限 */
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 800;

    /** 按目标宽高采样解码，文件无法解码时返回null */
    public static Bitmap compressImageFromFile(String srcPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode returns no bitmap and only fills the source dimensions that
        // calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // RGB_565 uses half the memory of ARGB_8888 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    public static Bitmap compressImageFromFile(String srcPath) {
        return compressImageFromFile(srcPath, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /** 把 srcPath 的图片压缩后写到 targetPath，成功返回 targetPath，失败返回null */
    public static String compressImageToFile(String srcPath, String targetPath) {
        Bitmap bitmap = compressImageFromFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = compressToMaxSize(bitmap);
        File target = new File(targetPath);
        // A failed mkdirs surfaces as an IOException from the FileOutputStream, and the method
        // then returns null.
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                bos.writeTo(fos);
            } finally {
                fos.close();
            }
            return targetPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 解码并按质量压缩到 300K 以内 */
    public static ByteArrayOutputStream thirdCompress(File file) {
        Bitmap bitmap = compressImageFromFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        return compressToMaxSize(bitmap);
    }

    /** 压缩一份副本到缓存目录，返回副本路径；无法解码时返回原路径 */
    public static String getSmallBitmap(String filePath) {
        File dir = OApplication.context.getExternalCacheDir();
        if (dir == null) {
            dir = OApplication.context.getCacheDir();
        }
        // The copy is named after the source file with a small_ prefix, so two sources with the
        // same file name write to the same copy.
        String target = new File(dir, "small_" + new File(filePath).getName()).getAbsolutePath();
        String result = compressImageToFile(filePath, target);
        return result == null ? filePath : result;
    }

    private static ByteArrayOutputStream compressToMaxSize(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Steps quality 100, 90, and so on down to 10, which is at most ten encodes; at quality 10
        // the loop stops even if the data is still above MAX_SIZE.
        while (bos.size() > MAX_SIZE && quality > 10) {
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        return bos;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles the sample size while the image, halved once more, still meets both requested
        // sides: 3000x4000 for 480x800 gives 2, then 4 (750x1000), and stops before 8 because 375
        // < 480.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
