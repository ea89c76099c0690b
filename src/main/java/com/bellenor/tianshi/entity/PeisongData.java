/*
 * Lists the delivery options for an order: a Freights object with one freight string per delivery
 * method, and the dates on offer, each with display text, a date value and its Times slots as key
 * and value pairs.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//配送方式
public class PeisongData extends BaseEntity {
    //各配送方式运费
    private Freights freights;
    //可选配送日期
    private List<Dates> dates;

    public Freights getFreights() {
        return freights;
    }

    public List<Dates> getDates() {
        return dates;
    }

    /**
     * The three freights are separate strings; none is derived from another.
     */
    public static class Freights extends BaseEntity {
        //专车
        private String special;
        //拼车
        private String carpool;
        //自提
        private String pickup;

        public String getSpecial() {
            return special;
        }

        public String getCarpool() {
            return carpool;
        }

        public String getPickup() {
            return pickup;
        }
    }

    public static class Dates extends BaseEntity {
        //显示文字
        private String str;
        /**
         * The date value, kept beside the display string str.
         */
        private String date;
        /**
         * Slots belong to their own date, so each date can offer a different list.
         */
        private List<Times> times;

        public String getStr() {
            return str;
        }

        public String getDate() {
            return date;
        }

        public List<Times> getTimes() {
            return times;
        }
    }

    public static class Times extends BaseEntity {
        /**
         * key and val form one pair; this class does not say which is sent and which is shown.
         */
        private String key;
        private String val;

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }
    }
}
