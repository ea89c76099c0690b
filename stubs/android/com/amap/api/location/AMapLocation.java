// Stand-in for AMap location (com.amap.api:location): one located place, as the stand-in device reports it.
package com.amap.api.location;

/**
 * Unlike the real AMapLocation, this class does not extend android.location.Location.
 */
public class AMapLocation {

    private final String mProvince;
    private final String mCity;
    private final String mCityCode;
    private final double mLatitude;
    private final double mLongitude;
    private final int mErrorCode;

    AMapLocation(String province, String city, String cityCode, double latitude, double longitude, int errorCode) {
        mProvince = province;
        mCity = city;
        mCityCode = cityCode;
        mLatitude = latitude;
        mLongitude = longitude;
        mErrorCode = errorCode;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** 0 for a fix; any other code means locating failed. */
    public int getErrorCode() {
        return mErrorCode;
    }

    /** A one-line description for logs. */
    public String toStr() {
        return "latitude=" + mLatitude + "#longitude=" + mLongitude + "#province=" + mProvince
                + "#city=" + mCity + "#citycode=" + mCityCode + "#errorCode=" + mErrorCode;
    }
}
