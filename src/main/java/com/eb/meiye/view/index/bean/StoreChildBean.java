/*
 * Maps one page of sub-accounts. data holds a total and rows. Each row has an id, real name,
 * username, rule_ids, and the display strings ruleCountDup, statusDup and imagesDup. Fields are
 * only read here and stay null or 0 until set.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * One page of the shop's sub-accounts (/app/v1/shop/account).
 */
public class StoreChildBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String realname;
            private String username;
            /**
             * A single String, not a list. Any splitting into ids is left to the caller, who must
             * also handle null.
             */
            private String rule_ids;
            private String ruleCountDup;
            /**
             * Text for display; there is no numeric status to branch on in this row.
             */
            private String statusDup;
            private String imagesDup;

            public int getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getUsername() {
                return username;
            }

            public String getRule_ids() {
                return rule_ids;
            }

            public String getRuleCountDup() {
                return ruleCountDup;
            }

            public String getStatusDup() {
                return statusDup;
            }

            public String getImagesDup() {
                return imagesDup;
            }
        }
    }
}
