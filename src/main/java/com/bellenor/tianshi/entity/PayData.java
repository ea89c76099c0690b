package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//支付数据
public class PayData extends BaseEntity {
    /**
     * WeChat: JSON of the pay parameters; Alipay: the order string.
     */
    private String content;

    /**
     * Its meaning depends on the pay channel. Parse it as JSON only for WeChat.
     */
    public String getContent() {
        return content;
    }
}
