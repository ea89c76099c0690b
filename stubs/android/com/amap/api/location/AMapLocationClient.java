// Stand-in for AMap location (com.amap.api:location): the location is a device, so this client reports one
// place named by settings (system properties amap.province / amap.city / amap.citycode / amap.lat / amap.lon,
// default 广东省 广州市 020 23.13 113.26), delivered to the listener on the main thread with errorCode 0; the
// setting amap.errorcode (e.g. 12, no permission) makes it report that failure instead, with no place.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * The option is kept but never read. Each startLocation posts one location even without
     * setOnceLocation, unlike AMap, which keeps locating.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    /** Posts one location to the listener; nothing arrives if the client is stopped first. */
    public void startLocation() {
        mStarted = true;
        int errorCode = Integer.parseInt(System.getProperty("amap.errorcode", "0"));
        final AMapLocation location = errorCode != 0 ? new AMapLocation("", "", "", 0, 0, errorCode)
                : new AMapLocation(
                System.getProperty("amap.province", "广东省"),
                System.getProperty("amap.city", "广州市"),
                System.getProperty("amap.citycode", "020"),
                Double.parseDouble(System.getProperty("amap.lat", "23.13")),
                Double.parseDouble(System.getProperty("amap.lon", "113.26")),
                0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mListener != null) {
                    mListener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
