/*
 * Maps one page of service packages. data wraps a list of DataBean rows, each with an id, image,
 * name, use count, two prices, sold count, a numeric status and a display status. It carries no
 * page counters, only the rows, and the list is null until filled.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's service packages (app/v2/service/package/list).
 */
public class ServicePackageBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One package: num is the number of uses, sales_num how many were sold, status 4 listed, 5 delisted, 6 sold out. */
        public static class DataBean {

            private int id;
            private String image;
            private String name;
            private int num;
            /**
             * Both prices are text, so parse them before comparing: as Strings, "9" sorts after
             * "10".
             */
            private String sales_price;
            private String price;
            private int sales_num;
            /**
             * Branch on the numeric status (4, 5 or 6) rather than statusDup; 0 means the field
             * was never set.
             */
            private int status;
            /**
             * Text for display only, taken as received.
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

            public int getNum() {
                return num;
            }

            public String getSales_price() {
                return sales_price;
            }

            public String getPrice() {
                return price;
            }

            public int getSales_num() {
                return sales_num;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusDup() {
                return statusDup;
            }
        }
    }
}
