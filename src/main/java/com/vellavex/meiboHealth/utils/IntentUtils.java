package com.vellavex.meiboHealth.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转: open a screen and finish the current one, or open it for a result.
 */
public class IntentUtils {

    public static void startActivityAndFinish(Activity activity, Class<?> clazz) {
        startActivityAndFinish(activity, clazz, null);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens clazz with the bundle's extras for a result under requestCode.
     */
    public static void startActivity(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
