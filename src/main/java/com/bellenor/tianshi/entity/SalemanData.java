/*
 * Describes the salesman bound to a user, as nested in UserInfoData: id, real name, mobile and
 * avatar, all as strings.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//业务员
public class SalemanData extends BaseEntity {
    private String id;
    private String realname;
    private String mobile;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }
}
