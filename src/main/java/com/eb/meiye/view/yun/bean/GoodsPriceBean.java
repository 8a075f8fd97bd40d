/*
 * Answers a lookup for one spec combination. getData().getList() holds the id, price, stock,
 * picture and profitDup of the chosen combination, or is null when it is off sale, so callers must
 * check list before reading it.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The price, stock and picture of one spec combination (/app/v1/mall/goods/price); list is null
 * when the combination is off sale.
 */
public class GoodsPriceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String sales_price;
            /**
             * Units in stock for this combination. A quantity picker should cap at this value, and
             * 0 means none can be bought.
             */
            private int inventory;
            private String image;
            private String profitDup;

            public int getId() {
                return id;
            }

            public String getSales_price() {
                return sales_price;
            }

            public int getInventory() {
                return inventory;
            }

            public String getImage() {
                return image;
            }

            public String getProfitDup() {
                return profitDup;
            }
        }
    }
}
