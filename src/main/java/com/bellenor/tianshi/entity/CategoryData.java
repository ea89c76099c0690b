/*
 * Models a category as a tree: each node has an id, title and image, may hold child categories of
 * the same type, and lists the brands filed under it.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//分类
public class CategoryData extends BaseEntity {
    private String id;
    private String title;
    private String image;
    //子分类
    private List<CategoryData> children;
    //分类下的品牌
    private List<Brands> brands;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Each child is itself a CategoryData, so nesting goes as deep as the data does.
     */
    public List<CategoryData> getChildren() {
        return children;
    }

    /**
     * Entries are Brands, which add nothing to BrandData's id and name.
     */
    public List<Brands> getBrands() {
        return brands;
    }

    /**
     * A brand of the category; same fields (id, name) as BrandData.
     */
    public static class Brands extends BrandData {
    }
}
