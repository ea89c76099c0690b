// Stand-in for CityPicker (com.zaaach:citypicker): instead of the library's full city index (its own city
// database and screen), a plain dialog lists the located city and the hot cities handed in. Row 0 is the
// located city: tapping it before a city is located asks the listener to locate (onLocate); once located
// it is picked like the others (onPick(position, city), position = row in the list).
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    private final FragmentActivity mActivity;
    private LocatedCity mLocatedCity;
    private boolean mLocating;
    private List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mOnPickListener;
    private ArrayAdapter<String> mAdapter;
    private AlertDialog mDialog;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        mHotCities = hotCities != null ? hotCities : new ArrayList<HotCity>();
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        fillRows();
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("选择城市")
                .setAdapter(mAdapter, null)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mOnPickListener != null) {
                            mOnPickListener.onCancel();
                        }
                    }
                })
                .create();
        mDialog.show();
        // Set on the list itself so a tap on the not-yet-located row leaves the dialog open.
        mDialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
    }

    /** Shows the located city (state SUCCESS) or that locating failed. */
    public void locateComplete(LocatedCity city, int state) {
        mLocating = false;
        mLocatedCity = state == LocateState.SUCCESS ? city : null;
        if (mAdapter != null) {
            fillRows();
        }
    }

    private void onRowClick(int position) {
        City city;
        if (position == 0) {
            if (mLocatedCity == null) {
                if (!mLocating && mOnPickListener != null) {
                    mLocating = true;
                    fillRows();
                    mOnPickListener.onLocate();
                }
                return;
            }
            city = mLocatedCity;
        } else {
            city = mHotCities.get(position - 1);
        }
        mDialog.dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
    }

    private void fillRows() {
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        if (mLocatedCity != null) {
            mAdapter.add("当前定位：" + mLocatedCity.getName());
        } else {
            mAdapter.add(mLocating ? "正在定位…" : "点击定位当前城市");
        }
        for (HotCity city : mHotCities) {
            mAdapter.add(city.getName());
        }
        mAdapter.notifyDataSetChanged();
    }
}
