/*
 * Maps one page of members added in a period. data holds a total and the row list. Each row has an
 * id, name, phone, creation time and a nested user carrying a portrait. Fields are only read here,
 * and lists and nested objects are null until filled.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * One page of the members added in a period (/app/v1/business/newShopUser).
 */
public class ShopUserBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * total is kept apart from data. Compare it with the rows loaded so far to know whether
         * more remain; for example, 20 loaded of 45 means more.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String realname;
            private String phone;
            private String created_at;
            /**
             * May be null, so check it before getPortrait().
             */
            private UserBean user;

            public int getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreated_at() {
                return created_at;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private String portrait;

                public String getPortrait() {
                    return portrait;
                }
            }
        }
    }
}
