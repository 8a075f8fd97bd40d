package com.eb.meiye.view.login.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The answer to a checked reset code: the key that allows the new password to be set.
 */
public class CheckPhoneBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cacheKey;

        public String getCacheKey() {
            return cacheKey;
        }
    }
}
