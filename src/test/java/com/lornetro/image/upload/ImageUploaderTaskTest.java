/*
 * Checks that ImageUploader.uploadFaceImage posts a JPEG to the file endpoint and tells its face
 * listener first that it started, then the filePath from the served XML. The test writes a small
 * picture into the app's files directory and registers the reply before the call. It then pumps
 * the main looper until two events arrive or ten seconds pass, and checks both the recorded POST
 * and the order of the events.
 */
package com.lornetro.image.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A face picture goes to the file server in one POST; its listener hears the start and the stored path. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTaskTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void aFaceUploadOtherThanFaceZeroTellsTheFaceListenerItCompleted() throws Exception {
        // The reply is served before the upload so the POST finds it; its filePath, face/u2.jpg,
        // is what the completion callback must receive.
        AppDriver.serve("files.example", "app/images_UploadImg_uploadOssFile.do",
                "<root><result>1</result><resultCode>0</resultCode><filePath>face/u2.jpg</filePath></root>");
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "u2.jpg");
        // A 40 by 40 grey bitmap compressed as JPEG at quality 90 puts a real image file on disk
        // for the uploader to read.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Callbacks append here in the order they fire, so the final toString compare checks order
        // as well as content.
        final List<String> heard = new ArrayList<>();
        ImageUploader.getInstance().uploadFaceImage("u2", picture.getPath(), "u2.jpg", "1", null,
                new ImageUploader.ImageFaceUpLoadingListener() {
                    @Override
                    public void onProgressUpdate(View view, long totalSize, long currentSize) {
                    }

                    @Override
                    public void onUpLoadingStarted(View view) {
                        heard.add("started");
                    }

                    @Override
                    public void onUpLoadingFailed(View view) {
                        heard.add("failed");
                    }

                    @Override
                    public void onUpLoadingComplete(View view, String filePath) {
                        heard.add("complete " + filePath);
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        // Stops once two events are heard (started plus complete or failed) or after 10000 ms;
        // idling the main looper runs callbacks posted to it, and the 50 ms sleep leaves time for
        // background work.
        while (heard.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tfiles.example\t/app/images_UploadImg_uploadOssFile.do")));
        // A failed upload would put "failed" in the list, so this one compare catches a wrong
        // order and a failure alike.
        assertEquals("[started, complete face/u2.jpg]", heard.toString());
    }
}
