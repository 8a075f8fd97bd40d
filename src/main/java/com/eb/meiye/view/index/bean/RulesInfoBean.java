/*
 * Maps the points rules. data holds two pairs of text values, consume with get_integral and
 * subordinates_consume with subordinates_get_integral, plus an int status. The values are Strings,
 * so parse them before computing points.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The points-earning rules (/app/v1/shop/integral/rules/info); status 1 on.
 */
public class RulesInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String consume;
        private String get_integral;
        private String subordinates_consume;
        private String subordinates_get_integral;
        /**
         * Only 1 means on. Any other value, including 0, which is also the default when unset,
         * does not.
         */
        private int status;

        public String getConsume() {
            return consume;
        }

        public String getGet_integral() {
            return get_integral;
        }

        public String getSubordinates_consume() {
            return subordinates_consume;
        }

        public String getSubordinates_get_integral() {
            return subordinates_get_integral;
        }

        public int getStatus() {
            return status;
        }
    }
}
