/*
 * Holds one order for list and detail display: identifiers, time, totals, status, the warehouse,
 * the delivery address, logistics entries and the ordered goods. Money fields such as
 * goods_amount, freight, score_deduct, discount_amount, actual_amount and amount are strings, so
 * any arithmetic needs parsing first. Each Goods entry reuses OrderReturnData.Sku for its price
 * entry, and OrderReturnListData.Goods extends Goods to share its fields.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//订单
public class OrderData extends BaseEntity {
    private String id;
    //订单号
    private String trade_no;
    private String created_at;
    private String amount;
    private int goods_num;
    /**
     * -1 cancelled, 0 unpaid, 1 to ship, 2 to receive, 3 done, 4 returned.
     */
    private int status;
    /**
     * Text from the server beside the numeric status; nothing here keeps the two in step.
     */
    private String status_str;
    //是否可退货
    private boolean is_return;
    //仓库
    private String warehouse;
    /**
     * The same AddressData type used for address lists, nested whole.
     */
    private AddressData address;
    //物流
    private List<WuliuData> logistics;
    private List<Goods> goods;
    private String goods_amount;
    private String freight;
    private String score_deduct;
    private String discount_amount;
    private String actual_amount;
    private String delivery_type;
    private String take_address;
    private String delivery_date;
    private String remark;
    private String pay_type;

    public String getId() {
        return id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public int getGoods_num() {
        return goods_num;
    }

    /**
     * The six codes run from -1 to 4; a switch over them needs a default branch for any other
     * number.
     */
    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    /**
     * Getter named after the field is_return; true when the order allows a return.
     */
    public boolean isIs_return() {
        return is_return;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public AddressData getAddress() {
        return address;
    }

    public List<WuliuData> getLogistics() {
        return logistics;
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

    /**
     * The amount actually paid, given separately from amount and from the parts above; nothing
     * here checks they add up.
     */
    public String getActual_amount() {
        return actual_amount;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getTake_address() {
        return take_address;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_type() {
        return pay_type;
    }

    /**
     * One ordered goods with its chosen SKU price entry.
     */
    public static class Goods extends BaseEntity {
        private String id;
        private String name;
        private String image;
        private String unit;
        private String length_unit;
        /**
         * Typed as OrderReturnData.Sku, the same type OrderPreviewData.Goods uses for its sku
         * field.
         */
        private OrderReturnData.Sku sku_price;

        public String getId() {
            return id;
        }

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

        public OrderReturnData.Sku getSku_price() {
            return sku_price;
        }
    }
}
