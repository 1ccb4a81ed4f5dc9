/*
 * Appends a formatted exception report to MiLink/log.txt on external storage, and does nothing
 * when that storage is not mounted. appendException builds the text with buildExceptionMessage and
 * writes it in append mode, so reports accumulate in one file across calls.
 */
package com.kf1.mlinklib.https.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * 异常捕获文件存储
 *
 */

public class ExceptionUtil {
    private final static String TAG = ExceptionUtil.class.getName();

    /**
     * 异常信息写入文件
     * @param ex 异常信息
     * @param activityName 类名
     */
    public static void appendException(Throwable ex, String activityName) {
        try {
            String storagePath = "";
            // When storage is not mounted, storagePath stays "" and the method returns before
            // touching any file.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "MiLink" + File.separator;
                File file = new File(storagePath);
                if (!file.exists()) {
                    // The result of mkdirs is not checked. If it fails, createNewFile or the
                    // FileWriter throws an IOException, which is logged below.
                    file.mkdirs();
                }

                storagePath = storagePath + "log.txt";
            }

            // The literal "" is interned, so this reference comparison is true exactly when
            // storagePath was never reassigned, meaning storage was not mounted.
            if (storagePath == "") {
                return;
            }

            File exceptionFile = new File(storagePath);
            if (!exceptionFile.exists()) {
                exceptionFile.createNewFile();
            }

            // true opens the file in append mode, and the finally block closes the writer even if
            // write or flush throws.
            FileWriter exceptionFw = new FileWriter(storagePath, true);
            try {
                String exceptionStr = ExceptionUtil.buildExceptionMessage(ex, activityName);
                exceptionFw.write(exceptionStr);
                exceptionFw.flush();
            } finally {
                exceptionFw.close();
            }
        } catch (IOException exc) {
            // Only IOException is caught here; such failures are logged and never rethrown to the
            // caller.
            Log.e(TAG, "appendException failed", exc);
        }
    }

    /**
     * 异常信息
     * @param ex 异常信息
     * @param activityName 类名
     * @return 异常信息文本
     */
    public static String buildExceptionMessage(Throwable ex, String activityName) {
        String returnCode = "";

        String exceptionStr = Log.getStackTraceString(ex);

        // The report is laid out as a date line (Date.toString in the default time zone), an
        // activity line, a separator, the stack trace, then a closing separator and a blank line
        // between entries.
        returnCode = "Exception date: " + new Date();
        returnCode = returnCode + "\n" + "Exception activity : "
                + activityName;
        returnCode = returnCode + "\n"
                + "===================================================\n";
        returnCode = returnCode + exceptionStr;
        returnCode = returnCode
                + "===================================================\n\n";

        return returnCode;
    }
}
