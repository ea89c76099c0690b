/*
 * One logistics entry of an order, a date and its text, as listed in OrderData.logistics.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//物流信息
public class WuliuData extends BaseEntity {
    private String date;
    private String content;

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
