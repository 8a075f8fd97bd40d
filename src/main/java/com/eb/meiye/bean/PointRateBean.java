package com.eb.meiye.bean;

/**
 * The points-deduction rate (points per yuan), kept as text.
 */
public class PointRateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String rate;

        public String getRate() {
            return rate;
        }
    }
}
