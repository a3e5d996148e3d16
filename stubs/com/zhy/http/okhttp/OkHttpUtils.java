// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): builds a GET or an empty form POST with
// headers and hands it to OkHttp 3; the reply or the error goes to the callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static RequestCall get() {
        return new RequestCall(false);
    }

    public static RequestCall post() {
        return new RequestCall(true);
    }

    public static class RequestCall {
        private final Request.Builder builder = new Request.Builder();
        private final Handler handler = new Handler(Looper.getMainLooper());

        RequestCall(boolean post) {
            if (post) {
                builder.post(new FormBody.Builder().build());
            }
        }

        public RequestCall url(String url) {
            builder.url(url);
            return this;
        }

        public RequestCall addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public RequestCall build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            CLIENT.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    handler.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        handler.post(() -> callback.onResponse(body, 0));
                    } else {
                        handler.post(() -> callback.onError(call, new IOException("HTTP " + response.code()), 0));
                    }
                }
            });
        }
    }
}
