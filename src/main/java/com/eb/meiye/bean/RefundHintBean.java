package com.eb.meiye.bean;

/**
 * The number of after-sale updates to look at. data is null when there is nothing to count.
 */
public class RefundHintBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;

        public int getTotal() {
            return total;
        }
    }
}
