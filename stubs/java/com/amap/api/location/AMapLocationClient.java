// Stand-in for the AMap location SDK (AMapLocationClient): location is a device, so the city is
// named by the system property "amap.city".
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation posts one fix to the listener on the main thread: error code 0 with the city of
 * amap.city, or error code 13 with an error info when the property is not set.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        String city = System.getProperty("amap.city");
        final AMapLocation location = city != null
                ? new AMapLocation(city, 0, "success")
                : new AMapLocation(null, ERROR_NO_FIX, "定位失败，未获得位置");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Drops a fix not yet delivered. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
