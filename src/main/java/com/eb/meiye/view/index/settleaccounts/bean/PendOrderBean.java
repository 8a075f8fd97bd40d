package com.eb.meiye.view.index.settleaccounts.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the held (挂单) goods orders (/app/v1/goods/entry/order): data is the page, data.data
 * its rows.
 */
public class PendOrderBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int current_page;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String order_sn;
            /** The order's goods names, as one line. */
            private String orderGoodsNameDup;
            private String created_at;
            /** The member's name ("散客" for a walk-in). */
            private String shopUserIdDup;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getOrderGoodsNameDup() {
                return orderGoodsNameDup;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getShopUserIdDup() {
                return shopUserIdDup;
            }
        }
    }
}
