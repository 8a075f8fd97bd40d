/*
 * Read-only model of one bought package's detail answer, where data carries info, the package
 * summary, and logs, one page of its records. Every field is private and has only a getter, so
 * values come in only when something outside the class fills the fields. An absent key leaves ints
 * at 0 and strings, lists and nested beans at null.
 */
package com.eb.meiye.view.index.member.consump.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One bought package (app/v2/service/package/userPackageInfo): info (uses left, price) and one
 * page of its purchase (type 1) or usage (type 2) records.
 */
public class ConsumpDetailBean extends BaseBean {

    /**
     * Null when the answer has no data object, so getData() must be checked before getInfo() or
     * getLogs() is called on it.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private InfoBean info;
        private LogsBean logs;

        public InfoBean getInfo() {
            return info;
        }

        public LogsBean getLogs() {
            return logs;
        }

        public static class InfoBean {

            private int id;
            private String name;
            private String image;
            private int inventory;
            private int last_num;
            /**
             * The price is kept as text, so any arithmetic on it needs a parse first.
             */
            private String sales_price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public int getInventory() {
                return inventory;
            }

            public int getLast_num() {
                return last_num;
            }

            public String getSales_price() {
                return sales_price;
            }
        }

        public static class LogsBean {

            /**
             * current_page and total describe the paging, and data holds only the rows of
             * current_page.
             */
            private int current_page;
            private int total;
            private List<DataBean> data;

            public int getCurrent_page() {
                return current_page;
            }

            public int getTotal() {
                return total;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private int id;
                /**
                 * order_id ties a record to an order and reads 0 when the key is absent.
                 */
                private int order_id;
                private String desc;
                private String created_at;
                private String typeDup;
                private int num;
                private int saleSetDup;

                public int getId() {
                    return id;
                }

                public int getOrder_id() {
                    return order_id;
                }

                public String getDesc() {
                    return desc;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getTypeDup() {
                    return typeDup;
                }

                public int getNum() {
                    return num;
                }

                public int getSaleSetDup() {
                    return saleSetDup;
                }
            }
        }
    }
}
