/*
 * Wraps a list of id and upgrade_integral pairs; both levels take their values through
 * constructors and offer plain getters and setters.
 */
package com.eb.meiye.view.index.bean;

import java.util.List;

public class EidtUpgradeJsonBean {

    private List<DataBean> databean;

    /**
     * Stores the caller's list reference as given, so later edits to that list show through
     * getDatabean; null is accepted.
     */
    public EidtUpgradeJsonBean(List<DataBean> databean) {
        this.databean = databean;
    }

    public List<DataBean> getDatabean() {
        return databean;
    }

    public void setDatabean(List<DataBean> databean) {
        this.databean = databean;
    }

    public static class DataBean {

        private int id;
        private String upgrade_integral;

        /**
         * upgrade_integral is kept as a String with no parsing or range check.
         */
        public DataBean(int id, String upgrade_integral) {
            this.id = id;
            this.upgrade_integral = upgrade_integral;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUpgrade_integral() {
            return upgrade_integral;
        }

        public void setUpgrade_integral(String upgrade_integral) {
            this.upgrade_integral = upgrade_integral;
        }
    }
}
