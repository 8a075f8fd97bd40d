package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The tracking steps of an order's shipment (app/v1/user/orderExpress), newest first; empty
 * while nothing was shipped.
 */
public class OrderExpressBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
