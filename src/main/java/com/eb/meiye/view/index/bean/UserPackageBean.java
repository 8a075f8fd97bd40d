/*
 * Holds one page of a member's packages: DataBeanX carries current_page and total beside the
 * page's rows. Each DataBean row gives id, name, image and the two use counts, and int fields read
 * 0 when not filled.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * A member's bought packages (app/v2/service/package/userPackage): data is the page, data.data
 * its rows (inventory = uses bought, last_num = uses left).
 */
public class UserPackageBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int current_page;
        private int total;
        /**
         * Null rather than empty when the reply has no rows, so callers check before looping.
         */
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String name;
            private String image;
            private int inventory;
            /**
             * Uses already spent follow as inventory minus last_num; for example, 10 bought and 3
             * left means 7 used.
             */
            private int last_num;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public int getInventory() {
                return inventory;
            }

            public int getLast_num() {
                return last_num;
            }
        }
    }
}
