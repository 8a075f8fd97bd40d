package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The cashier's takings of a period (/app/v1/reconcile/index): the total, the number of payments
 * and the total of each pay type.
 */
public class ReconcliListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String totalAmount;
        private int totalNum;
        private List<AmountListBean> amountList;

        public String getTotalAmount() {
            return totalAmount;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public List<AmountListBean> getAmountList() {
            return amountList;
        }

        /** One pay type (1 balance, 2 cash, 3 Alipay, 4 WeChat, 5 UnionPay, 6 other) and its total. */
        public static class AmountListBean {

            private int pay_type;
            private String totalAmount;

            public int getPay_type() {
                return pay_type;
            }

            public String getTotalAmount() {
                return totalAmount;
            }
        }
    }
}
