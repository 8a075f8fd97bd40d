package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The Alipay order string of a VIP order (app/v1/user/vipPay, pay_type 2).
 */
public class MemberAliBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ainfo;

        public String getAinfo() {
            return ainfo;
        }
    }
}
