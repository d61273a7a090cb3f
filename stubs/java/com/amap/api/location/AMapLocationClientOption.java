// Stand-in for the AMap location SDK (AMapLocationClientOption).
package com.amap.api.location;

/**
 * Location options; only "locate once" is used, and the stand-in always locates once.
 */
public class AMapLocationClientOption {

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }
}
