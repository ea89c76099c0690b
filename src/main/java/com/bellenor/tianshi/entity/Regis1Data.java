/*
 * Wraps one register_key string in a BaseEntity subclass, exposed through a plain getter and
 * setter.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

public class Regis1Data extends BaseEntity{
    private String register_key;

    public String getRegister_key() {
        return register_key;
    }

    public void setRegister_key(String register_key) {
        this.register_key = register_key;
    }
}
