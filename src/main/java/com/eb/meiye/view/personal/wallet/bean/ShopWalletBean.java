package com.eb.meiye.view.personal.wallet.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The shop wallet (app/v1/shop/wallets): the available balance and the phone SMS codes go to.
 */
public class ShopWalletBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String available;
        private String phone;
        private String phoneDup;

        public String getAvailable() {
            return available;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoneDup() {
            return phoneDup;
        }
    }
}
