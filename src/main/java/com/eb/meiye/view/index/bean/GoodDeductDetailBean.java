/*
 * Carries one goods item's pricing and commission setting: its image and name, supply and sale
 * prices, whether commission is on, and how the amount is to be read.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One goods item's commission (/app/v1/mall/goods/deduct/info); push_money_way 1 percent, 2 amount.
 */
public class GoodDeductDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String image;
        private String nameDup;
        private String supply_price;
        private String sales_price;
        private int is_push_money;
        private int push_money_way;
        /**
         * How to read this depends on push_money_way. With push_money "10" and sales_price "200",
         * way 1 means 10 percent, which is 20. Way 2 means 10 as a flat amount.
         */
        private String push_money;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getNameDup() {
            return nameDup;
        }

        public String getSupply_price() {
            return supply_price;
        }

        public String getSales_price() {
            return sales_price;
        }

        public int getIs_push_money() {
            return is_push_money;
        }

        public int getPush_money_way() {
            return push_money_way;
        }

        public String getPush_money() {
            return push_money;
        }
    }
}
