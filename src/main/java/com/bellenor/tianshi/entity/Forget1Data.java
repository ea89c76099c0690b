/*
 * Wraps a single forgot_key string in a BaseEntity subclass, read and written only through its
 * plain getter and setter.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class Forget1Data extends BaseEntity{
    private String forgot_key;

    public String getForgot_key() {
        return forgot_key;
    }

    public void setForgot_key(String forgot_key) {
        this.forgot_key = forgot_key;
    }
}
