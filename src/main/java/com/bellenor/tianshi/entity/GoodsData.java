/*
 * Represents one product in the cart or favourites, with its display fields, price and the Sku
 * lines bought under it. CartData, GoodsData and each Sku carry their own client-only select flag,
 * so a check state can be held at warehouse, product and line level. Nothing here links the three,
 * so keeping them in step is up to the caller.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//商品（购物车、收藏）
public class GoodsData extends BaseEntity {
    private String id;
    private String name;
    private String image;
    private String brand;
    private String unit;
    private String price;
    /**
     * A product can hold several lines, each with its own id, quantity, length and spec names.
     */
    private List<Sku> sku;
    /**
     * Check state kept on the client only.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBrand() {
        return brand;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public List<Sku> getSku() {
        return sku;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One cart line; id is the sku_price_id.
     */
    public static class Sku extends BaseEntity {
        private String id;
        /**
         * Quantity kept as a string; setNum replaces it on this object.
         */
        private String num;
        private String length;
        private boolean is_length;
        private List<String> key_name;
        //小计
        private String price;
        //单价
        private String unit_price;
        /**
         * Check state kept on the client only.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        /**
         * Changing num leaves price, the line subtotal, untouched; it is not recomputed here.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public String getLength() {
            return length;
        }

        /**
         * Replaces the length on this line only; price is not recomputed either.
         */
        public void setLength(String length) {
            this.length = length;
        }

        public boolean getIs_length() {
            return is_length;
        }

        /**
         * Spec option names for this line, shown as received.
         */
        public List<String> getKey_name() {
            return key_name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
