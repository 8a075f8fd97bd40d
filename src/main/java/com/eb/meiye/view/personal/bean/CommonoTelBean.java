/*
 * Response model with one nested object, data, whose two strings, tel and online_time, are
 * returned exactly as received.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The service hotline and the online chat hours (/api/v1/index/getCommonTel).
 */
public class CommonoTelBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tel;
        /**
         * Free text, not parsed into times.
         */
        private String online_time;

        public String getTel() {
            return tel;
        }

        public String getOnline_time() {
            return online_time;
        }
    }
}
