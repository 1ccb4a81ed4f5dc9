/*
 * Helpers for file locations and content. They look up a MIME type by extension and choose a
 * MiLink or APK directory on external storage, falling back to the app's internal files directory.
 * Others create folders, load a bundled font, format byte counts and read a stream into one
 * string.
 */
package com.kf1.mlinklib.https.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.kf1.mlinklib.https.MLConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 *  文件存取
 */

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    public static String getMimeType(String filePath) {
        // The extension is taken from the path text alone. getMimeTypeFromExtension returns null
        // for an unknown extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if(extension != null){
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getMimeTypeFromExtension(extension);
        }
        return null;
    }

    public static String getDefaultStoragePath(Context context) {
        // External storage is chosen only when it is both mounted and writable. Either branch
        // returns a path ending in a separator, so callers can append a file name directly.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment
                .getExternalStorageDirectory().canWrite()) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + "MiLink"
                    + File.separator;
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath() + File
                    .separator + "MiLink" + File.separator;
        }
    }

    /**
     * Same choice as getDefaultStoragePath, but under MLConfig.DEFAULT_APK_DIR instead of MiLink.
     */
    public static String getApkStoragePath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment
                .getExternalStorageDirectory().canWrite()) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator +
                    MLConfig.DEFAULT_APK_DIR + File.separator;
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath() + File
                    .separator + MLConfig.DEFAULT_APK_DIR + File.separator;
        }
    }

    /**
     * Create file folder if it doesn't exist.
     * @param context
     * @param filePath
     * @return
     */
    public static File CreateFilePath(Context context, String filePath) {
        // Returns the File whether or not mkdirs succeeded. A path that already exists is returned
        // as is, even when it is a regular file.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static Typeface getTypeFace(Context context) {
        // Creates a new Typeface from the asset on every call, with no caching.
        return Typeface.createFromAsset(context.getAssets(), "font/TimesNewRomanPS-BoldItalic.ttf");
    }

    private String formatFileSize(long size) {
        // "#.00" always shows two decimals but drops a leading zero, which is why 0 is
        // special-cased as "0.00b". The thresholds are 1024, 1024² and 1024³; for example, 1536
        // becomes 1536 / 1024 = 1.5 and then "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");

        String fileSizeString = "";
        if (size < 1024) {
            if (size == 0) {
                fileSizeString = "0.00b";
            } else {
                fileSizeString = df.format((double) size) + "B";
            }
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }

        return fileSizeString;
    }

    public static String ConvertToString(InputStream in,String encoding) {
        InputStreamReader isr = null;
        try {
            // An unsupported encoding only prints a trace and leaves isr null, so the
            // BufferedReader constructor below then throws NullPointerException.
            isr = new InputStreamReader(in, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BufferedReader reader = new BufferedReader(isr);
        StringBuilder builder = new StringBuilder();

        String line;
        try {
            // 使用readLine方法，一次读一行
            while ((line = reader.readLine()) != null) {
                // Each line is followed by one space, so line breaks become spaces and non-empty
                // text ends with a space: "a\nb" becomes "a b ".
                builder.append(line+" ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // All three readers are closed here. A read error in the loop is only printed, so
                // the text read before it is still returned.
                isr.close();
                in.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }
}
