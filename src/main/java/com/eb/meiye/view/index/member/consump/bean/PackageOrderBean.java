/*
 * Read-only model of one package purchase order, reached through data.info: the package's name,
 * image, count and price, the quantity bought, a pay field and the creation time as text. It has
 * getters only, so absent keys leave ints at 0 and strings at null, and a missing data or info
 * object makes its getter return null.
 */
package com.eb.meiye.view.index.member.consump.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One package purchase order (app/v2/service/package/getPackageOrderInfo): data.info.
 */
public class PackageOrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private int id;
            private String name;
            private String image;
            private int num;
            /**
             * Prices and times stay strings, so nothing here parses or formats them.
             */
            private String sales_price;
            private int buy_num;
            private String payDup;
            private String created_at;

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

            public int getBuy_num() {
                return buy_num;
            }

            public String getPayDup() {
                return payDup;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
