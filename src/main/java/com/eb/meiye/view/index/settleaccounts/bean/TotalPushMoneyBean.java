package com.eb.meiye.view.index.settleaccounts.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One basket line's total and the staff commission it gives (/app/v1/goods/total/pushMoney).
 * push_money_way 2 is a fixed amount per item, otherwise push_money is a percent;
 * staffs_push_money is the commission to split among the staff.
 */
public class TotalPushMoneyBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private GoodsBean goods;
        private String total_price;
        private int push_money_way;
        private String push_money;
        private String staffs_push_money;

        public GoodsBean getGoods() {
            return goods;
        }

        public String getTotal_price() {
            return total_price;
        }

        public int getPush_money_way() {
            return push_money_way;
        }

        public String getPush_money() {
            return push_money;
        }

        public String getStaffs_push_money() {
            return staffs_push_money;
        }

        public static class GoodsBean {

            private String image;
            private String name;
            private String sales_price;
            /** The quantity asked for, as an integer string. */
            private String num;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getSales_price() {
                return sales_price;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
