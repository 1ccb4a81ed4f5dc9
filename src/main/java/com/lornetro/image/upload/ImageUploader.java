/*
 * Prepares and starts image uploads. Each call builds an MAsyncTask that turns the local file into
 * JPEG bytes off the main thread. Its onPostExecute then wraps those bytes in an
 * ImageUploaderTask, starts it on a new Thread and adds it to the singleton's shared task list.
 * Whether face is null picks the flavour: plain uploads use ImageUpLoadingListener and face
 * uploads use ImageFaceUpLoadingListener, each with its own ImageUploaderTask constructor. Files
 * over 300 KiB go through ImageUtil.thirdCompress, and smaller ones are decoded and re-encoded at
 * JPEG quality 100.
 */
package com.lornetro.image.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lornetro.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ImageUploader instance;

    /**
     * This class only appends to the list. getTasks hands out this same list object, so callers
     * see the live tasks and can, for example, call stop() on them.
     */
    private List<ImageUploaderTask> mTasks = new ArrayList<>();
    private Handler mHandler = new Handler();

    /**
     * The unsynchronized null test skips the class lock once the instance exists. The second test
     * inside the lock stops two threads that both saw null from each creating an instance.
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

    public List<ImageUploaderTask> getTasks() {
        return mTasks;
    }

    /**
     * With no listener, the task's callback helpers find a null listener, so start, completion and
     * failure go unreported.
     */
    public void uploadFile(final String id, final String filePath, final String fileName, final ImageView imageView) {
        uploadFile(id, filePath, fileName, imageView, null);
    }

    /**
     * fileName must be non-null. The upload name keeps only the text after the last "/", and with
     * more than one dot keeps just the first and last segments, e.g. "dir/a.b.jpg" becomes
     * "a.jpg", while "a.jpg" and "a" stay as they are.
     */
    public void uploadFile(final String id, final String filePath, final String fileName, final ImageView imageView, final ImageUpLoadingListener listener) {
        String name = fileName;
        if (fileName.contains("/")) {
            name = fileName.substring(fileName.lastIndexOf("/") + 1);
        }
        // Edge cases of the split: ".x.jpg" gives ["", "x", "jpg"] and becomes ".jpg". "a.jpg."
        // drops the trailing empty piece, giving length 2, so the name is kept as is. A fileName
        // ending in "/" leaves an empty name, which split turns into [""], so it stays empty.
        String fileName_prefix = name.split("\\.")[0];
        String fileName_suffix = name.split("\\.")[name.split("\\.").length - 1];
        if (name.split("\\.").length > 2) {
            name = fileName_prefix + "." + fileName_suffix;
        }
        // execute() only schedules the work, so this method returns before any compression or
        // upload happens. AsyncTask requires execute to be called on the main thread.
        MAsyncTask mTask = new MAsyncTask(id, filePath, name, imageView, listener);
        mTask.execute();

    }


    /**
     * Face uploads pass fileName through unchanged, without the path and dot trimming above.
     */
    public void uploadFaceImage(final String id, final String filePath, final String fileName, String face, final ImageView imageView, final ImageFaceUpLoadingListener listener) {
        // A null face here makes onPostExecute build a plain task whose plain listener is null, so
        // no callbacks would reach the given face listener.
        MAsyncTask mTask = new MAsyncTask(id, filePath, fileName, imageView, face, listener);
        mTask.execute();
    }


    /**
     * Carries one upload's arguments to the background compression and then into
     * ImageUploaderTask. Only one of listener and listeners is set, matching whether face is null.
     */
    class MAsyncTask extends AsyncTask<String, Integer, ByteArrayOutputStream> {
        private String fileId;
        private String localPath;
        private String fileName;
        private ImageView imageView;
        private ImageUpLoadingListener listener;
        private ImageFaceUpLoadingListener listeners;
        private String face;

        public MAsyncTask(final String id, final String filePath, final String fileName, final ImageView imageView, final ImageUpLoadingListener listener) {
            this.fileId = id;
            this.localPath = filePath;
            this.fileName = fileName;
            this.imageView = imageView;
            this.listener = listener;
            this.face = null;
        }

        public MAsyncTask(final String id, final String filePath, final String fileName, final ImageView imageView, String face, final ImageFaceUpLoadingListener listeners) {
            this.fileId = id;
            this.localPath = filePath;
            this.fileName = fileName;
            this.imageView = imageView;
            this.listeners = listeners;
            this.face = face;
        }

        @Override
        protected ByteArrayOutputStream doInBackground(String... params) {
            ByteArrayOutputStream bos = null;
            // Quality 100 is the highest JPEG setting, so small files are re-encoded without
            // deliberate quality loss.
            int percent = 100;
            File file = new File(localPath);
            long fileLength = file.length();
            // 300 * 1024 is 307200 bytes. A missing file reports length 0 and takes the else
            // branch.
            if (fileLength > 300 * 1024) { // 文件大于300K
                bos = ImageUtil.thirdCompress(file);

            } else {

                // decodeFile returns null for an unreadable image, which leaves bos null;
                // ImageUploaderTask then reports failure without sending anything.
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                if (bitmap != null) {
                    bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, percent, bos);
                }
            }
            return bos;
        }

        @Override
        protected void onPostExecute(ByteArrayOutputStream bos) {
            // This runs on the main thread, so the blocking network work goes to a fresh Thread.
            super.onPostExecute(bos);
            if (face != null) {
                ImageUploaderTask task = new ImageUploaderTask(fileId, localPath, fileName, imageView, bos, face, listeners);
                new Thread(task).start();
                // The task is added after start(), so it may already be running or finished by the
                // time it appears in mTasks.
                mTasks.add(task);
            } else {
                ImageUploaderTask task = new ImageUploaderTask(fileId, localPath, fileName, imageView, bos, listener);
                new Thread(task).start();
                mTasks.add(task);
            }
        }
    }

    /**
     * ImageUploaderTask posts these calls to the main looper, so implementations may touch the
     * view, which is the ImageView given to uploadFile.
     */
    public interface ImageUpLoadingListener {
        void onProgressUpdate(View view, long totalSize, long currentSize);

        void onUpLoadingStarted(View view);

        void onUpLoadingFailed(View view);

        void onUpLoadingComplete(View view);
    }

    /**
     * Same as the plain listener, except that completion also receives the file path taken from
     * the server's result.
     */
    public interface ImageFaceUpLoadingListener {
        void onProgressUpdate(View view, long totalSize, long currentSize);

        void onUpLoadingStarted(View view);

        void onUpLoadingFailed(View view);

        void onUpLoadingComplete(View view, String filePath);
    }
}
