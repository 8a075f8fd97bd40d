/*
 * Wraps one page of goods in two layers: the outer DataBeanX is the page and its inner data list
 * holds the rows. Each row has the id, name, image, stock, price, publisher text and status.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of goods (/app/v1/mall/goods, the shop's items and the platform's goods): data is the
 * page, data.data its rows.
 */
public class GoodManageBean extends BaseBean {

    /**
     * Callers reach the rows through getData().getData(). Either level can be null when the
     * response leaves it out.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String name;
            private String image;
            private int inventory;
            /**
             * Price as text; parse it before sorting rows by price.
             */
            private String sales_price;
            private String publisherDup;
            private int status;
            /**
             * Follows the xxxDup pattern of ready-made display text. Code that branches on state
             * should compare the int status instead.
             */
            private String statusDup;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public int getInventory() {
                return inventory;
            }

            public String getSales_price() {
                return sales_price;
            }

            public String getPublisherDup() {
                return publisherDup;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusDup() {
                return statusDup;
            }
        }
    }
}
