/*
 * Opens the system camera to take a photo. First it registers a target JPEG entry in MediaStore,
 * pointing at the chosen folder. The returned Uri is passed to the camera as its output, and the
 * caller keeps it to read the photo when the result arrives.
 */
package com.lornetro.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.io.File;

/**
 * 调用系统相机拍照：照片登记到系统图库(MediaStore)，返回其 Uri，
 * 拍照结果在 onActivityResult(requestCode) 中按该 Uri 读取文件
 */
public class CameraUtils {

    public static Uri openCamera(Activity activity, String imageName, String parentPath, int requestCode) {
        return openCamera(activity, null, imageName, parentPath, requestCode);
    }

    /**
     * @param parentPath 照片目录，为空时用系统的 Pictures 目录
     * @param fragment   不为空时由它接收拍照结果
     */
    public static Uri openCamera(Activity activity, Fragment fragment, String imageName, String parentPath,
                                 int requestCode) {
        // A null or empty parentPath falls back to the public Pictures folder.
        File dir = TextUtils.isEmpty(parentPath)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : new File(parentPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // ".jpg" is appended to imageName.
        File file = new File(dir, imageName + ".jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The DATA column holds the absolute path that the new MediaStore entry points at.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the inserted Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With a fragment, the result goes to that fragment's onActivityResult with requestCode;
        // otherwise it goes to the activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        return uri;
    }
}
