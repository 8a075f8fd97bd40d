package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The order just placed (/app/v1/mall/order/confirm): its number and the sum to pay.
 */
public class MallPayConfirmBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_sn;
        private String pay_price;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_price() {
            return pay_price;
        }
    }
}
