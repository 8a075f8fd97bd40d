/*
 * Holds the details of one service item as the server returns them, wrapped under data. There are
 * no setters or constructors, so the fields can only be filled reflectively, as a JSON parser
 * does. This means each field name has to match its key in the response.
 */
package com.eb.meiye.view.server.manager.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One service item (reservation/info): status 3/5 off the shelf, 4/6 on it; is_appointment 1
 * bookable, 2 not; the slide and detail images; the linked staff ids; setArrangeDup 1 once a
 * time plan is set.
 */
public class AppiontDetailBean extends BaseBean {

    /**
     * This stays null unless the response sets it, so callers must check getData() before using
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Unlike the list beans, which carry a statusDup text, this is the numeric status.
         */
        private int status;
        private String name;
        /**
         * The price is a String, so any arithmetic on it needs parsing first.
         */
        private String sales_price;
        private int service_time;
        private int is_appointment;
        private String describle;
        private String image;
        private List<String> slideDup;
        private List<String> contentDup;
        /**
         * These staff ids are plain integers, not staff objects; TechnicianBean's ids are of the
         * same int type.
         */
        private List<Integer> staffIdDup;
        private int setArrangeDup;

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getSales_price() {
            return sales_price;
        }

        public int getService_time() {
            return service_time;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public String getDescrible() {
            return describle;
        }

        public String getImage() {
            return image;
        }

        public List<String> getSlideDup() {
            return slideDup;
        }

        public List<String> getContentDup() {
            return contentDup;
        }

        public List<Integer> getStaffIdDup() {
            return staffIdDup;
        }

        public int getSetArrangeDup() {
            return setArrangeDup;
        }
    }
}
