package com.eb.meiye.bean;

/**
 * The number of unread system messages. data is null when there is nothing to count.
 */
public class SystemHint extends BaseBean {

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
