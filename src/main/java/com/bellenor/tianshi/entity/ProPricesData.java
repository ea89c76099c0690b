/*
 * Gives the price of one spec combination of a product: its sku_price id, the combination key,
 * option names, length settings and an optional activity. ActivityCon names the activity type and
 * wraps a Data with its step, price and time bounds. ProductData.prices holds one of these per
 * combination.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//商品规格价格
public class ProPricesData extends BaseEntity {
    //sku_price_id
    private String id;
    /**
     * Option ids joined by "_" in spec group order, e.g. "12_34".
     */
    private String key;
    private List<String> key_name;
    private boolean is_length;
    private String default_length;
    private boolean is_activity;
    private ActivityCon activity_con;
    /**
     * price beside raw_price; an activity's own Data.price is a third value, and nothing here
     * picks which one applies.
     */
    private String price;
    private String raw_price;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public List<String> getKey_name() {
        return key_name;
    }

    public boolean isIs_length() {
        return is_length;
    }

    public String getDefault_length() {
        return default_length;
    }

    public boolean isIs_activity() {
        return is_activity;
    }

    public ActivityCon getActivity_con() {
        return activity_con;
    }

    public String getPrice() {
        return price;
    }

    public String getRaw_price() {
        return raw_price;
    }

    /**
     * Only meaningful when is_activity is true; type tells how to read the nested Data.
     */
    public static class ActivityCon extends BaseEntity {
        /**
         * "presale" or "discount".
         */
        private String type;
        private Data data;

        public String getType() {
            return type;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data extends BaseEntity {
        /**
         * 0 before the sale starts, 1 while it runs.
         */
        private int step;
        private String price;
        //unix seconds
        private String sale_time;
        private String end_time;

        /**
         * Only two values are described; any other number is neither before nor during the sale.
         */
        public int getStep() {
            return step;
        }

        public String getPrice() {
            return price;
        }

        /**
         * A string of unix seconds; multiply by 1000 after parsing for a millisecond clock, so
         * "60" becomes 60000.
         */
        public String getSale_time() {
            return sale_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
