package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The shop's staff (/app/v1/shop/staffs): one page of 15, or all of them for page 0.
 */
public class StaffListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int current_page;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String name;
            private String image;
            private String duty;
            /** The phone as lists show it. */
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
