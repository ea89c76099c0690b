/*
 * Holds a CategoryData, a BrandData, an int type and a content string behind plain accessors, with
 * no logic tying them together.
 */
package com.bellenor.tianshi.entity;

public class ProductTypeWrap {
    CategoryData categoryData;
    BrandData brandData;
    /**
     * type starts at 1, so a wrap whose setType is never called reports 1; the fields are
     * package-private, so code in this package can also read them directly.
     */
    int type = 1;
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BrandData getBrandData() {
        return brandData;
    }

    public void setBrandData(BrandData brandData) {
        this.brandData = brandData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CategoryData getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(CategoryData categoryData) {
        this.categoryData = categoryData;
    }
}
