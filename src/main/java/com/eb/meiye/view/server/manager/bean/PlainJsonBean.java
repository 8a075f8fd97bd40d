package com.eb.meiye.view.server.manager.bean;

import java.util.List;

/**
 * The plan PlainSettingActivity sends as JSON (setReservationArrange "arrange"): its name, its
 * dates ("yyyy-m-d") and its time slots.
 */
public class PlainJsonBean {

    private String name;
    private List<String> plan;
    private List<TimesPlanBean> timesPlan;

    public void setName(String name) {
        this.name = name;
    }

    public void setPlan(List<String> plan) {
        this.plan = plan;
    }

    public void setTimesPlan(List<TimesPlanBean> timesPlan) {
        this.timesPlan = timesPlan;
    }

    /**
     * One time slot ("9:00~12:00") and the number of bookings it takes.
     */
    public static class TimesPlanBean {

        private int num;
        private String times;

        public void setNum(int num) {
            this.num = num;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
