/*
 * Response model of one data object holding three parts: userinfo with the shop's name, image and
 * VIP state, list with the plans on sale, and banner with the page's banners.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The shop's VIP page (app/v1/user/vipPackage): the shop's account, the VIP plans and the banners.
 */
public class VipListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null if the response carries no userinfo object; the two lists likewise stay null,
         * not empty, when absent.
         */
        private UserinfoBean userinfo;
        private List<ListBean> list;
        private List<BannerBean> banner;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class UserinfoBean {

            private String name;
            /**
             * An int flag as the server sends it; end_vip_date beside it is an unparsed date
             * string.
             */
            private int is_vip;
            private String end_vip_date;
            private String image;

            public String getName() {
                return name;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public String getEnd_vip_date() {
                return end_vip_date;
            }

            public String getImage() {
                return image;
            }
        }

        public static class ListBean {

            private int id;
            private String title;
            /**
             * Price as an unparsed string; spec is a further free-text field of the plan.
             */
            private String sales_price;
            /**
             * An int flag set by the server; nothing here limits it to 0 or 1.
             */
            private int is_recommend;
            private String spec;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSales_price() {
                return sales_price;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public String getSpec() {
                return spec;
            }
        }

        public static class BannerBean {

            /**
             * Banner ids are separate from the plan ids in ListBean.
             */
            private int id;
            private String link;
            private String title;
            /**
             * An int whose meaning is set by the server; link is kept beside it as a plain string.
             */
            private int type;
            private String image;

            public int getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
