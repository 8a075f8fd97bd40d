/*
 * Maps one staff record. data holds the name, phone, work number text, duty, birthday, hire date,
 * sex, technician and on-duty flags, base pay, remark and image. Every field has only a getter,
 * and nothing here parses the date strings or the pay.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One staff member (/app/v1/shop/staffs/info). Dates are "yyyy-MM-dd"; sex 1 man, is_make 1
 * technician, is_duty 1 on duty.
 */
public class StaffDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String phone;
        /** The work number as shown. */
        private String jobNumberDup;
        private String duty;
        /**
         * birthday and hiredate are date strings; parse them with the yyyy-MM-dd pattern and
         * handle null when unset.
         */
        private String birthday;
        /**
         * Only 1 means man; any other value, including the unset default 0, needs its own
         * handling.
         */
        private int sex;
        /**
         * A flag where only 1 means technician; it reads 0 when unset.
         */
        private int is_make;
        /**
         * Pay as text; parse it before arithmetic.
         */
        private String base_pay;
        private String hiredate;
        /**
         * A flag where only 1 means on duty; it reads 0 when unset.
         */
        private int is_duty;
        private String remark;
        private String image;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getJobNumberDup() {
            return jobNumberDup;
        }

        public String getDuty() {
            return duty;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getSex() {
            return sex;
        }

        public int getIs_make() {
            return is_make;
        }

        public String getBase_pay() {
            return base_pay;
        }

        public String getHiredate() {
            return hiredate;
        }

        public int getIs_duty() {
            return is_duty;
        }

        public String getRemark() {
            return remark;
        }

        public String getImage() {
            return image;
        }
    }
}
