// Stand-in for AMap location (com.amap.api:location): location request options. The stand-in device
// reports one place per startLocation, so the options are only kept.
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean mOnceLocation;
    private boolean mLocationCacheEnable = true;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        mLocationCacheEnable = locationCacheEnable;
        return this;
    }
}
