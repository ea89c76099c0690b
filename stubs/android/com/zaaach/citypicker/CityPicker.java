// Stand-in for CityPicker (com.zaaach:citypicker): instead of the library's full city index (its own city
// database and screen), a plain dialog lists the located city, the hot cities handed in and a small
// built-in list of cities (the provincial capitals and a few large cities). Row 0 is the located city:
// tapping it before a city is located asks the listener to locate (onLocate); once located it is picked
// like the others (onPick(position, city), position = row in the list).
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

    private static final City[] CITIES = {
            new City("北京市", "北京市", "010"), new City("上海市", "上海市", "021"),
            new City("天津市", "天津市", "022"), new City("重庆市", "重庆市", "023"),
            new City("广州市", "广东省", "020"), new City("深圳市", "广东省", "0755"),
            new City("佛山市", "广东省", "0757"), new City("东莞市", "广东省", "0769"),
            new City("杭州市", "浙江省", "0571"), new City("宁波市", "浙江省", "0574"),
            new City("南京市", "江苏省", "025"), new City("苏州市", "江苏省", "0512"),
            new City("合肥市", "安徽省", "0551"), new City("福州市", "福建省", "0591"),
            new City("厦门市", "福建省", "0592"), new City("南昌市", "江西省", "0791"),
            new City("济南市", "山东省", "0531"), new City("青岛市", "山东省", "0532"),
            new City("郑州市", "河南省", "0371"), new City("武汉市", "湖北省", "027"),
            new City("长沙市", "湖南省", "0731"), new City("南宁市", "广西壮族自治区", "0771"),
            new City("海口市", "海南省", "0898"), new City("成都市", "四川省", "028"),
            new City("贵阳市", "贵州省", "0851"), new City("昆明市", "云南省", "0871"),
            new City("拉萨市", "西藏自治区", "0891"), new City("西安市", "陕西省", "029"),
            new City("兰州市", "甘肃省", "0931"), new City("西宁市", "青海省", "0971"),
            new City("银川市", "宁夏回族自治区", "0951"), new City("乌鲁木齐市", "新疆维吾尔自治区", "0991"),
            new City("石家庄市", "河北省", "0311"), new City("太原市", "山西省", "0351"),
            new City("呼和浩特市", "内蒙古自治区", "0471"), new City("沈阳市", "辽宁省", "024"),
            new City("大连市", "辽宁省", "0411"), new City("长春市", "吉林省", "0431"),
            new City("哈尔滨市", "黑龙江省", "0451")
    };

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

    /**
     * The flag is ignored in this stub. In the library it turns the picker's opening animation on
     * or off.
     */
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

    /**
     * This stub builds a plain AlertDialog on each call, where the library shows a dialog
     * fragment. So the picker here does not come back after the activity is recreated, and the
     * listener must be set again.
     */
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
        } else if (position <= mHotCities.size()) {
            city = mHotCities.get(position - 1);
        } else {
            city = CITIES[position - 1 - mHotCities.size()];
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
        for (City city : CITIES) {
            mAdapter.add(city.getName());
        }
        mAdapter.notifyDataSetChanged();
    }
}
