/*
 * Reads the version name from the package manager for the app's own package.
 */
package com.vellavex.meiboHealth.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息: the app's version name.
 */
public class AppUtils {

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // Returns an empty string when no version name is set or the package lookup fails.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
