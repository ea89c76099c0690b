/*
 * Shows a city picker and reports the chosen city through EventBus. The picker starts with no
 * located city and an empty hot-city list; picking posts an EVENT_CITY_SELECTED event and closes
 * the activity, and cancelling just closes it. A locate tap waits 300 ms, asks for the two
 * location permissions, and only if they are granted starts a one-shot location fix whose result
 * is written back into the picker. The location client is kept in a field so a later tap or
 * onDestroy can release it.
 */
package com.bellenor.tianshi.tab1;

import android.Manifest;
import android.os.Handler;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.event.ActionEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bellenor.tianshi.R;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明: 城市选择
 */

public class CitySelectActivity extends BaseActivity {

    /**
     * Held so the location callback can report its result back into the same picker.
     */
    CityPicker mCityPicker;
    /**
     * Null until the first granted locate request; replaced on each later one.
     */
    AMapLocationClient locationClientSingle;
    RxPermissions rxPermissions;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void initViews() {
        super.initViews();

        ArrayList<HotCity> hotCities = new ArrayList<>();
        mCityPicker = CityPicker.from(this);
        // setLocatedCity(null) leaves the located-city entry unset until a result arrives through
        // locateComplete.
        mCityPicker.enableAnimation(true)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        EventBus.getDefault().post(new ActionEvent<City>(data, ActionEvent.EVENT_CITY_SELECTED));
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onLocate() {
                        // new Handler() binds to the looper of the calling thread, and
                        // checkPermission runs on it 300 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPermission();
                            }
                        }, 300);
                    }
                })
                .show();

    }

    private void location() {
        // A client left from an earlier tap is released before the new one replaces it.
        if (locationClientSingle != null) {
            locationClientSingle.onDestroy();
        }
        //初始化定位
        locationClientSingle = new AMapLocationClient(ApplicationDelegate.getInstance().getApplication());
        //设置定位回调监听
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                Log.i("0525",amapLocation.toStr());
                // Only the city, province and city code are handed to the picker; a nonzero error
                // code reports a failed fix.
                mCityPicker.locateComplete(new LocatedCity(amapLocation.getCity(), amapLocation.getProvince(), amapLocation.getCityCode()),
                        amapLocation.getErrorCode() == 0 ? LocateState.SUCCESS : LocateState.FAILURE);
            }
        };
        // 异步获取定位结果
        locationClientSingle.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        // setOnceLocation(true) asks for a single fix rather than repeated updates, and the cache
        // is turned off so a stored position is not reused.
        option.setOnceLocation(true);
        option.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClientSingle.setLocationOption(option);
        //必须要调用这句才会开始定位。
        locationClientSingle.startLocation();
    }

    private void checkPermission() {
        // The emitted flag is true only when both permissions are granted; on false no location
        // starts and locateComplete is not called.
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            location();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A client exists only if a locate request was granted; it is stopped before it is
        // destroyed.
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
        }
    }
}
