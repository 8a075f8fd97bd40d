/*
 * Models the detail reply for a package or reservation commission. data pairs staffsInfo, the
 * commission itself with its validity and amount, with withInfo, the document it came from, with
 * its goods lines, prices, payment, shop user and remark. Readers call getData() and then take
 * either branch; every member has only a getter, so the shown code never changes the bean.
 */
package com.eb.meiye.view.personal.performance.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * A package or reservation commission and its document (app/v1/performance/staffs/info, types 5 to 7).
 */
public class StaffBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StaffsInfoBean staffsInfo;
        private WithInfoBean withInfo;

        public StaffsInfoBean getStaffsInfo() {
            return staffsInfo;
        }

        public WithInfoBean getWithInfo() {
            return withInfo;
        }

        public static class StaffsInfoBean {
            /**
             * is_valid is an int flag with isValidDup as its text twin; a missing flag reads 0.
             */
            private int is_valid;
            private String isValidDup;
            private String push_money;

            public int getIs_valid() {
                return is_valid;
            }

            public String getIsValidDup() {
                return isValidDup;
            }

            public String getPush_money() {
                return push_money;
            }
        }

        public static class WithInfoBean {
            /**
             * Each goods line carries its own num and sales_price, so a line total is num times
             * the parsed price: 2 at 39.00 gives 78.00. Nothing here computes it.
             */
            private List<ShopOrderGoodsBean> shop_order_goods;
            /**
             * sales_price, point_price and pay_price are separate strings, and this bean enforces
             * no relation between them.
             */
            private String sales_price;
            private String point_price;
            private String pay_price;
            private String created_at;
            private String payTypeDup;
            private String shopUserIdDup;
            private String remark;

            public List<ShopOrderGoodsBean> getShop_order_goods() {
                return shop_order_goods;
            }

            public String getSales_price() {
                return sales_price;
            }

            public String getPoint_price() {
                return point_price;
            }

            public String getPay_price() {
                return pay_price;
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

            public static class ShopOrderGoodsBean {
                private String image;
                private int num;
                private String sales_price;
                private String title;

                public String getImage() {
                    return image;
                }

                public int getNum() {
                    return num;
                }

                public String getSales_price() {
                    return sales_price;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
