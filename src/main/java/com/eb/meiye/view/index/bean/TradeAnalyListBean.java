/*
 * Maps the business figures of a period as four parts under data. totalAmount holds a total and a
 * count, shopUserAddNum the new member count, amountList one total per type, and consumeTypeScale
 * two float shares. Each part is its own object and may be null, so check each before reading it.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * The business figures of a period (/app/v1/business/index).
 */
public class TradeAnalyListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TotalAmountBean totalAmount;
        private ShopUserAddNumBean shopUserAddNum;
        private List<AmountListBean> amountList;
        private ConsumeTypeScaleBean consumeTypeScale;

        public TotalAmountBean getTotalAmount() {
            return totalAmount;
        }

        public ShopUserAddNumBean getShopUserAddNum() {
            return shopUserAddNum;
        }

        public List<AmountListBean> getAmountList() {
            return amountList;
        }

        public ConsumeTypeScaleBean getConsumeTypeScale() {
            return consumeTypeScale;
        }

        public static class TotalAmountBean {

            private String total;
            /**
             * num is a count as an int; total is an amount as text to parse.
             */
            private int num;

            public String getTotal() {
                return total;
            }

            public int getNum() {
                return num;
            }
        }

        public static class ShopUserAddNumBean {

            private int num;

            public int getNum() {
                return num;
            }
        }

        public static class AmountListBean {

            /**
             * type is a numeric code whose meanings are not defined here; total is text to parse
             * before charting.
             */
            private int type;
            private String total;

            public int getType() {
                return type;
            }

            public String getTotal() {
                return total;
            }
        }

        public static class ConsumeTypeScaleBean {

            /**
             * Two floats that nothing here forces to add up to a whole, so a chart uses them as
             * received; both read 0.0f when unset.
             */
            private float userScale;
            private float scatterScale;

            public float getUserScale() {
                return userScale;
            }

            public float getScatterScale() {
                return scatterScale;
            }
        }
    }
}
