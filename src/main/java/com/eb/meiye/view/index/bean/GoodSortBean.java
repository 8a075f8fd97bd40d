/*
 * Holds the goods category list under data.cate, each entry with an id and a name.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The goods categories (/api/v1/mall/goods/cate): data.cate, each an id and a name.
 */
public class GoodSortBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        /**
         * Only this class has a public no-arg constructor and setters, so entries can be created
         * and filled in code as well as read.
         */
        public static class CateBean {

            private int id;
            private String name;

            public CateBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
