/*
 * Page model nested as data.data: each entry is one order with its number, count, total and goods.
 */
package com.eb.meiye.view.personal.order.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's mall orders (app/v1/user/orderList): status 1 待付款, 2 待发货, 3 待收货,
 * 4 待评价, 5 已完成, 6 已关闭, 7 退款中; ogoods are the order's goods.
 */
public class OrderListBean extends BaseBean {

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
             * The order's id, separate from order_sn, the number kept as a string.
             */
            private int id;
            /**
             * Offset by one from OrderActivity's tab type: tab type n lists status n-1, so the 待发货
             * tab (type 3) shows status 2.
             */
            private int status;
            private String order_sn;
            /**
             * An int count kept apart from the num of each OgoodsBean; nothing here checks that
             * they add up.
             */
            private int num;
            /**
             * Total as an unparsed string, like the per-goods sales_price.
             */
            private String total_price;
            private List<OgoodsBean> ogoods;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getNum() {
                return num;
            }

            public String getTotal_price() {
                return total_price;
            }

            public List<OgoodsBean> getOgoods() {
                return ogoods;
            }

            public static class OgoodsBean {

                private String image;
                /**
                 * The goods title under the key titleDup; spec is a separate free-text field.
                 */
                private String titleDup;
                private String spec;
                private int num;
                private String sales_price;

                public String getImage() {
                    return image;
                }

                public String getTitleDup() {
                    return titleDup;
                }

                public String getSpec() {
                    return spec;
                }

                public int getNum() {
                    return num;
                }

                public String getSales_price() {
                    return sales_price;
                }
            }
        }
    }
}
