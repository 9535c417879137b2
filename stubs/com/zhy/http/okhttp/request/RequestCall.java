// Stand-in for the OkHttp helper library: enqueues a request and posts the result to the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Every callback here gets 0 as its id, whereas the library passes the id set on
                // the request builder.
                deliver(c, () -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response r) {
                try {
                    if (!r.isSuccessful()) throw new IOException("request failed, response code is " + r.code());
                    T result = callback.parseNetworkResponse(r, 0);
                    deliver(c, () -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    deliver(c, () -> callback.onError(c, e, 0));
                } finally {
                    r.close();
                }
            }
        });
    }

    private static void deliver(Call c, Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!c.isCanceled()) r.run();
        });
    }
}
