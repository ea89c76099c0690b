/*
 * Holds one priced entry: its id, the ProductData goods it refers to, a sku_price_id, and two
 * price values, price and raw_price, all kept as text.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//特价数据
public class TejiaData extends BaseEntity{
    private String id;
    /**
     * goods nests a full ProductData object rather than just an id.
     */
    private ProductData goods;
    /**
     * price and raw_price are both strings, so any numeric comparison between them needs parsing
     * first.
     */
    private String price;
    private String sku_price_id;
    private String raw_price;

    public String getRaw_price() {
        return raw_price;
    }

    public void setRaw_price(String raw_price) {
        this.raw_price = raw_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSku_price_id() {
        return sku_price_id;
    }

    public void setSku_price_id(String sku_price_id) {
        this.sku_price_id = sku_price_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ProductData getGoods() {
        return goods;
    }

    public void setGoods(ProductData goods) {
        this.goods = goods;
    }
}
