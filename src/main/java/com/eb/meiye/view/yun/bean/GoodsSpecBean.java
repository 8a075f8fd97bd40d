/*
 * Gives the spec groups through getData().getList(). Each group carries an id, a name and its
 * option values, and each option has its own id and name. The option ids are what identify a
 * choice within a group.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The spec groups of a goods (app/v1/mall/goods/spec): each group has a name and its options.
 */
public class GoodsSpecBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;
            /**
             * Options of this group; the field has no initializer, so it is null if the group
             * comes without a value array.
             */
            private List<ValueBean> value;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public static class ValueBean {

                /**
                 * Option id, separate from the group's id in the enclosing ListBean.
                 */
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
