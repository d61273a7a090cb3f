// Stand-in for the AMap location SDK (AMapLocationClientOption).
package com.amap.api.location;

/**
 * Location options; only "locate once" is used, and the stand-in always locates once.
 */
public class AMapLocationClientOption {
    private boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
