// Stand-in for the OkGo library (com.lzy.okgo): the callback base class the app's JsonCallBack extends.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * convertResponse runs on the OkHttp worker thread for a 2xx response; onSuccess and onError run
 * on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Turns the raw OkHttp response into the body; a thrown exception leads to onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** Network error, non-2xx status or conversion failure; the response carries the exception. */
    public void onError(Response<T> response) {
    }
}
