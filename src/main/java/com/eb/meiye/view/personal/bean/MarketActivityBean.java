package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's marketing activities of one kind (/app/v1/shop/marketingActivity).
 */
public class MarketActivityBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One activity: its dates ("yyyy-MM-dd") and status text (未开始, 进行中, 已失效 or 未启用). */
        public static class DataBean {

            private int id;
            private String name;
            private String start_date;
            private String end_date;
            private String activityStatusDup;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getActivityStatusDup() {
                return activityStatusDup;
            }
        }
    }
}
