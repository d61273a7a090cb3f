// Stand-in for the AMap location SDK (AMapLocationListener).
package com.amap.api.location;

/**
 * Receives each location fix on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
