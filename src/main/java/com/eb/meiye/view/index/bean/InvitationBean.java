/*
 * Holds a referrer together with one page of the members they invited. shopUserInfo carries the
 * referrer's name, total invitee count and portrait holder. invitationInfo carries the current
 * page number and that page's rows. UserBean is the portrait holder reused by both sides.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The members a member referred (/app/v1/user/invitation/info): the member with the count
 * (shopUserInfo.total) and one page of invitees (invitationInfo.data).
 */
public class InvitationBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private ShopUserInfoBean shopUserInfo;
        private InvitationInfoBean invitationInfo;

        public ShopUserInfoBean getShopUserInfo() {
            return shopUserInfo;
        }

        public InvitationInfoBean getInvitationInfo() {
            return invitationInfo;
        }

        /**
         * Used both by the referrer and by each invitee, so a change to it affects both.
         */
        public static class UserBean {

            private String portrait;

            public String getPortrait() {
                return portrait;
            }
        }

        public static class ShopUserInfoBean {

            private String realname;
            /**
             * The count covers all invitees, while invitationInfo.data holds only the current
             * page. With total 25 and a page of 10, the list shows 10 rows.
             */
            private int total;
            private UserBean user;

            public String getRealname() {
                return realname;
            }

            public int getTotal() {
                return total;
            }

            public UserBean getUser() {
                return user;
            }
        }

        public static class InvitationInfoBean {

            /**
             * This object has no total-pages field, so paging can rely only on this number and the
             * rows returned.
             */
            private int current_page;
            private List<DataBean> data;

            public int getCurrent_page() {
                return current_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private int id;
                private String realname;
                private String phoneDup;
                private String created_at;
                /**
                 * Can be null. Check it before reading getPortrait, or a row without a linked user
                 * throws NullPointerException.
                 */
                private UserBean user;

                public int getId() {
                    return id;
                }

                public String getRealname() {
                    return realname;
                }

                public String getPhoneDup() {
                    return phoneDup;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public UserBean getUser() {
                    return user;
                }
            }
        }
    }
}
