/*
 * Models one staff member's commission reply. data holds a list page, whose own data field is the
 * row list, next to staffsInfo, which holds the period totals and the base pay. Rows are reached
 * by getData().getList().getData() and sums by getData().getStaffsInfo(); nothing in the bean sets
 * these fields, so any level reads null until it is filled.
 */
package com.eb.meiye.view.personal.performance.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One staff member's commission records in a date range (app/v1/performance/staffs) and their totals.
 */
public class PerformStaffsBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private ListBean list;
        private StaffsInfoBean staffsInfo;

        public ListBean getList() {
            return list;
        }

        public StaffsInfoBean getStaffsInfo() {
            return staffsInfo;
        }

        public static class ListBean {
            /**
             * The rows sit one level below list, inside its own data field, so list and its data
             * each need a null check.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private int id;
                /**
                 * Going by the detail beans' own descriptions, type picks which of them fits a
                 * record: 1 StaffsInfo, 3 StaffConsumeBean, 4 StaffsGoodBean, 5 to 7 StaffBean.
                 * typeDup is kept beside it as text.
                 */
                private int type;
                private String typeDup;
                private int is_valid;
                private String push_money;
                private String created_at;

                public int getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public String getTypeDup() {
                    return typeDup;
                }

                public int getIs_valid() {
                    return is_valid;
                }

                public String getPush_money() {
                    return push_money;
                }

                public String getCreated_at() {
                    return created_at;
                }
            }
        }

        public static class StaffsInfoBean {
            /**
             * The totals and the base pay are separate strings and are not summed from the rows in
             * this bean.
             */
            private String validTotal;
            private String loseTotal;
            private String basePay;

            public String getValidTotal() {
                return validTotal;
            }

            public String getLoseTotal() {
                return loseTotal;
            }

            public String getBasePay() {
                return basePay;
            }
        }
    }
}
