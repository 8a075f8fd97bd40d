/*
 * Lists goods or service items for the commission screen, each with an image, a display name, its
 * sale price and whether commission is set.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * The goods or service items with their commission state (/app/v1/mall/goods/deduct).
 */
public class GoodsDeductBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String image;
        private String nameDup;
        /**
         * Plain int flag; a missing value reads as 0, so rows with no value all look alike.
         */
        private int is_push_money;
        private String sales_price;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getNameDup() {
            return nameDup;
        }

        public int getIs_push_money() {
            return is_push_money;
        }

        public String getSales_price() {
            return sales_price;
        }
    }
}
