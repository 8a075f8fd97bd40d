/*
 * Holds a single member card's settings: its name, prestore and sale prices, the service and goods
 * discount fractions, and whether and for how long it stays valid.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One member card (/app/v1/shop/user_card/info); discounts are fractions (0.85 = 8.5折), past_day
 * the valid days when is_past is 1.
 */
public class CardInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String prestore_price;
        private String sales_price;
        /**
         * A fraction multiplies the price: 0.85 × 100 gives 85. A missing value reads as 0.0, not
         * 1.0, which would price items at zero.
         */
        private double service_discounts;
        private double goods_discounts;
        private int is_past;
        /**
         * Held as text, so the day count must be parsed before any date arithmetic.
         */
        private String past_day;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrestore_price() {
            return prestore_price;
        }

        public String getSales_price() {
            return sales_price;
        }

        public double getService_discounts() {
            return service_discounts;
        }

        public double getGoods_discounts() {
            return goods_discounts;
        }

        public int getIs_past() {
            return is_past;
        }

        public String getPast_day() {
            return past_day;
        }
    }
}
