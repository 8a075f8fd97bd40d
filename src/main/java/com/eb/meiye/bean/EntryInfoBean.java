/*
 * Parsed answer for a held goods order: data holds the order, each entry of shop_order_goods is
 * one goods line, and each line's shop_order_push_money lists how that line's commission is shared
 * among staff.
 */
package com.eb.meiye.bean;

import java.util.List;

/**
 * A held goods order with its lines and each line's staff commission split. shop_user_id 0 means
 * no member.
 */
public class EntryInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * An int, so a body missing this key also reads as 0, the same value as no member.
         */
        private int shop_user_id;
        private String remark;
        private String created_at;
        /**
         * Null when the body omits the key, so an empty list and a missing one read differently.
         */
        private List<ShopOrderGoodsBean> shop_order_goods;

        public int getId() {
            return id;
        }

        public int getShop_user_id() {
            return shop_user_id;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<ShopOrderGoodsBean> getShop_order_goods() {
            return shop_order_goods;
        }

        public static class ShopOrderGoodsBean {

            private int goods_id;
            private int num;
            /**
             * Money amounts in this order come as strings, not numbers, so any sum or comparison
             * needs an explicit parse first.
             */
            private String sales_price;
            private List<ShopOrderPushMoneyBean> shop_order_push_money;

            public int getGoods_id() {
                return goods_id;
            }

            public int getNum() {
                return num;
            }

            public String getSales_price() {
                return sales_price;
            }

            public List<ShopOrderPushMoneyBean> getShop_order_push_money() {
                return shop_order_push_money;
            }

            public static class ShopOrderPushMoneyBean {

                /**
                 * One row per staff member sharing the line; staffs_id links the row to a staff
                 * record, while the name and image arrive inside the row itself.
                 */
                private int staffs_id;
                private String total_push_money;
                private String share_pct;
                private String push_money;
                private String staffsNameDup;
                private String imageDup;

                public int getStaffs_id() {
                    return staffs_id;
                }

                public String getTotal_push_money() {
                    return total_push_money;
                }

                public String getShare_pct() {
                    return share_pct;
                }

                public String getPush_money() {
                    return push_money;
                }

                public String getStaffsNameDup() {
                    return staffsNameDup;
                }

                public String getImageDup() {
                    return imageDup;
                }
            }
        }
    }
}
