package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * Today's figures of the home dashboard (/app/v1/index/business): members' recharges, customers'
 * spending and the turnover.
 */
public class IndexBusinessBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String recharge;
        private String customer;
        private String business;

        public String getRecharge() {
            return recharge;
        }

        public String getCustomer() {
            return customer;
        }

        public String getBusiness() {
            return business;
        }
    }
}
