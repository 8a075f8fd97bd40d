/*
 * Models one order's detail through getData(): the status code, order number, sums as strings, the
 * consignee and address parts, the item count, the created and paid times, the pay type, the
 * carrier and waybill, and the list of ordered goods. Times are strings, so showing them in
 * another format means parsing them with the stated pattern. The address comes in four parts that
 * a caller joins for display.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One mall order (app/v1/user/orderDetail): status 1 待付款 .. 6 已关闭, the consignee and address,
 * sums, times ("yyyy-MM-dd HH:mm:ss"), the carrier and waybill once shipped, and its goods (id is
 * the goods' id).
 */
public class OrderDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Compare against the codes 1 to 6; 0 is what the field holds if the response omits
         * status.
         */
        private int status;
        private String order_sn;
        private String total_price;
        private String pay_price;
        private String freight_price;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * Item count for the whole order, as sent; this class does not sum ogoods to check it.
         */
        private int num;
        private String created_at;
        private String payment_at;
        private int pay_type;
        /**
         * Present only once the order has shipped, so check it for null or empty before showing
         * tracking.
         */
        private String logistics_title;
        private String logistics_sn;
        private List<OgoodsBean> ogoods;

        public int getStatus() {
            return status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getFreight_price() {
            return freight_price;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public int getNum() {
            return num;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * Uses the same pattern as created_at.
         */
        public String getPayment_at() {
            return payment_at;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getLogistics_title() {
            return logistics_title;
        }

        public String getLogistics_sn() {
            return logistics_sn;
        }

        public List<OgoodsBean> getOgoods() {
            return ogoods;
        }

        public static class OgoodsBean {

            /**
             * This is the goods' id, not an order-line id, so two lines of the same goods with
             * different specs share it.
             */
            private int id;
            private String image;
            private String titleDup;
            private String spec;
            private int num;
            /**
             * Unit price as text; parse it and multiply by num for the line total.
             */
            private String sales_price;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getTitleDup() {
                return titleDup;
            }

            public String getSpec() {
                return spec;
            }

            public int getNum() {
                return num;
            }

            public String getSales_price() {
                return sales_price;
            }
        }
    }
}
