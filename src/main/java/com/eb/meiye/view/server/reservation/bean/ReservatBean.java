/*
 * Holds one page of reservation orders. The orders are nested two levels deep, reached through
 * getData().getData(). Each order carries its customer as a nested UserBean. The fields are
 * read-only and filled from the response by key.
 */
package com.eb.meiye.view.server.reservation.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's reservation orders (getReservationOrder), newest first.
 */
public class ReservatBean extends BaseBean {

    /**
     * This is the page wrapper, not the order list itself.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The orders of this page, in the order the server returns them.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One order: status 2 待核销, 4 已完成, 7 已取消 (statusDup is its text).
         */
        public static class DataBean {

            private int id;
            /**
             * The customer who booked sits in a nested object, so reading their name means going
             * through getUser() first.
             */
            private UserBean user;
            /**
             * Both forms are kept. Code can compare the int, while statusDup supplies the text to
             * show.
             */
            private int status;
            private String statusDup;
            private String image;
            private String name;
            private String date;
            private String times;
            /**
             * Both sales_price and pay_price are Strings, so any comparison or sum needs parsing
             * first.
             */
            private String sales_price;
            /**
             * This is a primitive int, so it reads 0 if the response omits it.
             */
            private int num;
            private String pay_price;
            private String remark;

            public int getId() {
                return id;
            }

            public UserBean getUser() {
                return user;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusDup() {
                return statusDup;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getDate() {
                return date;
            }

            public String getTimes() {
                return times;
            }

            public String getSales_price() {
                return sales_price;
            }

            public int getNum() {
                return num;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * The customer who booked.
     */
    public static class UserBean {

        /**
         * The portrait is a String as sent, with no processing here.
         */
        private String portrait;
        private String username;

        public String getPortrait() {
            return portrait;
        }

        public String getUsername() {
            return username;
        }
    }
}
