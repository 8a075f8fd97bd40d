/*
 * Models a recharge result as a BaseBean subclass with one nested DataBean holding a recharge
 * amount, a total, a reserve id and two sub-records for send amounts and push money. Values are
 * only stored and returned; no method computes one from another. Every amount is a String, and
 * push_money_way is the only numeric field.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

public class StoreChargeListBean extends BaseBean {

    /**
     * Null until setData runs, and the two sub-records inside it can also be null, so a chain like
     * getData().getPresentInfo() needs a null check at each step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String recharge_money;
        private PresentInfoBean presentInfo;
        /**
         * total_money is stored separately from recharge_money and the send_ amounts; nothing here
         * checks that they add up.
         */
        private String total_money;
        private PushMoneyInfoBean push_money_info;
        private String reserve_id;

        public String getReserve_id() {
            return reserve_id;
        }

        public void setReserve_id(String reserve_id) {
            this.reserve_id = reserve_id;
        }

        public String getRecharge_money() {
            return recharge_money;
        }

        public void setRecharge_money(String recharge_money) {
            this.recharge_money = recharge_money;
        }

        public PresentInfoBean getPresentInfo() {
            return presentInfo;
        }

        public void setPresentInfo(PresentInfoBean presentInfo) {
            this.presentInfo = presentInfo;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public PushMoneyInfoBean getPush_money_info() {
            return push_money_info;
        }

        public void setPush_money_info(PushMoneyInfoBean push_money_info) {
            this.push_money_info = push_money_info;
        }

        /**
         * Both send_ values are Strings here, unlike the doubles in
         * MarketRegisterJsonBean.content, so they must be parsed before any arithmetic.
         */
        public static class PresentInfoBean {

            private String send_balance;
            private String send_integral;

            public String getSend_balance() {
                return send_balance;
            }

            public void setSend_balance(String send_balance) {
                this.send_balance = send_balance;
            }

            public String getSend_integral() {
                return send_integral;
            }

            public void setSend_integral(String send_integral) {
                this.send_integral = send_integral;
            }
        }

        public static class PushMoneyInfoBean {

            /**
             * An int code whose values are not defined in this code; it sits beside push_money
             * without changing how that amount is stored.
             */
            private int push_money_way;
            private String push_money;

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
        }
    }
}
