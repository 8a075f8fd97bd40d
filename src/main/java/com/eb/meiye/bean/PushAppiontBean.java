package com.eb.meiye.bean;

/**
 * The answer to saving a service item: the item's id.
 */
public class PushAppiontBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
