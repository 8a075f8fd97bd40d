package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The collect state after a toggle (/app/v1/mall/goods/collect): status 1 collected, 2 not.
 */
public class GoodsCollectBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
