/*
 * Read-only response model: nothing in these classes sets a field, so each holds what parsing put
 * there, and object fields stay null where it put nothing; the shop sits under data.shop.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The logged-in account and its shop (app/v1/user/account/info): type 0 owner, 1 sub-account.
 */
public class AccountInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 for the owner, 1 for a sub-account; as an int, a value left unset reads as 0, the same
         * as owner.
         */
        private int type;
        private String realname;
        private String username;
        private ShopBean shop;

        public int getType() {
            return type;
        }

        public String getRealname() {
            return realname;
        }

        public String getUsername() {
            return username;
        }

        public ShopBean getShop() {
            return shop;
        }

        public static class ShopBean {
            private String image;
            private String phone;
            private String name;
            private String contact;
            /**
             * The place is split over province, city, area and address; no getter here joins them.
             */
            private String province;
            private String city;
            private String area;
            private String address;

            public String getImage() {
                return image;
            }

            public String getPhone() {
                return phone;
            }

            public String getName() {
                return name;
            }

            public String getContact() {
                return contact;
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
        }
    }
}
