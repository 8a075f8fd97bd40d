/*
 * Carries the category list through getData().getCate(). There are no setters or constructors, so
 * the values come only from whatever fills the private fields, such as a JSON parser.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The mall's goods categories (/api/v1/mall/goods/cate).
 */
public class GoodsCateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The field has no initializer, so check it for null before iterating.
         */
        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        public static class CateBean {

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
