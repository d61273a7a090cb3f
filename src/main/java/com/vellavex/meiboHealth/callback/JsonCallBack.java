package com.vellavex.meiboHealth.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that parses the response body with Gson into the full generic type given to the
 * anonymous subclass, e.g. {@code new JsonCallBack<MyResponse<PageBean1<List<X>>>>() {...}}.
 * A body that cannot be parsed into that type throws, so OkGo reports onError.
 */
public abstract class JsonCallBack<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("响应体为空");
        }
        String json = body.string();
        T data = GSON.fromJson(json, resolveType());
        if (data == null) {
            throw new IllegalStateException("响应体为空");
        }
        return data;
    }

    /**
     * The type argument the subclass gives to JsonCallBack, with its own type arguments kept.
     */
    private Type resolveType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz.getSuperclass() != JsonCallBack.class) {
            clazz = clazz.getSuperclass();
        }
        if (clazz != null) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException("JsonCallBack 缺少泛型参数");
    }
}
