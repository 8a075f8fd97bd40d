/*
 * Holds a success flag, an integer code, a message and one DataBean that groups a single
 * push-money summary with a list of per-staff entries. The summary and the entries are separate
 * objects set independently, so nothing keeps staffs_push_money in line with the per-staff
 * push_money values. All money and share figures are Strings; only push_money_way and staffs_id
 * are ints. Data enters through setters and leaves through getters with no conversion.
 */
package com.eb.meiye.view.index.bean;

import java.util.List;

public class YejiMemberStaffBean {

    /**
     * Defaults to false, and code defaults to 0, when never set; neither field is derived from the
     * other.
     */
    private boolean success;
    private int code;
    private String message;

    /**
     * Null until setData runs; check it and both of its members before reading nested values.
     */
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

        private PushMoneyInfoBean push_money_info;

        private List<StaffsPushMoneyInfoBean> staffs_push_money_info;

        public PushMoneyInfoBean getPush_money_info() {
            return push_money_info;
        }

        public void setPush_money_info(PushMoneyInfoBean push_money_info) {
            this.push_money_info = push_money_info;
        }

        public List<StaffsPushMoneyInfoBean> getStaffs_push_money_info() {
            return staffs_push_money_info;
        }

        public void setStaffs_push_money_info(List<StaffsPushMoneyInfoBean> staffs_push_money_info) {
            this.staffs_push_money_info = staffs_push_money_info;
        }

        /**
         * Same simple name as the class in StoreChargeListBean but a distinct type with two extra
         * fields, sales_price and staffs_push_money, so instances cannot be assigned across the
         * two.
         */
        public static class PushMoneyInfoBean {
            private int push_money_way;
            private String push_money;
            private String sales_price;
            private String staffs_push_money;

            public String getSales_price() {
                return sales_price;
            }

            public void setSales_price(String sales_price) {
                this.sales_price = sales_price;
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

            public String getStaffs_push_money() {
                return staffs_push_money;
            }

            public void setStaffs_push_money(String staffs_push_money) {
                this.staffs_push_money = staffs_push_money;
            }
        }

        public static class StaffsPushMoneyInfoBean {
            /**
             * An int here, so a missing id reads as 0 rather than null.
             */
            private int staffs_id;
            private String staffsName;
            /**
             * share_pct and push_money are Strings; totalling the shares means parsing each one,
             * for example "60" and "40" giving 100, which this code never does.
             */
            private String share_pct;
            private String push_money;
            /**
             * image is a plain String; nothing here loads or checks it.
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
