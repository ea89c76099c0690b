/*
 * Gives the receiving account for an offline transfer: the account holder name, the account number
 * and the opening bank, as strings for display.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//线下转账收款账户
public class PayAccountData extends BaseEntity {
    //户名
    private String name;
    //账号
    private String account;
    //开户行
    private String opening_bank;

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getOpening_bank() {
        return opening_bank;
    }
}
