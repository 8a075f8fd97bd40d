/*
 * Page model nested as data.data: the outer data is the page, the inner list holds one entry per
 * collection.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * A page of collected goods (app/v1/user/getMyCollections): the collection id and its goods.
 */
public class CollectListBean extends BaseBean {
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
            /**
             * The collection's own id, separate from the id in the nested GoodsBean; the two can
             * differ.
             */
            private int id;
            /**
             * Stays null if parsing sets no goods object.
             */
            private GoodsBean goods;

            public int getId() {
                return id;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public static class GoodsBean {
                private int id;
                private String image;
                private String name;
                /**
                 * The price stays a string as received; any arithmetic needs parsing first.
                 */
                private String sales_price;

                public int getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public String getSales_price() {
                    return sales_price;
                }
            }
        }
    }
}
