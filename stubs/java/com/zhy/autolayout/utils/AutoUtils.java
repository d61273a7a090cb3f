// Stand-in for the AutoLayout library (com.zhy.autolayout): scaling helpers, here without effect.
package com.zhy.autolayout.utils;

import android.view.View;

/**
 * auto(View) is a no-op: layouts are written in dp and need no px-to-screen scaling.
 */
public class AutoUtils {

    public static void auto(View view) {
    }
}
