package com.eb.meiye.bean;

/**
 * A commission rule: rate is a percentage, 0 when the rule is not set.
 */
public class RuleBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double rate;

        public double getRate() {
            return rate;
        }
    }
}
