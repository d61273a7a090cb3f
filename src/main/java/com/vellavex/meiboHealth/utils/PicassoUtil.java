package com.vellavex.meiboHealth.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Loads an image with Picasso: an http(s) URL or a local file path. A null or empty URL, and a
 * failed load, show the placeholder.
 */
public class PicassoUtil {

    public static void displayImage(Context context, String url, int placeholder, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        if (url.startsWith("/")) {
            // Local files (cropped head, ID card photos) are rewritten in place, so skip the cache.
            Picasso.with(context).load(new File(url))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        } else {
            Picasso.with(context).load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        }
    }
}
