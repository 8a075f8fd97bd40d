/*
 * Maps one page of shop members. DataBeanX carries the paging numbers current_page, last_page and
 * total plus the row list. Each DataBean row holds a member's id, name, phone, balance, points,
 * creation time and a nested user with a portrait. Nothing here assigns a field, so unset values
 * stay null or 0; reaching rows takes getData() twice, with a null check at each step.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's members (/app/v1/user/shop/list): data is the page, data.data its rows.
 */
public class MemberListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Compare current_page with last_page to tell whether another page follows; for example, 2
         * of 3 leaves one more.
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
            private String realname;
            private String phone;
            /**
             * Balance and points arrive as Strings and must be parsed before sums; they are null
             * when unset.
             */
            private String balance;
            private String point;
            private String created_at;
            /**
             * user may be null, so check it before getPortrait().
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

            public String getBalance() {
                return balance;
            }

            public String getPoint() {
                return point;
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
