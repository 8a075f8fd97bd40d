/*
 * Holds one stored time plan, split into three parts under data: info for the name, date for the
 * days and period for the slots. Every field is read-only and filled from the response by its key.
 */
package com.eb.meiye.view.server.manager.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One bookable-time plan (getReservationArrangeInfo): its name, its dates ("yyyy-m-d") and its
 * time slots with the number of bookings each takes.
 */
public class PlainInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        /**
         * Each date is wrapped in its own one-field object, unlike ArrangementBean's plain string
         * list, so callers call getDate() on each entry.
         */
        private List<DateBean> date;
        private List<PeriodBean> period;

        public InfoBean getInfo() {
            return info;
        }

        public List<DateBean> getDate() {
            return date;
        }

        public List<PeriodBean> getPeriod() {
            return period;
        }
    }

    public static class InfoBean {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class DateBean {

        private String date;

        public String getDate() {
            return date;
        }
    }

    public static class PeriodBean {

        private String times;
        /**
         * This is a primitive int, so a slot without a num in the response reads as 0.
         */
        private int num;

        public String getTimes() {
            return times;
        }

        public int getNum() {
            return num;
        }
    }
}
