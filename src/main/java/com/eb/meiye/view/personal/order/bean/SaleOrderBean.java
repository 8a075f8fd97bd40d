/*
 * Page model nested as data.data: each entry is one after-sale request with its ids, status,
 * refund amount and number, and the goods it covers.
 */
package com.eb.meiye.view.personal.order.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's after-sale requests (app/v1/my/order/refund/list): id is the order's id,
 * refund_id the request's; refund_status 1 退款成功, 2 拒绝售后, 3 商家审核中, 4 待买家完善物流,
 * 5 and 8 平台审核.
 */
public class SaleOrderBean extends BaseBean {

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
             * The order's id; refund_id below is the request's, so code that works on the request
             * must use refund_id.
             */
            private int id;
            private int refund_id;
            /**
             * An int with two codes, 5 and 8, that both mean platform review, so a check for that
             * state has to test both.
             */
            private int refund_status;
            private int num;
            /**
             * The refund amount as an unparsed string, as received.
             */
            private String refund_money;
            private String refund_order_sn;
            private List<OgoodsBean> ogoods;

            public int getId() {
                return id;
            }

            public int getRefund_id() {
                return refund_id;
            }

            public int getRefund_status() {
                return refund_status;
            }

            public int getNum() {
                return num;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public String getRefund_order_sn() {
                return refund_order_sn;
            }

            public List<OgoodsBean> getOgoods() {
                return ogoods;
            }

            /**
             * Same shape as OrderListBean's OgoodsBean but a separate class, so a change to one
             * does not carry over to the other.
             */
            public static class OgoodsBean {

                private String image;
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
