/*
 * Carries one sub-account's profile: names and login, its rule count text, the ids of the rules it
 * holds, a remark and an on/off status.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One sub-account (/app/v1/shop/account/info); rule_ids is "3,5,9", status 1 on, 2 off.
 */
public class ChildAccountDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String realname;
        private String username;
        private String password;
        private String ruleCountDup;
        /**
         * Splitting "3,5,9" on "," gives "3", "5" and "9", each of which must be parsed to an int
         * before it can be matched against a rule id.
         */
        private String rule_ids;
        private String remark;
        private int status;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getRuleCountDup() {
            return ruleCountDup;
        }

        public String getRule_ids() {
            return rule_ids;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }
    }
}
