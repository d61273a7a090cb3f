/*
 * Both public methods only choose a duration and hand off to show(). show() checks the calling
 * thread's looper and either makes the toast at once or posts the same work through the
 * application handler.
 */
package com.vellavex.meiboHealth.utils;

import android.os.Looper;
import android.widget.Toast;

import com.vellavex.meiboHealth.base.MyApplication;

/**
 * Toasts on the application context; a call from another thread is posted to the main thread.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Comparing loopers sends worker-thread calls through the handler instead of building a
        // Toast on a thread without the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, duration).show();
        } else {
            // msg and duration are final so this Runnable can capture them for the later run.
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContext(), msg, duration).show();
                }
            });
        }
    }
}
