/*
 * Holds a result made of a success flag, a code, a message and a DataBean payload. The payload has
 * a commission way, a commission amount, a pct and shouId_money, plus one StaffsPushMoneyInfoBean
 * per listed staff member with that member's id, name, share, commission and image. Only getters
 * and setters are present, so splitting or totalling the per-staff values is left to callers, and
 * all amounts stay strings.
 */
package com.eb.meiye.view.index.settleaccounts.bean;

import java.util.List;

public class SelectStaffsBean {

    private boolean success;
    private int code;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int code, so it reads 0 when unset; no value range is enforced.
         */
        private int push_money_way;
        private String push_money;
        /**
         * A String, so parse it before using it in a calculation.
         */
        private String pct;
        private String shouId_money;
        /**
         * Null if never set. The getter returns this same list, not a copy, so edits made through
         * it change this bean's data.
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

        public String getPct() {
            return pct;
        }

        public void setPct(String pct) {
            this.pct = pct;
        }

        public List<StaffsPushMoneyInfoBean> getStaffs_push_money_info() {
            return staffs_push_money_info;
        }

        public void setStaffs_push_money_info(List<StaffsPushMoneyInfoBean> staffs_push_money_info) {
            this.staffs_push_money_info = staffs_push_money_info;
        }

        //自己在多人拿的提成
        public static class StaffsPushMoneyInfoBean {
            /**
             * An int, so an unset id and an id of 0 read the same.
             */
            private int staffs_id;
            private String staffsName;
            private String push_money;
            /**
             * Each share is a String. Nothing here checks that the shares of all staff add up to
             * any total.
             */
            private String share_pct;
            /**
             * The image value is stored as given; this class does no loading or validation.
             */
            private String image;

            public int getStaffs_id() {
                return staffs_id;
            }

            public void setStaffs_id(int staffs_id) {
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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
