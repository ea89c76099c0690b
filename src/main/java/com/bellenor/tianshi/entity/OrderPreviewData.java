/*
 * Previews the part of an order that ships from one warehouse, before it is submitted: its goods,
 * weight, the amount breakdown and whether points may be deducted. Goods mirrors OrderData.Goods
 * without an id and names its price entry sku instead of sku_price, both typed
 * OrderReturnData.Sku.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//订单预览（一个仓库）
public class OrderPreviewData extends BaseEntity {
    //仓库id
    private String id;
    //仓库名
    private String name;
    private String weight;
    private List<Goods> goods;
    private String goods_amount;
    private String freight;
    private String score_deduct;
    private String discount_amount;
    /**
     * Total for this warehouse as a string, next to the separate parts goods_amount, freight,
     * score_deduct and discount_amount; nothing here checks they add up.
     */
    private String order_amount;
    //是否可用积分抵扣
    private boolean is_deduction;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getFreight() {
        return freight;
    }

    public String getScore_deduct() {
        return score_deduct;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    /**
     * Getter named after the field is_deduction; true when points may be deducted for this
     * warehouse.
     */
    public boolean isIs_deduction() {
        return is_deduction;
    }

    /**
     * No id here, unlike OrderData.Goods, so a preview line cannot be matched to a product by id
     * from this class alone.
     */
    public static class Goods extends BaseEntity {
        private String name;
        private String image;
        private String unit;
        private String length_unit;
        private OrderReturnData.Sku sku;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getUnit() {
            return unit;
        }

        public String getLength_unit() {
            return length_unit;
        }

        public OrderReturnData.Sku getSku() {
            return sku;
        }
    }
}
