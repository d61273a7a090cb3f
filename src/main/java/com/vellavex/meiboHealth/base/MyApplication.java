package com.vellavex.meiboHealth.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's Application (named in the manifest). It keeps the application context and a Handler
 * on the main looper for code that has no Activity at hand. The database is opened lazily by
 * GreenDaoManager, not here.
 */
public class MyApplication extends Application {

    private static Context context;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取主线程Handler
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
