/*
 * Models the buy preview. getData() gives the delivery address, the goods grouped into one
 * OrderGoodsBean per supplier, and the totals for freight, item count, goods price and pay price.
 * Money values are strings and the count is an int, so summing or comparing prices needs parsing.
 * Nothing in this class places the order; it only holds the preview.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * An order's preview before it is placed (/app/v1/mall/order/buy): the address, the goods by supplier
 * and the totals.
 */
public class MallOrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The field has no initializer, so it is null if the response omits it; check it before
         * reading its fields.
         */
        private AddressBean address;
        private List<OrderGoodsBean> order_goods;
        private String total_freight_price;
        private int order_total_num;
        private String order_total_price;
        /**
         * The amount actually to pay, sent apart from order_total_price and total_freight_price.
         * This class does not check how the three relate.
         */
        private String order_pay_price;

        public AddressBean getAddress() {
            return address;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public String getTotal_freight_price() {
            return total_freight_price;
        }

        public int getOrder_total_num() {
            return order_total_num;
        }

        public String getOrder_total_price() {
            return order_total_price;
        }

        public String getOrder_pay_price() {
            return order_pay_price;
        }

        public static class AddressBean {

            private int id;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String address;
            private int status;

            public int getId() {
                return id;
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

            public int getStatus() {
                return status;
            }
        }

        public static class OrderGoodsBean {

            /**
             * Goods of one supplier; the supplier itself has no field here, only the grouping.
             */
            private List<GoodsBean> goods;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {

                private String image;
                private String title;
                /**
                 * The chosen spec as a single text, ready to display.
                 */
                private String spec;
                private String sales_price;
                /**
                 * Quantity of this line. The line price is sales_price times num after parsing the
                 * price, for example "12.50" and 3 give 37.50.
                 */
                private int num;

                public String getImage() {
                    return image;
                }

                public String getTitle() {
                    return title;
                }

                public String getSpec() {
                    return spec;
                }

                public String getSales_price() {
                    return sales_price;
                }

                public int getNum() {
                    return num;
                }
            }
        }
    }
}
