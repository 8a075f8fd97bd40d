package com.eb.meiye.bean;

/**
 * An agreement or privacy text; content is HTML.
 */
public class AgreementBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
