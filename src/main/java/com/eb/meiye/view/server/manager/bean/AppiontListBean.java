/*
 * Holds one page of service items. The items sit two levels down, so callers reach them through
 * getData().getData(). All fields are private and only readable, so the response's JSON keys fill
 * them reflectively.
 */
package com.eb.meiye.view.server.manager.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's service items (reservation/list).
 */
public class AppiontListBean extends BaseBean {

    /**
     * This is the page wrapper, not the item list itself.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Each entry is one service item. This list stays null if the response has no item list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A service item: is_appointment 1 bookable, 2 not; statusDup its shelf state.
         */
        public static class DataBean {

            private int id;
            private String image;
            private String name;
            private int is_appointment;
            private int service_time;
            /**
             * The price is kept as a String, so it needs parsing before any calculation.
             */
            private String sales_price;
            /**
             * statusDup is display text, unlike the int status that AppiontDetailBean carries.
             */
            private String statusDup;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public int getIs_appointment() {
                return is_appointment;
            }

            public int getService_time() {
                return service_time;
            }

            public String getSales_price() {
                return sales_price;
            }

            public String getStatusDup() {
                return statusDup;
            }
        }
    }

}
