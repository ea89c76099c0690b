package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//轮播图
public class Banner extends BaseEntity {
    private String image;
    /**
     * "1".."4": what target refers to (product id, category id, HTML content).
     */
    private String type;
    private String target;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * A string code, compared as text. It decides how target is read.
     */
    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
