/*
 * Holds an agreement or info page: a title and HTML content to render.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//协议、说明页面
public class XieyiData extends BaseEntity {
    private String title;
    //HTML
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
