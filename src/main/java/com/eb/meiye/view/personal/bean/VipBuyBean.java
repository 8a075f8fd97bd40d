package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * A new VIP order (app/v1/user/vipBuy): its number and the price to pay.
 */
public class VipBuyBean extends BaseBean {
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
