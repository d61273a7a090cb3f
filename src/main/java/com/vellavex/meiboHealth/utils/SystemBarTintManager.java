/*
 * Sets an activity's status bar to a color resource, but only once setStatusBarTintEnabled(true)
 * has been called and the device runs Lollipop or later. Otherwise setStatusBarTintResource
 * returns without touching the window, so callers must enable first and then set the color.
 */
package com.vellavex.meiboHealth.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colors the status bar through the window (Lollipop and later; earlier versions keep theirs).
 */
public class SystemBarTintManager {

    private final Activity activity;
    /**
     * Starts false, so a freshly built manager ignores tint requests until enabled.
     */
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setStatusBarTintResource(@ColorRes int res) {
        if (!statusBarTintEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar has to be cleared and system-bar backgrounds requested, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, res));
    }
}
