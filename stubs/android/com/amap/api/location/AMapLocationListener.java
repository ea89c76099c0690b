// Stand-in for AMap location (com.amap.api:location): the listener a location is delivered to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
