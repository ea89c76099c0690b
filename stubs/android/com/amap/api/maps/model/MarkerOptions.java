// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): how a marker is placed.
package com.amap.api.maps.model;

public class MarkerOptions {

    private float mAnchorU = 0.5f;
    private float mAnchorV = 1f;
    private BitmapDescriptor mIcon;
    private LatLng mPosition;

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
