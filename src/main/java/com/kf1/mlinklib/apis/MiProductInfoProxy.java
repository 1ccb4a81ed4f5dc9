/*
 * Fetches a product description JSON by model id and keeps the most recent one in a single static
 * cache entry. A request for the cached model id returns the entry without network access; any
 * other id clears the cache, downloads and parses the JSON, and caches the result.
 */
package com.kf1.mlinklib.apis;

import com.google.gson.reflect.TypeToken;
import com.kf1.mlinklib.product.ProductInfo;
import com.kf1.mlinklib.utils.HttpUtils;
import com.kf1.mlinklib.utils.JsonUtils;
import com.kf1.mlinklib.utils.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class MiProductInfoProxy {
    private static ProductInfo mProductInfo = null;

    static ProductInfo get(final String modelId, ExecutorService executor) {
        if (modelId == null || modelId.length() == 0) {
            return null;
        }
        // A cache hit only happens when the id matches the last successful fetch exactly.
        if (mProductInfo != null && mProductInfo.getModelId().equals(modelId)) {
            return mProductInfo;
        }
        final String url = String.format("%1$s/iot/product/%2$s.json", "https://cloud.example", modelId);
        // Cleared first, so a failed download or parse returns null rather than the previous
        // model's info.
        mProductInfo = null;
        try {
            String s;
            // With no executor the download runs on the calling thread; with one, get() still
            // blocks until it finishes.
            if (executor == null) {
                s = HttpUtils.download(url);
            } else {
                Future<String> stringFuture = executor.submit(new Callable<String>() {
                    @Override
                    public String call() {
                        return HttpUtils.download(url);
                    }
                });
                s = stringFuture.get();
            }
            if (s != null && s.length() > 0) {
                mProductInfo = JsonUtils.fromJson(s, new TypeToken<ProductInfo>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtils.prettyPrint(e);
        }
        return mProductInfo;
    }
}
