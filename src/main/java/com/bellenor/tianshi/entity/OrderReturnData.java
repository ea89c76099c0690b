/*
 * Pairs a goods entry typed as OrderData.Goods with one Sku price record. The outer class and its
 * inner Sku both implement Serializable; because Sku is a non-static inner class, serializing a
 * Sku also writes the OrderReturnData that encloses it.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class OrderReturnData extends BaseEntity implements Serializable{
    /**
     * Reuses the nested Goods type of OrderData rather than declaring its own, so its shape
     * follows that class.
     */
    private OrderData.Goods goods;
    private Sku sku_price;

    public OrderData.Goods getGoods() {
        return goods;
    }

    public void setGoods(OrderData.Goods goods) {
        this.goods = goods;
    }

    public Sku getSku_price() {
        return sku_price;
    }

    public void setSku_price(Sku sku_price) {
        this.sku_price = sku_price;
    }

    public  class Sku implements Serializable{

        private String id;
        /**
         * is_discount and is_length are boxed Booleans, so they can be null when unset, and
         * unboxing them directly would then throw a NullPointerException.
         */
        private Boolean is_discount;
        private Boolean is_length;
        private String key;
        private String price;
        /**
         * length and num are held as strings, not numbers, so any arithmetic on them needs parsing
         * first.
         */
        private String length;
        private String num;

        /**
         * max_num and select_num are primitive ints that default to 0; select_num has its own
         * setter, so it can change after the record is filled.
         */
        private int max_num;
        private int select_num;

        /**
         * total is kept as a string, like price.
         */
        private String total;

        /**
         * getKey_name returns this same list reference, so edits made through it change this Sku.
         */
        private List<String> key_name;

        public int getSelect_num() {
            return select_num;
        }

        public void setSelect_num(int select_num) {
            this.select_num = select_num;
        }

        public List<String> getKey_name() {
            return key_name;
        }

        public void setKey_name(List<String> key_name) {
            this.key_name = key_name;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public Boolean getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(Boolean is_discount) {
            this.is_discount = is_discount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Boolean getIs_length() {
            return is_length;
        }

        public void setIs_length(Boolean is_length) {
            this.is_length = is_length;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }
    }
}
