/*
 * Parsed answer of the shop's supplier application: data carries the applicant's name, phone,
 * product text and chosen categories, each kept as text.
 */
package com.eb.meiye.bean;

/**
 * The shop's supplier application. cateDup holds the chosen categories, "1", "2" or "1,2".
 */
public class ApplyBean extends BaseBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        private String phone;
        private String product;
        /**
         * A single String, not a list, so telling "1" from "1,2" means looking at the text itself.
         */
        private String cateDup;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProduct() {
            return product;
        }

        public String getCateDup() {
            return cateDup;
        }
    }
}
