// Stand-in for the Pgyer update SDK (PgyUpdateManager): the release is named by system properties
// pgyer.versionCode, pgyer.versionName, pgyer.releaseNote and pgyer.downloadUrl.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update check. Reports onUpdateAvailable when pgyer.versionCode and pgyer.downloadUrl are set and
 * that version code is higher than the app's own; otherwise onNoUpdateAvailable. The answer is
 * posted to the main thread.
 */
public class PgyUpdateManager {

    public static void register(Activity activity, final UpdateManagerListener listener) {
        String code = System.getProperty("pgyer.versionCode");
        String url = System.getProperty("pgyer.downloadUrl");
        String result = null;
        if (code != null && url != null && Integer.parseInt(code) > appVersionCode(activity)) {
            try {
                result = new JSONObject()
                        .put("versionCode", code)
                        .put("versionName", System.getProperty("pgyer.versionName", ""))
                        .put("releaseNote", System.getProperty("pgyer.releaseNote", ""))
                        .put("downloadURL", url)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        final String update = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (update != null) {
                    listener.onUpdateAvailable(update);
                } else {
                    listener.onNoUpdateAvailable();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static int appVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
