/*
 * Uploads a local file in resumable pieces to a fixed servlet and reports progress to a listener.
 * The shared instance can hand each upload to an ImageUploaderTask on a new thread, or run
 * uploadFileSingle on the caller's thread. uploadFileSingle loops: getStartSize asks the server
 * how many bytes it already holds, one piece of up to 50 KB is POSTed from that offset, the XML
 * reply is parsed, and the server is asked again. Every listener callback is posted through one
 * Handler, so callbacks run on that Handler's thread, not the upload thread, and stop() clears a
 * flag the loop checks before each pass.
 */
package com.talvifen.image.upload;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talvifen.model.FileUploadResult;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageUploader {

    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a partly built instance.
     */
    private static volatile ImageUploader instance = null;

    /** 如果上传图片错误，重连次数**/
    private static final int MAX_RETRY_TIMES = 2;

    private ImageUpLoadingListener listener;

    /**
     * Sixty seconds, used as both the connect and the read timeout for the upload POST and for the
     * offset query in getStartSize.
     */
    private static final int TIME_OUT_MILLIS = 60 * 1000;

    /**
     * Shared by every running uploadFileSingle loop: each call sets it to true on entry and stop()
     * sets it to false, so one stop() affects all loops running at that moment.
     */
    private boolean mStopFlag = true;

    /**
     * uploadFile adds each task it starts here, and getTasks hands out this same list object, not
     * a copy.
     */
    private List<ImageUploaderTask> mTasks = new ArrayList<ImageUploaderTask>();

    /**
     * A Handler built without a Looper argument binds to the thread that constructs it, which is
     * whichever thread first calls getInstance; that thread must have a Looper or construction
     * throws, and all callbacks later run there.
     */
    private Handler mHandler = new Handler();

    /**
     * The first null check skips locking once the instance exists, and the second, inside the
     * lock, stops two threads that both passed the first check from building two instances.
     */
    public static ImageUploader getInstance() {
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null) {
                    instance = new ImageUploader();
                }
            }
        }
        return instance;
    }

    public List<ImageUploaderTask> getTasks(){
        return mTasks;
    }

    public void uploadFile(String fileId, String localPath, String fileName, ImageView imageView) {
        uploadFile(fileId, localPath, fileName, imageView, null);
    }

    /**
     * The task's thread is started before the task is added to mTasks, so it may already be
     * running when it appears in the list.
     */
    public void uploadFile(String fileId, String localPath, String fileName, ImageView imageView, ImageUpLoadingListener listener) {
        ImageUploaderTask task = new ImageUploaderTask(fileId, localPath, fileName, imageView, listener);
        new Thread(task).start();
        mTasks.add(task);
    }

    /**
     * Blocks the calling thread until the upload ends. It normally ends with one complete or one
     * failed callback; a missing file ends it with no callback at all, and stop() ends it after
     * the current pass without a final callback.
     */
    public void uploadFileSingle(String fileId, String localPath, String fileName, final ImageView imageView, ImageUpLoadingListener listener) {
        mStopFlag = true;
        String fileCreatedTime = null;
        File file = new File(localPath);
        if (fileCreatedTime == null) {
            // The file's last-modified time, formatted as in the pattern, is sent to the server in
            // the filecreatetime header of every piece.
            fileCreatedTime = PublicFunction.milMillis2String(file.lastModified(), "yyyy-MM-dd HH:mm:ss");
        }
        Log.i("url:" + "http://upload.example:5903/filemanager/FileUploadAndDownloadServlet" + "?" + "fileId=" + fileId + "&fileCreatedTime=" + fileCreatedTime + "&fileName=" + fileName);
        // This return comes before onUpLoadingStarted is posted, so a listener hears nothing about
        // a missing file.
        if (!file.exists()) {
            return;
        }
        if (listener != null) {
            final ImageUpLoadingListener finalLoadingListener = listener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalLoadingListener.onUpLoadingStarted(imageView);
                }
            });
        }
        long length = file.length();
        boolean xmlResultIsError = false;
        // Counts failures over the whole upload and is never reset after a piece succeeds. Because
        // the checks use retryIndex > MAX_RETRY_TIMES, failures one to three only raise it to 1, 2
        // and 3 and retry, and the fourth counted failure ends the upload as failed.
        int retryIndex = 0;

        // Each pass uploads one chunk, resuming from the size the server already has
        while (!xmlResultIsError && mStopFlag) {
            // The loop also ends after a pass that sets xmlResultIsError, or when stop() has
            // cleared mStopFlag since the last check.
            String actionURL = "http://upload.example:5903/filemanager/FileUploadAndDownloadServlet";
            long start;
            try {
                // Errors while asking for the offset fail the upload at once, without using the
                // retry count.
                start = getStartSize(actionURL, fileId);
                // An offset equal to the local length means nothing is left to send, so the upload
                // completes without any POST. A zero-length file also completes here whenever
                // getStartSize returns 0, which includes a non-200 reply or an unparseable body.
                if (start == length) {
                    if (listener != null) {
                        final ImageUpLoadingListener finalLoadingListener = listener;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalLoadingListener.onUpLoadingComplete(imageView);
                            }
                        });
                    }
                    break;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                if (listener != null) {
                    final ImageUpLoadingListener finalLoadingListener = listener;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finalLoadingListener.onUpLoadingFailed(imageView);
                        }
                    });
                }
                break;
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    final ImageUpLoadingListener finalLoadingListener = listener;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finalLoadingListener.onUpLoadingFailed(imageView);
                        }
                    });
                }
                break;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                if (listener != null) {
                    final ImageUpLoadingListener finalLoadingListener = listener;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finalLoadingListener.onUpLoadingFailed(imageView);
                        }
                    });
                }
                break;
            }
            URL url;
            try {
                url = new URL(actionURL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (listener != null) {
                    final ImageUpLoadingListener finalLoadingListener = listener;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finalLoadingListener.onUpLoadingFailed(imageView);
                        }
                    });
                }
                break;
            }
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setDoInput(true);
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "text/html");
                con.setRequestProperty("Connection", "Keep-Alive");
                con.setRequestProperty("Cache-Control", "no-cache");
                con.setRequestProperty("Charsert", "UTF-8");

                // range tells the server where this piece starts and totalsize gives the full
                // local length; type 1 marks an upload request, while getStartSize sends type 3 to
                // the same URL.
                con.addRequestProperty("range", String.valueOf(start));
                con.addRequestProperty("totalsize", String.valueOf(length));
                con.addRequestProperty("fileid", fileId);
                con.addRequestProperty("filecreatetime", fileCreatedTime);
                con.addRequestProperty("filename", fileName);
                con.addRequestProperty("type", "1");
                con.addRequestProperty("source", "s5");
                // Chunked streaming sends the body as it is written instead of buffering it whole,
                // and it must be set before connect().
                con.setChunkedStreamingMode(50 * 1024);
                con.setConnectTimeout(TIME_OUT_MILLIS);
                con.setReadTimeout(TIME_OUT_MILLIS);
            } catch (IOException e1) {
                e1.printStackTrace();
                // The retry path goes back to the top of the loop, so the next attempt starts with
                // a fresh offset query.
                if (retryIndex > MAX_RETRY_TIMES) {
                    if (listener != null) {
                        final ImageUpLoadingListener finalLoadingListener = listener;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalLoadingListener.onUpLoadingFailed(imageView);
                            }
                        });
                    }
                    break;
                } else {
                    retryIndex++;
                    e1.printStackTrace();
                    continue;
                }
            }
            try {
                con.connect();
            } catch (IOException e) {
                con.disconnect();
                e.printStackTrace();
                if (retryIndex > MAX_RETRY_TIMES) {
                    if (listener != null) {
                        final ImageUpLoadingListener finalLoadingListener = listener;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalLoadingListener.onUpLoadingFailed(imageView);
                            }
                        });
                    }

                    break;
                } else {
                    retryIndex++;
                    e.printStackTrace();
                    continue;
                }
            }
            OutputStream os;
            try {
                os = con.getOutputStream();
            } catch (IOException e) {
                con.disconnect();
                e.printStackTrace();
                if (retryIndex > MAX_RETRY_TIMES) {
                    if (listener != null) {
                        final ImageUpLoadingListener finalLoadingListener = listener;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalLoadingListener.onUpLoadingFailed(imageView);
                            }
                        });
                    }
                    break;
                } else {
                    retryIndex++;
                    e.printStackTrace();
                    continue;
                }
            }
            RandomAccessFile file2 = null;
            InputStream is = null;
            try {
                // Seeking to the server's offset means bytes the server already holds are not sent
                // again.
                file2 = new RandomAccessFile(file, "r");
                if (start > 0) {
                    file2.seek(start);
                }
                double readSize = start;
                int len;
                byte[] bytes = new byte[50 * 1024];
                // A single read, not a loop, so each pass sends at most one 50 KB piece and the
                // rest goes in later passes. For example, a 120 KB file with nothing stored on the
                // server goes as 50 KB, 50 KB and 20 KB in three passes.
                if ((len = file2.read(bytes)) > 0) {
                    double percent = 0;
                    if (length != 0) {
                        // With a 200 KB file (204800 bytes) and start 51200, this gives 0.25,
                        // which is reported as 25 before the piece is written.
                        percent = ((double) readSize / (double) length);
                    }
                    percent = percent * 100;
                    uploadProgressEvent(imageView, (int) percent, (int) readSize, listener);
                    os.write(bytes, 0, len);
                    readSize += len;
                }
                // Closing the output stream ends the request body; getInputStream then waits for
                // the server's reply to this piece.
                file2.close();
                os.flush();
                os.close();
                double percent = 0;
                if (length != 0) {
                    percent = ((double) readSize / (double) length);
                }
                percent = percent * 100;
                // After the piece, readSize is 102400 in the example above, so 50 is reported.
                uploadProgressEvent(imageView, (int) percent, (int) readSize, listener);
                is = con.getInputStream();
                // Decides the branch below: true leads to a second offset query, false counts as a
                // failure under the retry rule.
                boolean uploadSuccess = false;
                ParseTool xmlTool = new ParseTool();
                // A null result, or any result code not handled below, leaves uploadSuccess false
                // and so takes the retry path.
                FileUploadResult frsult = xmlTool.getFileUploadResult(is);
                if (frsult != null) {
                    String result = frsult.getResultCode();
                    if ("0".equals(result)) {
                        uploadSuccess = true;
                        xmlResultIsError = false;
                    } else if ("1".equals(result)) {
                        Log.e("upload result code","UPLOAD_PARAMETER_ERROR");
                        xmlResultIsError = true;
                        if (listener != null) {
                            final ImageUpLoadingListener finalLoadingListener = listener;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalLoadingListener.onUpLoadingFailed(imageView);
                                }
                            });
                        }
                        break;
                    } else if ("2".equals(result)) {
                        Log.e("upload result code","UPLOAD_FILEID_ERROR");
                        uploadSuccess = true;
                        xmlResultIsError = true;
                    } else if ("3".equals(result)) {
                        Log.e("upload result code","UPLOAD_FILEID_UNEXIST");
                        if (listener != null) {
                            final ImageUpLoadingListener finalLoadingListener = listener;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalLoadingListener.onUpLoadingFailed(imageView);
                                }
                            });
                        }
                        break;
                    } else if ("4".equals(result)) {
                        Log.e("upload result code","UPLOAD_FILE_UN");
                        if (listener != null) {
                            final ImageUpLoadingListener finalLoadingListener = listener;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalLoadingListener.onUpLoadingFailed(imageView);
                                }
                            });
                        }
                        break;
                    } else if ("5".equals(result)) {
                        Log.e("upload result code","UPLOAD_OTHER_ERROR");
                        if (listener != null) {
                            final ImageUpLoadingListener finalLoadingListener = listener;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalLoadingListener.onUpLoadingFailed(imageView);
                                }
                            });
                        }
                        break;
                    }
                }
                // The server's new offset, not the local readSize, decides whether the file is
                // complete: when end >= length the upload completes.
                if (uploadSuccess) {
                    try {
                        long end = getStartSize(actionURL, fileId);
                        if (end >= length) {
                            if (listener != null) {
                                final ImageUpLoadingListener finalLoadingListener = listener;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalLoadingListener.onUpLoadingComplete(imageView);
                                    }
                                });
                            }
                            break;
                        } else {
                            // When xmlResultIsError is false and end < length, nothing is posted
                            // and the loop runs again to send the next piece from the new offset,
                            // with retryIndex unchanged.
                            if (xmlResultIsError) {
                                if (listener != null) {
                                    final ImageUpLoadingListener finalLoadingListener = listener;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalLoadingListener.onUpLoadingFailed(imageView);
                                        }
                                    });
                                }
                                break;
                            }
                        }
                    } catch (URISyntaxException e) {
                        // This error is only printed and the loop continues, unless code "2" has
                        // already set xmlResultIsError.
                        e.printStackTrace();
                    }
                } else {
                    // A reply that is not a success counts as one failure under the shared retry
                    // rule.
                    if (retryIndex > MAX_RETRY_TIMES) {
                        if (listener != null) {
                            final ImageUpLoadingListener finalLoadingListener = listener;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalLoadingListener.onUpLoadingFailed(imageView);
                                }
                            });
                        }
                        break;
                    } else {
                        retryIndex++;
                    }
                }
            } catch (FileNotFoundException e) {
                // Thrown by the RandomAccessFile constructor, for example if the file vanished
                // after the exists() check. It fails at once without retry and must be caught
                // before IOException because it is a subclass.
                e.printStackTrace();
                if (listener != null) {
                    final ImageUpLoadingListener finalLoadingListener = listener;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finalLoadingListener.onUpLoadingFailed(imageView);
                        }
                    });
                }
                break;
            } catch (IOException e) {
                // Other I/O errors, such as a failed write or a failed reply read, count against
                // the shared retry limit.
                if (retryIndex > MAX_RETRY_TIMES) {
                    if (listener != null) {
                        final ImageUpLoadingListener finalLoadingListener = listener;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalLoadingListener.onUpLoadingFailed(imageView);
                            }
                        });
                    }
                    break;
                } else {
                    retryIndex++;
                    e.printStackTrace();
                    continue;
                }
            } finally {
                // finally also runs on every break and continue above, so each pass releases its
                // file handle, streams and connection; closing a stream that was already closed
                // has no effect under the Closeable contract.
                closeQuietly(file2);
                closeQuietly(os);
                closeQuietly(is);
                con.disconnect();
            }
        }
    }

    /**
     * Swallows close errors so that one failing close does not stop the remaining cleanup calls in
     * the finally block.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers pass the percentage as progress and the bytes sent so far as total, and these arrive
     * in onProgressUpdate as current and total in that order.
     */
    private void uploadProgressEvent(ImageView imageView, final long progress, final long total, ImageUpLoadingListener loadingListener) {
        if (loadingListener != null) {
            final ImageUpLoadingListener finalLoadingListener = loadingListener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalLoadingListener.onProgressUpdate(imageView, progress, total);
                }
            });
        }
    }

    /**
     * Opens a new client for each call and asks the server how many bytes it holds for fileId. A
     * non-200 reply, an empty body or an unparseable body all give 0, which makes the next piece
     * start from the beginning of the file.
     */
    protected long getStartSize(String path, String fileId)
            throws ClientProtocolException, IOException, URISyntaxException {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT_MILLIS);
        HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT_MILLIS);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        try {
            HttpGet httpGet = new HttpGet(new URI(path));
            httpGet.setHeader("fileid", fileId);
            httpGet.setHeader("type", "3");
            HttpResponse res = client.execute(httpGet);
            if (res != null
                    && res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream in = res.getEntity().getContent();
                if (in != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line = reader.readLine();
                    StringBuilder b = new StringBuilder();
                    // Lines are joined with no separator, so a body of "51200" followed by a line
                    // break parses as 51200.
                    while (line != null) {
                        b.append(line);
                        line = reader.readLine();
                    }
                    reader.close();
                    String s = b.toString();
                    try {
                        return Long.parseLong(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return 0;
        } finally {
            // Runs on every exit, including thrown exceptions, so each query releases its client's
            // connections.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Only clears the flag; a pass that is already running finishes its piece, and the loop exits
     * at its next condition check.
     */
    public void stop() {
        mStopFlag = false;
    }

    /**
     * uploadFileSingle calls each of these through mHandler, so they run on that Handler's thread.
     * onProgressUpdate can be posted twice per piece, once before the write and once after.
     */
    public interface ImageUpLoadingListener {
        public void onUpLoadingStarted(View imageView);

        public void onUpLoadingFailed(View imageView);

        public void onUpLoadingComplete(View imageView);

        public void onProgressUpdate(View imageView, long current, final long total);
    }
}
