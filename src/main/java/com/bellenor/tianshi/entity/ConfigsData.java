/*
 * Holds one configuration string, kf_phone, behind a getter and setter; the class extends
 * BaseEntity and implements Serializable.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.io.Serializable;

public class ConfigsData extends BaseEntity implements Serializable{
    //配置数据-客服电话
    private String kf_phone;

    public String getKf_phone() {
        return kf_phone;
    }

    public void setKf_phone(String kf_phone) {
        this.kf_phone = kf_phone;
    }
}
