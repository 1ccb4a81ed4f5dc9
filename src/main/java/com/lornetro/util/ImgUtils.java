/*
 * Writes a bitmap as a timestamp-named JPEG in an owner folder under the public Pictures
 * directory, registers it with the media store and the media scanner, and reports the outcome in a
 * toast.
 */
package com.lornetro.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存图片到相册
 */
public class ImgUtils {

    /** 以 JPEG 存到 Pictures 目录并加入系统图库，返回是否成功 */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "owner");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean ok;
            try {
                ok = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Any exception from insertImage or the broadcast lands in the catch below, which
            // returns false and shows the failure toast even though the file was already written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // Toast requires a thread with a Looper, so call this method from the main thread.
            Toast.makeText(context, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
