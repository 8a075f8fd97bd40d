/*
 * Maps one recharge record. data holds its id, validity flag, creation time and remark, the pay
 * type, member and commission display strings, and three amounts. Fields are only read here and
 * stay null or 0 until set, so getData() must be checked first.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One recharge (/app/v1/business/info kind 1).
 */
public class RechargeInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * An int flag, not a boolean, and it is 0 when unset.
         */
        private int is_valid;
        /**
         * recharge_money, present_money and total_money are separate Strings, and nothing here
         * derives total_money from the other two. Show each as received and parse it before
         * arithmetic.
         */
        private String recharge_money;
        private String present_money;
        private String total_money;
        private String created_at;
        private String payTypeDup;
        private String shopUserNameDup;
        private String staffsPushMoneyDup;
        private String remark;

        public int getId() {
            return id;
        }

        public int getIs_valid() {
            return is_valid;
        }

        public String getRecharge_money() {
            return recharge_money;
        }

        public String getPresent_money() {
            return present_money;
        }

        public String getTotal_money() {
            return total_money;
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
