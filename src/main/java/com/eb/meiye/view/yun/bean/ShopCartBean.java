/*
 * Models a cart page. getData().getList() holds one ListBean per supplier, each with its cart
 * lines. A line carries its cart id, the supplier, goods and spec ids, the quantity, the goods
 * name and picture, and the price state of its spec. A caller totalling the cart uses
 * priceDup.status to tell lines still on sale from lines that are not.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the shop's cart (/app/v1/mall/cart/all), grouped by supplier; priceDup.status 1 = the
 * spec is on sale, 2 = no longer.
 */
public class ShopCartBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private List<GoodsBean> goods;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {

                /**
                 * Cart line id; goods_id and spec_id identify what the line holds.
                 */
                private int id;
                private int sid;
                private int goods_id;
                private int spec_id;
                /**
                 * Quantity. The line total is sales_price times num, for example "9.90" and 2 give
                 * 19.80.
                 */
                private int num;
                private GoodsDupBean goodsDup;
                private PriceDupBean priceDup;

                public int getId() {
                    return id;
                }

                public int getSid() {
                    return sid;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public int getSpec_id() {
                    return spec_id;
                }

                public int getNum() {
                    return num;
                }

                public GoodsDupBean getGoodsDup() {
                    return goodsDup;
                }

                public PriceDupBean getPriceDup() {
                    return priceDup;
                }

                public static class GoodsDupBean {

                    private String name;
                    private String image;

                    public String getName() {
                        return name;
                    }

                    public String getImage() {
                        return image;
                    }
                }

                public static class PriceDupBean {

                    /**
                     * A separate string kept beside sales_price; this class does not compare the
                     * two.
                     */
                    private String origin;
                    private String sales_price;
                    /**
                     * Compare with 1 for on sale. The value 0, the default when the field is
                     * absent, is neither state.
                     */
                    private int status;

                    public String getOrigin() {
                        return origin;
                    }

                    public String getSales_price() {
                        return sales_price;
                    }

                    public int getStatus() {
                        return status;
                    }
                }
            }
        }
    }
}
