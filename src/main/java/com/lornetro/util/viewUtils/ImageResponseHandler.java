package com.lornetro.util.viewUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lornetro.util.AsyncUtils;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载图片：把响应内容写入 fileName 指定的文件，成功后以文件路径回调 onSuccess
 */
public class ImageResponseHandler extends AsyncHttpResponseHandler {

    private final String fileName;
    private final AsyncUtils.MyAsyncUtilInterface baseInterface;

    public ImageResponseHandler(String fileName, AsyncUtils.MyAsyncUtilInterface baseInterface) {
        this.fileName = fileName;
        this.baseInterface = baseInterface;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        File file = new File(fileName);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                if (responseBody != null) {
                    fos.write(responseBody);
                }
            } finally {
                fos.close();
            }
            baseInterface.onSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            baseInterface.onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        baseInterface.onFailure(statusCode, headers, responseBody, error);
    }
}
