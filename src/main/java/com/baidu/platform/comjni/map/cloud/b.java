/*
 * Bridges HTTP completion back to the owner a. Failures map to status -3 for a network error or 1
 * otherwise and are reported on the calling thread. Successful bodies are parsed on the main
 * thread, and are posted through the owner's handler when the callback runs elsewhere.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {

    final a a_4;
    final int b;

    b(a owner) {
        this.a_4 = owner;
        // Snapshot of the owner's request type at send time, since a later request may overwrite
        // owner.b before this response arrives.
        this.b = owner.b;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        int status = HttpClient.HttpStateError.NETWORK_ERROR == error ? -3
                : 1;
        a_4.b = b;
        a_4.a(status);
    }

    @Override
    public void onSuccess(String response) {
        a_4.h = response;
        if (a_4.a()) {
            a_4.b = b;
            a_4.f(response);
        } else {
            a_4.g.post(new c(this, response));
        }

    }
}

// Runnable that b posts to the main thread: restores the request type b captured, then dispatches the response.
class c implements Runnable {

    final b a;
    final String b;

    c(b callback, String response) {
        this.a = callback;
        this.b = response;
    }

    @Override
    public void run() {
        a.a_4.b = a.b;
        a.a_4.f(b);
    }
}
