/*
 * Holds the permission tree in two levels: each DataBean is a category with an id, a name and its
 * ChildrenBeanX rules, and each rule has an id, a name and a checked flag. Categories offer only
 * getters. Rules also have setters, so a screen can toggle checked on each rule in place and read
 * the marks back later.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * The permission tree (/app/v1/shop/rule): categories with their rules; checked is the screen's own mark.
 */
public class AuthListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private List<ChildrenBeanX> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public static class ChildrenBeanX {

            private int id;
            private String name;
            /**
             * A boolean field starts false, so every rule reads unchecked until setChecked(true)
             * is called on it.
             */
            private boolean checked;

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

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
