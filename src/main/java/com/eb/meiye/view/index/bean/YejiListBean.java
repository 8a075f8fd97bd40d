/*
 * Carries a BaseBean subclass whose DataBean holds an amount, a push_money_way code, a total
 * push_money and a list of per-staff entries, each with an id, a name, share_pct and push_money.
 * Every amount and share is a String, so checking that shares or per-staff amounts add up means
 * parsing them first. Nothing here does that check.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

public class YejiListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String shouId_money;
        private int push_money_way;
        private String push_money;
        /**
         * Can be null or empty when unset; each entry's push_money is stored independently of the
         * DataBean-level push_money.
         */
        private List<StaffsPushMoneyInfoBean> staffs_push_money_info;

        public String getShouId_money() {
            return shouId_money;
        }

        public void setShouId_money(String shouId_money) {
            this.shouId_money = shouId_money;
        }

        public int getPush_money_way() {
            return push_money_way;
        }

        public void setPush_money_way(int push_money_way) {
            this.push_money_way = push_money_way;
        }

        public String getPush_money() {
            return push_money;
        }

        public void setPush_money(String push_money) {
            this.push_money = push_money;
        }

        public List<StaffsPushMoneyInfoBean> getStaffs_push_money_info() {
            return staffs_push_money_info;
        }

        public void setStaffs_push_money_info(List<StaffsPushMoneyInfoBean> staffs_push_money_info) {
            this.staffs_push_money_info = staffs_push_money_info;
        }

        public static class StaffsPushMoneyInfoBean {

            /**
             * staffs_id is a String here, while the entry in YejiMemberStaffBean stores it as an
             * int, so the two entry types are not interchangeable.
             */
            private String staffs_id;
            private String staffsName;
            /**
             * share_pct stays text; a value such as "50" must be parsed before use, and this code
             * does not fix whether it is a percentage or a fraction.
             */
            private String share_pct;
            private String push_money;

            public String getStaffs_id() {
                return staffs_id;
            }

            public void setStaffs_id(String staffs_id) {
                this.staffs_id = staffs_id;
            }

            public String getStaffsName() {
                return staffsName;
            }

            public void setStaffsName(String staffsName) {
                this.staffsName = staffsName;
            }

            public String getShare_pct() {
                return share_pct;
            }

            public void setShare_pct(String share_pct) {
                this.share_pct = share_pct;
            }

            public String getPush_money() {
                return push_money;
            }

            public void setPush_money(String push_money) {
                this.push_money = push_money;
            }
        }
    }
}
