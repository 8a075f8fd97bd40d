/*
 * Groups a success flag, an integer code, a message and one nested DataBean record, all filled
 * through plain setters and read back through getters exactly as stored. Nothing here checks,
 * converts or links the values. In the nested record, ids and type codes are ints, while money
 * amounts and created_at are Strings, so any arithmetic or date handling has to parse them first.
 */
package com.eb.meiye.view.index.bean;

public class CardDetailInfo {

    /**
     * False until setSuccess is called, like any unset boolean field; it is never derived from
     * code.
     */
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until setData runs, so getData can return null and callers must check it before reading
     * nested fields.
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

    /**
     * Static nested record with only the default constructor, so it starts empty and is filled
     * field by field through setters.
     */
    public static class DataBean {

        /**
         * Int fields default to 0 when never set, so a 0 here cannot be told apart from an absent
         * value.
         */
        private int id;
        private int shop_user_id;
        private int user_card_id;
        private int pay_type;
        /**
         * Amounts are Strings, and nothing ensures total_price relates to coupon_price and
         * pay_price; comparing "10.00" with "2.50" needs parsing first.
         */
        private String total_price;
        private String coupon_price;
        private String pay_price;
        private String created_at;
        private String remake;
        /**
         * Held as an int rather than a boolean; this code gives particular values no meaning.
         */
        private int is_valid;
        /**
         * The four ...Dup Strings sit beside the numeric ids and codes above, but no method fills
         * them from those fields, so the two can disagree if set separately.
         */
        private String shopUserNameDup;
        private String userCardNameDup;
        private String payTypeDup;
        private String staffsPushMoneyDup;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShop_user_id() {
            return shop_user_id;
        }

        public void setShop_user_id(int shop_user_id) {
            this.shop_user_id = shop_user_id;
        }

        public int getUser_card_id() {
            return user_card_id;
        }

        public void setUser_card_id(int user_card_id) {
            this.user_card_id = user_card_id;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getRemake() {
            return remake;
        }

        public void setRemake(String remake) {
            this.remake = remake;
        }

        public int getIs_valid() {
            return is_valid;
        }

        public void setIs_valid(int is_valid) {
            this.is_valid = is_valid;
        }

        public String getShopUserNameDup() {
            return shopUserNameDup;
        }

        public void setShopUserNameDup(String shopUserNameDup) {
            this.shopUserNameDup = shopUserNameDup;
        }

        public String getUserCardNameDup() {
            return userCardNameDup;
        }

        public void setUserCardNameDup(String userCardNameDup) {
            this.userCardNameDup = userCardNameDup;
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
