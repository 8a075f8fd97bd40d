/*
 * Models the detail reply for a goods-sale commission. data pairs staffsInfo, which holds the
 * commission's validity and amount, with withInfo, the sale document with its goods lines, total,
 * point and paid prices, time, payment, shop user, per-staff commission text and remark. The path
 * runs getData(), then getStaffsInfo() or getWithInfo(), then getShop_order_goods() for the lines.
 * In this file only the goods line class also has setters, so its items can be changed after they
 * are read; the rest is read-only.
 */
package com.eb.meiye.view.personal.performance.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * A goods-sale commission and its document (app/v1/performance/staffs/info, type 4).
 */
public class StaffsGoodBean extends BaseBean {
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
             * is_valid is an int, so an absent flag reads 0; isValidDup keeps the text form.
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
             * Nothing in the bean assigns the list, so it is null until filled, and a loop over it
             * needs a null check.
             */
            private List<ShopOrderGoodsBean> shop_order_goods;
            /**
             * total_price takes the place of the sales_price used in StaffBean. Amounts stay
             * strings: a total of 120.00 must be parsed before it can be compared with pay_price.
             */
            private String total_price;
            private String point_price;
            private String pay_price;
            private String created_at;
            private String payTypeDup;
            private String shopUserNameDup;
            private String staffsPushMoneyDup;
            private String remark;

            public List<ShopOrderGoodsBean> getShop_order_goods() {
                return shop_order_goods;
            }

            public String getTotal_price() {
                return total_price;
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

            public String getShopUserNameDup() {
                return shopUserNameDup;
            }

            public String getStaffsPushMoneyDup() {
                return staffsPushMoneyDup;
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

                /**
                 * These setters let a caller rewrite a line in place, for instance swapping its
                 * image or title. A num of 0 or less is accepted, since nothing here checks it.
                 */
                public void setImage(String image) {
                    this.image = image;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getSales_price() {
                    return sales_price;
                }

                public void setSales_price(String sales_price) {
                    this.sales_price = sales_price;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
