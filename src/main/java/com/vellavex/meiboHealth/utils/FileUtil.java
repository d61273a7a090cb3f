package com.vellavex.meiboHealth.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具: where the ID card camera writes its photo.
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
