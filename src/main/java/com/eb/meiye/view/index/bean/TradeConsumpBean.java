/*
 * Maps package purchases or reservation services grouped by day. The list holds one DataBean per
 * day with its date, weekday, day total and rows. Each ListBean row has an id, name, time,
 * shopUserIdDup, price, pay type text and a validity flag. Callers iterate the days and then the
 * rows; lists are null until filled.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * Package purchases or reservation services by day (/app/v1/business/detail/list kinds 4, 5).
 */
public class TradeConsumpBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date;
        private String week;
        /**
         * The day's total is text, kept as received rather than summed from list; parse it before
         * arithmetic.
         */
        private String total;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;
            private String created_ats;
            private String shopUserIdDup;
            /**
             * Amount as text; parse it before adding rows together.
             */
            private String pay_price;
            private String payTypeDup;
            /**
             * An int flag that reads 0 when unset, the same as a real 0.
             */
            private int is_valid;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCreated_ats() {
                return created_ats;
            }

            public String getShopUserIdDup() {
                return shopUserIdDup;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getPayTypeDup() {
                return payTypeDup;
            }

            public int getIs_valid() {
                return is_valid;
            }
        }
    }
}
