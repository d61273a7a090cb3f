// Stand-in for the OkGo library (com.lzy.okgo): a form POST (multipart when a file is added) sent with OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Collects params and sends them with {@link #execute}. Null values are left out. When the system
 * property {@code okgo.server} is set (e.g. http://127.0.0.1:8090), the request goes to that
 * scheme, host and port, keeping the path and query of the URL written in the code.
 */
public class PostRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Calls whose callback has not run yet. */
    private static final List<Call> PENDING = new ArrayList<>();

    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
        return this;
    }

    /** Adds every non-null entry; a key already present is replaced. */
    public PostRequest<T> params(Map<String, String> map, boolean isReplace) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                params(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Sends the request off the main thread; the callback's onSuccess/onError run on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(targetUrl()).tag(tag).post(body()).build();
        Call pending = CLIENT.newCall(request);
        synchronized (PENDING) {
            PENDING.add(pending);
        }
        pending.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (!raw.isSuccessful()) {
                        result = Response.error(new IOException("HTTP " + raw.code()));
                    } else {
                        result = Response.success(callback.convertResponse(raw));
                    }
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    raw.close();
                }
                deliver(call, callback, result);
            }
        });
    }

    /** Cancels the calls sent with this tag; those already answered are not handed on. */
    public static void cancel(Object tag) {
        synchronized (PENDING) {
            for (Call call : PENDING) {
                if (tag != null && tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    PENDING.remove(call);
                }
                if (call.isCanceled()) {
                    return;
                }
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
        });
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue());
        }
        MediaType octet = MediaType.get("application/octet-stream");
        for (Map.Entry<String, File> e : files.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(octet, e.getValue()));
        }
        return multi.build();
    }

    private HttpUrl targetUrl() {
        HttpUrl original = HttpUrl.get(url);
        String server = System.getProperty("okgo.server");
        if (server == null || server.isEmpty()) {
            return original;
        }
        HttpUrl origin = HttpUrl.get(server);
        return original.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }
}
