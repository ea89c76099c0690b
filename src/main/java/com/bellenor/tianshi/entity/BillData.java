/*
 * Carries one invoice record: a display status string, the amount, the creation time and the trade
 * number, all kept as strings.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//发票
public class BillData extends BaseEntity {
    private String status_str;
    private String amount;
    private String created_at;
    private String trade_no;

    public String getStatus_str() {
        return status_str;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTrade_no() {
        return trade_no;
    }
}
