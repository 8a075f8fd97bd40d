package com.eb.meiye.bean;

/**
 * The customer-service chat account; username is also used as its password.
 */
public class ServiceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
