/*
 * Holds one province read from assets/province.json, with its list of cities. Each city carries
 * its name and its list of district names. The province name has no getter.
 */
package com.bellenor.tianshi.tab4.bean;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//省份（assets/province.json）
public class JsonBean extends BaseEntity {
    //省名
    private String name;
    //该省的城市
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean extends BaseEntity {
        //城市名
        private String name;
        //该市的区县
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
