package com.vellavex.meiboHealth.utils;

import android.util.Log;

/**
 * 日志工具: debug and error lines through android.util.Log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
