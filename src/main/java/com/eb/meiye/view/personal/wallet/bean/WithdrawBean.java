/*
 * Models one page of withdrawals with the same nesting as the income page. data holds total and
 * list, and list.data holds the rows, each with a description, a time and an amount text.
 */
package com.eb.meiye.view.personal.wallet.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * A page of withdrawals and the total of the range (app/v1/shop/withdraw/newRecord).
 */
public class WithdrawBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * total is a separate string and is not summed from the rows in this bean.
         */
        private String total;
        private ListBean list;

        public String getTotal() {
            return total;
        }

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Rows carry no id or status, only three text fields.
             */
            public static class DataBean {
                private String desc;
                private String created_at;
                private String priceDup;

                public String getDesc() {
                    return desc;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getPriceDup() {
                    return priceDup;
                }
            }
        }
    }
}
