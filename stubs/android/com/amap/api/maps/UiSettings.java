// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the map's on-screen controls. Kept only.
package com.amap.api.maps;

public class UiSettings {

    private boolean mMyLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
