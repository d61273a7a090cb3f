// Stand-in for the OkGo library (com.lzy.okgo): only the entry points the app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

/**
 * Entry point: {@code OkGo.<T>post(url)} starts a form POST that is sent with OkHttp;
 * {@code OkGo.getInstance().cancelTag(tag)} cancels the requests sent with that tag.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Requests with this tag that have not reached their callback yet never reach it. */
    public void cancelTag(Object tag) {
        PostRequest.cancel(tag);
    }
}
