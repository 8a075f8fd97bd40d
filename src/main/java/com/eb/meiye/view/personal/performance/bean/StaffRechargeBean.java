/*
 * Holds a response-shaped value tree: a success flag, an integer code, a message and a data node
 * that pairs a staff-info part with a with-info part. Every class here only stores and returns
 * what was set. No field is checked, converted or derived, so an unset object or string reads as
 * null, an unset number as zero and the flag as false.
 */
package com.eb.meiye.view.personal.performance.bean;

public class StaffRechargeBean {

    /**
     * Stays null until setData is called, so a caller chaining getData().getStaffsInfo() must
     * null-check each level; no setter here fills in a default.
     */
    private DataBean data;
    private boolean success;
    /**
     * Any int is accepted and no range is enforced, so comparing it with known status values is
     * left to the caller.
     */
    private int code;
    private String message;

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

    /**
     * Static nested, so it can be created and filled without an instance of the outer class.
     */
    public static class DataBean {

        private StaffsInfoBean staffsInfo;
        private WithInfoBean withInfo;

        public StaffsInfoBean getStaffsInfo() {
            return staffsInfo;
        }

        public void setStaffsInfo(StaffsInfoBean staffsInfo) {
            this.staffsInfo = staffsInfo;
        }

        public WithInfoBean getWithInfo() {
            return withInfo;
        }

        public void setWithInfo(WithInfoBean withInfo) {
            this.withInfo = withInfo;
        }

        /**
         * The int is_valid and the String isValidDup are stored independently: setting one never
         * updates the other, so they can disagree.
         */
        public static class StaffsInfoBean {

            private int is_valid;
            private String isValidDup;
            /**
             * The amount is kept as text, so any arithmetic must first parse it and handle null or
             * non-numeric values.
             */
            private String push_money;

            public String getPush_money() {
                return push_money;
            }

            public void setPush_money(String push_money) {
                this.push_money = push_money;
            }

            public int getIs_valid() {
                return is_valid;
            }

            public void setIs_valid(int is_valid) {
                this.is_valid = is_valid;
            }

            public String getIsValidDup() {
                return isValidDup;
            }

            public void setIsValidDup(String isValidDup) {
                this.isValidDup = isValidDup;
            }
        }

        /**
         * All seven fields are plain strings, including the two amounts and created_at, so no
         * parsing, rounding or date formatting happens here and callers get the text exactly as
         * set.
         */
        public static class WithInfoBean {

            private String recharge_money;
            private String present_money;
            private String created_at;
            private String remark;
            private String shopUserNameDup;
            private String payTypeDup;
            private String staffsPushMoneyDup;

            public String getRecharge_money() {
                return recharge_money;
            }

            public void setRecharge_money(String recharge_money) {
                this.recharge_money = recharge_money;
            }

            public String getPresent_money() {
                return present_money;
            }

            public void setPresent_money(String present_money) {
                this.present_money = present_money;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getShopUserNameDup() {
                return shopUserNameDup;
            }

            public void setShopUserNameDup(String shopUserNameDup) {
                this.shopUserNameDup = shopUserNameDup;
            }

            public String getPayTypeDup() {
                return payTypeDup;
            }

            public void setPayTypeDup(String payTypeDup) {
                this.payTypeDup = payTypeDup;
            }

            public String getStaffsPushMoneyDup() {
                return staffsPushMoneyDup;
            }

            public void setStaffsPushMoneyDup(String staffsPushMoneyDup) {
                this.staffsPushMoneyDup = staffsPushMoneyDup;
            }
        }
    }
}
