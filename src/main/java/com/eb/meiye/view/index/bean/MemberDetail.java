/*
 * Holds one member's profile together with derived display values. Raw fields (phone, level,
 * balance, point) sit beside their Dup forms, so code can compute with the raw value and show the
 * Dup text. Two nested types carry the consumption totals and the linked user's portrait.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One member with the totals the detail shows (/app/v1/user/shop/info). The xxxDup fields are
 * texts and figures made for display: the level's name, the masked phone, the adviser's and the
 * referrer's names, the consumption, recharge and points totals, the invitee count.
 */
public class MemberDetail extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String realname;
        private String phone;
        /**
         * Masked for display. Use phone when the full number is needed, for example to dial or
         * edit it.
         */
        private String phoneDup;
        private int sex;
        private String birthday;
        private String remark;
        private String card_number;
        private String created_at;
        /**
         * Text, so parse it before any arithmetic. An absent value is null, not "0".
         */
        private String balance;
        private String point;
        /**
         * The int to compare or send back. levelDup is only its name for display.
         */
        private int level;
        private String levelDup;
        private String salesCounselorIdDup;
        private String pidDup;
        private int inviteNumberDup;
        /**
         * Holds the consumption count and money total together. It starts null when nothing fills
         * it, so check it before reading either value.
         */
        private ConsumeDupBean consumeDup;
        private String rechargeDup;
        private String integralTotalDup;
        /**
         * Read through isIsWeiXinDup. An absent value reads as false.
         */
        private boolean isWeiXinDup;
        /**
         * Can be null. Check it before calling getPortrait, or the detail screen throws
         * NullPointerException.
         */
        private UserBean user;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoneDup() {
            return phoneDup;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRemark() {
            return remark;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getBalance() {
            return balance;
        }

        public String getPoint() {
            return point;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelDup() {
            return levelDup;
        }

        public String getSalesCounselorIdDup() {
            return salesCounselorIdDup;
        }

        public String getPidDup() {
            return pidDup;
        }

        public int getInviteNumberDup() {
            return inviteNumberDup;
        }

        public ConsumeDupBean getConsumeDup() {
            return consumeDup;
        }

        public String getRechargeDup() {
            return rechargeDup;
        }

        public String getIntegralTotalDup() {
            return integralTotalDup;
        }

        public boolean isIsWeiXinDup() {
            return isWeiXinDup;
        }

        public UserBean getUser() {
            return user;
        }

        public static class ConsumeDupBean {

            /**
             * Plain int count; the money total beside it is text and has to be parsed before use.
             */
            private int numTotal;
            private String moneyTotal;

            public int getNumTotal() {
                return numTotal;
            }

            public String getMoneyTotal() {
                return moneyTotal;
            }
        }

        public static class UserBean {

            private String portrait;

            public String getPortrait() {
                return portrait;
            }
        }
    }
}
