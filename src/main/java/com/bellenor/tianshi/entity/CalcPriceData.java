/*
 * Wraps a single computed price, kept as a string as received.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//计算价格
public class CalcPriceData extends BaseEntity {
    private String price;

    public String getPrice() {
        return price;
    }
}
