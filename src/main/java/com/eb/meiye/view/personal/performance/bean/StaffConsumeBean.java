/*
 * Models the detail reply for a quick-sale commission. data pairs staffsInfo, with the
 * commission's validity flag and amount, with withInfo, which holds the document's money fields,
 * time, payment, shop user, per-staff commission text and remark. Unlike the goods and package
 * beans it has no goods list, and every field is exposed by a getter only.
 */
package com.eb.meiye.view.personal.performance.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * A quick-sale commission and its document (app/v1/performance/staffs/info, type 3).
 */
public class StaffConsumeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StaffsInfoBean staffsInfo;
        private WithInfoBean withInfo;

        public StaffsInfoBean getStaffsInfo() {
            return staffsInfo;
        }

        public WithInfoBean getWithInfo() {
            return withInfo;
        }

        public static class StaffsInfoBean {
            /**
             * A missing is_valid reads 0; isValidDup carries the text form beside it.
             */
            private int is_valid;
            private String isValidDup;
            private String push_money;

            public int getIs_valid() {
                return is_valid;
            }

            public String getIsValidDup() {
                return isValidDup;
            }

            public String getPush_money() {
                return push_money;
            }
        }

        public static class WithInfoBean {
            /**
             * shouId_money has this spelling in both the field and getShouId_money, so a rename
             * must change both together.
             */
            private String shouId_money;
            private String coupon_money;
            private String real_money;
            private String created_at;
            private String payTypeDup;
            private String shopUserNameDup;
            /**
             * staffsPushMoneyDup lives on the document, apart from push_money on staffsInfo, and
             * the two are read from different branches of data.
             */
            private String staffsPushMoneyDup;
            private String remark;

            public String getShouId_money() {
                return shouId_money;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getReal_money() {
                return real_money;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getPayTypeDup() {
                return payTypeDup;
            }

            public String getShopUserNameDup() {
                return shopUserNameDup;
            }

            public String getStaffsPushMoneyDup() {
                return staffsPushMoneyDup;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
