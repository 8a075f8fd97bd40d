/*
 * Holds one trade record's reply: a data object exposes the order's id, is_valid flag, order_sn,
 * created_at, pay_price, remark and two Dup strings. It also holds the member as a ShopUserBean
 * and the bought lines as a list of ShopOrderGoodsBean. Every class here has getters but no
 * setters or constructors. So each field keeps its Java default (null or 0) unless something fills
 * it by reflection, as Gson does for the other BaseBean replies in this document.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * One package purchase or reservation service (/app/v1/business/info kinds 4, 5).
 */
public class TradeConsumpDetailBean extends BaseBean {

    /**
     * Null when the reply has no data object, so callers check it before reading any order field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * A plain int whose values the bean does not limit; readers compare it with whatever codes
         * the reply carries.
         */
        private int is_valid;
        private ShopUserBean shop_user;
        /**
         * Null rather than empty when the list is absent; each element is one bought line with its
         * own id and the shop_order_id it belongs to.
         */
        private List<ShopOrderGoodsBean> shop_order_goods;
        /**
         * Money stays as text, so it is shown as received and must be parsed before any
         * arithmetic.
         */
        private String pay_price;
        private String order_sn;
        private String created_at;
        private String payTypeDup;
        private String shopUserIdDup;
        private String remark;

        public int getId() {
            return id;
        }

        public int getIs_valid() {
            return is_valid;
        }

        public ShopUserBean getShop_user() {
            return shop_user;
        }

        public List<ShopOrderGoodsBean> getShop_order_goods() {
            return shop_order_goods;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPayTypeDup() {
            return payTypeDup;
        }

        public String getShopUserIdDup() {
            return shopUserIdDup;
        }

        public String getRemark() {
            return remark;
        }

        public static class ShopUserBean {

            private String realname;
            private String imageDup;

            public String getRealname() {
                return realname;
            }

            public String getImageDup() {
                return imageDup;
            }
        }

        public static class ShopOrderGoodsBean {

            private int id;
            private int shop_order_id;
            private String title;
            private String image;
            private int num;
            /**
             * Also text, like pay_price, so it must be parsed before it is multiplied by num or
             * summed.
             */
            private String sales_price;
            private String pushMoneyInfoDup;

            public int getId() {
                return id;
            }

            public int getShop_order_id() {
                return shop_order_id;
            }

            public String getTitle() {
                return title;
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

            public String getPushMoneyInfoDup() {
                return pushMoneyInfoDup;
            }
        }
    }
}
