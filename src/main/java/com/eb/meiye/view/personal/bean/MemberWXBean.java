/*
 * Response model nesting WeChat app-pay parameters as data.winfo; every field is a string,
 * timestamp included.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * WeChat pay parameters of a VIP order (app/v1/user/vipPay, pay_type 6).
 */
public class MemberWXBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WinfoBean winfo;

        public WinfoBean getWinfo() {
            return winfo;
        }

        /**
         * The six values match the fields of a WeChat app pay request, and sign is computed over
         * the others, so they must be passed on together and unchanged.
         */
        public static class WinfoBean {
            private String appid;
            private String sign;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Kept as a string, the form the pay request takes.
             */
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public String getSign() {
                return sign;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
