package com.bellenor.tianshi.product;

import android.content.Context;

/**
 * Horizontal list of the product's hot items (ProductData.getHot_category()); each item looks and
 * opens like a recommended item.
 */
public class ProductHotAdapter extends ProductTypeAdapter {

    /**
     * Adds nothing to ProductTypeAdapter; only the class differs.
     */
    public ProductHotAdapter(Context context) {
        super(context);
    }
}
