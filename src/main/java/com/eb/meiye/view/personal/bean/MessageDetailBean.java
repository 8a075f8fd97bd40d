/*
 * Response model holding one message under data, with its id, title, HTML content and creation
 * time, all as received.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * One system message (app/v1/person/message/info); content is HTML.
 */
public class MessageDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String content;
        /**
         * A string as sent by the server; nothing here parses it into a date.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
