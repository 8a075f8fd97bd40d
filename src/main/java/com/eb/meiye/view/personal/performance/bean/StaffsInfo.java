/*
 * Models the detail reply for a card-sale commission. data pairs staffsInfo, the commission's
 * validity flag and amount, with withInfo, the card sale itself with its card name, total, coupon
 * and paid amounts, time, payment, shop user, per-staff commission text and remark. It has no
 * goods list, and everything is reached through getters only.
 */
package com.eb.meiye.view.personal.performance.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * A card-sale commission and its document (app/v1/performance/staffs/info, type 1).
 */
public class StaffsInfo extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StaffsInfoBean staffsInfo;
        private WithInfoBean withInfo;

        public StaffsInfoBean getStaffsInfo() {
            return staffsInfo;
        }

        public WithInfoBean getWithInfo() {
            return withInfo;
        }

        public static class StaffsInfoBean {
            /**
             * is_valid reads 0 when unset; isValidDup is its text form.
             */
            private int is_valid;
            private String isValidDup;
            private String push_money;

            public int getIs_valid() {
                return is_valid;
            }

            public String getIsValidDup() {
                return isValidDup;
            }

            public String getPush_money() {
                return push_money;
            }
        }

        public static class WithInfoBean {
            /**
             * The card name comes as ready text in userCardNameDup, not as an id to look up.
             */
            private String userCardNameDup;
            private String total_price;
            /**
             * coupon_price is a string beside total_price and pay_price, for example 200.00, 20.00
             * and 180.00. This bean does not check that the total minus the coupon equals the
             * amount paid.
             */
            private String coupon_price;
            private String pay_price;
            private String created_at;
            private String payTypeDup;
            private String shopUserNameDup;
            private String staffsPushMoneyDup;
            private String remark;

            public String getUserCardNameDup() {
                return userCardNameDup;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getPayTypeDup() {
                return payTypeDup;
            }

            public String getShopUserNameDup() {
                return shopUserNameDup;
            }

            public String getStaffsPushMoneyDup() {
                return staffsPushMoneyDup;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
