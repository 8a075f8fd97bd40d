/*
 * Maps one quick-sale record. data holds its id, validity flag, order number, creation time and
 * remark, plus several amounts and display strings. Fields are only read through getters and start
 * at null or 0, so getData() is null until something fills it.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One quick sale (/app/v1/business/info kind 2).
 */
public class QuckInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * is_valid is an int flag, not a boolean, and reads 0 when unset, so a missing value looks
         * the same as 0.
         */
        private int is_valid;
        /**
         * The three amounts are separate Strings, and nothing here relates one to another, so
         * parse each before arithmetic.
         */
        private String shouId_money;
        private String coupon_money;
        private String real_money;
        private String order_sn;
        private String created_at;
        private String payTypeDup;
        private String shopUserNameDup;
        /**
         * Display text as received; nothing here formats or checks it.
         */
        private String staffsPushMoneyDup;
        private String remark;

        public int getId() {
            return id;
        }

        public int getIs_valid() {
            return is_valid;
        }

        public String getShouId_money() {
            return shouId_money;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getReal_money() {
            return real_money;
        }

        public String getOrder_sn() {
            return order_sn;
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
