/*
 * Maps the shop profile. data holds the id, name, contact, phone, province, city, area, address,
 * opening hours, main image, two identity images, and latitude and longitude. Every field has only
 * a getter, so the object is only read; nothing here checks or reformats a value.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The shop profile (/app/v1/shop/info); business is the opening hours "09:00-18:00".
 */
public class StoreInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String contact;
        private String phone;
        /**
         * province, city and area are plain names kept apart from address, which is the rest of
         * the location.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * One String holds both times. Splitting on '-' gives "09:00" and "18:00"; guard against
         * null or a value without the dash.
         */
        private String business;
        private String image;
        private String identity_front_image;
        private String identity_reverse_image;
        /**
         * Doubles read 0.0 when unset, and 0.0 is a real coordinate, so a missing location cannot
         * be told from one at 0.0.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getBusiness() {
            return business;
        }

        public String getImage() {
            return image;
        }

        public String getIdentity_front_image() {
            return identity_front_image;
        }

        public String getIdentity_reverse_image() {
            return identity_reverse_image;
        }
    }
}
