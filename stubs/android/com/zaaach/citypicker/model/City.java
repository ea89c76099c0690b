// Stand-in for CityPicker (com.zaaach:citypicker): a city that can be picked.
package com.zaaach.citypicker.model;

public class City {

    private final String mName;
    private final String mProvince;
    private final String mCode;

    public City(String name, String province, String code) {
        mName = name;
        mProvince = province;
        mCode = code;
    }

    public String getName() {
        return mName;
    }
}
