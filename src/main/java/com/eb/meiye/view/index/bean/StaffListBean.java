/*
 * Maps one page of the shop's staff. DataBeanX carries current_page, last_page, total and the
 * rows. Each DataBean row has an id, name, image, duty and phoneDup. Fields are only read here;
 * unset ints are 0 and unset objects are null.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The shop's staff (/app/v1/shop/staffs): data is the page, data.data its rows.
 */
public class StaffListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Load more while current_page is below last_page; for example, page 1 of 3 leaves two
         * more. Both read 0 when unset.
         */
        private int current_page;
        private int last_page;
        private int total;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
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
            private String duty;
            /**
             * Phone text for display, not the phone field the detail record uses.
             */
            private String phoneDup;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getDuty() {
                return duty;
            }

            public String getPhoneDup() {
                return phoneDup;
            }
        }
    }
}
