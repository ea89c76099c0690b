/*
 * Returns the id of the order a submission created.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//提交订单结果
public class OrderSubmitData extends BaseEntity {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
