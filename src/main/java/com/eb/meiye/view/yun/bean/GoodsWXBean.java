/*
 * Carries the WeChat pay parameters at getData().getList().getWinfo(). All six fields are strings,
 * timestamp included, which matches the string fields of the SDK's pay request.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * WeChat pay parameters for a mall order (app/v1/mall/order/pay, pay_type 6), as the WeChat SDK
 * takes them.
 */
public class GoodsWXBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            private WinfoBean winfo;

            public WinfoBean getWinfo() {
                return winfo;
            }

            public static class WinfoBean {

                private String appid;
                /**
                 * Signature computed over the other parameters. Changing any of them after parsing
                 * makes the signature check fail, so pass them through exactly as received.
                 */
                private String sign;
                private String partnerid;
                private String prepayid;
                private String noncestr;
                /**
                 * Kept as text so it can be handed to the SDK's string field without conversion.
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
}
