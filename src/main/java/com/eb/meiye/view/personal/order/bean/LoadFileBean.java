package com.eb.meiye.view.personal.order.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The URLs of uploaded files (app/v1/auth/uploads), in the order they were sent.
 */
public class LoadFileBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> src;

        public List<String> getSrc() {
            return src;
        }
    }
}
