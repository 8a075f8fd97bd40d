/*
 * Holds the reply for a single after-sale request. The outer bean carries data, and DataBean holds
 * the request's state, its type, the return contact, the amount, the reason, the return shipping
 * and the proof images, all read through getters only.
 */
package com.eb.meiye.view.personal.order.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One after-sale request (app/v1/my/order/getOrderReturnDetail): after_sale_type 1 退货退款,
 * 2 退款; name, phone and address are where a return goes; delivery and delivery_num the
 * return's carrier and waybill.
 */
public class SalesOrderDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * status and after_sale_type are plain ints, so a missing value reads 0, which matches
         * neither type 1 nor type 2.
         */
        private int status;
        private int after_sale_type;
        private String name;
        private String phone;
        private String address;
        /**
         * The amount is kept as text, so a caller must parse it before doing arithmetic; a missing
         * amount reads null.
         */
        private String money;
        private String reason;
        private String delivery;
        private String delivery_num;
        private String desc;
        private List<String> images;

        public int getStatus() {
            return status;
        }

        public int getAfter_sale_type() {
            return after_sale_type;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getMoney() {
            return money;
        }

        public String getReason() {
            return reason;
        }

        public String getDelivery() {
            return delivery;
        }

        public String getDelivery_num() {
            return delivery_num;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
