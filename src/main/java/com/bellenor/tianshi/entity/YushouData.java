/*
 * Holds one entry tied to a ProductData and a sku_price_id, with image, sku_name, price and
 * raw_price strings, plus sale_time, end_time and step. Every value apart from goods is a String,
 * so the time and price fields reach callers as unparsed text. The class only stores and returns
 * them.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//预售数据
public class YushouData extends BaseEntity {
    private String id;
    private ProductData goods;
    private String sku_price_id;

    private String image;
    private String price;
    /**
     * sale_time and end_time are strings in whatever format they were set with; nothing here
     * parses or orders them, so callers comparing them must parse first.
     */
    private String sale_time;
    private String end_time;
    /**
     * step is also a string; no range or meaning is enforced here.
     */
    private String step;
    private String sku_name;
    /**
     * raw_price sits beside price as a second string, with no rule here tying the two.
     */
    private String raw_price;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_time() {
        return sale_time;
    }

    public void setSale_time(String sale_time) {
        this.sale_time = sale_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public ProductData getGoods() {
        return goods;
    }

    public void setGoods(ProductData goods) {
        this.goods = goods;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getRaw_price() {
        return raw_price;
    }

    public void setRaw_price(String raw_price) {
        this.raw_price = raw_price;
    }
}
