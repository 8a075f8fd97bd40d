/*
 * Holds a single package object under data: name, the two prices as text, int counts num and
 * inventory, status, a main image, and two lists of strings. The fields are read only through
 * getters, so unset ints read 0 and unset strings and lists stay null.
 */
package com.eb.meiye.view.index.meal.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One service package (app/v2/service/package/info); the other package calls answer only the
 * code and message with it.
 */
public class MealInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String sales_price;
        private String price;
        private int num;
        private int inventory;
        private int status;
        private String image;
        /**
         * May be null when the reply has no such list, so callers check before looping.
         */
        private List<String> slideDup;
        private List<String> contentDup;

        public String getName() {
            return name;
        }

        public String getSales_price() {
            return sales_price;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public int getInventory() {
            return inventory;
        }

        public int getStatus() {
            return status;
        }

        public String getImage() {
            return image;
        }

        public List<String> getSlideDup() {
            return slideDup;
        }

        public List<String> getContentDup() {
            return contentDup;
        }
    }
}
