// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): the real map renders through native code. This map
// draws nothing; it remembers its camera (starting at the location setting amap.lat / amap.lon, default
// 23.13, 113.26, zoom 10), markers and settings, and a camera move calls the camera-change listener.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(
            Double.parseDouble(System.getProperty("amap.lat", "23.13")),
            Double.parseDouble(System.getProperty("amap.lon", "113.26"))), 10);
    private OnCameraChangeListener mOnCameraChangeListener;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /** Moves the camera and reports the move (change, then finish) to the camera-change listener. */
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : mCameraPosition.target;
        mCameraPosition = new CameraPosition(target, update.zoom);
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCameraPosition);
            mOnCameraChangeListener.onCameraChangeFinish(mCameraPosition);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Returns every added marker wherever the camera is, unlike AMap, which returns only the
     * markers on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }
}
