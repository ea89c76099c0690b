/*
 * Carries a product's full detail: display fields, gallery images, stock, recommended and
 * hot-selling products of the same type, the HTML description, the favourite flag, spec groups and
 * their priced combinations, packing spec, warehouse and brand. The spec groups in sku hold their
 * options as GuigeP, and prices holds one ProPricesData per combination, whose key joins option
 * ids with "_" in group order. Guige and GuigeP carry an order index that only the client sets, so
 * a chosen option can be put in its group's slot of that key.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//商品
public class ProductData extends BaseEntity {
    private String id;
    private String name;
    private String image;
    private String price;
    private String unit;
    //长度单位
    private String length_unit;
    //轮播图片
    private List<String> images;
    //库存
    private int stock;
    //推荐商品
    private List<ProductData> recommend;
    //热销商品
    private List<ProductData> hot_category;
    //详情（HTML）
    private String content;
    private boolean is_collect;
    //规格价格
    private List<ProPricesData> prices;
    //规格
    private List<Guige> sku;
    //包装规格
    private String packing_spec;
    private String info;
    //仓库
    private String warehouse;
    /**
     * The warehouse id, next to the display name in warehouse.
     */
    private String warehouse_id;
    private BrandData brand;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getLength_unit() {
        return length_unit;
    }

    public List<String> getImages() {
        return images;
    }

    public int getStock() {
        return stock;
    }

    public List<ProductData> getRecommend() {
        return recommend;
    }

    public List<ProductData> getHot_category() {
        return hot_category;
    }

    public String getContent() {
        return content;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    /**
     * The only top-level setter, so the favourite state can be changed on this object without
     * reloading it.
     */
    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public List<ProPricesData> getPrices() {
        return prices;
    }

    /**
     * Spec groups, not priced entries; prices is the list that holds ids and prices.
     */
    public List<Guige> getSku() {
        return sku;
    }

    public String getPacking_spec() {
        return packing_spec;
    }

    public String getInfo() {
        return info;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String getWarehouse_id() {
        return warehouse_id;
    }

    public BrandData getBrand() {
        return brand;
    }

    /**
     * One spec group with its options.
     */
    public static class Guige extends BaseEntity {
        private String name;
        private List<GuigeP> child;
        /**
         * Index of the group, set on the client.
         */
        private int order;

        public String getName() {
            return name;
        }

        public List<GuigeP> getChild() {
            return child;
        }

        public int getOrder() {
            return order;
        }

        /**
         * Set from the group's index in sku, for example 0 for the first group, and give each of
         * its options the same value.
         */
        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * One option of a spec group.
     */
    public static class GuigeP extends BaseEntity {
        private String id;
        private String name;
        /**
         * Index of the option's group, set on the client.
         */
        private int order;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        /**
         * Matches its Guige's order, so option ids can be slotted by group when building a key:
         * option 12 in group 0 and 34 in group 1 give "12_34".
         */
        public void setOrder(int order) {
            this.order = order;
        }
    }
}
