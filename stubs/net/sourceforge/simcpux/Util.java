/*
 * Small working replacement for the WeChat demo helper (not the original code): turns a
 * bitmap into the PNG bytes a share thumbnail takes.
 */
package net.sourceforge.simcpux;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;

public final class Util {

    private Util() {
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
