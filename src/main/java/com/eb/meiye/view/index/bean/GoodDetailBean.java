/*
 * Carries one goods record for editing or display: name, category text, prices, points use,
 * commission, image, stock, statuses, sort order and description. The publisher field decides how
 * description is read, so code that shows the detail has to branch on publisher before using
 * description.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One goods of the shop (/app/v1/mall/goods/info): publisher 1 is a platform goods (description
 * is HTML), otherwise a shop item (description is its detail image paths, comma-separated).
 */
public class GoodDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Only the value 1 marks a platform goods; any other value takes the shop-item reading of
         * description.
         */
        private int publisher;
        private String name;
        private String cidDup;
        private String sales_price;
        private String supply_price;
        /**
         * Plain int flag; together with max_integral it governs points use, and an absent value
         * reads as 0.
         */
        private int is_integral;
        private String max_integral;
        private int push_money_way;
        private String push_money;
        private String image;
        private int inventory;
        private int status;
        /**
         * For a shop item, "a.jpg,b.jpg" splits on "," into two image paths. For publisher 1 this
         * is HTML and must be rendered whole, not split.
         */
        private String description;
        private int app_status;
        /**
         * Plain int; an absent value reads as 0.
         */
        private int sort;

        public int getPublisher() {
            return publisher;
        }

        public String getName() {
            return name;
        }

        public String getCidDup() {
            return cidDup;
        }

        public String getSales_price() {
            return sales_price;
        }

        public String getSupply_price() {
            return supply_price;
        }

        public int getIs_integral() {
            return is_integral;
        }

        public String getMax_integral() {
            return max_integral;
        }

        public int getPush_money_way() {
            return push_money_way;
        }

        public String getPush_money() {
            return push_money;
        }

        public String getImage() {
            return image;
        }

        public int getInventory() {
            return inventory;
        }

        public int getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }

        public int getApp_status() {
            return app_status;
        }

        public int getSort() {
            return sort;
        }
    }
}
