/*
 * Read-only model of one usage record of a bought package: the package's name, image, count and
 * price, the use time and count, and two name strings. It has getters only, so absent keys leave
 * ints at 0 and strings at null.
 */
package com.eb.meiye.view.index.member.consump.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One usage record of a bought package (app/v2/service/package/userPackageLogInfo).
 */
public class PackageLogBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String image;
        private int num;
        private String sales_price;
        /**
         * The time is kept as text as received, with no parsing here.
         */
        private String used_time;
        private int used_num;
        private String realname;
        private String staff_name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getNum() {
            return num;
        }

        public String getSales_price() {
            return sales_price;
        }

        public String getUsed_time() {
            return used_time;
        }

        public int getUsed_num() {
            return used_num;
        }

        public String getRealname() {
            return realname;
        }

        public String getStaff_name() {
            return staff_name;
        }
    }
}
