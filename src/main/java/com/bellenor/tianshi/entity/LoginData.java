/*
 * Carries the access token that Login2Fragment stores in MMKV after sign-in.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//登录
public class LoginData extends BaseEntity {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
