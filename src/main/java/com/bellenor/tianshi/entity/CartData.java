/*
 * Groups cart goods under one warehouse name; each GoodsData in the list holds its own Sku lines.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//购物车（按仓库分组）
public class CartData extends BaseEntity {
    //仓库名
    private String name;
    private List<GoodsData> goods;
    /**
     * Check state kept on the client only.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public List<GoodsData> getGoods() {
        return goods;
    }

    /**
     * Starts false on a new instance; only setSelect changes it, and nothing here ties it to the
     * goods' flags.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
