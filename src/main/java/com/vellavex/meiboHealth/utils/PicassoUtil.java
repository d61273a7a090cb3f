package com.vellavex.meiboHealth.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Loads an image with Picasso: an http(s) URL or a local file path. A null or empty URL, and a
 * failed load, show the placeholder. When the system property okgo.server is set, an http(s) URL
 * keeps its path and query and is loaded from that origin, as OkGo's requests are.
 */
public class PicassoUtil {

    public static void displayImage(Context context, String url, int placeholder, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // A load still pending for this view would land over the placeholder later.
            Picasso.with(context).cancelRequest(imageView);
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
            String server = System.getProperty("okgo.server");
            if (!TextUtils.isEmpty(server)) {
                Uri origin = Uri.parse(server);
                url = Uri.parse(url).buildUpon().scheme(origin.getScheme())
                        .encodedAuthority(origin.getEncodedAuthority()).build().toString();
            }
            Picasso.with(context).load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        }
    }
}
