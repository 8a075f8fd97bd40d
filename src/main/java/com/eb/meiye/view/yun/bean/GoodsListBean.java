/*
 * Parses one page of goods into getData().getData(), a list of items, each with an id, picture,
 * name, price, sales count and stock flag. The outer and inner levels both use the name data, so
 * the doubled getter reads each level in turn.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of the supplies mall's goods (/app/v1/mall/supplies/goods/list); inventoryDup 1 = in stock.
 */
public class GoodsListBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String image;
            private String nameDup;
            private String sales_price;
            private int sales;
            /**
             * A flag to compare with 1, not a stock count; 0 is what the field holds when the
             * response omits it.
             */
            private int inventoryDup;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getNameDup() {
                return nameDup;
            }

            public String getSales_price() {
                return sales_price;
            }

            public int getSales() {
                return sales;
            }

            public int getInventoryDup() {
                return inventoryDup;
            }
        }
    }
}
