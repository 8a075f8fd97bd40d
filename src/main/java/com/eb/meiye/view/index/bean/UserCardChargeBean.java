package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * A card sale waiting for payment (/app/v1/user/card/charge): data.reserve_id names it.
 */
public class UserCardChargeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String reserve_id;

        public String getReserve_id() {
            return reserve_id;
        }
    }
}
