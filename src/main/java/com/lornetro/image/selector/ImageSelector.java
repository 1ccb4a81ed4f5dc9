package com.lornetro.image.selector;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lornetro.model.OFile;
import com.lornetro.util.CameraUtils;
import com.lornetro.util.ImageUtil;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;
import com.welrara.community.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器：拍照或从相册选图(最多3张)，压缩后在 photoLayout 中显示缩略图，
 * 并把选中的图片(OFile)交给界面的 ImageSelectorListner。
 * 界面需把 permissionGranted 转给 imageSelectorPermissionGranted，把 onActivityResult 转给 imageSelectorActivityResult。
 */
public class ImageSelector {

    public static final int MAX_IMAGE_COUNT = 3;
    public static final int PERMS_REQUEST_CODE_CAMERA = 0x2101;
    public static final int PERMS_REQUEST_CODE_PIC = 0x2102;
    public static final int REQUEST_TAKE_PHOTO = 0x2103;
    public static final int REQUEST_CHOOSE_PHOTO = 0x2104;

    public interface ImageSelectorListner {
        void imageSelectResult(List<OFile> files);
    }

    private final Activity mActivity;
    private final List<OFile> mPhotos = new ArrayList<OFile>();
    private LinearLayout mPhotoLayout;
    private View mAddView;
    private int mWidth;
    private int mHeight;
    private Uri mTakeUri;

    public ImageSelector(Activity activity) {
        mActivity = activity;
    }

    public int getPhotoNum() {
        return mPhotos.size();
    }

    /** 点击添加按钮：选择拍照或相册 */
    public void imageSelectorShow(LinearLayout photoLayout, View addView, int width, int height) {
        mPhotoLayout = photoLayout;
        mAddView = addView;
        mWidth = width;
        mHeight = height;
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            PermissionUtil.requestPermisson(mActivity, PERMS_REQUEST_CODE_CAMERA,
                                    mActivity.getString(R.string.permission_request_camera),
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        } else {
                            PermissionUtil.requestPermisson(mActivity, PERMS_REQUEST_CODE_PIC,
                                    mActivity.getString(R.string.permission_request_external_storage),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        }
                    }
                })
                .show();
    }

    /** 权限已授予：打开相机或相册 */
    public void imageSelectorPermissionGranted(int requestCode) {
        if (requestCode == PERMS_REQUEST_CODE_CAMERA) {
            mTakeUri = CameraUtils.openCamera(mActivity, "IMG_" + System.currentTimeMillis(), "", REQUEST_TAKE_PHOTO);
        } else if (requestCode == PERMS_REQUEST_CODE_PIC) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            mActivity.startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        }
    }

    public void imageSelectorActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Uri> uris = new ArrayList<Uri>();
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (mTakeUri != null) {
                uris.add(mTakeUri);
            }
        } else if (requestCode == REQUEST_CHOOSE_PHOTO && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        } else {
            return;
        }
        for (Uri uri : uris) {
            if (mPhotos.size() >= MAX_IMAGE_COUNT) {
                Toast.makeText(mActivity, "最多选择三张照片", Toast.LENGTH_SHORT).show();
                break;
            }
            addPhoto(uri);
        }
        if (mAddView != null) {
            mAddView.setVisibility(mPhotos.size() >= MAX_IMAGE_COUNT ? View.GONE : View.VISIBLE);
        }
        if (mActivity instanceof ImageSelectorListner) {
            ((ImageSelectorListner) mActivity).imageSelectResult(mPhotos);
        }
    }

    private void addPhoto(Uri uri) {
        String source = getPath(uri);
        if (source == null) {
            return;
        }
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        String target = new File(dir, "photo_" + System.currentTimeMillis() + "_" + mPhotos.size() + ".jpg").getAbsolutePath();
        if (ImageUtil.compressImageToFile(source, target) == null) {
            Toast.makeText(mActivity, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        OFile file = new OFile();
        file.setFileId(PublicFunction.getRandomUUID());
        file.setFilePath(target);
        file.setType(1);
        file.setCreateDate(PublicFunction.milMillis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPhotos.add(file);
        showThumbnail(target);
    }

    private void showThumbnail(String path) {
        if (mPhotoLayout == null) {
            return;
        }
        Bitmap bitmap = ImageUtil.compressImageFromFile(path, mWidth, mHeight);
        if (bitmap == null) {
            return;
        }
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                mHeight > 0 ? mHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = PublicFunction.dip2px(mActivity, 8);
        int index = mAddView != null ? mPhotoLayout.indexOfChild(mAddView) : -1;
        if (index >= 0) {
            mPhotoLayout.addView(imageView, index, params);
        } else {
            mPhotoLayout.addView(imageView, params);
        }
    }

    /** 图片的本地路径：图库记录的 DATA 列，没有时复制到缓存目录 */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File copy = new File(mActivity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
