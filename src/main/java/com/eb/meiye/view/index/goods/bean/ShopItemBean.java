/*
 * Holds the shop's item list nested as data.data; with getters only, the list stays null unless
 * the reply fills it.
 */
package com.eb.meiye.view.index.goods.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The shop's items (/app/v1/mall/shop/item): data.data, each an id and a name.
 */
public class ShopItemBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Reads 0 when the reply leaves it out.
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
