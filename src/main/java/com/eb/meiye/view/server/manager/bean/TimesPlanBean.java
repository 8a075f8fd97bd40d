package com.eb.meiye.view.server.manager.bean;

/**
 * One time slot of a plan as the plan screen lists it: "9:00~12:00" and the number of bookings.
 */
public class TimesPlanBean {

    private String times;
    private int num;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
