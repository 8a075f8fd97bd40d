/*
 * Response model nested as data.info, with the shop's name and image one level further down under
 * info.shop.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The me tab's header (app/v1/shop/merchant): the shop's name and picture and its VIP end date.
 */
public class ShopMerchantBean extends BaseBean {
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
            /**
             * A date string as received; nothing here compares it with today.
             */
            private String end_vip_date;
            /**
             * An int flag; its values come from the server and are not checked here.
             */
            private int is_vip;
            /**
             * Stays null if the response carries no shop, so reading the name or image goes
             * through a possibly null object.
             */
            private ShopBean shop;

            public String getEnd_vip_date() {
                return end_vip_date;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public ShopBean getShop() {
                return shop;
            }

            public static class ShopBean {
                private String name;
                private String image;

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
