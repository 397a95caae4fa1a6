/*
 * Pickup-page order detail wrapping one info object; the info type extends Order, so it carries
 * the order fields plus its own.
 */
package com.tx.gxw.bean;

/**
 * 提货页的订单详情
 */
public class OrderDetail {
    private OrderDetailInfoBean orderDetailInfo;

    public OrderDetailInfoBean getOrderDetailInfo() {
        return orderDetailInfo;
    }

    /**
     * 订单字段（交易号、数量、单价、物流费）之外再加品名、提货单id、总重量、总计
     */
    public static class OrderDetailInfoBean extends Order {
        private String proName;
        private String landingBillId;
        /**
         * Total weight, kept as a string like the other amounts.
         */
        private String weight;
        private String money;

        public String getProName() {
            return proName;
        }

        public String getLandingBillId() {
            return landingBillId;
        }

        public String getWeight() {
            return weight;
        }

        public String getMoney() {
            return money;
        }
    }
}
