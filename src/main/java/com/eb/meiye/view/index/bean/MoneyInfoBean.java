package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * A commission setting: push_money (percent or amount) and push_money_way; data is null when unset.
 */
public class MoneyInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String push_money;
        private int push_money_way;

        public String getPush_money() {
            return push_money;
        }

        public int getPush_money_way() {
            return push_money_way;
        }
    }
}
