/*
 * Holds a result made of a success flag, a code, a message and a DataDTO payload for a quick
 * checkout. The payload carries a reserve id, money amounts, a level name, discount and coupon
 * values, an integral value and nested commission details in PushMoneyInfoDTO. Every member is a
 * plain accessor with no checks or conversions, and every amount is a String, so callers parse
 * values before any arithmetic.
 */
package com.eb.meiye.view.index.settleaccounts.bean;

public class RapidSettleBean {

    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set. Read getData() once and check it before going on to getPush_money_info().
     */
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * Held as a String, so ids are compared with equals rather than ==.
         */
        private String reserve_id;
        private String shouId_money;
        /**
         * Kept apart from shouId_money, and this class does no subtraction or comparison between
         * them; any difference is worked out by the caller.
         */
        private String real_money;
        private String level_name;
        private String goods_discounts;
        private String coupon_money;
        /**
         * A String, so an empty or non-numeric value passes through unchanged until a caller
         * parses it.
         */
        private String get_integral;
        private PushMoneyInfoDTO push_money_info;//总的提成

        public String getReserve_id() {
            return reserve_id;
        }

        public void setReserve_id(String reserve_id) {
            this.reserve_id = reserve_id;
        }

        public String getShouId_money() {
            return shouId_money;
        }

        public void setShouId_money(String shouId_money) {
            this.shouId_money = shouId_money;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getGoods_discounts() {
            return goods_discounts;
        }

        public void setGoods_discounts(String goods_discounts) {
            this.goods_discounts = goods_discounts;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getGet_integral() {
            return get_integral;
        }

        public void setGet_integral(String get_integral) {
            this.get_integral = get_integral;
        }

        /**
         * Null unless set, since no field here is initialised.
         */
        public PushMoneyInfoDTO getPush_money_info() {
            return push_money_info;
        }

        public void setPush_money_info(PushMoneyInfoDTO push_money_info) {
            this.push_money_info = push_money_info;
        }

        /**
         * The commission way is an int code that can be read directly, while pct and push_money
         * are strings that need parsing first.
         */
        public static class PushMoneyInfoDTO {

            private int push_money_way;//提成方式
            /**
             * Stored exactly as given; its form is not checked or normalised here.
             */
            private String pct;
            private String push_money;

            public int getPush_money_way() {
                return push_money_way;
            }

            public void setPush_money_way(int push_money_way) {
                this.push_money_way = push_money_way;
            }

            public String getPct() {
                return pct;
            }

            public void setPct(String pct) {
                this.pct = pct;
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
