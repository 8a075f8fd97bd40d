package com.eb.meiye.view.login.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The session a login or registration gives: the token, the dashboard figures as text, whether the
 * shop profile is done (is_info 1), the paid membership (is_vip 1), the account type (0 owner)
 * and the chat account, which may be absent.
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String turnover;
        private String user_consume;
        private String user_recharge;
        private int is_info;
        private int is_vip;
        private int type;
        private EasemobBean easemob;

        public String getToken() {
            return token;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getUser_consume() {
            return user_consume;
        }

        public String getUser_recharge() {
            return user_recharge;
        }

        public int getIs_info() {
            return is_info;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getType() {
            return type;
        }

        public EasemobBean getEasemob() {
            return easemob;
        }

        public static class EasemobBean {

            private String hx_username;
            private String hx_password;
            private String hx_nickname;

            public String getHx_username() {
                return hx_username;
            }

            public String getHx_password() {
                return hx_password;
            }

            public String getHx_nickname() {
                return hx_nickname;
            }
        }
    }
}
