/*
 * Describes one return request: its number, status text, time, the returned count and refund sum,
 * the reason, image addresses and the returned lines. Each RList line pairs a Goods, which has
 * every field of OrderData.Goods by inheritance, with a Sku price entry and its own return count.
 * The outer return_num sits beside these per-line counts and is not derived from them.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//退货单
public class OrderReturnListData extends BaseEntity {
    private String id;
    private String trade_no;
    private String status_str;
    private String created_at;
    //退货数量
    private String return_num;
    //退款金额
    private String price;
    //退货原因
    private String reason;
    //图片地址
    private List<String> images;
    /**
     * One entry per returned line; see RList.
     */
    private List<RList> list;

    public String getId() {
        return id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getReturn_num() {
        return return_num;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getImages() {
        return images;
    }

    public List<RList> getList() {
        return list;
    }

    /**
     * One returned line.
     */
    public static class RList extends BaseEntity {
        private Goods goods;
        /**
         * Typed as this file's Sku, not OrderReturnData.Sku, although the inherited Goods also
         * carries a sku_price of that other type.
         */
        private Sku sku_price;
        /**
         * Count for this line only; the outer return_num is kept separately and not summed here.
         */
        private String return_num;

        public Goods getGoods() {
            return goods;
        }

        public Sku getSku_price() {
            return sku_price;
        }

        public String getReturn_num() {
            return return_num;
        }
    }

    /**
     * Same fields as the goods of an order.
     */
    public static class Goods extends OrderData.Goods {
    }

    /**
     * The SKU price entry of a returned line (the members of OrderReturnData.Sku that are read).
     */
    public static class Sku extends BaseEntity {
        private List<String> key_name;
        private boolean is_length;
        private String length;
        private String num;
        /**
         * Both price and total are kept as received; nothing here derives total from price and
         * num.
         */
        private String price;
        private String total;

        public List<String> getKey_name() {
            return key_name;
        }

        public boolean getIs_length() {
            return is_length;
        }

        public String getLength() {
            return length;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getTotal() {
            return total;
        }
    }
}
