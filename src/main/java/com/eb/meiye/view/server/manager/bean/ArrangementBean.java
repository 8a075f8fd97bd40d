package com.eb.meiye.view.server.manager.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The bookable-time plans of one service item (getReservationArrange), for ArrangementActivity.
 */
public class ArrangementBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One plan: its dates ("yyyy-m-d") and its time slots ("9:00~12:00").
     */
    public static class DataBean {

        private int id;
        private String name;
        private List<String> dateDup;
        private List<String> timesDup;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getDateDup() {
            return dateDup;
        }

        public List<String> getTimesDup() {
            return timesDup;
        }
    }
}
