package com.ft.sdk.http.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo's GET request: the parameters go in the query, OkHttp sends it, and the
 * callback is told on the main looper.
 */
public class GetRequest {

    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest params(HttpParams params) {
        this.params.putAll(params);
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(builder.build()).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(main, callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status outside 200 to 299 goes to onError in this stub, unlike OkGo,
                    // which sends only 404 and 5xx statuses to onError and passes other bodies on
                    // to onSuccess.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    answer(main, callback, response.body().string(), null);
                } catch (IOException e) {
                    answer(main, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void answer(Handler main, final StringCallback callback, final String body, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(e);
                }
                callback.onFinish();
            }
        });
    }
}
