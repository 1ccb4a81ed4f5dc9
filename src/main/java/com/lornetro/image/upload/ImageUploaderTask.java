/*
 * Performs one upload on a worker thread. It POSTs the prepared JPEG bytes with the file's
 * metadata in request headers, parses a FileUploadResult from the reply, and posts start,
 * completion or failure to the main thread. Whether face is null selects the listener, the face
 * header and the source header. Result codes 0 and 2 succeed, while 1, 3, 4 and 5 fail at once.
 * Any other code, a null result or an exception leads to another attempt until the retry limit is
 * passed, and stop() clears the flag the loop checks before each attempt.
 */
package com.lornetro.image.upload;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lornetro.model.FileUploadResult;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUploaderTask implements Runnable {
    /**
     * Because the check is tryCount > MAX_RETRY_TIMES, 2 allows four attempts: the first three
     * failures move tryCount to 1, 2 and 3, and the fourth failure sees 3 > 2 and reports failure.
     */
    private static int MAX_RETRY_TIMES = 2;
    /**
     * Used for both the connect and the read timeout, 60000 ms each, on every attempt.
     */
    private static int TIME_OUT_MILLIS = 60 * 1000;
    /**
     * Starts true so the loop runs. It is volatile because stop() is called from a thread other
     * than run()'s. It is checked only at the top of each attempt, so a request already in flight
     * is not interrupted.
     */
    private volatile boolean mStopFlag = true;

    private String fileId;
    private String filePath;
    private String fileName;
    private String face;
    private ImageUploader.ImageUpLoadingListener listener;
    private ImageUploader.ImageFaceUpLoadingListener listeners;
    private Handler mHandler;
    private ByteArrayOutputStream filebos;
    private ImageView imageView;

    public ImageUploaderTask(String fileId, String filePath, String fileName, ImageView imageView, ByteArrayOutputStream bos, ImageUploader.ImageUpLoadingListener listener) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.listener = listener;
        this.filebos = bos;
        this.imageView = imageView;
        this.face = null;
        // A Handler on the main looper makes every listener call run on the UI thread even though
        // run() executes on a worker thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public ImageUploaderTask(String fileId, String filePath, String fileName, ImageView imageView, ByteArrayOutputStream bos, String face, ImageUploader.ImageFaceUpLoadingListener listeners) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.listeners = listeners;
        this.filebos = bos;
        this.imageView = imageView;
        this.face = face;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        File file = new File(filePath);
        // File.lastModified returns 0 for a missing file, so the header then carries the formatted
        // epoch time.
        String filecreatetimecurrentTimeMillis = PublicFunction.milMillis2String(file.lastModified(), "yyyy-MM-dd HH:mm:ss");
        // A null buffer means compression or decoding failed, so failure is reported without a
        // preceding start callback.
        if (filebos == null) {
            if (face != null) {
                setFailedFace();
            } else {
                setFailed();
            }
            return;
        }
        if (face != null) {
            setStartFace();
        } else {
            setStart();
        }
        // totalSize is the size of the file on disk, not the length of the compressed bytes
        // actually sent in the body.
        long totalSize = file.length();
        long transSize = 0;
        int tryCount = 0;
        boolean isOk = false;
        HttpURLConnection conn = null;
        while (!isOk && mStopFlag) {
            InputStream inputStream = null;
            try {
                // An empty source file ends without any request. Plain uploads get a completion
                // callback, but face uploads get nothing after their start callback.
                if (0 == totalSize) {
                    if (face == null) {
                        setComplete();
                    }
                    return;
                }
                URL url = new URL("https://files.example/app/images_UploadImg_uploadOssFile.do");
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);// 要输出
                conn.setDoInput(true);// 要输入
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "text/html");
                conn.setRequestProperty("Connection",
                        "Keep-Alive");
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setRequestProperty("Charsert", "UTF-8");

                conn.addRequestProperty("range", transSize + "");// 字节断点，这里先放一个0
                conn.addRequestProperty("totalsize", totalSize + "");
                conn.addRequestProperty("fileid", fileId);
                if (face != null) {
                    conn.addRequestProperty("face", face);
                }

                conn.addRequestProperty("filecreatetime", filecreatetimecurrentTimeMillis);
                conn.addRequestProperty("filename", fileName);
                conn.addRequestProperty("type", 1 + "");
                if (face == null) {
                    conn.addRequestProperty("source", "s5");
                }
                // 设置分块模式
                conn.setChunkedStreamingMode(50 * 1024);
                conn.setConnectTimeout(TIME_OUT_MILLIS);
                conn.setReadTimeout(TIME_OUT_MILLIS);
                // Every header, the timeouts and the chunked streaming mode must be set before
                // connect(); HttpURLConnection rejects request changes once connected.
                conn.connect();
                OutputStream output = conn.getOutputStream();
                // The whole compressed image goes out in one write. With chunked streaming set, it
                // is sent in 50 KiB chunks instead of being buffered to compute a length.
                output.write(filebos.toByteArray());
                output.flush();
                output.close();
                // For HTTP error statuses getInputStream throws, which lands in the catch block
                // and counts as a failed attempt.
                inputStream = conn.getInputStream();
                FileUploadResult ret = new ParseTool().getFileUploadResult(inputStream);
                if (ret != null) {
                    // Codes 0 and 2 set isOk. Codes 1, 3, 4 and 5 return at once with a failure
                    // callback. Any other code, or a null ret, leaves isOk false and falls through
                    // to the retry branch below.
                    if (!"0".equals(ret.getResultCode()) && !"2".equals(ret.getResultCode())) {
                        if ("1".equals(ret.getResultCode())) {
                            Log.e("upload result code", "UPLOAD_PARAMETER_ERROR");
                            if (face != null) {
                                setFailedFace();
                            } else {
                                setFailed();
                            }
                            return;
                        } else if ("3".equals(ret.getResultCode())
                                || "4".equals(ret.getResultCode())
                                || "5".equals(ret.getResultCode())) {
                            Log.e("upload result code", "UPLOAD_FILEID_UNEXIST");
                            if (face != null) {
                                setFailedFace();
                            } else {
                                setFailed();
                            }
                            return;
                        } else {
                            isOk = false;
                        }
                    } else {
                        isOk = true;
                    }
                }
                if (isOk) {
                    // Face uploads report the server file path through setCompleteFace; plain
                    // uploads go through setComplete.
                    if (face != null) {
                        setCompleteFace(ret.getFilePath());
                    } else {
                        setComplete();
                    }
                    return;
                } else if (tryCount > MAX_RETRY_TIMES) {
                    if (face != null) {
                        setFailedFace();
                    } else {
                        setFailed();
                    }
                    return;
                } else {
                    tryCount++;
                }
            } catch (Exception e) {
                conn.disconnect();
                if (tryCount > MAX_RETRY_TIMES) {
                    if (face != null) {
                        setFailedFace();
                    } else {
                        setFailed();
                    }
                    return;
                } else {
                    tryCount++;
                }
                // This is reached only when another attempt follows, because the last failing
                // attempt returns before it.
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // This runs after every attempt, including those that return, so each connection
                // is released before the next one opens.
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    }

    /**
     * Each callback helper posts to the main thread and does nothing when its listener is null.
     * The helpers of the flavour not in use are therefore no-ops.
     */
    private void setFailed() {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpLoadingFailed(imageView);
                }
            });
        }
    }

    private void setFailedFace() {
        if (listeners != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listeners.onUpLoadingFailed(imageView);
                }
            });
        }
    }


    private void setComplete() {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpLoadingComplete(imageView);
                }
            });
        }
    }

    private void setCompleteFace(String url) {
        if (listeners != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listeners.onUpLoadingComplete(imageView, url);
                }
            });
        }
    }

    private void setStartFace() {
        if (listeners != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listeners.onUpLoadingStarted(imageView);
                }
            });
        }
    }

    private void setStart() {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpLoadingStarted(imageView);
                }
            });
        }
    }

    /**
     * A task stopped this way leaves the loop without sending either a completion or a failure
     * callback.
     */
    public void stop() {
        mStopFlag = false;
    }

}
