/*
 * Holds a list of DataBean records as a BaseBean subclass. Each record carries an id, a name, two
 * prices as Strings, two discounts as doubles, a shop id, an is_past flag and a past_day value of
 * open type. All values are plain stored fields; nothing converts, validates or relates them.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

public class VipListBean extends BaseBean {

    /**
     * Null until setData runs, and it may also be empty, so callers iterating it should handle
     * both cases.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * Prices stay text; parse them before applying a discount or comparing two of them.
         */
        private String prestore_price;
        private String sales_price;
        /**
         * This code does not fix the scale of the discounts, and as doubles they can carry
         * rounding error when applied to a parsed price.
         */
        private double service_discounts;
        private double goods_discounts;
        private int shop_id;
        /**
         * is_past is an int flag; past_day is typed Object, so it may hold any value or null, and
         * callers must check its runtime type before casting.
         */
        private int is_past;
        private Object past_day;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrestore_price() {
            return prestore_price;
        }

        public void setPrestore_price(String prestore_price) {
            this.prestore_price = prestore_price;
        }

        public String getSales_price() {
            return sales_price;
        }

        public void setSales_price(String sales_price) {
            this.sales_price = sales_price;
        }

        public double getService_discounts() {
            return service_discounts;
        }

        public void setService_discounts(double service_discounts) {
            this.service_discounts = service_discounts;
        }

        public double getGoods_discounts() {
            return goods_discounts;
        }

        public void setGoods_discounts(double goods_discounts) {
            this.goods_discounts = goods_discounts;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public int getIs_past() {
            return is_past;
        }

        public void setIs_past(int is_past) {
            this.is_past = is_past;
        }

        public Object getPast_day() {
            return past_day;
        }

        public void setPast_day(Object past_day) {
            this.past_day = past_day;
        }
    }
}
