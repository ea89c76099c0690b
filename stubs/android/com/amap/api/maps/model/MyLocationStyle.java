// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): how the "my location" dot is drawn. Kept only.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long mInterval = 1000;
    private int mMyLocationType;
    private int mStrokeColor;
    private int mRadiusFillColor;

    public MyLocationStyle interval(long interval) {
        mInterval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }
}
