package com.eb.meiye.view.index.meal.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The purchases of one service package (app/v2/service/package/buyers): who bought it, how many,
 * for how much, when, and the sales staff credited with it.
 */
public class MealBuyerBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One purchase: id is the package order id; staffDup is empty while no staff is set. */
        public static class DataBean {

            private int id;
            private String realname;
            private String phone;
            private int buy_num;
            private String pay_price;
            private String created_at;
            private String staffDup;

            public int getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getPhone() {
                return phone;
            }

            public int getBuy_num() {
                return buy_num;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getStaffDup() {
                return staffDup;
            }
        }
    }
}
