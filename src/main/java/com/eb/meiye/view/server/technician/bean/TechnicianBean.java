/*
 * Holds the shop's staff as a flat list under data, with no page wrapper, unlike the reservation
 * and item beans. Fields are read-only and filled from the response by key.
 */
package com.eb.meiye.view.server.technician.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The shop's staff for the service tab (getStaffs): a plain list, with the number of service
 * items each is linked to.
 */
public class TechnicianBean extends BaseBean {

    /**
     * A single list with no page object, so getData() returns the staff directly.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String image;
        private String name;
        private String nickname;
        /**
         * The raw phone and its display form phoneDup are both kept; code should pick the one it
         * needs.
         */
        private String phone;
        private String phoneDup;
        /**
         * This is a primitive int, so a missing count reads as 0.
         */
        private int serverCountDup;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoneDup() {
            return phoneDup;
        }

        public int getServerCountDup() {
            return serverCountDup;
        }
    }
}
