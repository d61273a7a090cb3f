// Stand-in for the OkGo library (com.lzy.okgo): only the entry point the app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

/**
 * Entry point: {@code OkGo.<T>post(url)} starts a form POST that is sent with OkHttp.
 */
public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
