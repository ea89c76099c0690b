// Stand-in for the AMap search SDK (com.amap.api:search): one place found by a POI search.
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint mLatLonPoint;
    private final String mTitle;
    private final String mSnippet;
    private final String mProvinceName;
    private final String mCityName;
    private final String mAdName;

    /**
     * Unlike the AMap search SDK, whose constructor takes an id, point, title and snippet, this
     * stub's constructor also fills in province, city and district.
     */
    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String provinceName, String cityName,
                   String adName) {
        mLatLonPoint = latLonPoint;
        mTitle = title;
        mSnippet = snippet;
        mProvinceName = provinceName;
        mCityName = cityName;
        mAdName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The address. */
    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    /** The district. */
    public String getAdName() {
        return mAdName;
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
