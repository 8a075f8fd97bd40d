/*
 * Holds one reservation order in full: the item, the booked date and slot, the person on the
 * order, the assigned staff and the payment record. Two requests return this same shape, one
 * looking up by order id and one by write-off code. Fields are only readable and come from the
 * response by key.
 */
package com.eb.meiye.view.server.reservation.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One reservation order with its write-off code, customer, contact and staff
 * (getReservationOrderInfo, getReservationOrderByCode).
 */
public class ReservatDetailBean extends BaseBean {

    /**
     * This stays null unless the response includes an order.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * The write-off code is the same key the by-code lookup searches with.
         */
        private String write_off_code;
        private String image;
        private String name;
        private int service_time;
        private String sales_price;
        private int num;
        private String date;
        private String times;
        /**
         * realname and phone belong to the order itself, separate from the realname inside
         * shop_user.
         */
        private String realname;
        private String phone;
        private String remark;
        /**
         * The staff are given by name only, with no ids, so this list cannot be matched back to
         * TechnicianBean entries by id.
         */
        private List<String> staffsNcknamesDup;
        /**
         * The int status sits beside its display text statusDup, the same pairing ReservatBean
         * uses.
         */
        private int status;
        private String statusDup;
        /**
         * This nested customer record is a ShopUserBean, not ReservatBean's UserBean. Its fields
         * are portraitDup and realname.
         */
        private ShopUserBean shop_user;
        /**
         * The paid amount is a String, kept beside the String sales_price. Neither is parsed here.
         */
        private String pay_price;
        private String order_sn;
        /**
         * created_at and payment_at are kept as the Strings the server sends, with no date
         * parsing.
         */
        private String created_at;
        /**
         * payDup is payment text for display.
         */
        private String payDup;
        private String payment_at;

        public int getId() {
            return id;
        }

        public String getWrite_off_code() {
            return write_off_code;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getService_time() {
            return service_time;
        }

        public String getSales_price() {
            return sales_price;
        }

        public int getNum() {
            return num;
        }

        public String getDate() {
            return date;
        }

        public String getTimes() {
            return times;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getStaffsNcknamesDup() {
            return staffsNcknamesDup;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDup() {
            return statusDup;
        }

        public ShopUserBean getShop_user() {
            return shop_user;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPayDup() {
            return payDup;
        }

        public String getPayment_at() {
            return payment_at;
        }
    }

    /**
     * The customer who booked.
     */
    public static class ShopUserBean {

        /**
         * The key here is portraitDup, not the portrait key that ReservatBean's UserBean uses.
         */
        private String portraitDup;
        private String realname;

        public String getPortraitDup() {
            return portraitDup;
        }

        public String getRealname() {
            return realname;
        }
    }
}
