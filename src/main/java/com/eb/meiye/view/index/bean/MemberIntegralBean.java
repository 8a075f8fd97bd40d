/*
 * Holds a member's summary and one page of log rows as read-only nested types. The outer data
 * splits into shopUserInfo, which has the name, balance, points and a nested user with a portrait,
 * and logInfo, which has the page number, a total and the rows. Nothing in the file assigns a
 * field, so each value stays at its Java default (null for objects, 0 for ints) until set from
 * outside. Readers go getData(), then getShopUserInfo() or getLogInfo(), and must check for null
 * at each step.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * A member's balance or points log (/app/v1/user/balancesIntegral/Info): the member
 * (shopUserInfo) and one page of log rows (logInfo.data).
 */
public class MemberIntegralBean extends BaseBean {

    /**
     * Null until filled, and every nested lookup starts from it.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private ShopUserInfoBean shopUserInfo;
        private LogInfoBean logInfo;

        public ShopUserInfoBean getShopUserInfo() {
            return shopUserInfo;
        }

        public LogInfoBean getLogInfo() {
            return logInfo;
        }

        public static class ShopUserInfoBean {

            private String realname;
            /**
             * balance and point are text, not numbers, so parse them before any arithmetic and
             * expect null when unset.
             */
            private String balance;
            private String point;
            private UserBean user;

            public String getRealname() {
                return realname;
            }

            public String getBalance() {
                return balance;
            }

            public String getPoint() {
                return point;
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

        public static class LogInfoBean {

            /**
             * Page counters read 0 when unset, and that cannot be told apart from a real 0.
             */
            private int current_page;
            private int total;
            /**
             * Holds only the rows of the current page, and is null rather than empty when unset.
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
                /**
                 * cateDup, desc and pointDup are text ready to show; nothing here parses or checks
                 * them.
                 */
                private String cateDup;
                private String desc;
                private String pointDup;
                private String created_at;

                public int getId() {
                    return id;
                }

                public String getCateDup() {
                    return cateDup;
                }

                public String getDesc() {
                    return desc;
                }

                public String getPointDup() {
                    return pointDup;
                }

                public String getCreated_at() {
                    return created_at;
                }
            }
        }
    }
}
