/*
 * Response model whose data is a flat list, not a paged data.data, each entry an id and a display
 * title.
 */
package com.eb.meiye.view.personal.order.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The express companies a return can be sent with (app/v1/user/getExpress).
 */
public class ExpressBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
