/*
 * Holds one marketing activity: name, description, start and end dates, status and its tiers. Each
 * MarketingContentBean tier pairs a threshold with the balance and points it grants, and each
 * grant has its own 1/other flag. All amounts are strings, so a caller matching a recharge to a
 * tier has to parse them first.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One marketing activity with its tiers (/app/v1/shop/marketingActivity/info).
 */
public class MarketRegisterInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String desc;
        /**
         * Dates come as strings and need parsing before any range check against today.
         */
        private String start_date;
        private String end_date;
        private int status;
        /**
         * No sort order is enforced here. Choosing the highest tier that applies means comparing
         * the parsed suit_balance values, not relying on list order.
         */
        private List<MarketingContentBean> marketing_content;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public int getStatus() {
            return status;
        }

        public List<MarketingContentBean> getMarketing_content() {
            return marketing_content;
        }

        /** One tier: from suit_balance on, give send_balance and send_integral (each when its flag is 1). */
        public static class MarketingContentBean {

            private int id;
            private int is_send_balance;
            private int is_send_integral;
            /**
             * Example: suit_balance "1000", send_balance "100", is_send_balance 1,
             * is_send_integral 0. A recharge of 1000 or more earns 100 balance and no points,
             * whatever send_integral holds.
             */
            private String suit_balance;
            private String send_balance;
            private String send_integral;

            public int getId() {
                return id;
            }

            public int getIs_send_balance() {
                return is_send_balance;
            }

            public int getIs_send_integral() {
                return is_send_integral;
            }

            public String getSuit_balance() {
                return suit_balance;
            }

            public String getSend_balance() {
                return send_balance;
            }

            public String getSend_integral() {
                return send_integral;
            }
        }
    }
}
