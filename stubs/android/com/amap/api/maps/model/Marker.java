// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): a marker on the map. The map keeps its markers in a
// list; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final MarkerOptions mOptions;
    private final List<Marker> mOwner;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        mOptions = options;
        mOwner = owner;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void remove() {
        mOwner.remove(this);
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }
}
