// Stand-in for the AMap location SDK (AMapLocation): one location fix or its error.
package com.amap.api.location;

/**
 * City of a fix; error code 0 means success, anything else comes with an error info.
 */
public class AMapLocation {
    private final String city;
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(String city, int errorCode, String errorInfo) {
        this.city = city;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
