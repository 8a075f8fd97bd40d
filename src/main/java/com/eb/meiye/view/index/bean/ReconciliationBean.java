/*
 * Maps the payments of one pay type over a period as a three-level tree. DataBean has the period
 * total, the payment count and a list of days. Each InfoBean day has its own total and a list of
 * ListBean payments. A caller reads getData(), iterates getInfo() for the day sections, then each
 * day's getList() for the rows; nothing here assigns fields, so the lists are null, not empty,
 * until filled.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The payments of one pay type in a period (/app/v1/reconcile/list), grouped by day.
 */
public class ReconciliationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The period total is text, kept as received rather than summed from the days; parse it
         * before arithmetic.
         */
        private String total;
        /**
         * Reads 0 when unset, which a caller cannot tell from a real zero count.
         */
        private int num;
        private List<InfoBean> info;

        public String getTotal() {
            return total;
        }

        public int getNum() {
            return num;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /** One day: its date, weekday, total and payments. */
        public static class InfoBean {

            private String date;
            private String week;
            /**
             * The day's total is kept as received and is not computed from its list.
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

            /** One payment: kind and its text, time, member, amount and what was paid for. */
            public static class ListBean {

                /**
                 * Branch on the numeric kind; kindDup is its text for display.
                 */
                private int kind;
                private String kindDup;
                private String created_ats;
                private String shopUserNameDup;
                /**
                 * Amount as text; parse it before adding rows up.
                 */
                private String pay_price;
                private String orderGoodsNameDup;

                public int getKind() {
                    return kind;
                }

                public String getKindDup() {
                    return kindDup;
                }

                public String getCreated_ats() {
                    return created_ats;
                }

                public String getShopUserNameDup() {
                    return shopUserNameDup;
                }

                public String getPay_price() {
                    return pay_price;
                }

                public String getOrderGoodsNameDup() {
                    return orderGoodsNameDup;
                }
            }
        }
    }
}
