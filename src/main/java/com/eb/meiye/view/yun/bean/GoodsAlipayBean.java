/*
 * Wraps the parsed pay response; the caller reaches the order string through
 * getData().getList().getAinfo(), and each level is null unless the parser filled it in.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The Alipay order string for a mall order (app/v1/mall/order/pay, pay_type 2).
 */
public class GoodsAlipayBean extends BaseBean {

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

            private String ainfo;

            public String getAinfo() {
                return ainfo;
            }
        }
    }
}
