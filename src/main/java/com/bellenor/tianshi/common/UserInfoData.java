/*
 * Holds the signed-in user's profile as read-only fields: identity and contact, grade, point
 * balance, certification state, the bound salesman and the per-status order counts in the nested
 * Order. There are only getters, so every value comes from deserialization. On Order,
 * @SerializedName maps the JSON key "return", a Java keyword, onto returnC.
 */
package com.bellenor.tianshi.common;

import com.bellenor.tianshi.entity.SalemanData;
import com.fennovo.baselibrary.base.entity.BaseEntity;
import com.google.gson.annotations.SerializedName;

//用户信息
public class UserInfoData extends BaseEntity {
    private String id;
    private String name;
    private String mobile;
    private String avatar;
    //等级
    private String grade;
    //积分余额
    private String consume_score;
    /**
     * -1 not submitted, 0 under review, 1 certified, 2 rejected.
     */
    private int certification;
    /**
     * "0" when no salesman is bound.
     */
    private String salesman_id;
    private SalemanData salesman;
    //各状态订单数
    private Order order;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGrade() {
        return grade;
    }

    public String getConsume_score() {
        return consume_score;
    }

    /**
     * An int field, so a missing key leaves 0, which reads as under review rather than not
     * submitted.
     */
    public int getCertification() {
        return certification;
    }

    public String getSalesman_id() {
        return salesman_id;
    }

    public SalemanData getSalesman() {
        return salesman;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Counts of the user's orders by status; each field is an int.
     */
    public static class Order extends BaseEntity {
        //待付款
        private int pay;
        //待发货
        private int delivery;
        //待收货
        private int receiving;
        //退货
        @SerializedName("return")
        private int returnC;

        public int getPay() {
            return pay;
        }

        public int getDelivery() {
            return delivery;
        }

        public int getReceiving() {
            return receiving;
        }

        /**
         * Named returnC because return is a reserved word; the annotation on the field keeps the
         * JSON key "return".
         */
        public int getReturnC() {
            return returnC;
        }
    }
}
