package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//消息
public class MsgData extends BaseEntity {
    private String id;
    private String title;
    private String content;
    private String date;
    /**
     * Order id (logistics messages) or goods id (activity messages); may be empty.
     */
    private String target;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    /**
     * Check for empty before use. Whether it is an order id or a goods id depends on the kind of
     * message.
     */
    public String getTarget() {
        return target;
    }
}
