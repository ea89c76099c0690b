/*
 * Describes one delivery address: receiver, phone, area text plus detail, a name, whether it is a
 * store or a site, and whether it is the default.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//收货地址
public class AddressData extends BaseEntity {
    private String id;
    //收货人
    private String consignee;
    private String mobile;
    private String address;
    //详细地址
    private String detail;
    private String name;
    /**
     * "1" store, otherwise site.
     */
    private String type;
    /**
     * 1 = default address.
     */
    private int is_default;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    /**
     * Compare as a string: only the exact value "1" means store, and everything else, null
     * included, means site.
     */
    public String getType() {
        return type;
    }

    /**
     * Only 1 marks the default; any other value, 0 included, does not.
     */
    public int getIs_default() {
        return is_default;
    }
}
