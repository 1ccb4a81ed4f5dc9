/*
 * Process-wide file cache: get returns one shared instance rooted at the ACache folder in the app
 * cache directory, and each key maps to a file named by its hash code. Strings are stored as
 * UTF-8, JSONObjects as their string form and Bitmaps as PNG bytes, so each getter must match how
 * its key was put. Byte reads, byte writes and remove are synchronized on the instance.
 */
package com.lornetro.parking.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个键一个文件，存放在应用缓存目录的 ACache 文件夹中
 */
public class ACache {

    private static ACache mInstance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context ctx) {
        if (mInstance == null) {
            // Uses the application context so no Activity is held; later calls ignore their ctx
            // and reuse the first directory.
            mInstance = new ACache(new File(ctx.getApplicationContext().getCacheDir(), "ACache"));
        }
        return mInstance;
    }

    private File newFile(String key) {
        // Files are named by key.hashCode(), so keys with equal hash codes, such as "Aa" and "BB"
        // (both 2112), map to the same file.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void putBytes(String key, byte[] value) {
        File file = newFile(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value);
        } catch (IOException e) {
            // A failed write deletes the partial file, so later reads get null rather than
            // truncated bytes.
            e.printStackTrace();
            file.delete();
        }
    }

    private synchronized byte[] getBytes(String key) {
        File file = newFile(key);
        // A missing file means the key was never stored, was removed, or failed to write, and
        // callers get null.
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4 KB chunks until end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, String value) {
        // A null value throws here before anything is written.
        putBytes(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = getBytes(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public JSONObject getAsJSONObject(String key) {
        String json = getAsString(key);
        if (json == null) {
            return null;
        }
        try {
            // Text that is not valid JSON, such as a plain string stored under the key, yields
            // null.
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, Bitmap value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality argument and keeps every pixel.
        value.compress(Bitmap.CompressFormat.PNG, 100, out);
        putBytes(key, out.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = getBytes(key);
        // Returns null both for a missing key and for bytes that BitmapFactory cannot decode.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file existed for the key.
        return newFile(key).delete();
    }
}
